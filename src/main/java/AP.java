/*
 * Applet entry point: it loads the scene file named by the file parameter, builds its drawable
 * objects through the container's read, and forwards start and stop to each object. Mouse presses
 * and moves go to the actions of the topmost object under the pointer, with coordinates shifted
 * into that object's frame. Moves also track in currObj which object the pointer is over, so
 * actions get entered and exited calls when it changes. All other events go to the default
 * handling.
 */
import java.applet.AppletStub;
import java.awt.Event;
import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;

public class AP extends CC implements AppletStub
{
  private DO currObj;

  public void init()
  {
    String file = getParameter("file");
    // Without a file parameter the applet stays empty.
    if( file == null ) return;

    URL docBase = getDocumentBase();
    try {
      URL url = new URL(docBase, file);
      URLConnection c = url.openConnection();
      FilterInputStream in =
          new BufferedInputStream( c.getInputStream() );
      read(in);
      in.close();
    }
    catch (Exception e) {
      // Any load failure, such as a bad URL or a read error, is only shown in the status bar.
      getAppletContext().showStatus(e.toString());
    }
  }

  public void start()
  {
    for( Enumeration e = objs.elements(); e.hasMoreElements();) {
      ((DO)e.nextElement()).start();
    }
    repaint();
  }

  public void stop()
  {
    for( Enumeration e = objs.elements(); e.hasMoreElements();) {
      ((DO)e.nextElement()).stop();
    }
  }

  public void appletResize(int w, int h) { }

  public boolean postEvent(Event e)
  {
    if( e.id == Event.MOUSE_DOWN ) {
      DO obj = getObjectAt(e.x, e.y);

      if( obj == null ) return true;

      AC acts[] = obj.getActions();
      if ( acts == null ) return true;

      // Make coordinates object-relative: for an object at (40,10), a click at (45,12) reaches the
      // actions as (5,2).
      e.translate(-obj.bounds().x, -obj.bounds().y);
      for( int i = 0; i < acts.length; i++ ) {
        acts[i].mouseClicked(e);
      }
      return true;
    }

    else if( e.id == Event.MOUSE_MOVE ) {

      DO tmpObj = getObjectAt(e.x, e.y);
      AC acts[];

      if( null != tmpObj ) {
        if( ( acts = tmpObj.getActions() ) != null ) {
          e.translate(-tmpObj.bounds().x, -tmpObj.bounds().y);
          for( int i = 0; i < acts.length; i++ ) {
            acts[i].mouseMoved(e);
          }
          // Shift back, so the enter and exit steps below start again from container coordinates.
          e.translate(tmpObj.bounds().x, tmpObj.bounds().y);
        }
      }

      // If the pointer is still over the same object, or still over none, no enter or exit calls
      // are made.
      if( tmpObj == currObj ) return true;

      if( currObj != null ) {
        if( ( acts = currObj.getActions() ) != null ) {
          for( int i = 0; i < acts.length; i++ ) {
            acts[i].mouseExited(e);
          }
        }
      }

      if( tmpObj != null ) {
        if( ( acts = tmpObj.getActions() ) != null ) {
          e.translate(-tmpObj.bounds().x, -tmpObj.bounds().y);
          for( int i = 0; i < acts.length; i++ ) {
            acts[i].mouseEntered(e);
          }
          e.translate(tmpObj.bounds().x, tmpObj.bounds().y);
        }
      }

      currObj = tmpObj;
      return true;
    }
    else {
      return super.postEvent(e);
    }
  }
}

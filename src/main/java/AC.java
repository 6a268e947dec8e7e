/*
 * Base action for drawable objects. Every mouse and lifecycle hook is a no-op, so subclasses
 * override only the ones they need. The applet comes in through setApplet when the owning object
 * joins its container.
 */
import java.applet.Applet;
import java.awt.Event;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//
// Action:
// events and actions they can generate
//
public class AC implements Archivable, Cloneable
{
	protected transient Applet applet;

	public void write(OutputStream out) throws IOException
	{
	}
	public void read(InputStream in) throws IOException
	{
	}

	public void mouseClicked(Event e) {}
	public void mouseMoved(Event e) {}
	public void mouseEntered(Event e) {}
	public void mouseExited(Event e) {}
	/**
	 * Because the class is Cloneable, Object.clone returns a shallow field copy, and that copy
	 * includes the applet reference.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
   }
   public void initBy(DO obj) {}
   public void setApplet(Applet a) {applet = a;}
   public Applet getApplet() {return applet;}
   public void stop() {}
   public void start() {}
}

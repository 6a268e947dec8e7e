/*
 * Abstract base for drawable objects. It stores bounds and actions, binds the actions to the
 * containing applet in setContainer, and reads position, size and actions from a stream.
 * setContainer must run before repaint or getBackground, because both go through the parent.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//
// GO:
// Drawable Object have graphical presentation and location
//
public abstract class GO implements DO
{
	protected int x,y;
	protected int width, height;
	public AC mActs[];
	transient CC parent;
	transient boolean fShow = true;

	GO() {}

	public void setContainer(CC c)
	{
		parent = c;
		
		// assign the applet to the actions
		AC acts[] = getActions();
		// Objects without actions need no applet binding.
		if ( acts == null ) return;
		
		for( int i = 0; i < acts.length; i++ ) {

			acts[i].setApplet(parent);
		}
	}
	public Container getParent()
	{
		return parent;
	}
	public Color getBackground()
	{
		return parent.getBackground();
	}
    public synchronized Rectangle bounds()
  	{
        // A new Rectangle is built on each call, so callers may change it without moving the
        // object.
        return new Rectangle(x,y,width,height);
	}
	public void setBounds(Rectangle r)
	{
		x = r.x;
		y = r.y;
		width = r.width;
		height = r.height;
	}
	public void repaint()
	{
		parent.repaint();
	}
	public boolean contains(int x, int y)
	{
		// Rectangle.inside is half-open: with x 10 and width 20, points 10 through 29 are inside
		// and 30 is not.
		if( bounds().inside(x,y) )
			return true;
		return false;
	}
	//
	// Actions
	//
	public AC[] getActions() { return mActs; } 

	// 
	// drawing of the object
	//
	public abstract void paint(Graphics g);

	public void start() 
	{
		if ( mActs == null ) return;
		for( int i = 0; i < mActs.length; i++ ) 
			mActs[i].start();
	}
	public void stop() 
	{
		if ( mActs == null ) return;
		for( int i = 0; i < mActs.length; i++ ) 
			mActs[i].stop();
	}
	//
	// manage
	//
  	public void read(InputStream in) throws IOException
	{
		XtdDtIn xin = new XtdDtIn(in);
		

		// The four values are read as shorts, so they range from -32768 to 32767, and the actions
		// follow them in the stream.
		x = xin.readShort();
		y = xin.readShort();
		width = xin.readShort();
		height = xin.readShort();
		mActs = xin.readActs(this);
	}
	public void write(OutputStream out) throws IOException
	{
	}
	//
	// visibility
	//
    public void setVisible(boolean f) { fShow = f; }
    public boolean isVisible() { return fShow; }
}

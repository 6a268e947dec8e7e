/*
 * Applet container that keeps drawable objects in a list and paints them in list order through an
 * offscreen image. It finds the topmost object at a point by scanning that list backwards. read
 * fills the list and the static link styling from a stream. update redraws into the offscreen
 * buffer, which is recreated whenever the applet size changes, and paint then copies the buffer to
 * the screen.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

//
// OffscreenContainer:
// container with double buffering and list of drawable objects
//

public class CC extends Applet
{
	/**
	 * Drawable objects in paint order: later entries draw over earlier ones and win hit tests.
	 */
	public Vector objs;

	Image   offScreenImage;
    public Graphics offScreenGraphics;

    Dimension offDimension;

	//
	// link attributes
	public static Color LK_CLR, LKH_CLR;
	/**
	 * These are static, so all instances share whatever the last read loaded; CA uses the colours
	 * and the underline flags.
	 */
	public static int LK_STY, LKH_STY;
	public static boolean LK_UL, LKH_UL;
    public Color mBg;

	public CC()
	{
		setLayout(null);
		offScreenImage = null;
		offScreenGraphics = null;
		objs = new Vector();
	}
	public synchronized void addObj(Object obj)
	{
		objs.addElement(obj);
	}
	//
	// container
	//
	public DO getObjectAt(int x, int y)
	{
		try {
  			// Scan from the end so the last-added object, which is drawn on top, is found first.
  			for(int i=objs.size()-1; i>=0; i--) {
					DO obj = (DO)objs.elementAt(i);
       				if( obj.contains(x,y) ) return obj;
      		}
		}
		catch(ArrayIndexOutOfBoundsException e) {}
           
        return null;
    }
    //
	// Drawing
	//
    protected void drawObjects(Graphics g)
    {
    	g.setColor(getForeground());	// important !!!

  		for( Enumeration e = objs.elements(); e.hasMoreElements();) {
			DO obj = (DO)e.nextElement();
			Rectangle r = obj.bounds();

			// components paint themselves
			if( obj instanceof Component )
				continue;
			if( ! obj.isVisible() ) continue;

			// Objects paint in local coordinates, so the origin moves to the object's corner and
			// back afterwards.
			g.translate(r.x, r.y);
			obj.paint(g);
			g.translate(-r.x, -r.y);
		}
  	}
	public void paint(Graphics g)
	{
		if (offScreenImage != null) {
        	g.drawImage(offScreenImage, 0, 0, this);
      	}
      	else draw(g);
	}
	// 
	// draw objects of the applet
	//
	protected final void draw(Graphics g)
    {
    	g.setColor(mBg);

        g.fillRect (0, 0, bounds().width, bounds().height);
    	drawObjects(g);
  	}

	public void update(Graphics g)
	{
   		Dimension d = size();

    	// Build the buffer on first use, or rebuild it when width or height differ from the stored
    	// size.
    	if( offScreenGraphics == null || 
    	     offDimension.width != d.width || offDimension.height != d.height ) {

        	offDimension = d;

        	offScreenImage = createImage(d.width, d.height);
        	offScreenGraphics = offScreenImage.getGraphics();
      	}

      	if ( offScreenGraphics != null ) {
        	draw (offScreenGraphics);
      	}
    	// paint now finds the buffer and copies it with a single drawImage.
    	paint(g);
  	} 
	//
	// read the link attributes, background color and objects
	//
  	public void read(InputStream in) 
	{
		try {
			// Stream layout: two link colours as RGB ints, two style ints, two underline flags,
			// the background colour, an object count, then that many objects.
			XtdDtIn xin = new XtdDtIn(in);

		// link attributes
			LK_CLR = new Color(xin.readInt());
			LKH_CLR = new Color(xin.readInt());
			LK_STY = xin.readInt();
			LKH_STY = xin.readInt();
			LK_UL = xin.readBoolean();
			LKH_UL = xin.readBoolean();
		// background color
            mBg = new Color(xin.readInt());

		// drawable objects
			int nCnt = xin.readInt();
			for( int i=0; i<nCnt; i++ ) {
				DO drawable = (DO)xin.readObject();
		 		// Null entries are skipped but still count toward nCnt.
		 		if( drawable != null ) {
		 			addObj(drawable);
					// After the add, setContainer hands this applet to the object's actions.
					drawable.setContainer(this);
		 		}
		 	}
		}
		catch(IOException ex) {
			// A read error only leaves a status message; objects read before it stay in the list.
			getAppletContext().showStatus("Error: The .mdr file is incompatible");
		}
	}
	//
	// default font: first font of the toolkit, plain, size 10
	//
	public static Font getDefaultFont()
	{
		Toolkit tk = Toolkit.getDefaultToolkit();
		String fonts[] = tk.getFontList();
		
		// This needs the toolkit to list at least one font.
		return new Font(fonts[0], Font.PLAIN, 10);
	}
	
}

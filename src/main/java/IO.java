import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

//
// Image object
//

public class IO extends GO implements DO, Runnable
{
    protected transient Image mImg;
    protected transient MediaTracker mTracker;

	public String mImgName;
    private transient boolean mRead = false;
    private transient Thread mThread;

    public void setContainer(CC c)	// CC - Container
	{
		super.setContainer(c);

		// MediaTracker needs a component, so the tracker exists only after the object is placed in
		// a container.
		mTracker = new MediaTracker(c);
    }
	//
	// start the image object thread
	//
	public void start()
	{
		super.start();

		// Image threads
		mThread = new Thread(this);
		mThread.start();
    }
	//
	// stop the image object thread
	//
    public void stop()
	{
		super.stop();
		// run never reads mThread, so a load in progress still finishes.
		mThread = null;
    }
	//
	// load the image relative to the code base
	//
    public void run()
	{
		try {
			mImg = getImage(mImgName);
			// The repaint switches paint from the placeholder to the image. A malformed name
			// leaves the placeholder showing.
			repaint();
        }
		catch(MalformedURLException e) {}
    }
    //
  	// this procedure paint image or "loading message" 
	// if the image is not loaded
	//
    public void paint(Graphics g)
	{
		if (mRead) {
			g.drawImage(mImg, 0,0,bounds().width, bounds().height, getParent());

			if ( mActs == null ) return;

			for( int i = 0; i < mActs.length; i++ ) {
				// Only actions implementing DA draw over the image. Each one gets the image and a
				// local bounds rectangle.
				if( ! (mActs[i] instanceof DA) ) continue;
       			Properties prop = new Properties();

       			prop.put("img", mImg);
       			prop.put("bnd", new Rectangle(0,0,bounds().width,bounds().height));

       			((DA)mActs[i]).draw(g, prop);
       		}
		}
		else {
			g.setColor(Color.lightGray);
			g.drawRect(0,0,bounds().width,bounds().height);

			g.setFont(CC.getDefaultFont());
			// A baseline of 12 keeps the text inside the top of the box.
			g.drawString("Loading", 0, 12);
		}
	}
    //
	// loading of the images
	//
    protected Image getImage (String file) throws MalformedURLException
	{
		// The parent must be an Applet, which a CC always is.
		Applet a = (Applet) getParent();
		URL url = new URL(a.getCodeBase(),file);
		Image img = a.getImage(url);

		mTracker.addImage(img, 0);
		try {
			// This blocks the loading thread, not the event thread, until image 0 finishes.
			mTracker.waitForID(0);
		}
		catch (InterruptedException e) {
			// On interrupt mRead stays false and the placeholder remains.
			return null;
		}
		mRead = true;
		return img;
    }
    //
    // manage the object
    //
  	public void read(InputStream in) throws IOException
	{
		super.read(in);
		XtdDtIn xin = new XtdDtIn(in);

		// The image name follows the fields read by GO.
		mImgName = xin.readStr();
	}
}

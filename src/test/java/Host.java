/*
 * Serves as both the AppletStub and the AppletContext of one applet under test, so
 * getAppletContext hands back this same object and every host call the applet makes lands here.
 * Tests fill params before init and read status and shown afterwards.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the applet host (IcedTea-Web's javaws) in the tests: document base and code base are
 * a folder's URL, parameters come from a map, showStatus and showDocument are recorded.
 */
class Host implements AppletStub, AppletContext {
    /**
     * Because the folder is an existing directory, toURI gives a URL ending in a slash, so
     * relative names such as dest.html resolve inside the folder when appended to base.
     */
    final URL base;
    final Map<String, String> params = new HashMap<>();
    /**
     * Holds each showStatus text in call order; JobsTest takes the last entry as the current
     * status.
     */
    final List<String> status = new ArrayList<>();
    /**
     * Holds the URL from either showDocument overload in call order; the target name is dropped.
     */
    final List<URL> shown = new ArrayList<>();

    Host(File folder) throws MalformedURLException {
        base = folder.toURI().toURL();
    }

    public boolean isActive() { return true; }
    public URL getDocumentBase() { return base; }
    public URL getCodeBase() { return base; }
    /**
     * Gives null for any name not put in params, the same as an absent applet parameter.
     */
    public String getParameter(String name) { return params.get(name); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { }

    public AudioClip getAudioClip(URL url) { return null; }
    /**
     * The default Toolkit loads images lazily, so pixels may arrive some time after this call
     * returns.
     */
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
    public void showDocument(URL url) { shown.add(url); }
    public void showDocument(URL url, String target) { shown.add(url); }
    public void showStatus(String text) { status.add(text); }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}

/*
 * Action that opens the page named by URLName, resolved against the applet's document base,
 * through the applet context. While the pointer is over its target it shows that name in the
 * status bar and sets a hand cursor. The name is read as one string after the superclass fields.
 */
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class UA extends AC {
    public String URLName;

    public void mouseClicked(Event evt) {
        if (applet != null && URLName != null) {
            URL documentURL = null;

            try {
                documentURL = new URL(applet.getDocumentBase(),
                                      URLName);

                applet.getAppletContext().
                showDocument(documentURL);
            }
            catch (MalformedURLException e) {
                // A name that cannot form a URL only produces a status message.
                applet.getAppletContext().showStatus(
                        "Cannot access " + URLName);
            }
        }
    }

    public void mouseEntered(Event evt) {
        applet.getAppletContext().showStatus(URLName);

        Component parent;

        // find the enclosing frame
        for (parent = applet.getParent();
                 parent != null && !(parent instanceof Frame);
                 parent = parent.getParent()) {
            ;
        }

        // The cursor is set on the nearest Frame ancestor; if none is found, nothing changes.
        if (parent != null) {
            ((Frame) parent).setCursor(Frame.HAND_CURSOR);
        }
    }

    public void mouseExited(Event evt) {
        applet.getAppletContext().showStatus("");

        Component parent;

        for (parent = applet.getParent();
                 parent != null && !(parent instanceof Frame);
                 parent = parent.getParent()) {
            ;
        }

        // Restores the default cursor on the Frame found by the same parent walk as in
        // mouseEntered.
        if (parent != null) {
            ((Frame) parent).setCursor(Frame.DEFAULT_CURSOR);
        }
    }

    public void read(InputStream in) throws IOException {
        super.read(in);
        // readStr turns the text null into a null name, which mouseClicked then ignores.
        URLName = (new XtdDtIn(in)).readStr();
    }
}

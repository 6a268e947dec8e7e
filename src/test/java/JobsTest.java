/*
 * Drives AP end to end the way its host would. Each test writes a page with MdrWriter into a
 * temporary folder and points the file parameter at it. It then starts AP inside a frame and
 * either paints into an off-screen image or posts mouse Events. Checks cover pixel counts, the
 * last status text, the frame's cursor and the documents Host recorded. Colours are compared with
 * alpha masked off, so the constants here are plain 24-bit RGB values.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** One test for each job in ../shared/jobs.md, driving AP as the host does. */
public class JobsTest {
    /**
     * The applet's size; ALL spans it, so a count over ALL covers every painted pixel.
     */
    static final int W = 300, H = 200;
    static final Rectangle ALL = new Rectangle(0, 0, W, H);
    static final int BLUE = 0x0000ff, RED = 0xff0000, GREEN = 0x00ff00, WHITE = 0xffffff;

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * AP is added to this frame, so the cursor AP sets is read back through frame.getCursorType;
     * the frame is disposed after each test.
     */
    Frame frame = new Frame();
    Host host;
    AP ap;

    @Before public void setUp() throws Exception {
        host = new Host(tmp.getRoot());
    }

    @After public void tearDown() {
        frame.dispose();
    }

    /** Starts AP with the host's parameters: in a frame, with its stub, then init. */
    void open() {
        // open may run more than once in one test, as in badInput; each call builds a fresh AP and
        // adds it to the same frame.
        ap = new AP();
        ap.setStub(host);
        ap.setBounds(0, 0, W, H);
        frame.add(ap);
        // Creates the frame's peer before init, so AP is displayable while it starts.
        frame.addNotify();
        // Parameters must already be in host.params; badInput changes the file parameter between
        // calls and expects each init to act on the new value.
        ap.init();
    }

    void load(MdrWriter page) throws Exception {
        // The file name is always page.mdr, so a later load in the same test overwrites the
        // earlier page.
        page.writeTo(new File(tmp.getRoot(), "page.mdr"));
        host.params.put("file", "page.mdr");
        open();
    }

    BufferedImage paint() throws Exception {
        BufferedImage img = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        // Paints on the AWT event thread, where mouse handling also runs; invokeAndWait returns
        // only after update has finished drawing into img.
        EventQueue.invokeAndWait(() -> ap.update(g));
        g.dispose();
        return img;
    }

    /**
     * Counts the pixels in r whose RGB equals rgb exactly, so blended edge pixels are not counted;
     * for example, a fully red 40 by 30 rectangle gives 1200.
     */
    static int count(BufferedImage img, Rectangle r, int rgb) {
        int n = 0;
        for (int x = r.x; x < r.x + r.width; x++)
            for (int y = r.y; y < r.y + r.height; y++)
                if ((img.getRGB(x, y) & 0xffffff) == rgb) n++;
        return n;
    }

    void mouse(int id, int x, int y) {
        // postEvent hands the old-style Event to the applet before returning, so the next
        // assertion sees its effects; time, key and modifiers are all 0.
        ap.postEvent(new Event(ap, 0, id, x, y, 0, 0));
    }

    String status() {
        // Gives the most recent status text and throws if none has been shown yet.
        return host.status.get(host.status.size() - 1);
    }

    void png(String name) throws Exception {
        // Builds a 4 by 4 all-green image; showsImages expects it scaled to fill a 40 by 30 box.
        BufferedImage img = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 4; x++)
            for (int y = 0; y < 4; y++) img.setRGB(x, y, GREEN);
        ImageIO.write(img, "png", new File(tmp.getRoot(), name));
    }

    @Test public void showsPage() throws Exception {
        // Two text objects, the second green; hiding the second before painting checks that an
        // invisible object leaves no pixels.
        load(new MdrWriter().page(BLUE, RED, false, false, 0x336699, 2)
            .object("TO", 10, 10, 200, 50, null).cells(1)
            .cell("Hello", "Dialog", Font.BOLD, 20, RED, TC.LEFT_ALIGNED, 1, null, false)
            .object("TO", 10, 100, 200, 50, null).cells(1)
            .cell("World", "Dialog", Font.BOLD, 20, GREEN, TC.LEFT_ALIGNED, 1, null, false));
        assertEquals(2, ap.objs.size());
        ((DO) ap.objs.get(1)).setVisible(false);

        BufferedImage img = paint();
        // The page's background colour shows at the corner, outside both objects.
        assertEquals(0x336699, img.getRGB(0, 0) & 0xffffff);
        Rectangle box = ((DO) ap.objs.get(0)).bounds();
        assertTrue(count(img, box, RED) > 0);
        // Every red pixel in the applet lies inside the first object's bounds.
        assertEquals(count(img, ALL, RED), count(img, box, RED));
        assertEquals(0, count(img, ALL, GREEN));
    }

    @Test public void laysOutAndDrawsText() throws Exception {
        // The first cell is too long for a 120-wide box, so it must wrap; it is also underlined.
        load(new MdrWriter().page(BLUE, RED, false, false, WHITE, 1)
            .object("TO", 10, 10, 120, 180, null).cells(2)
            .cell("alpha beta gamma ", "Dialog", Font.PLAIN, 14, RED, TC.LEFT_ALIGNED, 1, null, true)
            .cell("delta", "Serif", Font.ITALIC, 18, GREEN, TC.RIGHT_ALIGNED, 1, null, false));
        TO to = (TO) ap.objs.get(0);
        TL first = (TL) to.lines.get(0), last = (TL) to.lines.get(to.lines.size() - 1);
        assertTrue(to.lines.size() > 1);
        // After layout the object's height equals the bottom of its last line, not the 180 written
        // in the file.
        assertEquals(last.bounds().y + last.bounds().height, to.bounds().height);
        for (Object line : to.lines) assertTrue(((TL) line).getTextWidth() <= 120);

        BufferedImage img = paint();
        Rectangle box = to.bounds();
        assertTrue(count(img, box, RED) > 0);
        assertTrue(count(img, box, GREEN) > 0);
        int width = ((TD) first.cells.get(0)).getTextWidth();
        // The underline is expected one row below the first line's yoffset, width plus one pixels
        // long, starting at the object's left edge at x 10.
        Rectangle underline = new Rectangle(10, 10 + first.yoffset + 1, width + 1, 1);
        assertEquals(width + 1, count(img, underline, RED));
    }

    @Test public void showsImages() throws Exception {
        png("pic.png");
        load(new MdrWriter().page(BLUE, RED, false, false, WHITE, 1)
            .object("IO", 20, 20, 40, 30, null).image("pic.png"));
        BufferedImage img = paint();
        // Before start, the image box shows grey 0xc0c0c0 at its corner and no green.
        assertEquals(0xc0c0c0, img.getRGB(20, 20) & 0xffffff);
        assertEquals(0, count(img, ALL, GREEN));

        ap.start();
        // Polls at most 100 times at 50 ms intervals, about five seconds, repainting until green
        // appears after start.
        for (int i = 0; i < 100 && count(img, ALL, GREEN) == 0; i++) {
            Thread.sleep(50);
            img = paint();
        }
        ap.stop();
        // All 1200 pixels of the 40 by 30 box are green and none outside it, so the 4 by 4 image
        // is scaled to the box.
        assertEquals(40 * 30, count(img, new Rectangle(20, 20, 40, 30), GREEN));
        assertEquals(40 * 30, count(img, ALL, GREEN));
    }

    @Test public void textLinks() throws Exception {
        // Highlight underlining is on and link underlining off; of the three cells, only the
        // middle one, here, links to dest.html.
        load(new MdrWriter().page(BLUE, RED, false, true, WHITE, 1)
            .object("TO", 10, 20, 200, 100, null).cells(3)
            .cell("Go ", "Dialog", Font.BOLD, 16, 0, TC.LEFT_ALIGNED, 1, null, false)
            .cell("here", "Dialog", Font.BOLD, 16, 0, TC.LEFT_ALIGNED, 1, "dest.html", false)
            .cell(" now", "Dialog", Font.BOLD, 16, 0, TC.LEFT_ALIGNED, 1, null, false));
        TL line = (TL) ((TO) ap.objs.get(0)).lines.get(0);
        // getXofCellIndex takes a character index: Go plus a space fills indices 0 to 2, so here
        // spans 3 to 7; adding 10 gives applet x coordinates.
        int x0 = 10 + line.getXofCellIndex(3), x1 = 10 + line.getXofCellIndex(7);
        int y = 20 + line.bounds().height / 2;
        Rectangle link = new Rectangle(x0, 20, x1 - x0, line.bounds().height);
        // The highlight underline is expected two rows below the line's yoffset.
        Rectangle underline = new Rectangle(x0, 20 + line.yoffset + 2, x1 - x0, 1);
        BufferedImage img = paint();
        assertTrue(count(img, link, BLUE) > 0);
        // When not hovered, the link is drawn blue, with no red and no underline, since
        // linkUnderlined is false.
        assertEquals(0, count(img, link, RED) + count(img, underline, BLUE));

        // Hovering shows the link's URL as status, sets the hand cursor and repaints the link red
        // and underlined.
        mouse(Event.MOUSE_MOVE, (x0 + x1) / 2, y);
        assertEquals("dest.html", status());
        assertEquals(Frame.HAND_CURSOR, frame.getCursorType());
        img = paint();
        assertEquals(0, count(img, link, BLUE));
        assertEquals(x1 - x0, count(img, underline, RED));

        // Moving just right of the link clears the status to an empty string and restores the
        // default cursor.
        mouse(Event.MOUSE_MOVE, x1 + 5, y);
        assertEquals("", status());
        assertEquals(Frame.DEFAULT_CURSOR, frame.getCursorType());
        // Re-enters the link and then jumps to a far corner in one move, which must also clear the
        // status and the red highlight.
        mouse(Event.MOUSE_MOVE, (x0 + x1) / 2, y);
        mouse(Event.MOUSE_MOVE, W - 5, H - 5);
        assertEquals("", status());
        img = paint();
        assertTrue(count(img, link, BLUE) > 0);
        assertEquals(0, count(img, link, RED));

        mouse(Event.MOUSE_DOWN, (x0 + x1) / 2, y);
        // A click resolves the relative link against the document base before calling
        // showDocument.
        assertEquals(host.base + "dest.html", host.shown.get(0).toString());
    }

    @Test public void objectLinks() throws Exception {
        // An image object whose whole 40 by 30 box links to pic.html; the image file is never
        // written, since only hit-testing is checked.
        load(new MdrWriter().page(BLUE, RED, false, false, WHITE, 1)
            .object("IO", 20, 20, 40, 30, "pic.html").image("pic.png"));
        mouse(Event.MOUSE_MOVE, 30, 30);
        assertEquals("pic.html", status());
        mouse(Event.MOUSE_MOVE, 100, 100);
        assertEquals("", status());
        // A click outside every linked object shows no document.
        mouse(Event.MOUSE_DOWN, 100, 100);
        assertTrue(host.shown.isEmpty());
        mouse(Event.MOUSE_DOWN, 30, 30);
        assertEquals(host.base + "pic.html", host.shown.get(0).toString());
    }

    @Test public void badInput() throws Exception {
        // With no file parameter, init loads no objects and shows no status.
        open();
        assertTrue(ap.objs.isEmpty());
        assertTrue(host.status.isEmpty());

        host.params.put("file", "missing.mdr");
        open();
        // A missing file is reported through showStatus, with text starting with the exception's
        // class name.
        assertTrue(status(), status().startsWith("java.io.FileNotFoundException"));

        // The header promises 2 objects but only 1 follows; running out of data is reported as an
        // incompatible file.
        load(new MdrWriter().page(BLUE, RED, false, false, WHITE, 2)
            .object("TO", 0, 0, 100, 100, null).cells(1)
            .cell("cut", "Dialog", Font.PLAIN, 12, 0, TC.LEFT_ALIGNED, 1, null, false));
        assertEquals("Error: The .mdr file is incompatible", status());

        MdrWriter unknown = new MdrWriter().page(BLUE, RED, false, false, WHITE, 2);
        // An unknown class name takes the place of the first of the header's 2 objects. No fields
        // are read for it, and the IO after it is still read as the only object.
        unknown.out.writeUTF("NoSuchClass");
        unknown.object("IO", 0, 0, 10, 10, null).image("pic.png");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures System.out while loading and restores it in finally, even if load throws.
        System.setOut(new PrintStream(printed, true));
        try {
            load(unknown);
        } finally {
            System.setOut(out);
        }
        assertEquals("class not found", printed.toString().trim());
        assertEquals(1, ap.objs.size());
        assertTrue(ap.objs.get(0) instanceof IO);
    }
}

/*
 * Word-wraps a list of styled text cells into stacked lines and paints them. resetLayout turns the
 * cells into lines whose segments each cover a character range of one cell, and it sets the
 * object's height. paint and getCellAtXY walk those lines, so they reflect the last layout. read
 * loads the cells from a stream and lays them out again.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

public class TO extends GO {
    public Vector cells = new Vector();

    /**
     * Lines from top to bottom, filled only by resetLayout; getCellAtXY relies on this order.
     */
    transient Vector lines = new Vector();

    public transient TA txtAction;

    public TO() {
        init();
    }

    /**
     * Links a new text action back to this object; read calls this again after loading.
     */
    public void init() {
        txtAction = new TA();
        txtAction.textObj = this;
    }

    /**
     * Also hands the container to each cell action as its applet.
     */
    public void setContainer(CC c) {
        super.setContainer(c);
        Enumeration ecell = cells.elements();

        while (ecell.hasMoreElements()) {
            TC tc = (TC) ecell.nextElement();

            if (tc.action != null) {
                tc.action.applet = c;
            }
        }
    }

    /**
     * Inside the line under the point, walks character indices across its segments; the first
     * index whose x lies right of the point picks that segment's cell, otherwise null is returned.
     */
    public TC getCellAtXY(int x, int y) {
        Enumeration e = lines.elements();

        while (e.hasMoreElements()) {
            TL ptl = (TL) e.nextElement();

            Rectangle r = ptl.bounds();

            // Lines are stacked downward, so no later line can hold the point.
            if (r.y > y) {
                break;
            }

            if (r.inside(x, y)) {
                Enumeration ec = ptl.cells.elements();
                int i = 0;
                int j;
                int cellStartPos;
                int cellEndPos;
                TD td;

                while (ec.hasMoreElements()) {
                    td = (TD) ec.nextElement();
                    cellStartPos = i;
                    // i counts from the line start, so segments of 3 and 4 characters test indices
                    // 0 to 3 and 3 to 7.
                    cellEndPos = cellStartPos + td.getTextLength();

                    for (j = cellStartPos; j < cellEndPos + 1;
                             j++) {
                        if (ptl.getXofCellIndex(j) > x) {
                            return td.cell;
                        }
                    }

                    i += td.getTextLength();
                }
            }
        }

        return null;
    }

    protected TL addTextLine(int x, int y, int w, int h) {
        Rectangle r = new Rectangle(x, y, w, h);
        TL ptl = new TL();

        ptl.setBounds(r);
        lines.addElement(ptl);

        return ptl;
    }

    /**
     * Greedy word wrap: each word, with its trailing space, tab or newline, joins the current
     * segment. On overflow the word, plus any unbroken word tail from earlier cells, moves to a
     * new line, and a newline also ends a line. It returns early, leaving height unchanged, when a
     * word cannot fit on an empty line.
     */
    public void resetLayout() {
        lines.removeAllElements();

        if (cells.size() == 0) {
            height = 0;
            return;
        }

        TL line = addTextLine(0, 0, bounds().width, bounds().height);
        int lineWidth = 0;
        // Set once the current line holds text; an overflow on a still-empty line stops the
        // layout.
        boolean lineNonNull = false;

        Enumeration ecells = cells.elements();

        while (ecells.hasMoreElements()) {
            TC cell = (TC) ecells.nextElement();
            TD ctxt = new TD();

            ctxt.cell = cell;
            ctxt.start = 0;

            int startPos = 0;
            int endPos = 0;
            int charPos = 0;

            while (charPos < cell.text.length()) {
                while (charPos < cell.text.length()
                       && !((cell.text.charAt(charPos) == ' ')
                            || (cell.text.charAt(charPos) == '\t')
                            || (cell.text.charAt(charPos) == '\n'))) {
                    charPos++;
                }

                if (charPos < cell.text.length()) {
                    charPos++;
                }

                String s = cell.text.substring(startPos, charPos);

                endPos += s.length();
                ctxt.end = endPos;
                boolean realloc = line.bounds().width <
                        (ctxt.getTextWidth() + lineWidth);

                if (realloc && !lineNonNull) {
                    ctxt.end = 0;
                    return;
                }

                lineNonNull = true;

                if (realloc || s.charAt(s.length() - 1) == '\n') {
                    Vector remain = new Vector();

                    if (realloc) {
                        // A word at a cell's start may continue the previous cell's last word, so
                        // segment tails without a space or tab are peeled off the line and carried
                        // down.
                        if (startPos == 0) {
                            try {
                                while (true) {
                                    TD ctxt1 = (TD) line.cells
                                               .lastElement();
                                    char ch = ctxt1.cell.text
                                              .charAt(ctxt1.end -
                                            1);

                                    if ((ch == ' ') || (ch == '\t')) {
                                        break;
                                    }

                                    String text = ctxt1.getText();

                                    int sepPos = text.lastIndexOf(' ');

                                    if (sepPos == -1) {
                                        sepPos = text.lastIndexOf('\t');
                                    }

                                    // With no separator the whole segment belongs to the word and
                                    // moves; otherwise only the text after the last separator is
                                    // split off.
                                    if (sepPos == -1) {
                                        line.cells
                                        .removeElement(ctxt1);
                                        remain.addElement(ctxt1);
                                        continue;
                                    }
                                    else {
                                        TD ctxt2 = new TD();

                                        ctxt2.cell = ctxt1.cell;
                                        ctxt2.start = ctxt1.start +
                                                sepPos + 1;
                                        ctxt2.end = ctxt1.end;
                                        remain.addElement(ctxt2);
                                        ctxt1.end = ctxt2.start;

                                        break;
                                    }
                                }
                            }
                            catch (NoSuchElementException e) {
                                // Every segment was peeled off the line, so layout stops here.
                                return;
                            }

                        }

                        // the word goes to the next line, so scan it again
                        charPos = startPos;
                        endPos -= s.length();
                        ctxt.end = startPos;
                    }

                    if (ctxt.start != ctxt.end) {
                        line.cells.addElement(ctxt);
                    }

                    line.setLayoutToText();

                    Rectangle r = line.bounds();

                    // The next line starts below this one plus the current cell's leading.
                    line = addTextLine(r.x, r.y + r.height +
                                        ctxt.cell.leading,
                                        r.width, r.height);
                    lineWidth = 0;
                    lineNonNull = (remain.size() > 0);

                    // Peeled segments were gathered from the line end backward, so adding them in
                    // reverse restores reading order.
                    for (int k = remain.size() - 1; k >= 0;
                             k--) {
                        TD ctxt2 = (TD) remain.elementAt(k);

                        line.cells.addElement(ctxt2);
                        lineWidth += ctxt2.getTextWidth();
                    }

                    ctxt = new TD();
                    ctxt.cell = cell;
                    ctxt.start = endPos;
                    ctxt.end = endPos;
                }

                startPos = charPos;
            }

            lineWidth += ctxt.getTextWidth();

            if (ctxt.start != ctxt.end) {
                line.cells.addElement(ctxt);
            }
        }

        if (line.cells.size() != 0) {
            line.setLayoutToText();
        }
        else {
            // A trailing empty line takes the previous line's height so the total height still
            // includes it.
            int index = lines.indexOf(line);

            if (index > 0) {
                line.bounds().height = ((TL) lines.
                        elementAt(index -
                                  1)).bounds()
                        .height;
            }
        }

        height = line.bounds().y + line.bounds().height;
    }

    public void paint(Graphics g) {
        Enumeration e = lines.elements();

        while (e.hasMoreElements()) {
            TL ptl = (TL) e.nextElement();
            Rectangle r = ptl.bounds();

            // Each line paints in its own coordinates, so the origin is shifted to it and
            // restored.
            g.translate(r.x, r.y);
            ptl.paint(g);
            g.translate(-r.x, -r.y);
        }
    }

    /**
     * The text action comes first; with two extra actions the array holds three.
     */
    public AC[] getActions() {
        int i;
        int l = (mActs != null) ? mActs.length + 1 : 1;
        AC a[] = new AC[l];

        a[0] = txtAction;

        for (i = 1; i < l; i++) {
            a[i] = mActs[i - 1];
        }

        return a;
    }

    public void repaint(int tm) {
        getParent().repaint(tm);
    }

    /**
     * Fields are read in writer order: cell count, then per cell text, font name, style, size, RGB
     * colour, alignment, leading, action and underline flag.
     */
    public void read(InputStream in) throws IOException {
        super.read(in);

        XtdDtIn din = new XtdDtIn(in);
        int ccells = din.readInt();
        cells = new Vector();

        for (int i = 0; i < ccells; i++) {

            TC cell = new TC();

            cell.text = din.readStr();

            String fn = din.readStr();

            // Arguments are evaluated left to right, so style is read before size.
            cell.font = new Font(fn, din.readInt(), din.readInt());

            cell.fg = new Color(din.readInt());
            cell.align = din.readByte();
            cell.leading = din.readByte();

            cell.action = (AC) din.readObject();

            cell.underlined = din.readBoolean();

            if (cell.action != null) {
                cell.action.initBy(this);
            }

            cells.addElement(cell);

        }

        // Rebuilds the text action and the line vector, then lays out the new cells.
        init();
        lines = new Vector();
        resetLayout();
    }
}

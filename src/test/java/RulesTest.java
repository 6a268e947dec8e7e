/*
 * Checks layout and reading rules directly, without an applet. Each test writes a TO with
 * MdrWriter and reads it back through XtdDtIn.readObject, in Monospaced 12, so every width is a
 * whole multiple of CW. It then inspects the resulting lines, their character offsets and
 * hit-testing. The last test reads null markers and action lists straight from a stream.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Font;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** The rules that the jobs rest on: text layout in TO and TL, and XtdDtIn's reading. */
public class RulesTest {
    /**
     * Width of one character; every character in a monospaced font shares it, so n characters span
     * n*CW.
     */
    static final int CW = Toolkit.getDefaultToolkit()
        .getFontMetrics(new Font("Monospaced", Font.PLAIN, 12)).charWidth('a');

    static XtdDtIn in(MdrWriter w) {
        return new XtdDtIn(new ByteArrayInputStream(w.toBytes()));
    }

    /** A TO as wide as the given number of characters; its first cell has the alignment, the rest are left aligned. */
    static TO text(int chars, byte align, String... texts) throws IOException {
        // The extra pixel lets a line of exactly chars characters fit in the box.
        MdrWriter w = new MdrWriter().object("TO", 0, 0, chars * CW + 1, 500, null).cells(texts.length);
        for (String t : texts) {
            w.cell(t, "Monospaced", Font.PLAIN, 12, 0, align, 1, null, false);
            // Only the first cell gets the requested alignment; every later cell is reset to left
            // aligned.
            align = TC.LEFT_ALIGNED;
        }
        return (TO) in(w).readObject();
    }

    static List<String> lines(TO to) {
        List<String> texts = new ArrayList<>();
        for (Object line : to.lines) {
            StringBuilder s = new StringBuilder();
            // Joins a line's cell texts, so a cell split over two lines contributes a part to
            // each.
            for (Object td : ((TL) line).cells) s.append(((TD) td).getText());
            texts.add(s.toString());
        }
        return texts;
    }

    @Test public void breaksLines() throws IOException {
        TO to = text(8, TC.LEFT_ALIGNED, "aaa bbb ccc");
        // The trailing space stays on the first line, and the object's height ends at the bottom
        // of its last line.
        assertEquals(Arrays.asList("aaa bbb ", "ccc"), lines(to));
        TL last = (TL) to.lines.get(1);
        assertEquals(last.bounds().y + last.bounds().height, to.bounds().height);

        // The word bbbb is split across two cells but still moves to the next line whole, leaving
        // aaa and its space alone on the first.
        assertEquals(Arrays.asList("aaa ", "bbbb ddd"), lines(text(8, TC.LEFT_ALIGNED, "aaa bb", "bb ddd")));
        // The newline ends the first line and is not kept in its text; the next cell's text then
        // joins cd on the second line.
        assertEquals(Arrays.asList("ab", "cd ef"), lines(text(20, TC.LEFT_ALIGNED, "ab\ncd", " ef")));
    }

    /**
     * The timeout fails the test if the layout never finishes.
     */
    @Test(timeout = 5000) public void wordWiderThanTheBoxEndsTheLayout() throws IOException {
        List<String> lines = lines(text(4, TC.LEFT_ALIGNED, "ab abcdefgh ij"));
        assertEquals("ab ", lines.get(0));
        // Nothing after the word that is too wide for the box is laid out.
        assertFalse(lines.toString().contains("ij"));
    }

    @Test public void placesEachLineByItsFirstCell() throws IOException {
        assertEquals(0, ((TL) text(20, TC.LEFT_ALIGNED, "ab", "cd").lines.get(0)).getXofCellIndex(0));
        // Centred in 20 characters, the 4-character line ab plus cd starts at (20 - 4) / 2 = 8
        // characters.
        assertEquals(8 * CW, ((TL) text(20, TC.CENTERED, "ab", "cd").lines.get(0)).getXofCellIndex(0));
        TO to = text(20, TC.RIGHT_ALIGNED, "ab", "cd\n", "ef");
        // Right aligned, ab plus cd fills characters 16 to 19, so character index 2, the start of
        // cd, is at 18*CW.
        assertEquals(16 * CW, ((TL) to.lines.get(0)).getXofCellIndex(0));
        assertEquals(18 * CW, ((TL) to.lines.get(0)).getXofCellIndex(2));
        // The second line starts with ef, a left-aligned cell, so it begins at 0 even though the
        // first line is right aligned.
        assertEquals(0, ((TL) to.lines.get(1)).getXofCellIndex(0));
    }

    @Test public void findsTheCellUnderThePoint() throws IOException {
        TO to = text(20, TC.LEFT_ALIGNED, "aaa ", "bbb\n", "ccc");
        int y0 = ((TL) to.lines.get(0)).bounds().y + 1, y1 = ((TL) to.lines.get(1)).bounds().y + 1;
        // The first line holds the 7 characters aaa bbb. A point just past the first character
        // falls in cell 0, and 4*CW is the first column of bbb. 10*CW is past the end of the line,
        // and a point below the object hits nothing.
        assertSame(to.cells.get(0), to.getCellAtXY(CW + 1, y0));
        assertSame(to.cells.get(1), to.getCellAtXY(4 * CW, y0));
        assertNull(to.getCellAtXY(10 * CW, y0));
        assertSame(to.cells.get(2), to.getCellAtXY(CW, y1));
        assertNull(to.getCellAtXY(CW, to.bounds().height + 5));
    }

    @Test public void readsNullsAndActions() throws IOException {
        MdrWriter w = new MdrWriter();
        // The text null reads back as a null string and a count of -1 as a null action array. A
        // count of 1 then reads one class name and its URL.
        w.out.writeUTF("null");
        w.out.writeInt(-1);
        w.out.writeInt(1);
        w.action("UA", "a.html");
        XtdDtIn in = in(w);
        assertNull(in.readStr());
        assertNull(in.readActs(null));
        assertEquals("a.html", ((UA) in.readActs(null)[0]).URLName);
    }
}

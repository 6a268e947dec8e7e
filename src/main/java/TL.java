/*
 * One laid-out line made of text slices. It sizes itself from the fonts of its slices, aligns the
 * text by the first slice's setting, maps a character index to an x position, and paints the
 * characters one by one. A cell's drawable action sets the colour and underline before that cell's
 * text is drawn.
 */
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class TL {
    public Vector cells = new Vector();
    Rectangle rect = new Rectangle();

    /**
     * Baseline offset from the line's top: the largest ascent seen, which setLayoutToText only
     * ever raises.
     */
    public int yoffset;

    public Rectangle bounds(){
        return rect;
    }

    public void setBounds(Rectangle r) {
	    rect = r;
    }
    
    private int getTextWidth(int length){
	int 
	    width = 0,
	    len = 0;

        for(Enumeration e = cells.elements(); e.hasMoreElements() &&
		len < length;){
	    TD td = (TD)e.nextElement();

	    // The index falls inside this slice, so only part of its width counts: with slices of 3
	    // and 4 characters and length 5, the first slice adds its full width, then 2 characters of
	    // the second are added.
	    if( len + td.getTextLength() > length ){
		return width + td.getTextWidth(length - len);
	    }
	    len += td.getTextLength();
	    width += td.getTextWidth();
        }
	return width;
    }
    public int getTextWidth(){
	int width = 0;

        for(Enumeration e = cells.elements(); e.hasMoreElements();){
	    width += ((TD)e.nextElement()).getTextWidth();
        }
	return width;
    }
    public int getTextLength(){
	int length = 0;

        for(Enumeration e = cells.elements(); e.hasMoreElements();){
	    length += ((TD)e.nextElement()).getTextLength();
        }
	return length;
    }
    public int getAlignment(){
	try{
	    return ((TD) cells.elementAt(0)).cell.align;
	}
	catch(Exception exc){}
	// A line with no slices aligns left.
	return TC.LEFT_ALIGNED;
    }
    private int getOffset(){
	int align = getAlignment();

	if( align == TC.LEFT_ALIGNED ) return 0;
        if( align == TC.CENTERED ){
		// For example, width 101 with text width 40 gives (101-40-1)/2 = 30; right alignment would
		// give 60.
		return (bounds().width - getTextWidth() - 1) / 2;
	}
	return bounds().width - getTextWidth() - 1;
    }
    public int getXofCellIndex(int index){
	return getOffset() + getTextWidth(index);
    }
    public void setLayoutToText(){
        int 
	    height = 0,
	    leading = 0,
	    h,
	    asc;

        for( Enumeration e = cells.elements(); e.hasMoreElements();){
	    TD td = (TD)e.nextElement();

  	    if( (h = td.cell.getFontMetrics().getHeight() ) > height)
	        height = h;
	    if( td.cell.leading > leading ) leading = td.cell.leading;
 	    if( yoffset < 
 	        (asc = td.cell.getFontMetrics().getAscent()) ) yoffset = asc;
  	}
	// Height is the tallest font plus the largest leading, even when the two come from different
	// slices.
	rect.height = height + leading;
    }
    
    public void paint(Graphics g){
	int offset = getOffset();

	for(Enumeration e = cells.elements(); e.hasMoreElements();) {
	    TD td = (TD)e.nextElement();

	    if( td.cell.action != null ) {
		// Any cell action must also be a DA, or this cast throws.
		DA action = (DA)td.cell.action;
		Rectangle r = new Rectangle(offset, yoffset + 1, 
			td.getTextWidth(), bounds().height);
		Properties prop = new Properties();
		prop.put("bnd", r);
		prop.put("cell", td.cell);

		action.draw(g, prop);
	    }
	    else {
		g.setColor(td.cell.fg);
		if( td.cell.underlined ){
		    g.drawLine(offset, yoffset + 1,
			offset + td.getTextWidth(), yoffset + 1);
		}
	    }
	    g.setFont(td.cell.font);
	    char chs[] = td.getText().toCharArray();
	    for(int i = 0; i < chs.length; i++){
		// Each character advances by charWidth, matching the widths getTextWidth sums, so
		// getXofCellIndex lines up with what is drawn.
		g.drawString(String.valueOf(chs[i]), offset, yoffset);
		offset += g.getFontMetrics().charWidth(chs[i]);
	    }
        }
    }
}

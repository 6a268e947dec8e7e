/*
 * Slice of a cell's text from start up to end, placed on one line, with widths measured in the
 * cell's font.
 */
import java.awt.FontMetrics;

public class TD {
    public TC cell;
    public int start;
    public int end;

    public String getText(){
	String text = cell.text;
	// A trailing newline is dropped: text "ab\n" with start 0 and end 3 gives "ab".
	if( end > start && text.charAt(end - 1) == '\n' ){
	    return text.substring(start, end - 1);
	}
	return text.substring(start, end);
    }
    public int getTextLength(){
        return getText().length();
    }
    /**
     * length must not exceed the slice's text length.
     */
    public int getTextWidth(int length){
	int width = 0;
	FontMetrics fm = cell.getFontMetrics();
	String text = getText();

	for(int i = 0; i < length; i++){
	    width += fm.charWidth( text.charAt(i) );
	}
	return width;
    }
    public int getTextWidth(){
        return getTextWidth(getText().length());
    }
}

/*
 * Styled run of text with font, colour, alignment, leading, underline and an optional action for
 * links.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

public class TC {
    public static final byte CENTERED = 0;
    public static final byte LEFT_ALIGNED = 1;
    public static final byte RIGHT_ALIGNED = 2;
    
    public String text = new String();
    public Font font;
    public Color fg = Color.blue;
    public byte align = LEFT_ALIGNED;
    public byte leading = 1;
    public AC action;
    public boolean underlined = false;
    public FontMetrics getFontMetrics(){
        // font must be set; the metrics come from the default toolkit.
        return Toolkit.getDefaultToolkit().getFontMetrics( font );
    }
}

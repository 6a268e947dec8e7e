import java.awt.Graphics;
import java.util.Properties;

//
// DA:
// Drawable action
//
public interface DA
{
    /**
     * prop always carries "bnd" as a Rectangle, plus "img" or "cell" depending on the caller.
     */
    void draw(Graphics g, Properties prop);
}

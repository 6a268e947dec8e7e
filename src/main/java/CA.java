/*
 * Link action for a text object: entering or leaving flips the hover flag and asks the text to
 * repaint. draw then picks the hover or normal link colour and the optional underline from the
 * container's static link settings; the colour stays set on the Graphics for the cell's text.
 */
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Properties;

public class CA extends UA implements DA {
  public transient TO theText;
  private transient boolean fired;

  public void initBy(DO obj) {
    super.initBy(obj);
    theText = (TO) obj;
  }

  public void mouseEntered(Event e) {
    super.mouseEntered(e);
    fired = true;
    theText.repaint(100);
  }

  public void mouseExited(Event e) {
    super.mouseExited(e);
    fired = false;
    theText.repaint(100);
  }

  //
  // DA implementation
  //
  public void draw(Graphics g, Properties p) {
    Rectangle r = (Rectangle) p.get("bnd");

    if (fired) {
      g.setColor(CC.LKH_CLR);
      if (CC.LKH_UL) {
        // TL passes its baseline plus one as r.y, so this line lands two pixels below the
        // baseline.
        g.drawLine(r.x, r.y + 1, r.x + r.width, r.y + 1);
      }
    } else {
      g.setColor(CC.LK_CLR);
      if (CC.LK_UL) {
        g.drawLine(r.x, r.y + 1, r.x + r.width, r.y + 1);
      }
    }
  }
}

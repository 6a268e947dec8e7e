/*
 * Contract for objects held by the container: bounds in container coordinates, painting in local
 * coordinates, mouse actions, start/stop hooks and visibility.
 */
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;

public interface DO extends Archivable
{
	void setContainer(CC container);
	Rectangle bounds();
	void setBounds(Rectangle r);
	void paint(Graphics g);
	void repaint();
	boolean contains(int x, int y);
	
	AC[] getActions();
	
	Container getParent();
	void start();
	void stop();
	void setVisible(boolean f);
	boolean isVisible();
}

/*
 * Text action that routes mouse events to the actions of the cells of its text object. It keeps
 * the cell under the pointer in currCell, so each cell action gets its own entered, moved and
 * exited calls.
 */
import java.awt.Event;

public class TA extends AC 
{
    transient TC currCell;
    TO textObj;

    public void mouseClicked(Event e)
    {
        TC cell = textObj.getCellAtXY(e.x, e.y);
        if( null != cell && null != cell.action )
        {
	    	cell.action.applet = applet; // assign new applet context
            cell.action.mouseClicked(e);
        }
    }
    public void mouseEntered(Event e)
    {
        currCell = null; // so that mouseMoved treats the cell under the mouse as newly entered
        mouseMoved(e);
    }
    public void mouseExited(Event e)
    {
        if (null != currCell) {
            if (null != currCell.action) currCell.action.mouseExited(e);
            currCell = null;
        }
    }
    public void mouseMoved(Event e)
    {
        TC newCell = textObj.getCellAtXY(e.x, e.y);

       	// When the pointer moves from cell A to cell B, A gets an exit and then B gets an enter;
       	// staying in A sends A only a move, and cells without an action get nothing.
       	if (currCell == newCell) {
           	if (null != newCell && null != newCell.action) newCell.action.mouseMoved(e);
       	}
       	else {
       		if (null != currCell && null != currCell.action) currCell.action.mouseExited(e);
       		if (null != newCell && null != newCell.action) newCell.action.mouseEntered(e);
       	}
     	currCell = newCell;
    }
}

/*
 * Runnable that flushes a TagViewFactory's queue of pending TableBorderView instances. Views
 * without a parent are appended to their box, then the container of the last view is repainted
 * once and the queue is emptied.
 */
package obnotia.administration.editors;

import java.awt.Container;
import java.util.Enumeration;

final class ComponentRepainter implements Runnable {
	
	private final TagViewFactory registry;
	
	ComponentRepainter(TagViewFactory registry) {
	    this.registry = registry;
	}
	
	public void run() {
	    int mode = ControlFlags.mode;
	    try {
		    Enumeration enumeration = this.registry.pendingTasks.elements();
		    Container container = null;
		    // Only the container of the final element survives the loop, so one repaint covers the
		    // whole batch.
		    while (enumeration.hasMoreElements()) {
		        TableBorderView view = (TableBorderView)enumeration.nextElement();
		        if (mode != 0) {
		            return;
		        }
		        if (view.getParent() == null)
		        	view.getBox().append(view);
		        container = view.getContainer();
		    }
		    if (mode != 0 || container != null) {
		        try {
		            container.repaint();
		        } catch (Exception e) { }
		    }
		    // Clearing happens after the repaint, so an early return inside the loop leaves the
		    // queue intact.
		    registry.pendingTasks.removeAllElements();
	    } catch (Throwable th) {
	    	th.printStackTrace();
	    }
	}

}

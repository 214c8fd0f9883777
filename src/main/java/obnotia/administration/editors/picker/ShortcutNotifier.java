/*
 * Runnable passed to Display.syncExec that fires a prepared KeyDown event at the listener's
 * Composite on the SWT thread.
 */
package obnotia.administration.editors.picker;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;

class ShortcutNotifier implements Runnable {

	private final Event event;

	private final ShortcutKeyListener owner;

	ShortcutNotifier(ShortcutKeyListener owner, Event event) {
		this.owner = owner;
		this.event = event;
	}

	public void run() {
		owner.composite.notifyListeners(SWT.KeyDown, event);
	}

}

package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The Class PopupMenuCheckBoxListener.
 */
class PopupMenuCheckBoxListener implements ItemListener {

	/**
	 * Instantiates a new popup menu check box listener.
	 * 
	 * @param demo the demo
	 */
	PopupMenuCheckBoxListener(HTMLEditorCustomizationDemo demo) {
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e) {
		// Every state change, selected or deselected, goes to the demo's static toggle with the
		// event, which carries the new state.
		HTMLEditorCustomizationDemo.togglePopupMenu(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

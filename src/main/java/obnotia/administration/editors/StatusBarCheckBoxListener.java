package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The Class StatusBarCheckBoxListener.
 */
class StatusBarCheckBoxListener implements ItemListener {

	/**
	 * Instantiates a new status bar check box listener.
	 * 
	 * @param demo the demo
	 */
	StatusBarCheckBoxListener(HTMLEditorCustomizationDemo demo) {
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e) {
		// Both checking and unchecking arrive here and go unchanged to the demo's static status
		// bar toggle.
		HTMLEditorCustomizationDemo.toggleStatusBar(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The Class ToolBarCheckBoxListener.
 */
class ToolBarCheckBoxListener implements ItemListener {

	/**
	 * Instantiates a new tool bar check box listener.
	 * 
	 * @param demo the demo
	 */
	ToolBarCheckBoxListener(HTMLEditorCustomizationDemo demo) {
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e) {
		// Both check and uncheck reach the demo's static tool bar toggle, together with the event.
		HTMLEditorCustomizationDemo.toggleToolBar(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

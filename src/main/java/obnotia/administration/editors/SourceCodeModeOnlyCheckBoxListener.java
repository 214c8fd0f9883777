package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The Class SourceCodeModeOnlyCheckBoxListener.
 */
class SourceCodeModeOnlyCheckBoxListener implements ItemListener {

	/**
	 * Instantiates a new source code mode only check box listener.
	 * 
	 * @param demo the demo
	 */
	SourceCodeModeOnlyCheckBoxListener(HTMLEditorCustomizationDemo demo) {
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e) {
		// An ItemListener fires on both check and uncheck, so both states reach the same static
		// toggle of the demo, with the event.
		HTMLEditorCustomizationDemo.toggleSourceCodeModeOnly(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

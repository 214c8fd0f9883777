package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The Class PreviewModeOnlyCheckBoxListener.
 */
class PreviewModeOnlyCheckBoxListener implements ItemListener {

	/**
	 * Instantiates a new preview mode only check box listener.
	 * 
	 * @param demo the demo
	 */
	PreviewModeOnlyCheckBoxListener(HTMLEditorCustomizationDemo demo) {
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e) {
		// Runs for both selecting and deselecting; the demo reads the new state from the event,
		// and this listener holds none.
		HTMLEditorCustomizationDemo.togglePreviewModeOnly(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

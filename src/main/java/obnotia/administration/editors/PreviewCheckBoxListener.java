package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The Class PreviewCheckBoxListener.
 */
class PreviewCheckBoxListener implements ItemListener {

	/**
	 * Instantiates a new preview check box listener.
	 * 
	 * @param demo the demo
	 */
	PreviewCheckBoxListener(HTMLEditorCustomizationDemo demo) {
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e) {
		// Called for both selection and deselection; the event tells the demo which, so no state
		// is kept here.
		HTMLEditorCustomizationDemo.togglePreview(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

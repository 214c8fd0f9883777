package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The Class SourceEditorCheckBoxListener.
 */
class SourceEditorCheckBoxListener implements ItemListener {

	/**
	 * Instantiates a new source editor check box listener.
	 * 
	 * @param demo the demo
	 */
	SourceEditorCheckBoxListener(HTMLEditorCustomizationDemo demo) {
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e) {
		// Fires on both selection and deselection, and each change is forwarded with the demo kept
		// from construction.
		HTMLEditorCustomizationDemo.toggleSourceEditor(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class TranslationFileButtonListener.
 */
class TranslationFileButtonListener implements ActionListener {

	/**
	 * Instantiates a new translation file button listener.
	 * 
	 * @param demo the demo
	 */
	TranslationFileButtonListener(HTMLEditorCustomizationDemo demo) {
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// All handling is in the demo's static method; this listener only carries the demo it was
		// made for to it.
		HTMLEditorCustomizationDemo.setTranslationFileFromInput(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class InsertContentButtonListener.
 */
class InsertContentButtonListener implements ActionListener {

	/**
	 * Instantiates a new insert content button listener.
	 * 
	 * @param demo the demo
	 */
	InsertContentButtonListener(HTMLEditorCustomizationDemo demo) {
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Passes the event and the demo fixed at construction to the static insert-content
		// routine; the field is final, so it never changes.
		HTMLEditorCustomizationDemo.insertContentFromInput(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

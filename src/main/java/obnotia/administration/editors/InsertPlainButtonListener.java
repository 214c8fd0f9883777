package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class InsertPlainButtonListener.
 */
class InsertPlainButtonListener implements ActionListener {

	/**
	 * Instantiates a new insert plain button listener.
	 * 
	 * @param demo the demo
	 */
	InsertPlainButtonListener(HTMLEditorCustomizationDemo demo) {
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Passes the event and the demo fixed at construction to the static insert-plain routine;
		// the field is final, so it never changes.
		HTMLEditorCustomizationDemo.insertPlainFromInput(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

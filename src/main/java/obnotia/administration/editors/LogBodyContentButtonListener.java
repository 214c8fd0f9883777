package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class LogBodyContentButtonListener.
 */
class LogBodyContentButtonListener implements ActionListener {

	/**
	 * Instantiates a new log body content button listener.
	 * 
	 * @param demo the demo
	 */
	LogBodyContentButtonListener(HTMLEditorCustomizationDemo demo) {
		// Holds the demo whose logBodyContent runs on each click. The listener keeps no other
		// state.
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Passes the event through so that the demo itself decides what to log.
		HTMLEditorCustomizationDemo.logBodyContent(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

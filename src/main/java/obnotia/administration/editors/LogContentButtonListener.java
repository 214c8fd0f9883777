package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class LogContentButtonListener.
 */
class LogContentButtonListener implements ActionListener {

	/**
	 * Instantiates a new log content button listener.
	 * 
	 * @param demo the demo
	 */
	LogContentButtonListener(HTMLEditorCustomizationDemo demo) {
		// Holds the demo whose logContent runs on each click. The listener keeps no other state.
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Passes the event through so that the demo itself decides what to log.
		HTMLEditorCustomizationDemo.logContent(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

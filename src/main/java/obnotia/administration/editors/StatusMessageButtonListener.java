package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class StatusMessageButtonListener.
 */
class StatusMessageButtonListener implements ActionListener {

	/**
	 * Instantiates a new status message button listener.
	 * 
	 * @param demo the demo
	 */
	StatusMessageButtonListener(HTMLEditorCustomizationDemo demo) {
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Each press of the button, with its event, is handed to the demo's static handler for the
		// status message input.
		HTMLEditorCustomizationDemo.setStatusMessageFromInput(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

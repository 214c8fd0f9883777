package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class CreateToolBarButtonListener.
 */
class CreateToolBarButtonListener implements ActionListener {

	/**
	 * Instantiates a new create tool bar button listener.
	 * 
	 * @param demo the demo
	 */
	CreateToolBarButtonListener(HTMLEditorCustomizationDemo demo) {
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Relays the action to the demo's static handler, passing the demo this listener was made
		// for.
		HTMLEditorCustomizationDemo.createToolBarButtonFromInput(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

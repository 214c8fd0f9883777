package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class SetContentButtonListener.
 */
class SetContentButtonListener implements ActionListener {

	/**
	 * Instantiates a new set content button listener.
	 * 
	 * @param demo the demo
	 */
	SetContentButtonListener(HTMLEditorCustomizationDemo demo) {
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Each button action goes, with its unchanged event, to the demo's static handler,
		// together with the demo given at construction.
		HTMLEditorCustomizationDemo.setContentFromInput(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

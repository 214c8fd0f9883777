package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class DemoActionRelayL.
 */
class DemoActionRelayL implements ActionListener {

	/**
	 * Instantiates a new demo action relay l.
	 * 
	 * @param demo the demo
	 */
	DemoActionRelayL(HTMLEditorCustomizationDemo demo) {
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		HTMLEditorCustomizationDemo.relayActionL(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class DemoActionRelayF.
 */
class DemoActionRelayF implements ActionListener {

	/**
	 * Instantiates a new demo action relay f.
	 * 
	 * @param demo the demo
	 */
	DemoActionRelayF(HTMLEditorCustomizationDemo demo) {
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		HTMLEditorCustomizationDemo.relayActionF(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

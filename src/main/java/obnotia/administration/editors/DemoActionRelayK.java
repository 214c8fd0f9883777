package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class DemoActionRelayK.
 */
class DemoActionRelayK implements ActionListener {

	/**
	 * Instantiates a new demo action relay k.
	 * 
	 * @param demo the demo
	 */
	DemoActionRelayK(HTMLEditorCustomizationDemo demo) {
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		HTMLEditorCustomizationDemo.relayActionK(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class DemoActionRelayE.
 */
class DemoActionRelayE implements ActionListener {

	/**
	 * Instantiates a new demo action relay e.
	 * 
	 * @param demo the demo
	 */
	DemoActionRelayE(HTMLEditorCustomizationDemo demo) {
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		HTMLEditorCustomizationDemo.relayActionE(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

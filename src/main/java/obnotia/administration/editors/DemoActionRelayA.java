package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class DemoActionRelayA.
 */
class DemoActionRelayA implements ActionListener {

	/**
	 * Instantiates a new demo action relay a.
	 * 
	 * @param demo the demo
	 */
	DemoActionRelayA(HTMLEditorCustomizationDemo demo) {
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		HTMLEditorCustomizationDemo.relayActionA(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class DemoActionRelayJ.
 */
class DemoActionRelayJ implements ActionListener {

	/**
	 * Instantiates a new demo action relay j.
	 * 
	 * @param demo the demo
	 */
	DemoActionRelayJ(HTMLEditorCustomizationDemo demo) {
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		HTMLEditorCustomizationDemo.relayActionJ(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class DemoActionRelayI.
 */
class DemoActionRelayI implements ActionListener {

	/**
	 * Instantiates a new demo action relay i.
	 * 
	 * @param demo the demo
	 */
	DemoActionRelayI(HTMLEditorCustomizationDemo demo) {
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		HTMLEditorCustomizationDemo.relayActionI(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

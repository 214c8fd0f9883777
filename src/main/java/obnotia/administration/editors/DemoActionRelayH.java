package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class DemoActionRelayH.
 */
class DemoActionRelayH implements ActionListener {

	/**
	 * Instantiates a new demo action relay h.
	 * 
	 * @param demo the demo
	 */
	DemoActionRelayH(HTMLEditorCustomizationDemo demo) {
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		HTMLEditorCustomizationDemo.relayActionH(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class DemoActionRelayG.
 */
class DemoActionRelayG implements ActionListener {

	/**
	 * Instantiates a new demo action relay g.
	 * 
	 * @param demo the demo
	 */
	DemoActionRelayG(HTMLEditorCustomizationDemo demo) {
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		HTMLEditorCustomizationDemo.relayActionG(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

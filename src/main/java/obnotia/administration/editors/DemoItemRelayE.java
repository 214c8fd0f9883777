package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The Class DemoItemRelayE.
 */
class DemoItemRelayE implements ItemListener {

	/**
	 * Instantiates a new demo item relay e.
	 * 
	 * @param demo the demo
	 */
	DemoItemRelayE(HTMLEditorCustomizationDemo demo) {
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e) {
		HTMLEditorCustomizationDemo.relayItemE(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

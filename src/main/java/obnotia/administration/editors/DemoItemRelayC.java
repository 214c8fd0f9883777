package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The Class DemoItemRelayC.
 */
class DemoItemRelayC implements ItemListener {

	/**
	 * Instantiates a new demo item relay c.
	 * 
	 * @param demo the demo
	 */
	DemoItemRelayC(HTMLEditorCustomizationDemo demo) {
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e) {
		HTMLEditorCustomizationDemo.relayItemC(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The Class DemoItemRelayA.
 */
class DemoItemRelayA implements ItemListener {

	/**
	 * Instantiates a new demo item relay a.
	 * 
	 * @param demo the demo
	 */
	DemoItemRelayA(HTMLEditorCustomizationDemo demo) {
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e) {
		HTMLEditorCustomizationDemo.relayItemA(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

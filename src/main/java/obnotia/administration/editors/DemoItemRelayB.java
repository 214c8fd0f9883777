package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The Class DemoItemRelayB.
 */
class DemoItemRelayB implements ItemListener {

	/**
	 * Instantiates a new demo item relay b.
	 * 
	 * @param demo the demo
	 */
	DemoItemRelayB(HTMLEditorCustomizationDemo demo) {
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e) {
		HTMLEditorCustomizationDemo.relayItemB(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

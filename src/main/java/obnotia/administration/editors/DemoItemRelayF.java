package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The Class DemoItemRelayF.
 */
class DemoItemRelayF implements ItemListener {

	/**
	 * Instantiates a new demo item relay f.
	 * 
	 * @param demo the demo
	 */
	DemoItemRelayF(HTMLEditorCustomizationDemo demo) {
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e) {
		HTMLEditorCustomizationDemo.relayItemF(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

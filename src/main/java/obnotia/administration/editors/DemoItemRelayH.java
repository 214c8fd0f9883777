package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The Class DemoItemRelayH.
 */
class DemoItemRelayH implements ItemListener {

	/**
	 * Instantiates a new demo item relay h.
	 * 
	 * @param demo the demo
	 */
	DemoItemRelayH(HTMLEditorCustomizationDemo demo) {
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e) {
		HTMLEditorCustomizationDemo.relayItemH(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

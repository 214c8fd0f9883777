package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The Class DemoItemRelayG.
 */
class DemoItemRelayG implements ItemListener {

	/**
	 * Instantiates a new demo item relay g.
	 * 
	 * @param demo the demo
	 */
	DemoItemRelayG(HTMLEditorCustomizationDemo demo) {
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e) {
		HTMLEditorCustomizationDemo.relayItemG(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

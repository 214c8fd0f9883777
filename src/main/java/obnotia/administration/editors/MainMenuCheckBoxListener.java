package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The Class MainMenuCheckBoxListener.
 */
class MainMenuCheckBoxListener implements ItemListener {

	/**
	 * Instantiates a new main menu check box listener.
	 * 
	 * @param demo the demo
	 */
	MainMenuCheckBoxListener(HTMLEditorCustomizationDemo demo) {
		// Holds the demo whose toggleMainMenu runs on each check or uncheck.
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e) {
		// Fires for both selection and deselection; the demo reads which one from the event.
		HTMLEditorCustomizationDemo.toggleMainMenu(demo, e);
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}

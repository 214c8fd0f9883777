/*
 * Logs every change to a Swing document as text. Each of the three DocumentListener callbacks
 * turns the event into its string form, adds a newline so entries stay one per line, and appends
 * the result to the log that HTMLEditorCustomizationDemo.getEventLog returns for the stored demo.
 */
package obnotia.administration.editors;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The Class DocumentEventLogger.
 */
class DocumentEventLogger implements DocumentListener {

    /**
     * Instantiates a new document event logger.
     *
     * @param demo the demo
     */
    DocumentEventLogger(HTMLEditorCustomizationDemo demo) {
        // Kept so each callback can look up the log through the demo on every event.
        this.demo = demo;
    }

    /* (non-Javadoc)
     * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
     */
    public void changedUpdate(DocumentEvent event) {
        // Swing calls this for attribute-only changes, so those changes are logged the same way as
        // text edits.
        HTMLEditorCustomizationDemo.getEventLog(demo).append((new StringBuffer()).append(event.toString()).append("\n").toString());
    }

    /* (non-Javadoc)
     * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
     */
    public void removeUpdate(DocumentEvent event) {
        // The log marks no callback name; only the event's own string tells a removal from an
        // insertion.
        HTMLEditorCustomizationDemo.getEventLog(demo).append((new StringBuffer()).append(event.toString()).append("\n").toString());
    }

    /* (non-Javadoc)
     * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
     */
    public void insertUpdate(DocumentEvent event) {
        HTMLEditorCustomizationDemo.getEventLog(demo).append((new StringBuffer()).append(event.toString()).append("\n").toString());
    }

    /** The demo field. */
    private final HTMLEditorCustomizationDemo demo;
}

/*
 * Logs each insert, remove and attribute-change notification from a Swing document by appending
 * the event's toString text and a newline to the demo's event log.
 */
package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import obnotia.administration.editors.HTMLEditorCustomizationDemo;

class DemoDocumentLogger implements DocumentListener {

    DemoDocumentLogger(HTMLEditorCustomizationDemo demo) {
        this.demo = demo;
    }

    @Override
    public void changedUpdate(final DocumentEvent documentEvent) {
        // changedUpdate reports attribute changes rather than text edits, and each of the three
        // callbacks looks up the log afresh through getEventLog.
        HTMLEditorCustomizationDemo.getEventLog(demo).append(documentEvent.toString() + "\n");
    }

    @Override
    public void removeUpdate(final DocumentEvent documentEvent) {
        HTMLEditorCustomizationDemo.getEventLog(demo).append(documentEvent.toString() + "\n");
    }

    @Override
    public void insertUpdate(final DocumentEvent documentEvent) {
        HTMLEditorCustomizationDemo.getEventLog(demo).append(documentEvent.toString() + "\n");
    }

    private final HTMLEditorCustomizationDemo demo;
}

package obnotia.administration.editors;

import java.awt.BorderLayout;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import oracle.forms.ui.CustomEvent;
import oracle.forms.ui.VBean;

/**
 * The editor as a bean of a forms runtime: it hosts an editor and hands each
 * change of the editor's document to the runtime as an event of the bean.
 */
public class HTMLEditorOracleBean extends VBean implements DocumentListener {

    HTMLEditor editor;

    public HTMLEditorOracleBean() {
        setLayout(new BorderLayout());
        editor = new HTMLEditor();
        add(editor, BorderLayout.CENTER);
        editor.getInternalJEditorPane().getDocument().addDocumentListener(this);
        editor.getInternalJEditorPane().addPropertyChangeListener("document",
                e -> ((Document) e.getNewValue()).addDocumentListener(this));
    }

    public void insertUpdate(DocumentEvent e) {
        // Deferred to a later turn of the event thread, after the current change and its
        // notification are over, so the content read in dispatch already includes it.
        SwingUtilities.invokeLater(new OracleInsertEventDispatch(this, e));
    }

    public void removeUpdate(DocumentEvent e) {
        SwingUtilities.invokeLater(new OracleRemoveEventDispatch(this, e));
    }

    public void changedUpdate(DocumentEvent e) {
        SwingUtilities.invokeLater(new OracleChangeEventDispatch(this, e));
    }

    // the event carries the document's content after the change
    void dispatchOracleFormsEvent(String name, DocumentEvent event) {
        // Each event carries the whole content, not only the changed part.
        dispatchCustomEvent(new CustomEvent(getHandler(), name, editor.getContent()));
    }
}

/*
 * Document listener bound to one text field of an ImageAndLinkDialog: any change to that field's
 * document makes the dialog resync its size fields.
 */
package obnotia.administration.editors;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class TextFieldDocumentListener implements DocumentListener {
    private final JTextField field;
    private final ImageAndLinkDialog owner;

    TextFieldDocumentListener(ImageAndLinkDialog owner, JTextField field) {
        this.owner = owner;
        this.field = field;
    }

    /**
     * All three callbacks make the same call with the stored field, so inserts, removals and
     * attribute changes are handled alike and the event is ignored.
     */
    public void changedUpdate(DocumentEvent e) {
        owner.syncSizeFields(field);
    }

    public void removeUpdate(DocumentEvent e) {
        owner.syncSizeFields(field);
    }

    public void insertUpdate(DocumentEvent e) {
        owner.syncSizeFields(field);
    }
}

/*
 * Action listener for an OK control; each event goes, with the FilePickerDialog it belongs to, to
 * that class's static OK handler.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FilePickerOkListener implements ActionListener {
    private final FilePickerDialog owner;

    FilePickerOkListener(FilePickerDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        FilePickerDialog.okActionPerformed(owner, e);
    }
}

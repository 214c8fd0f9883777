/*
 * Action listener for a cancel control that hands every event, together with its owning
 * FilePickerDialog, to the static cancel handler.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FilePickerCancelListener implements ActionListener {
    private final FilePickerDialog owner;

    FilePickerCancelListener(FilePickerDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        FilePickerDialog.cancelActionPerformed(owner, e);
    }
}

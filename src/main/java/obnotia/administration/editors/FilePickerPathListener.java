/*
 * Action listener for the path control, forwarding each action event and its owning
 * FilePickerDialog to the static path handler there.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FilePickerPathListener implements ActionListener {
    private final FilePickerDialog owner;

    FilePickerPathListener(FilePickerDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        FilePickerDialog.pathActionPerformed(owner, e);
    }
}

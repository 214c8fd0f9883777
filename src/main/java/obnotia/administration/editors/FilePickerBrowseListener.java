/*
 * Action listener for a browse control: each action is passed, with the owning FilePickerDialog,
 * to that class's static browse handler.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FilePickerBrowseListener implements ActionListener {
    private final FilePickerDialog owner;

    FilePickerBrowseListener(FilePickerDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        FilePickerDialog.browseActionPerformed(owner, e);
    }
}

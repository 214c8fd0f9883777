package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ListSecondListener implements ActionListener {
    private final FilePickerDialog owner;

    ListSecondListener(FilePickerDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        FilePickerDialog.listSecondActionPerformed(owner, e);
    }
}

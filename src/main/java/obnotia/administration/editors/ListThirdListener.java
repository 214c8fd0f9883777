package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ListThirdListener implements ActionListener {
    private final FilePickerDialog owner;

    ListThirdListener(FilePickerDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        FilePickerDialog.okay(owner, e);
    }
}

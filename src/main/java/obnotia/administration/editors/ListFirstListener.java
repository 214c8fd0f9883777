package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ListFirstListener implements ActionListener {
    private final FilePickerDialog owner;

    ListFirstListener(FilePickerDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        FilePickerDialog.browser(owner, e);
    }
}

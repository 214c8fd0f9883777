package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogSeventhListener implements ActionListener {
    private final ImageAndLinkDialog owner;

    DialogSeventhListener(ImageAndLinkDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImageAndLinkDialog.handleDiscardAction(owner, e);
    }
}

package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogFifthListener implements ActionListener {
    private final ImageAndLinkDialog owner;

    DialogFifthListener(ImageAndLinkDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImageAndLinkDialog.handleBrowseImage(owner, e);
    }
}

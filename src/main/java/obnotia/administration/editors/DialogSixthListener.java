package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogSixthListener implements ActionListener {
    private final ImageAndLinkDialog owner;

    DialogSixthListener(ImageAndLinkDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImageAndLinkDialog.handleBrowseLink(owner, e);
    }
}

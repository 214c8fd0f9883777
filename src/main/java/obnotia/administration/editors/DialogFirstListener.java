package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogFirstListener implements ActionListener {
    private final ImageAndLinkDialog owner;

    DialogFirstListener(ImageAndLinkDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImageAndLinkDialog.handleIgnoreAction(owner, e);
    }
}

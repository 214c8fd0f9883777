package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogNinthListener implements ActionListener {
    private final ImageAndLinkDialog owner;

    DialogNinthListener(ImageAndLinkDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImageAndLinkDialog.handleNoAction(owner, e);
    }
}

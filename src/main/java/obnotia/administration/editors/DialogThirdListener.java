package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogThirdListener implements ActionListener {
    private final ImageAndLinkDialog owner;

    DialogThirdListener(ImageAndLinkDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImageAndLinkDialog.handleCancelClicked(owner, e);
    }
}

package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogFourthListener implements ActionListener {
    private final ImageAndLinkDialog owner;

    DialogFourthListener(ImageAndLinkDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImageAndLinkDialog.handleSkipAction(owner, e);
    }
}

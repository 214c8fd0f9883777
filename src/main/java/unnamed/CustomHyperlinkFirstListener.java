package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CustomHyperlinkFirstListener implements ActionListener {

    CustomHyperlinkFirstListener(CustomHyperlinkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        CustomHyperlinkDialog.firstActionPerformed(dialog, ae);
    }
    private final CustomHyperlinkDialog dialog;
}

package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StylePanelActionC implements ActionListener {
    private final ColorChooserDialog owner;

    StylePanelActionC(ColorChooserDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        ColorChooserDialog.handleCancel(owner, evt);
    }
}

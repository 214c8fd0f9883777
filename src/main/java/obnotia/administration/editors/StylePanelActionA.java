package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StylePanelActionA implements ActionListener {
    private final ColorChooserDialog owner;

    StylePanelActionA(ColorChooserDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        ColorChooserDialog.handleOk(owner, evt);
    }
}

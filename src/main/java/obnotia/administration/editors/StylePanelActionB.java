package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StylePanelActionB implements ActionListener {
    private final ColorChooserDialog owner;

    StylePanelActionB(ColorChooserDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        ColorChooserDialog.handleAuto(owner, evt);
    }
}

package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionsActionB implements ActionListener {
    private final AttributePanel owner;

    OptionsActionB(AttributePanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        AttributePanel.optionsActionB(owner, evt);
    }
}

package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionsActionC implements ActionListener {
    private final AttributePanel owner;

    OptionsActionC(AttributePanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        AttributePanel.optionsActionC(owner, evt);
    }
}

package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class OptionsItemE implements ItemListener {
    private final AttributePanel owner;

    OptionsItemE(AttributePanel owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent evt) {
        AttributePanel.optionsItemE(owner, evt);
    }
}

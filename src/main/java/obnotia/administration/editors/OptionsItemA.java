package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class OptionsItemA implements ItemListener {
    private final AttributePanel owner;

    OptionsItemA(AttributePanel owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent evt) {
        AttributePanel.optionsItemA(owner, evt);
    }
}

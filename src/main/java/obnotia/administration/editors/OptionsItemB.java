package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class OptionsItemB implements ItemListener {
    private final AttributePanel owner;

    OptionsItemB(AttributePanel owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent evt) {
        AttributePanel.optionsItemB(owner, evt);
    }
}

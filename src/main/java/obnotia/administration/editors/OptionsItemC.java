package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class OptionsItemC implements ItemListener {
    private final AttributePanel owner;

    OptionsItemC(AttributePanel owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent evt) {
        AttributePanel.optionsItemC(owner, evt);
    }
}

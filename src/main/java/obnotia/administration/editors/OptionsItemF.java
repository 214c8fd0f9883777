package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class OptionsItemF implements ItemListener {
    private final AttributePanel owner;

    OptionsItemF(AttributePanel owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent evt) {
        AttributePanel.optionsItemF(owner, evt);
    }
}

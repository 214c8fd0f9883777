/*
 * Forwards each item state change, with the AttributePanel given at construction, to
 * AttributePanel.relayTopStyleChanged for that panel.
 */
package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class TopBorderStyleListener implements ItemListener {
    private final AttributePanel owner;

    TopBorderStyleListener(AttributePanel owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent evt) {
        AttributePanel.relayTopStyleChanged(owner, evt);
    }
}

/*
 * Forwards each item state change, with the AttributePanel given at construction, to
 * AttributePanel.relayLeftStyleChanged for that panel.
 */
package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class LeftBorderStyleListener implements ItemListener {
    private final AttributePanel owner;

    LeftBorderStyleListener(AttributePanel owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent evt) {
        AttributePanel.relayLeftStyleChanged(owner, evt);
    }
}

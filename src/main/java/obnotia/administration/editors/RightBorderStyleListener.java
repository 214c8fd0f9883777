/*
 * Forwards each item state change, with the AttributePanel given at construction, to
 * AttributePanel.relayRightStyleChanged for that panel.
 */
package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class RightBorderStyleListener implements ItemListener {
    private final AttributePanel owner;

    RightBorderStyleListener(AttributePanel owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent evt) {
        AttributePanel.relayRightStyleChanged(owner, evt);
    }
}

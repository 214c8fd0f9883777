/*
 * Forwards each item state change, with the AttributePanel given at construction, to
 * AttributePanel.relayBottomStyleChanged for that panel.
 */
package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class BottomBorderStyleListener implements ItemListener {
    private final AttributePanel owner;

    BottomBorderStyleListener(AttributePanel owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent evt) {
        AttributePanel.relayBottomStyleChanged(owner, evt);
    }
}

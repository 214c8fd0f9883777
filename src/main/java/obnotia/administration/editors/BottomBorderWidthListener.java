/*
 * Forwards each item state change, with the AttributePanel given at construction, to
 * AttributePanel.relayBottomWidthChanged for that panel.
 */
package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class BottomBorderWidthListener implements ItemListener {
    private final AttributePanel owner;

    BottomBorderWidthListener(AttributePanel owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent evt) {
        AttributePanel.relayBottomWidthChanged(owner, evt);
    }
}

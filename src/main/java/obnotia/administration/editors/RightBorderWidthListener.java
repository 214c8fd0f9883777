/*
 * Forwards each item state change, with the AttributePanel given at construction, to
 * AttributePanel.relayRightWidthChanged for that panel.
 */
package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class RightBorderWidthListener implements ItemListener {
    private final AttributePanel owner;

    RightBorderWidthListener(AttributePanel owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent evt) {
        AttributePanel.relayRightWidthChanged(owner, evt);
    }
}

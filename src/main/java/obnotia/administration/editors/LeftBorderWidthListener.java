/*
 * Forwards each item state change, with the AttributePanel given at construction, to
 * AttributePanel.relayLeftWidthChanged for that panel.
 */
package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class LeftBorderWidthListener implements ItemListener {
    private final AttributePanel owner;

    LeftBorderWidthListener(AttributePanel owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent evt) {
        AttributePanel.relayLeftWidthChanged(owner, evt);
    }
}

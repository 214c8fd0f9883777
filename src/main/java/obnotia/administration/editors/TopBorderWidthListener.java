/*
 * Forwards each item state change, with the AttributePanel given at construction, to
 * AttributePanel.relayTopWidthChanged for that panel.
 */
package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class TopBorderWidthListener implements ItemListener {
    private final AttributePanel owner;

    TopBorderWidthListener(AttributePanel owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent evt) {
        AttributePanel.relayTopWidthChanged(owner, evt);
    }
}

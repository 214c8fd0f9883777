/*
 * Forwards each action event, with the AttributePanel given at construction, to
 * AttributePanel.relayOk, which handles it for that panel.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AttributePanelOkListener implements ActionListener {
    private final AttributePanel owner;

    AttributePanelOkListener(AttributePanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        AttributePanel.relayOk(owner, evt);
    }
}

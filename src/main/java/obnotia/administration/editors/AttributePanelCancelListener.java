/*
 * Forwards each action event, with the AttributePanel given at construction, to
 * AttributePanel.relayCancel, which handles it for that panel.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AttributePanelCancelListener implements ActionListener {
    private final AttributePanel owner;

    AttributePanelCancelListener(AttributePanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        AttributePanel.relayCancel(owner, evt);
    }
}

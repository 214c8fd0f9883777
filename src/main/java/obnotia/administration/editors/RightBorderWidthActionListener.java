/*
 * Forwards each action event, with the AttributePanel given at construction, to
 * AttributePanel.relayRightWidthAction, which handles it for that panel.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RightBorderWidthActionListener implements ActionListener {
    private final AttributePanel owner;

    RightBorderWidthActionListener(AttributePanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        AttributePanel.relayRightWidthAction(owner, evt);
    }
}

/*
 * Mouse listener that reacts only to button release, passing the event and owning AttributePanel
 * to handleRightColorClick.
 */
package obnotia.administration.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RightColorMouseListener extends MouseAdapter {
    private final AttributePanel owner;

    RightColorMouseListener(AttributePanel owner) {
        this.owner = owner;
    }

    public void mouseReleased(MouseEvent e) {
        AttributePanel.handleRightColorClick(owner, e);
    }
}

/*
 * Extends MouseAdapter so only mouse release is handled, forwarding that event with the owning
 * panel to AttributePanel.handleBottomColorClick.
 */
package obnotia.administration.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class BottomColorMouseListener extends MouseAdapter
{
    private final AttributePanel owner;

    BottomColorMouseListener(AttributePanel p_owner)
    {
        owner = p_owner;
    }

    @Override
    public void mouseReleased(MouseEvent event)
    {
        AttributePanel.handleBottomColorClick(owner, event);
    }
}

package obnotia.administration.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MouseReleaseRelay extends MouseAdapter
{
    private final AttributePanel owner;

    MouseReleaseRelay(AttributePanel p_owner)
    {
        owner = p_owner;
    }

    @Override
    public void mouseReleased(MouseEvent event)
    {
        AttributePanel.handleMouseRelease(owner, event);
    }
}

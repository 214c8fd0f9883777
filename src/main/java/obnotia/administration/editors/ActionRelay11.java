package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelay11
    implements ActionListener
{
    private final PagePropertiesDialog owner;

    ActionRelay11(PagePropertiesDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        PagePropertiesDialog.forwardClearVisitedLinkColor(owner, event);
    }
}

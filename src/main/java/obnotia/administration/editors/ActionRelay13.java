package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelay13
    implements ActionListener
{
    private final PagePropertiesDialog owner;

    ActionRelay13(PagePropertiesDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        PagePropertiesDialog.forwardClearLinkColor(owner, event);
    }
}

package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelay24
    implements ActionListener
{
    private final PagePropertiesDialog owner;

    ActionRelay24(PagePropertiesDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        PagePropertiesDialog.forwardChooseVisitedLinkColor(owner, event);
    }
}

package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelay22
    implements ActionListener
{
    private final PagePropertiesDialog owner;

    ActionRelay22(PagePropertiesDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        PagePropertiesDialog.forwardChooseTextColor(owner, event);
    }
}

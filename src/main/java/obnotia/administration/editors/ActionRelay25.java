package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelay25
    implements ActionListener
{
    private final PagePropertiesDialog owner;

    ActionRelay25(PagePropertiesDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        PagePropertiesDialog.forwardChooseBackgroundColor(owner, event);
    }
}

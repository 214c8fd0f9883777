package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelay08
    implements ActionListener
{
    private final LinkDialog owner;

    ActionRelay08(LinkDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        LinkDialog.confirm(owner, event);
    }
}

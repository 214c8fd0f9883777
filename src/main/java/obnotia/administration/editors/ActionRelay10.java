package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelay10
    implements ActionListener
{
    private final LinkDialog owner;

    ActionRelay10(LinkDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        LinkDialog.cancel(owner, event);
    }
}

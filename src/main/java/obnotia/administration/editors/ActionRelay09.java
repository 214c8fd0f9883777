package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelay09
    implements ActionListener
{
    private final LinkDialog owner;

    ActionRelay09(LinkDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        LinkDialog.submit(owner, event);
    }
}

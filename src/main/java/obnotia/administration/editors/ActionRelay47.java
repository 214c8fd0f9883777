package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelay47
    implements ActionListener
{
    private final MenuController owner;

    ActionRelay47(MenuController p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        MenuController.relayStyleAction(owner, event);
    }
}

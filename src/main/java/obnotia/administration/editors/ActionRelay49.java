package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelay49
    implements ActionListener
{
    private final MenuController owner;

    ActionRelay49(MenuController p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        MenuController.relayCancel(owner, event);
    }
}

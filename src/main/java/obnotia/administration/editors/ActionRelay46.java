package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelay46
    implements ActionListener
{
    private final MenuController owner;

    ActionRelay46(MenuController p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        MenuController.relaySizeFieldAction(owner, event);
    }
}

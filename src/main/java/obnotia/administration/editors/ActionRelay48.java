package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelay48
    implements ActionListener
{
    private final MenuController owner;

    ActionRelay48(MenuController p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        MenuController.relayMoveRowDown(owner, event);
    }
}

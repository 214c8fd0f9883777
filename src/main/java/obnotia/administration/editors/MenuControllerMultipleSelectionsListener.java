/*
 * Forwards every action event, together with the stored controller, to
 * MenuController.relayStyleAction, where the controller handles the chosen style action.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuControllerMultipleSelectionsListener
    implements ActionListener
{
    private final MenuController owner;

    MenuControllerMultipleSelectionsListener(MenuController p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        MenuController.relayStyleAction(owner, event);
    }
}

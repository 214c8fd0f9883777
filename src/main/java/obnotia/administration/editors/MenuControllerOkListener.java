/*
 * Relays each action event with its owning controller to MenuController.relayConfirm, which
 * applies the controller's confirmation.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuControllerOkListener
    implements ActionListener
{
    private final MenuController owner;

    MenuControllerOkListener(MenuController p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        MenuController.relayConfirm(owner, event);
    }
}

/*
 * Passes every action event and the stored controller to MenuController.relayCancel, where the
 * controller handles cancelling the menu edit.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuControllerCancelListener
    implements ActionListener
{
    private final MenuController owner;

    MenuControllerCancelListener(MenuController p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        MenuController.relayCancel(owner, event);
    }
}

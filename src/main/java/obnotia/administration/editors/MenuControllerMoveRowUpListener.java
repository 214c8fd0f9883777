/*
 * Hands each action event and the owning controller to MenuController.relayMoveRowUp, which moves
 * the row up one place in the menu.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuControllerMoveRowUpListener
    implements ActionListener
{
    private final MenuController owner;

    MenuControllerMoveRowUpListener(MenuController p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        MenuController.relayMoveRowUp(owner, event);
    }
}

/*
 * Sends each action event, with the controller given at construction, to
 * MenuController.relayMoveRowDown, which moves the row down one place.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuControllerMoveRowDownListener
    implements ActionListener
{
    private final MenuController owner;

    MenuControllerMoveRowDownListener(MenuController p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        MenuController.relayMoveRowDown(owner, event);
    }
}

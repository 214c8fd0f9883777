/*
 * Forwards each action event, together with the owning controller, to MenuController.relayAddRow,
 * which adds the new row to the menu.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuControllerAddRowListener
    implements ActionListener
{
    private final MenuController owner;

    MenuControllerAddRowListener(MenuController p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        MenuController.relayAddRow(owner, event);
    }
}

/*
 * Sends every action event and the owning controller to MenuController.relaySizeFieldAction, which
 * handles input from the size field.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuControllerSizeFieldListener
    implements ActionListener
{
    private final MenuController owner;

    MenuControllerSizeFieldListener(MenuController p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        MenuController.relaySizeFieldAction(owner, event);
    }
}

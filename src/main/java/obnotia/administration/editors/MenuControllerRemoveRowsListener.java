/*
 * Passes each action event, with the controller held here, to
 * MenuController.relayRemoveSelectedRows, which removes the rows currently selected.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuControllerRemoveRowsListener
    implements ActionListener
{
    private final MenuController owner;

    MenuControllerRemoveRowsListener(MenuController p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        MenuController.relayRemoveSelectedRows(owner, event);
    }
}

/*
 * Relays each action event with its owning controller to MenuController.relayEditSelectedCell,
 * which opens editing on the currently selected cell.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuControllerEditCellListener
    implements ActionListener
{
    private final MenuController owner;

    MenuControllerEditCellListener(MenuController p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        MenuController.relayEditSelectedCell(owner, event);
    }
}

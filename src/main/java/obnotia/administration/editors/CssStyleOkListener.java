/*
 * Passes each action event, with the stored dialog, to CssStyleDialog.relayConfirm, where the
 * dialog applies its confirmation logic.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CssStyleOkListener
    implements ActionListener
{
    private final CssStyleDialog owner;

    CssStyleOkListener(CssStyleDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        CssStyleDialog.relayConfirm(owner, event);
    }
}

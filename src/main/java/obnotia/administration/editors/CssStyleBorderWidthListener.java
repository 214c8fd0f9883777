/*
 * Relays each action event, together with the stored dialog, to
 * CssStyleDialog.relayBorderWidthAction, where the border width input is handled.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CssStyleBorderWidthListener
    implements ActionListener
{
    private final CssStyleDialog owner;

    CssStyleBorderWidthListener(CssStyleDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        CssStyleDialog.relayBorderWidthAction(owner, event);
    }
}

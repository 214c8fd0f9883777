/*
 * Forwards each action event, with the dialog given at construction, to
 * CssStyleDialog.relayMarginBottomAction, which handles the bottom margin input.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CssStyleMarginBottomListener
    implements ActionListener
{
    private final CssStyleDialog owner;

    CssStyleMarginBottomListener(CssStyleDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        CssStyleDialog.relayMarginBottomAction(owner, event);
    }
}

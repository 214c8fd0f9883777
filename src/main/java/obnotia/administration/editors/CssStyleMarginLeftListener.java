/*
 * Sends every action event and its owning dialog to CssStyleDialog.relayMarginLeftAction, which
 * processes the left margin input for that dialog.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CssStyleMarginLeftListener
    implements ActionListener
{
    private final CssStyleDialog owner;

    CssStyleMarginLeftListener(CssStyleDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        CssStyleDialog.relayMarginLeftAction(owner, event);
    }
}

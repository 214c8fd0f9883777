/*
 * Hands each action event and the owning dialog to CssStyleDialog.relayCancel, so cancelling is
 * handled by the dialog class.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CssStyleCancelListener
    implements ActionListener
{
    private final CssStyleDialog owner;

    CssStyleCancelListener(CssStyleDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        CssStyleDialog.relayCancel(owner, event);
    }
}

/*
 * Forwards each action event and the dialog fixed at construction to
 * CssStyleDialog.relayClearBackgroundColor, which does the actual background-colour handling.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CssStyleAutomaticBackgroundColorListener
    implements ActionListener
{
    private final CssStyleDialog owner;

    CssStyleAutomaticBackgroundColorListener(CssStyleDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        CssStyleDialog.relayClearBackgroundColor(owner, event);
    }
}

/*
 * Passes every action event with its owning dialog to CssStyleDialog.relayClearBorderColor, which
 * carries out the border-colour work for that dialog.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CssStyleAutomaticBorderColorListener
    implements ActionListener
{
    private final CssStyleDialog owner;

    CssStyleAutomaticBorderColorListener(CssStyleDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        CssStyleDialog.relayClearBorderColor(owner, event);
    }
}

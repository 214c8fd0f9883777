/*
 * Relays each action event and the owning dialog to CssStyleDialog.relayPickBackgroundColor, which
 * carries out the background-colour choice for that dialog.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CssStyleSelectBackgroundColorListener
    implements ActionListener
{
    private final CssStyleDialog owner;

    CssStyleSelectBackgroundColorListener(CssStyleDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        CssStyleDialog.relayPickBackgroundColor(owner, event);
    }
}

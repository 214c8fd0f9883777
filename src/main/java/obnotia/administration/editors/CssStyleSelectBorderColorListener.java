/*
 * Forwards each action event, together with the dialog held by this listener, to
 * CssStyleDialog.relayPickBorderColor, which handles picking the border colour.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CssStyleSelectBorderColorListener
    implements ActionListener
{
    private final CssStyleDialog owner;

    CssStyleSelectBorderColorListener(CssStyleDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        CssStyleDialog.relayPickBorderColor(owner, event);
    }
}

package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelay30
    implements ActionListener
{
    private final CssStyleDialog owner;

    ActionRelay30(CssStyleDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        CssStyleDialog.relayClearBackgroundColor(owner, event);
    }
}

package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelay26
    implements ActionListener
{
    private final CssStyleDialog owner;

    ActionRelay26(CssStyleDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        CssStyleDialog.relayConfirm(owner, event);
    }
}

package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelay05
    implements ActionListener
{
    private final StyleDialog owner;

    ActionRelay05(StyleDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        StyleDialog.dispatchIgnore(owner, event);
    }
}

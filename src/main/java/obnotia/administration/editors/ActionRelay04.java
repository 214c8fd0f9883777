package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelay04
    implements ActionListener
{
    private final StyleDialog owner;

    ActionRelay04(StyleDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        StyleDialog.dispatchValidate(owner, event);
    }
}

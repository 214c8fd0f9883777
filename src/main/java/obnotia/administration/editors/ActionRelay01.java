package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelay01
    implements ActionListener
{
    private final CharacterMapDialog owner;

    ActionRelay01(CharacterMapDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        CharacterMapDialog.forwardCloseButton(owner, event);
    }
}

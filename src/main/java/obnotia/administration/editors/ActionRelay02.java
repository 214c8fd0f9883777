package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelay02
    implements ActionListener
{
    private final CharacterMapDialog owner;

    ActionRelay02(CharacterMapDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        CharacterMapDialog.forwardInsertButton(owner, event);
    }
}

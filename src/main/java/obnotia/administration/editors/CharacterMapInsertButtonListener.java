/*
 * Sends each action event, with the owning dialog, to CharacterMapDialog.forwardInsertButton,
 * keeping the insert logic inside the dialog class itself.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CharacterMapInsertButtonListener
    implements ActionListener
{
    private final CharacterMapDialog owner;

    CharacterMapInsertButtonListener(CharacterMapDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        CharacterMapDialog.forwardInsertButton(owner, event);
    }
}

/*
 * Relays each action event to CharacterMapDialog.forwardCloseButton, passing along the dialog
 * instance this listener was registered for.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CharacterMapCloseButtonListener
    implements ActionListener
{
    private final CharacterMapDialog owner;

    CharacterMapCloseButtonListener(CharacterMapDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        CharacterMapDialog.forwardCloseButton(owner, event);
    }
}

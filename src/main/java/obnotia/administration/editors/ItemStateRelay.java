/*
 * Passes each item state change, whether a selection or a deselection, to
 * CharacterMapDialog.forwardFontSelected along with the owning dialog.
 */
package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ItemStateRelay
    implements ItemListener
{
    private final CharacterMapDialog owner;

    ItemStateRelay(CharacterMapDialog p_owner)
    {
        owner = p_owner;
    }

    public void itemStateChanged(ItemEvent event)
    {
        CharacterMapDialog.forwardFontSelected(owner, event);
    }
}

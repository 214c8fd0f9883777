/*
 * Forwards each action event, with the owning dialog, to PagePropertiesDialog.forwardDoNothing,
 * which does whatever that method defines for this field.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PagePropertiesBackgroundSoundFieldListener
    implements ActionListener
{
    private final PagePropertiesDialog owner;

    PagePropertiesBackgroundSoundFieldListener(PagePropertiesDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        PagePropertiesDialog.forwardDoNothing(owner, event);
    }
}

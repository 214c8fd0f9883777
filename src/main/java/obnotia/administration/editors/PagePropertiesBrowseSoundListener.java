/*
 * Hands each action event, together with its owning dialog, to
 * PagePropertiesDialog.forwardBrowseBackgroundSound, which lets the user browse for a background
 * sound.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PagePropertiesBrowseSoundListener
    implements ActionListener
{
    private final PagePropertiesDialog owner;

    PagePropertiesBrowseSoundListener(PagePropertiesDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        PagePropertiesDialog.forwardBrowseBackgroundSound(owner, event);
    }
}

/*
 * Sends each action event and the stored dialog to
 * PagePropertiesDialog.forwardClearActiveLinkColor, which removes the colour set for active links.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PagePropertiesClearActiveLinkColorListener
    implements ActionListener
{
    private final PagePropertiesDialog owner;

    PagePropertiesClearActiveLinkColorListener(PagePropertiesDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        PagePropertiesDialog.forwardClearActiveLinkColor(owner, event);
    }
}

/*
 * Passes every action event and the stored dialog to
 * PagePropertiesDialog.forwardClearVisitedLinkColor, which removes the colour set for visited
 * links.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PagePropertiesClearVisitedLinkColorListener
    implements ActionListener
{
    private final PagePropertiesDialog owner;

    PagePropertiesClearVisitedLinkColorListener(PagePropertiesDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        PagePropertiesDialog.forwardClearVisitedLinkColor(owner, event);
    }
}

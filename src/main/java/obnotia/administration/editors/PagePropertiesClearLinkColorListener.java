/*
 * Relays each action event and the dialog given at construction to
 * PagePropertiesDialog.forwardClearLinkColor, which removes the colour set for links.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PagePropertiesClearLinkColorListener
    implements ActionListener
{
    private final PagePropertiesDialog owner;

    PagePropertiesClearLinkColorListener(PagePropertiesDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        PagePropertiesDialog.forwardClearLinkColor(owner, event);
    }
}

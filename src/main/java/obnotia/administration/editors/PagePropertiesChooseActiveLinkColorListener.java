/*
 * Sends every action event and the owning dialog to
 * PagePropertiesDialog.forwardChooseActiveLinkColor, where the colour for active links is chosen.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PagePropertiesChooseActiveLinkColorListener
    implements ActionListener
{
    private final PagePropertiesDialog owner;

    PagePropertiesChooseActiveLinkColorListener(PagePropertiesDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        PagePropertiesDialog.forwardChooseActiveLinkColor(owner, event);
    }
}

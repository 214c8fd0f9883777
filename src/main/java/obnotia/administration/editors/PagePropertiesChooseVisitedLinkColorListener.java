/*
 * Passes each action event, with the owning dialog, to
 * PagePropertiesDialog.forwardChooseVisitedLinkColor, where the colour used for links already
 * visited is chosen.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PagePropertiesChooseVisitedLinkColorListener
    implements ActionListener
{
    private final PagePropertiesDialog owner;

    PagePropertiesChooseVisitedLinkColorListener(PagePropertiesDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        PagePropertiesDialog.forwardChooseVisitedLinkColor(owner, event);
    }
}

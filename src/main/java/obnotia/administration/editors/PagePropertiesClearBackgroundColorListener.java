/*
 * Forwards every action event, with its owning dialog, to
 * PagePropertiesDialog.forwardClearBackgroundColor, which removes the colour set for the page
 * background.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PagePropertiesClearBackgroundColorListener
    implements ActionListener
{
    private final PagePropertiesDialog owner;

    PagePropertiesClearBackgroundColorListener(PagePropertiesDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        PagePropertiesDialog.forwardClearBackgroundColor(owner, event);
    }
}

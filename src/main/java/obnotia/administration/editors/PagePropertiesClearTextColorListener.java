/*
 * Hands each action event, together with the owning dialog, to
 * PagePropertiesDialog.forwardClearTextColor, which removes the colour set for page text.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PagePropertiesClearTextColorListener
    implements ActionListener
{
    private final PagePropertiesDialog owner;

    PagePropertiesClearTextColorListener(PagePropertiesDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        PagePropertiesDialog.forwardClearTextColor(owner, event);
    }
}

/*
 * Relays each action event and its owning dialog to PagePropertiesDialog.forwardChooseLinkColor,
 * where the colour for unvisited links is chosen.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PagePropertiesChooseLinkColorListener
    implements ActionListener
{
    private final PagePropertiesDialog owner;

    PagePropertiesChooseLinkColorListener(PagePropertiesDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        PagePropertiesDialog.forwardChooseLinkColor(owner, event);
    }
}

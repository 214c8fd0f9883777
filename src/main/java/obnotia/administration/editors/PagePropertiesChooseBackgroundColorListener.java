/*
 * Forwards each action event, with the stored dialog, to
 * PagePropertiesDialog.forwardChooseBackgroundColor, which handles choosing the page background
 * colour.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PagePropertiesChooseBackgroundColorListener
    implements ActionListener
{
    private final PagePropertiesDialog owner;

    PagePropertiesChooseBackgroundColorListener(PagePropertiesDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        PagePropertiesDialog.forwardChooseBackgroundColor(owner, event);
    }
}

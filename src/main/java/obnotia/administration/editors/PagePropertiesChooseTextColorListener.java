/*
 * Hands every action event, together with the dialog held here, to
 * PagePropertiesDialog.forwardChooseTextColor, which handles choosing the page text colour.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PagePropertiesChooseTextColorListener
    implements ActionListener
{
    private final PagePropertiesDialog owner;

    PagePropertiesChooseTextColorListener(PagePropertiesDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        PagePropertiesDialog.forwardChooseTextColor(owner, event);
    }
}

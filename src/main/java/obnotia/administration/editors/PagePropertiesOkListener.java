/*
 * Sends each action event, with its owning dialog, to PagePropertiesDialog.forwardConfirm, which
 * applies the page properties the user entered.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PagePropertiesOkListener
    implements ActionListener
{
    private final PagePropertiesDialog owner;

    PagePropertiesOkListener(PagePropertiesDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        PagePropertiesDialog.forwardConfirm(owner, event);
    }
}

/*
 * Passes each action event, with the dialog given at construction, to
 * PagePropertiesDialog.forwardCancel, which closes the page properties without applying changes.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PagePropertiesCancelListener
    implements ActionListener
{
    private final PagePropertiesDialog owner;

    PagePropertiesCancelListener(PagePropertiesDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        PagePropertiesDialog.forwardCancel(owner, event);
    }
}

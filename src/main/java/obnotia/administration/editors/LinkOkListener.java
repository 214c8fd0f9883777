/*
 * Hands every action event and the stored dialog to LinkDialog.submit, where the link dialog
 * applies its result.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LinkOkListener
    implements ActionListener
{
    private final LinkDialog owner;

    LinkOkListener(LinkDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        LinkDialog.submit(owner, event);
    }
}

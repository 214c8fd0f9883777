/*
 * Sends each action event, with its owning dialog, to LinkDialog.cancel, which handles closing
 * without applying changes.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LinkCancelListener
    implements ActionListener
{
    private final LinkDialog owner;

    LinkCancelListener(LinkDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        LinkDialog.cancel(owner, event);
    }
}

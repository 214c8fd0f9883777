/*
 * Relays each action event, with the owning dialog, to LinkDialog.confirm, which runs the link
 * dialog's confirmation.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LinkUrlFieldListener
    implements ActionListener
{
    private final LinkDialog owner;

    LinkUrlFieldListener(LinkDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        LinkDialog.confirm(owner, event);
    }
}

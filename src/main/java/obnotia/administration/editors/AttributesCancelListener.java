/*
 * Relays every action event to AttributesDialog.cancel, passing the owning dialog so that one
 * static handler can serve any dialog instance.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AttributesCancelListener
    implements ActionListener
{
    private final AttributesDialog owner;

    AttributesCancelListener(AttributesDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        AttributesDialog.cancel(owner, event);
    }
}

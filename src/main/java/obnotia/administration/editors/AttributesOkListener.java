/*
 * Hands each action event to AttributesDialog.confirm together with the stored owner, so the
 * dialog handles confirmation in one static method.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AttributesOkListener
    implements ActionListener
{
    private final AttributesDialog owner;

    AttributesOkListener(AttributesDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        AttributesDialog.confirm(owner, event);
    }
}

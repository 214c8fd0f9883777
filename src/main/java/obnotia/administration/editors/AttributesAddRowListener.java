/*
 * Forwards each action event to AttributesDialog.addRow along with the dialog this listener was
 * built for, so that the dialog's static method does the work.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AttributesAddRowListener
    implements ActionListener
{
    private final AttributesDialog owner;

    AttributesAddRowListener(AttributesDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        AttributesDialog.addRow(owner, event);
    }
}

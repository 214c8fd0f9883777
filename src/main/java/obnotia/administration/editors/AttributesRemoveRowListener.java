/*
 * Passes each action event, with the dialog given at construction, to
 * AttributesDialog.removeSelectedRows, which decides which table rows are removed.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AttributesRemoveRowListener
    implements ActionListener
{
    private final AttributesDialog owner;

    AttributesRemoveRowListener(AttributesDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        AttributesDialog.removeSelectedRows(owner, event);
    }
}

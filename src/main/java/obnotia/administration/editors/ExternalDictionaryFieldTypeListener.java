/*
 * Sends each action event and its owning dialog to
 * ExternalDictionaryDialog.forwardStyleClassAction, which runs the handling inside the dialog
 * class.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExternalDictionaryFieldTypeListener
    implements ActionListener
{
    private final ExternalDictionaryDialog owner;

    ExternalDictionaryFieldTypeListener(ExternalDictionaryDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        ExternalDictionaryDialog.forwardStyleClassAction(owner, event);
    }
}

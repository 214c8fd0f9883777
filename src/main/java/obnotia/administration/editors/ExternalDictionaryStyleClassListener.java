/*
 * Forwards each action event and the dialog given at construction to
 * ExternalDictionaryDialog.forwardFieldTypeAction, which does the handling inside the dialog
 * class.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExternalDictionaryStyleClassListener
    implements ActionListener
{
    private final ExternalDictionaryDialog owner;

    ExternalDictionaryStyleClassListener(ExternalDictionaryDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        ExternalDictionaryDialog.forwardFieldTypeAction(owner, event);
    }
}

/*
 * Relays each action event, with the owning dialog, to ExternalDictionaryDialog.forwardCancel so
 * that the dialog handles cancelling.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExternalDictionaryCancelListener
    implements ActionListener
{
    private final ExternalDictionaryDialog owner;

    ExternalDictionaryCancelListener(ExternalDictionaryDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        ExternalDictionaryDialog.forwardCancel(owner, event);
    }
}

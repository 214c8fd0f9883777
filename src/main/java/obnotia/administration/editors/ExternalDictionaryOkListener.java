/*
 * Hands every action event, together with the stored dialog, to
 * ExternalDictionaryDialog.forwardConfirm, which performs the dialog's confirmation step.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExternalDictionaryOkListener
    implements ActionListener
{
    private final ExternalDictionaryDialog owner;

    ExternalDictionaryOkListener(ExternalDictionaryDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        ExternalDictionaryDialog.forwardConfirm(owner, event);
    }
}

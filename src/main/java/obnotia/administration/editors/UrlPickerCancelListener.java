/*
 * Passes each action event, with the dialog given at construction, to
 * UrlPickerDialog.forwardCancel, which closes the URL picker without a choice.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UrlPickerCancelListener
    implements ActionListener
{
    private final UrlPickerDialog owner;

    UrlPickerCancelListener(UrlPickerDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        UrlPickerDialog.forwardCancel(owner, event);
    }
}

/*
 * Sends every action event and the owning dialog to UrlPickerDialog.forwardOk, which accepts the
 * URL the user chose.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UrlPickerOkListener
    implements ActionListener
{
    private final UrlPickerDialog owner;

    UrlPickerOkListener(UrlPickerDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        UrlPickerDialog.forwardOk(owner, event);
    }
}

/*
 * Relays every action event and the stored dialog to StyleDialog.dispatchCancel, so the dialog
 * handles cancelling in one static method.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StyleDialogCancelListener
    implements ActionListener
{
    private final StyleDialog owner;

    StyleDialogCancelListener(StyleDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        StyleDialog.dispatchCancel(owner, event);
    }
}

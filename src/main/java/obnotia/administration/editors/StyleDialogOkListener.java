/*
 * Hands each action event, together with its owning dialog, to StyleDialog.dispatchValidate, which
 * checks and applies the dialog's input.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StyleDialogOkListener
    implements ActionListener
{
    private final StyleDialog owner;

    StyleDialogOkListener(StyleDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        StyleDialog.dispatchValidate(owner, event);
    }
}

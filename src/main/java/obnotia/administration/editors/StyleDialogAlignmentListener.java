/*
 * Forwards each action event, with the owning dialog, to StyleDialog.dispatchIgnore, which handles
 * the alignment choice for that dialog.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StyleDialogAlignmentListener
    implements ActionListener
{
    private final StyleDialog owner;

    StyleDialogAlignmentListener(StyleDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        StyleDialog.dispatchIgnore(owner, event);
    }
}

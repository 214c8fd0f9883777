/*
 * Mouse adapter that handles only press and release, sending a press to
 * FormFieldDialog.handleFocusOkButton and a release to FormFieldDialog.handleOkMouseExited, each
 * with the owning dialog.
 */
package obnotia.administration.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MousePressReleaseRelay extends MouseAdapter
{
    private final FormFieldDialog owner;

    MousePressReleaseRelay(FormFieldDialog p_owner)
    {
        owner = p_owner;
    }

    @Override
    public void mousePressed(MouseEvent event)
    {
        FormFieldDialog.handleFocusOkButton(owner, event);
    }

    @Override
    public void mouseReleased(MouseEvent event)
    {
        FormFieldDialog.handleOkMouseExited(owner, event);
    }
}

/*
 * Passes each action event, with the owning panel, to FindReplacePanel.handleCancel, which carries
 * out the cancel behaviour for that panel.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FindReplaceCancelListener
    implements ActionListener
{
    private final FindReplacePanel owner;

    FindReplaceCancelListener(FindReplacePanel p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        FindReplacePanel.handleCancel(owner, event);
    }
}

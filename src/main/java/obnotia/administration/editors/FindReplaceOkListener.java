/*
 * Relays every action event and its stored panel to FindReplacePanel.handleOk, where the panel's
 * confirm logic runs.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FindReplaceOkListener
    implements ActionListener
{
    private final FindReplacePanel owner;

    FindReplaceOkListener(FindReplacePanel p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        FindReplacePanel.handleOk(owner, event);
    }
}

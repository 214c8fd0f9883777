package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelay06
    implements ActionListener
{
    private final FindReplacePanel owner;

    ActionRelay06(FindReplacePanel p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        FindReplacePanel.runAction06(owner, event);
    }
}

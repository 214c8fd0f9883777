package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelay07
    implements ActionListener
{
    private final FindReplacePanel owner;

    ActionRelay07(FindReplacePanel p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        FindReplacePanel.runAction07(owner, event);
    }
}

package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelay39
    implements ActionListener
{
    private final InputElementDialog2 owner;

    ActionRelay39(InputElementDialog2 p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        InputElementDialog2.forwardStyleClassAction(owner, event);
    }
}

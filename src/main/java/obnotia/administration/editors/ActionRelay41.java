package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelay41
    implements ActionListener
{
    private final InputElementDialog2 owner;

    ActionRelay41(InputElementDialog2 p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        InputElementDialog2.forwardCancel(owner, event);
    }
}

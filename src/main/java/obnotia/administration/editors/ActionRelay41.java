package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelay41
    implements ActionListener
{
    private final ExternalDictionaryDialog owner;

    ActionRelay41(ExternalDictionaryDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        ExternalDictionaryDialog.forwardCancel(owner, event);
    }
}

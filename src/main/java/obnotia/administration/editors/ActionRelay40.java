package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelay40
    implements ActionListener
{
    private final ExternalDictionaryDialog owner;

    ActionRelay40(ExternalDictionaryDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        ExternalDictionaryDialog.forwardConfirm(owner, event);
    }
}

package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelay42
    implements ActionListener
{
    private final ExternalDictionaryDialog owner;

    ActionRelay42(ExternalDictionaryDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        ExternalDictionaryDialog.forwardFieldTypeAction(owner, event);
    }
}

package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelay44
    implements ActionListener
{
    private final UrlPickerDialog owner;

    ActionRelay44(UrlPickerDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        UrlPickerDialog.forwardCancel(owner, event);
    }
}

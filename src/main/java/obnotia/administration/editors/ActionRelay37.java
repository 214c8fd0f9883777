package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelay37
    implements ActionListener
{
    private final AttributesDialog owner;

    ActionRelay37(AttributesDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        AttributesDialog.addRow(owner, event);
    }
}

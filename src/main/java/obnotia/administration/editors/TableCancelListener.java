package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Cancel button action to the owning table properties dialog with the event: the
 * handler it calls sets the dialog's flag, so that the dialog builds no attributes.
 */
class TableCancelListener implements ActionListener
{
  private final TablePropertiesDialog owner;

  TableCancelListener(TablePropertiesDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    owner.onCancelAction(event);
  }
}

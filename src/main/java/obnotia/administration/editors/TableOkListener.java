package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the OK button action to the owning table properties dialog with the event: the
 * handler it calls clears the dialog's flag, so that the dialog builds its attributes.
 */
class TableOkListener implements ActionListener
{
  private final TablePropertiesDialog owner;

  TableOkListener(TablePropertiesDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    owner.onOkAction(event);
  }
}

/*
 * Forwards each action event, unchanged, to the owning table properties dialog's
 * onCellPaddingAction handler and keeps no other state.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TableCellPaddingListener implements ActionListener
{
  private final TablePropertiesDialog owner;

  TableCellPaddingListener(TablePropertiesDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    owner.onCellPaddingAction(event);
  }
}

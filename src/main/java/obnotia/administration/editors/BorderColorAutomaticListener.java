/*
 * Forwards each action event, unchanged, to the owning table cell dialog's onClearBorder handler
 * and keeps no other state.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BorderColorAutomaticListener implements ActionListener
{
  private final TableCellDialog owner;

  BorderColorAutomaticListener(TableCellDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    owner.onClearBorder(event);
  }
}

/*
 * Forwards each action event, unchanged, to the owning table cell dialog's onPickBorderColor
 * handler and keeps no other state.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectBorderColorListener implements ActionListener
{
  private final TableCellDialog owner;

  SelectBorderColorListener(TableCellDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    owner.onPickBorderColor(event);
  }
}

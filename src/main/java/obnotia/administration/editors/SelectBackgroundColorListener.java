/*
 * Forwards each action event, unchanged, to the owning table cell dialog's onPickBackgroundColor
 * handler and keeps no other state.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectBackgroundColorListener implements ActionListener
{
  private final TableCellDialog owner;

  SelectBackgroundColorListener(TableCellDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    owner.onPickBackgroundColor(event);
  }
}

/*
 * Forwards each action event, unchanged, to the owning table cell dialog's doNothing method, which
 * decides what happens.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StyleClassComboListener implements ActionListener
{
  private final TableCellDialog owner;

  StyleClassComboListener(TableCellDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    owner.doNothing(event);
  }
}

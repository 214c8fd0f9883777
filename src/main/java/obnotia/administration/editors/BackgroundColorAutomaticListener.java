/*
 * Forwards each action event, unchanged, to the owning table cell dialog's onClearBackground
 * handler and keeps no other state.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BackgroundColorAutomaticListener implements ActionListener
{
  private final TableCellDialog owner;

  BackgroundColorAutomaticListener(TableCellDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    owner.onClearBackground(event);
  }
}

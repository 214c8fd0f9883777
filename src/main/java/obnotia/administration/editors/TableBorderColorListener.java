/*
 * Forwards each action event, unchanged, to the owning table properties dialog's
 * onSelectBorderColor handler and keeps no other state.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TableBorderColorListener implements ActionListener
{
  private final TablePropertiesDialog owner;

  TableBorderColorListener(TablePropertiesDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    owner.onSelectBorderColor(event);
  }
}

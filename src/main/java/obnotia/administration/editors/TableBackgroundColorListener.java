/*
 * Forwards each action event, unchanged, to the owning table properties dialog's
 * onSelectBackgroundColor handler and keeps no other state.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TableBackgroundColorListener implements ActionListener
{
  private final TablePropertiesDialog owner;

  TableBackgroundColorListener(TablePropertiesDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    owner.onSelectBackgroundColor(event);
  }
}

/*
 * Forwards each action event, unchanged, to the owning table properties dialog's
 * onClearBackgroundColor handler and keeps no other state.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TableBackgroundAutomaticListener implements ActionListener
{
  private final TablePropertiesDialog owner;

  TableBackgroundAutomaticListener(TablePropertiesDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    owner.onClearBackgroundColor(event);
  }
}

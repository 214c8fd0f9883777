/*
 * Forwards every action event it receives to the owning TablePropertiesDialog's
 * onClearBorderColor, passing the event along unchanged.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TableBorderAutomaticListener implements ActionListener
{
  private final TablePropertiesDialog owner;

  TableBorderAutomaticListener(TablePropertiesDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    owner.onClearBorderColor(event);
  }
}

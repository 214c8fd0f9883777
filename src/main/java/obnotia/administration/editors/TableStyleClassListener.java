package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the style class combo box action to the owning table properties dialog with the same
 * event.
 */
class TableStyleClassListener implements ActionListener
{
  private final TablePropertiesDialog owner;

  TableStyleClassListener(TablePropertiesDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    // The owner is fixed at construction; each style class combo action reaches that dialog only.
    owner.onStyleClassAction(event);
  }
}

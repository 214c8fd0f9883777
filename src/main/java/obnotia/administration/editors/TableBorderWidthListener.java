package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the border width field action to the owning table properties dialog with the same
 * event.
 */
class TableBorderWidthListener implements ActionListener
{
  /**
   * Set once at construction, so every border width action goes to this same dialog.
   */
  private final TablePropertiesDialog owner;

  TableBorderWidthListener(TablePropertiesDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    owner.onBorderWidthAction(event);
  }
}

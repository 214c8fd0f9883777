package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the cell spacing field action to the owning table properties dialog with the same
 * event.
 */
class TableCellSpacingListener implements ActionListener
{
  /**
   * Set once at construction, so each cell spacing action reaches this one dialog.
   */
  private final TablePropertiesDialog owner;

  TableCellSpacingListener(TablePropertiesDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    owner.onCellSpacingAction(event);
  }
}

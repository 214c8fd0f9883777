package obnotia.administration.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards every change event from the header check box to the owning dialog unchanged.
 */
class TableCellHeaderCheckListener implements ChangeListener
{
  private final TableCellDialog owner;

  TableCellHeaderCheckListener(TableCellDialog owner)
  {
    this.owner = owner;
  }

  public void stateChanged(ChangeEvent event)
  {
    owner.onHeaderCheckChanged(event);
  }
}

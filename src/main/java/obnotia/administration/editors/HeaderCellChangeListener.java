/*
 * Forwards each change event, unchanged, to the owning table cell dialog's onHeaderCheckChanged
 * handler and keeps no other state.
 */
package obnotia.administration.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class HeaderCellChangeListener implements ChangeListener
{
  private final TableCellDialog owner;

  HeaderCellChangeListener(TableCellDialog owner)
  {
    this.owner = owner;
  }

  public void stateChanged(ChangeEvent event)
  {
    owner.onHeaderCheckChanged(event);
  }
}

package obnotia.administration.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * On mouse press, passes the event to the owning cell dialog so it can focus its OK button.
 */
class PressMouseTracker extends MouseAdapter
{
  private final TableCellDialog owner;

  PressMouseTracker(TableCellDialog owner)
  {
    this.owner = owner;
  }

  public void mousePressed(MouseEvent event)
  {
    // Runs on each press only; entering or leaving the component triggers nothing here.
    owner.onOkMouseHover(event);
  }
}

package obnotia.administration.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes the clicks on the OK button and the mouse entering it to the owning table properties
 * dialog.
 */
class PressReleaseMouseHandler extends MouseAdapter
{
  private final TablePropertiesDialog owner;

  PressReleaseMouseHandler(TablePropertiesDialog owner)
  {
    this.owner = owner;
  }

  /**
   * A click is reported only after press and release without the pointer moving; a press alone
   * reaches nothing here.
   */
  public void mouseClicked(MouseEvent event)
  {
    TablePropertiesDialog.dispatchOkMouseClicked(owner, event);
  }

  public void mouseEntered(MouseEvent event)
  {
    TablePropertiesDialog.dispatchOkMouseEntered(owner, event);
  }
}

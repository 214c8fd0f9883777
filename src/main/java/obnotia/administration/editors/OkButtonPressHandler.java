/*
 * On each mouse press, passes both its input element dialog and the event to that dialog class's
 * static handleOkButtonMouse method.
 */
package obnotia.administration.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class OkButtonPressHandler extends MouseAdapter
{
  private final InputElementDialog owner;

  OkButtonPressHandler(InputElementDialog owner)
  {
    this.owner = owner;
  }

  public void mousePressed(MouseEvent event)
  {
    InputElementDialog.handleOkButtonMouse(owner, event);
  }
}

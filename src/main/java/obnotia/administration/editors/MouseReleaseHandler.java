/*
 * Relays each mouse release to the owner's onMouseRelease with the same event, while other mouse
 * events fall to MouseAdapter's empty defaults.
 */
package obnotia.administration.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MouseReleaseHandler extends MouseAdapter
{
  private final MouseHandlerOwner owner;

  MouseReleaseHandler(MouseHandlerOwner owner)
  {
    this.owner = owner;
  }

  public void mouseReleased(MouseEvent me)
  {
    owner.onMouseRelease(me);
  }
}

/*
 * Mouse listener that forwards each press, together with its owner, to
 * MouseHandlerOwner.dispatchMousePressed; it leaves every other mouse event unhandled.
 */
package obnotia.administration.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ImageMousePressRelay extends MouseAdapter {

  private final MouseHandlerOwner owner;
  
  ImageMousePressRelay (MouseHandlerOwner owner) {
    super();
    this.owner = owner;
  }
  
  public void mousePressed (MouseEvent evt) {
    MouseHandlerOwner.dispatchMousePressed(owner, evt);
  }
}

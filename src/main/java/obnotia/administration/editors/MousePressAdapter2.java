package obnotia.administration.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MousePressAdapter2 extends MouseAdapter {

  private final MouseHandlerOwner owner;
  
  MousePressAdapter2 (MouseHandlerOwner owner) {
    super();
    this.owner = owner;
  }
  
  public void mousePressed (MouseEvent evt) {
    MouseHandlerOwner.dispatchMousePressed(owner, evt);
  }
}

/*
 * Passes each mouse press to ImagePropertiesDialog's static handler, along with the dialog
 * instance this listener was built with.
 */
package obnotia.administration.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EditorMouseListener extends MouseAdapter {
  private final ImagePropertiesDialog owner;

  EditorMouseListener(ImagePropertiesDialog owner) {
    this.owner = owner;
  }

  public void mousePressed(MouseEvent event) {
    ImagePropertiesDialog.handleOkMouse(owner, event);
  }
}

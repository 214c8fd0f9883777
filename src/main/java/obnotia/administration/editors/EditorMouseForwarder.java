/*
 * Relays the five MouseListener callbacks from toolbar components to
 * HTMLEditor.handleToolbarMouseEvent. Mouse motion and wheel events are not covered.
 * ButtonDecorator installs one shared instance on each component.
 */
package obnotia.administration.editors;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class EditorMouseForwarder implements MouseListener {
  private final HTMLEditor editor;

  EditorMouseForwarder(HTMLEditor editor) {
    this.editor = editor;
  }

  public void mouseClicked(MouseEvent e) {
    editor.handleToolbarMouseEvent(e);
  }
  
  public void mouseEntered(MouseEvent evt) {
    editor.handleToolbarMouseEvent(evt);
  }
  public void mouseExited(MouseEvent evt) {
    editor.handleToolbarMouseEvent(evt);
  }
  public void mousePressed(MouseEvent evt) {
    editor.handleToolbarMouseEvent(evt);
  }
  public void mouseReleased(MouseEvent evt) {
    editor.handleToolbarMouseEvent(evt);
  }
}

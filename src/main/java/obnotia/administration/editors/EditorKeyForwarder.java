/*
 * Relays every key press, release and typed event from toolbar components to
 * HTMLEditor.handleToolbarKeyEvent. ButtonDecorator installs one shared instance on each toolbar
 * component it decorates.
 */
package obnotia.administration.editors;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class EditorKeyForwarder implements KeyListener {
  private final HTMLEditor editor;

  EditorKeyForwarder(HTMLEditor editor) {
    this.editor = editor;
  }

  public void keyPressed(KeyEvent evt) {
    editor.handleToolbarKeyEvent(evt);
  }
  
  public void keyReleased(KeyEvent evt) {
    editor.handleToolbarKeyEvent(evt);
  }
  
  public void keyTyped(KeyEvent evt) {
    editor.handleToolbarKeyEvent(evt);
  }
}

/*
 * Hands each mouse press to ExternalDictionaryDialog.forwardFocusOkButton, together with the
 * dialog given at construction.
 */
package obnotia.administration.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PressMouseHandler extends MouseAdapter {
  private final ExternalDictionaryDialog owner;

  PressMouseHandler(ExternalDictionaryDialog owner) {
    this.owner = owner;
  }

  public void mousePressed(MouseEvent e) {
    ExternalDictionaryDialog.forwardFocusOkButton(this.owner, e);
  }
}

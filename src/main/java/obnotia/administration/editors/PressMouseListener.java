/*
 * Relays each mouse press, with the controller given at construction, to
 * MenuController.relayFocusOkButton.
 */
package obnotia.administration.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PressMouseListener extends MouseAdapter {
  private final MenuController owner;

  PressMouseListener(MenuController owner) {
    this.owner = owner;
  }

  public void mousePressed(MouseEvent e) {
    MenuController.relayFocusOkButton(this.owner, e);
  }
}

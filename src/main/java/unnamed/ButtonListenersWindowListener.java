/*
 * Window adapter that, on a close request, passes the event and the frame stored at construction
 * to ButtonListenersExample.handleWindowClosing.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ButtonListenersWindowListener extends WindowAdapter {
  private final ButtonListenersExample l;

  ButtonListenersWindowListener(ButtonListenersExample l) {
    this.l = l;
  }

  public void windowClosing(WindowEvent e) {
    ButtonListenersExample.handleWindowClosing(l, e);
  }
}

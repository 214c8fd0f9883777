/*
 * Window adapter that, on a close request, passes the event and the dialog stored at construction
 * to CustomHyperlinkDialog.handleWindowClosing.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CustomHyperlinkWindowListener extends WindowAdapter {
  private final CustomHyperlinkDialog l;

  CustomHyperlinkWindowListener(CustomHyperlinkDialog l) {
    this.l = l;
  }

  public void windowClosing(WindowEvent e) {
    CustomHyperlinkDialog.handleWindowClosing(l, e);
  }
}

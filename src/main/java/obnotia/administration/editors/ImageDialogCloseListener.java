/*
 * Forwards a window-closing event and its ImageComponentDialog owner to
 * ImageComponentDialog.handleWindowClosing; every other window event falls through to
 * WindowAdapter's empty methods.
 */
package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ImageDialogCloseListener extends WindowAdapter {
  private final ImageComponentDialog owner;

  ImageDialogCloseListener(ImageComponentDialog owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    ImageComponentDialog.handleWindowClosing(this.owner, e);
  }
}

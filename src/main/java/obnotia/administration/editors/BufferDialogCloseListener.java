/*
 * Hands a window-closing event and its ImageAndLinkDialog owner to
 * ImageAndLinkDialog.handleWindowClosing; other window events do nothing through WindowAdapter.
 */
package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class BufferDialogCloseListener extends WindowAdapter {
  private final ImageAndLinkDialog owner;

  BufferDialogCloseListener(ImageAndLinkDialog owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    ImageAndLinkDialog.handleWindowClosing(this.owner, e);
  }
}

package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class BufferDialogCloseListener extends WindowAdapter {
  private final ImagePropertiesDialog2 owner;

  BufferDialogCloseListener(ImagePropertiesDialog2 owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    ImagePropertiesDialog2.handleWindowClosing(this.owner, e);
  }
}

package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExternalDictionaryDialogCloseListener extends WindowAdapter {
  private final InputElementDialog2 owner;

  ExternalDictionaryDialogCloseListener(InputElementDialog2 owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    InputElementDialog2.forwardWindowClosing(this.owner, e);
  }
}

package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ImageDialogCloseListener2 extends WindowAdapter {
  private final CharacterMapDialog owner;

  ImageDialogCloseListener2(CharacterMapDialog owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    CharacterMapDialog.forwardWindowClosing(this.owner, e);
  }
}

/*
 * Routes a window-closing event, together with its BookmarkPropertiesDialog owner, to
 * BookmarkPropertiesDialog.closeFromWindow; every other window event falls through to
 * WindowAdapter's empty methods.
 */
package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class BookmarkDialogCloseListener extends WindowAdapter {
  private final BookmarkPropertiesDialog owner;

  BookmarkDialogCloseListener(BookmarkPropertiesDialog owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    BookmarkPropertiesDialog.closeFromWindow(this.owner, e);
  }
}

/*
 * Forwards each action event, together with the BookmarkPropertiesDialog given at construction, to
 * the static BookmarkPropertiesDialog.cancelFromAction, so the dialog's own code handles it.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BookmarkCancelListener implements ActionListener {
    private final BookmarkPropertiesDialog owner;

    BookmarkCancelListener(BookmarkPropertiesDialog owner) {
        this.owner = owner;
    }

    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent e) {
        BookmarkPropertiesDialog.cancelFromAction(owner, e);
    }
}

/*
 * Swing change listener that forwards each state change to ImageAndLinkDialog's static constrain
 * handler, passing along its owning dialog and the event.
 */
package obnotia.administration.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class DialogChangeListener implements ChangeListener {
    private final ImageAndLinkDialog owner;

    DialogChangeListener(ImageAndLinkDialog owner) {
        this.owner = owner;
    }

    public void stateChanged(ChangeEvent e) {
        ImageAndLinkDialog.handleConstrainChanged(owner, e);
    }
}

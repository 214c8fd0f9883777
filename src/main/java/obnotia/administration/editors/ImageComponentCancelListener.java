/*
 * Forwards each action event, with the ImageComponentDialog given at construction, to
 * ImageComponentDialog.handleCancel, which handles it for that dialog.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImageComponentCancelListener implements ActionListener {
    private final ImageComponentDialog owner;

    ImageComponentCancelListener(ImageComponentDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        ImageComponentDialog.handleCancel(owner, evt);
    }
}

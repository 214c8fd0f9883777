/*
 * Forwards each action event, with the ImageComponentDialog given at construction, to
 * ImageComponentDialog.handleOk, which handles it for that dialog.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImageComponentOkListener implements ActionListener {
    private final ImageComponentDialog owner;

    ImageComponentOkListener(ImageComponentDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        ImageComponentDialog.handleOk(owner, evt);
    }
}

package obnotia.administration.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class DialogChangeListener implements ChangeListener {
    private final ImagePropertiesDialog2 owner;

    DialogChangeListener(ImagePropertiesDialog2 owner) {
        this.owner = owner;
    }

    public void stateChanged(ChangeEvent e) {
        ImagePropertiesDialog2.handleConstrainChanged(owner, e);
    }
}

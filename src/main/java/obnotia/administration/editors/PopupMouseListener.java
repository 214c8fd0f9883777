package obnotia.administration.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PopupMouseListener extends MouseAdapter {
    private final AttributePanel owner;

    PopupMouseListener(AttributePanel owner) {
        this.owner = owner;
    }

    public void mouseReleased(MouseEvent e) {
        AttributePanel.selectAttribute(owner, e);
    }
}

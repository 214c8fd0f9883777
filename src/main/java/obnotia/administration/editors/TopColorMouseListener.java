package obnotia.administration.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The Class TopColorMouseListener.
 */
final class TopColorMouseListener extends MouseAdapter {

    /**
     * Instantiates a new editor mouse release adapter.
     *
     * @param owner the owner
     */
    TopColorMouseListener(AttributePanel owner) {
        super();
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent)
     */
    public void mouseReleased(MouseEvent mouseevent) {
        // Acts on release only; the other MouseAdapter methods stay empty. A release is delivered
        // to the pressed component even when the pointer has left it.
        AttributePanel.handleTopColorClick(owner, mouseevent);
    }

    /** The owner field. */
    private final AttributePanel owner;
}

/*
 * Shows a button's border while the pointer is over it or pressed on it, and keeps the border
 * drawn for as long as the button reports itself selected. One instance serves both as mouse
 * listener and change listener, and events whose source is not a JButton are ignored.
 */
package obnotia.administration.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ButtonBorderListener
        extends MouseAdapter
        implements ChangeListener {
    private final HTMLEditor editor;

    ButtonBorderListener(HTMLEditor editor) {
        this.editor = editor;
    }


    /**
     * Makes the border follow the selection state on every change, so a selected button keeps its
     * border after the pointer leaves and a deselected one loses it.
     */
    public void stateChanged(ChangeEvent e) {
        if (!(e.getSource() instanceof JButton)) {
            return;
        }
        ((JButton) e.getSource()).setBorderPainted(((JButton) e.getSource()).isSelected());
    }


    public void mouseEntered(MouseEvent e) {
        if (e.getSource() instanceof JButton) {
            ((JButton) e.getSource()).setBorderPainted(true);
        }
    }


    public void mouseExited(MouseEvent e) {
        if (e.getSource() instanceof JButton) {
            if (!((JButton) e.getSource()).isSelected()) {
                ((JButton) e.getSource()).setBorderPainted(false);
            }
        }
    }


    /**
     * After a click the border is hidden again unless the button is selected when the release
     * arrives, even if the pointer is still over it.
     */
    public void mouseReleased(MouseEvent e) {
        if (e.getSource() instanceof JButton) {
            if (!((JButton) e.getSource()).isSelected()) {
                ((JButton) e.getSource()).setBorderPainted(false);
            }
        }
    }


    public void mousePressed(MouseEvent e) {
        if (e.getSource() instanceof JButton) {
            if (!((JButton) e.getSource()).isSelected()) {
                ((JButton) e.getSource()).setBorderPainted(true);
            }
        }
    }
}

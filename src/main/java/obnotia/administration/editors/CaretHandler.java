package obnotia.administration.editors;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;

/**
 * The caret of the source editor. It follows the document's changes, blinks
 * and scrolls through its own listener (EditorDocumentListener) and hands the
 * selected text to the system selection.
 */
class CaretHandler extends DefaultCaret {

    // the caret's state, kept in step with the caret's own
    JTextComponent component;
    int dot;
    int mark;
    Position.Bias dotBias = Position.Bias.Forward;
    Position.Bias markBias = Position.Bias.Forward;

    // position and bias the next scroll shows
    int position;
    Position.Bias bias = Position.Bias.Forward;
    Position.Bias otherBias = Position.Bias.Forward;

    // the blink phase: whether the caret is drawn now
    boolean enabled;

    // whether document changes made outside the event thread move the caret too
    boolean updating;

    private boolean pending;
    private boolean suppressed;
    private final EditorDocumentListener handler = new EditorDocumentListener(this);
    private Timer flasher;

    CaretHandler() {
        // the document changes are followed by the handler, not by the caret's own listener
        super.setUpdatePolicy(NEVER_UPDATE);
    }

    public void setUpdatePolicy(int policy) {
        // This only records the policy; the superclass keeps NEVER_UPDATE, so the handler stays
        // the one that follows document changes.
        updating = policy == ALWAYS_UPDATE;
    }

    public void install(JTextComponent c) {
        component = c;
        super.install(c);
        // The handler follows both this document and any document set on the component later;
        // deinstall removes both.
        c.getDocument().addDocumentListener(handler);
        c.addPropertyChangeListener("document", handler);
    }

    public void deinstall(JTextComponent c) {
        c.getDocument().removeDocumentListener(handler);
        c.removePropertyChangeListener("document", handler);
        // The timer stops before the superclass deinstalls; a rate of 0 means no blinking.
        setBlinkRate(0);
        super.deinstall(c);
        component = null;
    }

    public void setBlinkRate(int rate) {
        // The superclass never blinks; blinking runs on this timer, which starts only while the
        // caret is visible.
        super.setBlinkRate(0);
        if (flasher != null) {
            flasher.stop();
            flasher = null;
        }
        if (rate > 0) {
            flasher = new Timer(rate, handler);
            if (isVisible()) {
                flasher.start();
            }
        }
    }

    public int getBlinkRate() {
        return flasher == null ? 0 : flasher.getDelay();
    }

    public void setVisible(boolean visible) {
        enabled = visible;
        super.setVisible(visible);
        if (flasher != null) {
            if (visible) {
                flasher.start();
            } else {
                flasher.stop();
            }
        }
    }

    public void setDot(int dot, Position.Bias dotBias) {
        int old = getDot();
        super.setDot(dot, dotBias);
        this.dotBias = this.markBias = dotBias;
        // Setting the dot to where it already is fires a change only while suppressed.
        if (suppressed && old == getDot()) {
            fireStateChanged();
        }
        follow();
    }

    public void moveDot(int dot, Position.Bias dotBias) {
        super.moveDot(dot, dotBias);
        this.dotBias = dotBias;
        follow();
        exportSelection();
    }

    private void follow() {
        dot = getDot();
        mark = getMark();
    }

    // the selected text goes to the system selection, whose loss of ownership hides the selection
    private void exportSelection() {
        // Nothing is exported without a component, with an empty selection or without focus. A
        // platform without a system selection, or a security manager that refuses it, skips the
        // export.
        if (component == null || dot == mark || !component.hasFocus()) {
            return;
        }
        Clipboard selection;
        try {
            selection = Toolkit.getDefaultToolkit().getSystemSelection();
        } catch (SecurityException e) {
            return;
        }
        if (selection != null && component.getSelectedText() != null) {
            selection.setContents(new StringSelection(component.getSelectedText()), new ClipboardLostOwnership(this, null));
            // pending stays true until it is cleared through setPending.
            pending = true;
        }
    }

    // the caret moves without the navigation filter
    void setDotTo(int dot, Position.Bias bias) {
        setDot(dot, bias);
    }

    void moveDotTo(int dot, Position.Bias bias) {
        moveDot(dot, bias);
    }

    void selectAt(int dot, Position.Bias bias) {
        moveDot(dot, bias);
    }

    /**
     * The bias for a caret at the given offset: after a newline the caret
     * stands at the start of the next line.
     */
    Position.Bias adjustBias(int offset, Position.Bias bias, Position.Bias other) {
        // With a newline at offset 4, offset 5 with Backward gives Forward. An offset that cannot
        // be read gives the other bias.
        if (bias == Position.Bias.Backward && offset > 0 && component != null) {
            try {
                if ("\n".equals(component.getDocument().getText(offset - 1, 1))) {
                    return Position.Bias.Forward;
                }
            } catch (BadLocationException e) {
                return other;
            }
        }
        return bias;
    }

    void updateVisibility() {
        super.setVisible(enabled);
    }

    void showRectangle(Rectangle r) {
        if (r != null) {
            damage(r);
        }
    }

    // keeps the caret inside the document and scrolls it into view
    static void reposition(CaretHandler caret) {
        if (caret.component == null) {
            return;
        }
        int length = caret.component.getDocument().getLength();
        // After text is removed the caret may lie past the end; it moves to at most the length,
        // and setDot drops the selection.
        if (caret.dot > length || caret.mark > length) {
            caret.setDot(Math.min(caret.dot, length));
        }
        caret.position = caret.dot;
        caret.bias = caret.dotBias;
        // Scrolling runs later on the event thread, after the document change has finished.
        SwingUtilities.invokeLater(new CaretUpdater(caret));
    }

    static boolean isPending(CaretHandler caret) {
        return caret.pending;
    }

    static void setPending(CaretHandler caret, boolean pending) {
        caret.pending = pending;
    }

    static void setSuppressed(CaretHandler caret, boolean suppressed) {
        caret.suppressed = suppressed;
    }
}

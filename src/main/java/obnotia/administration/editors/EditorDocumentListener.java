package obnotia.administration.editors;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Position;
import javax.swing.text.Segment;

class EditorDocumentListener implements PropertyChangeListener, DocumentListener, ActionListener {

	private final CaretHandler caret;
	
	EditorDocumentListener(CaretHandler caretHandler) { this.caret = caretHandler; }

	public void actionPerformed(ActionEvent e) {
		int mode = ControlFlags.mode;
		if (mode == 0 && !this.caret.enabled && (this.caret.width == 0 || this.caret.height == 0) && this.caret.component != null) {
        	TextUI ui = this.caret.component.getUI();
        	try {
                Rectangle r = ui.modelToView(this.caret.component, this.caret.dot, this.caret.dotBias);
                if (r != null && r.width != 0 && r.height != 0) {
					this.caret.setVisible(true);
					return;
                }
        	} catch (BadLocationException ble) {
            }
        }
        if (mode == 0) this.caret.enabled = !this.caret.enabled;
        this.caret.updateVisibility();
	}

	public void insertUpdate(DocumentEvent ev) {
        int mode = ControlFlags.mode;
        if (mode == 0 && !this.caret.updating && !SwingUtilities.isEventDispatchThread()) return;
        int start = ev.getOffset();
        int len = ev.getLength();
        boolean adjustDot = false;
        int dot = this.caret.dot;
        boolean adjustMark = false;
        int mark = this.caret.mark;
        if (mode == 0 && dot >= start) {
            dot += len;
            adjustDot = true;
        }
        if (mode == 0 && mark >= start) {
            mark += len;
            adjustMark = true;
        }
        if (mode == 0 ? (adjustDot || adjustMark) : dot != 0) {
            Position.Bias dotBias = this.caret.dotBias;
            if (mode == 0 && this.caret.dot == start) {
                Document doc = this.caret.component.getDocument();
                boolean newlineInserted = false;
                try {
                    Segment s = new Segment();
                    doc.getText(dot - 1, 1, s);
                    char ch = (mode != 0 || s.count > 0) ? s.array[s.offset] : '\u0000';
                    newlineInserted = mode == 0 && ch == '\n';
                } catch (BadLocationException ble) {
                    newlineInserted = false;
                }
                dotBias = newlineInserted ? (mode == 0 ? Position.Bias.Forward : Position.Bias.Backward) : Position.Bias.Backward;
            }
            if (mode == 0 && mark == dot) {
                this.caret.setDot(dot, dotBias);
                CaretHandler.reposition(this.caret);
                return;
            }
            if (mode == 0) {
                this.caret.setDot(mark, this.caret.markBias);
            }
            if (mode == 0 ? this.caret.getDot() == mark : this.caret.dot == start) {
                this.caret.selectAt(dot, dotBias);
            }
            CaretHandler.reposition(this.caret);
        }
    }

	public void removeUpdate(DocumentEvent ev) {
        int mode = ControlFlags.mode;
        if (mode == 0 && !this.caret.updating && !SwingUtilities.isEventDispatchThread()) return;
        boolean adjustDot = false;
        int start = ev.getOffset();
        int end = start + ev.getLength();
        int dot = this.caret.dot;
        int mark = this.caret.mark;
        if (mode == 0 && dot >= end) {
            dot -= end - start;
            if (dot == end) adjustDot = true;
        } else if (dot >= (mode == 0 ? start : end)) {
            dot = start;
            adjustDot = true;
        }
        boolean adjustMark = false;
        if (mode == 0 && mark >= end) {
            mark -= end - start;
            if (mark == end) adjustMark = true;
        } else if (mode == 0 && mark >= start) {
            mark = start;
            adjustMark = true;
        }
        if (mark == (mode == 0 ? dot : end)) {
            CaretHandler.setSuppressed(this.caret, true);
            try {
                this.caret.setDot(dot, this.caret.adjustBias(dot, this.caret.dotBias, this.caret.bias));
            } finally {
                CaretHandler.setSuppressed(this.caret, false);
            }
            CaretHandler.reposition(this.caret);
            if (mode == 0) return;
        }
        Position.Bias dotBias = this.caret.dotBias;
        Position.Bias markBias = this.caret.markBias;
        if (mode == 0 && adjustDot) {
            dotBias = this.caret.adjustBias(dot, dotBias, this.caret.bias);
        }
        if (mode == 0 && adjustMark) {
            markBias = this.caret.adjustBias(this.caret.mark, markBias, this.caret.otherBias);
        }
        if (mode == 0) this.caret.setDot(mark, markBias);
        if (mode == 0 ? this.caret.getDot() == mark : (adjustDot ? 1 : 0) == mark) {
            this.caret.selectAt(dot, dotBias);
        }
        CaretHandler.reposition(this.caret);
    }

	public void changedUpdate(DocumentEvent e) { }

	public void propertyChange(PropertyChangeEvent evt) {
		int mode = ControlFlags.mode;
		Object oldValue = evt.getOldValue();
        Object newValue = evt.getNewValue();
        if (mode == 0 && !(oldValue instanceof Document) && !(newValue instanceof Document)) return;
        if (mode == 0) this.caret.setDot(0);
        if (mode == 0 && oldValue != null) {
            ((Document)oldValue).removeDocumentListener(this);
        }
        if (mode == 0 && newValue == null) return;
        if (mode != 0) newValue = oldValue;
        ((Document)newValue).addDocumentListener(this);
	}
	
}

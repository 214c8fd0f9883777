/*
 * Keeps RunWriter's run output but turns the paragraph, style, attribute and raw-byte hooks into
 * no-ops, and passes lines straight to the inherited processLine.
 */
package obnotia.administration.editors.html;

import java.util.Dictionary;

import javax.swing.text.AttributeSet;

class PlainRunWriter extends RunWriter implements Finishable {
    
	private final EditorState context;
	
	PlainRunWriter(EditorState state) {
        super(state);
        context=state;
    }

    protected void startParagraph() {
    }

    protected void endParagraph() {
    }

    public void emitStyle(AttributeSet a, AttributeSet b) {
    }

    public void applyAttributes(Dictionary attributes) {
    }

    public void writeBytes(byte[] bytes) {
    }

    public void processLine(String line) {
        super.processLine(line);
    }

}

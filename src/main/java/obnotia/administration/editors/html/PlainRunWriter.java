package obnotia.administration.editors.html;

import java.util.Dictionary;

import javax.swing.text.AttributeSet;

class PlainRunWriter extends RunWriter implements Finishable {
    
	private final EditorState context2;
	
	PlainRunWriter(EditorState oo) {
        super(oo);
        context2=oo;
    }

    protected void startParagraph() {
    }

    protected void endParagraph() {
    }

    public void emitStyle(AttributeSet a, AttributeSet b) {
    }

    public void applyAttributes(Dictionary dd) {
    }

    public void writeBytes(byte[] bo) {
    }

    public void processLine(String line) {
        super.processLine(line);
    }

}

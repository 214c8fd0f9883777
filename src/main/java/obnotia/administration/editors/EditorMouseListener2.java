package obnotia.administration.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EditorMouseListener2 extends MouseAdapter {

	private final ImagePropertiesDialog2 editor;


	EditorMouseListener2(ImagePropertiesDialog2 editor) {
		this.editor = editor;
	}

	public void mousePressed(MouseEvent e) {
		ImagePropertiesDialog2.handleFocusOkButton(editor, e);
	}
}

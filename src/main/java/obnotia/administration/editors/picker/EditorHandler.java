/*
 * Component bound to an HTMLEditor that takes attributes and a file chooser, can be enabled or
 * disabled, and returns attributes.
 */
package obnotia.administration.editors.picker;

import javax.swing.JFileChooser;
import javax.swing.text.AttributeSet;

import obnotia.administration.editors.HTMLEditor;

public interface EditorHandler {
	
	void setEditor(HTMLEditor editor);
	
	void setAttributes(AttributeSet attribs);
	
	void setFileChooser(JFileChooser fileChooser);
	
	void setEnabled(boolean val);
	
	AttributeSet getAttributes();
}

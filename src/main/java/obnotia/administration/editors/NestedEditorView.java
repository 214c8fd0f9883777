package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Shape;

import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * Overlays a nested HTMLEditor at the element's position and size.
 */

public class NestedEditorView extends HiddenComponentView {
	Component editorComponent;

	public NestedEditorView(Element elem) {
		super(elem);
	}
	/**
	 * Returns a fixed small span.
	 * @param axis
	 * @return float
	 */
	public float getPreferredSpan(int axis) {
		return 10;
	}
	/**
	 * Creates the nested editor on the first paint.
	 */
	public void paint(Graphics g, Shape allocation) {
		if( editorComponent == null ) {
			editorComponent = createComponent();
		}
	}

	/**
	* Creates the nested editor and adds it to the container.
	*/
	protected Component createComponent() {
		AttributeSet attr = getElement().getAttributes();

		HTMLEditor editor = new HTMLEditor();
		((EditorViewFactory)editor.getInternalJEditorPane().getEditorKit().getViewFactory()).useDefault = true;
		editor.setBorder(new LineBorder(Color.red, 2));

		getContainer().add(editor);
		SwingUtilities.getRootPane(getContainer()).getLayeredPane();
		editor.setLocation(getX(), getY());
		editor.setSize(new Dimension(getWidth(), getHeight()));
		editor.setMainMenuVisible(false);
		editor.setSourceEditorVisible(false);
		editor.setPreviewVisible(false);
		editor.setStatusBarVisible(false);
		editor.setVisible(true);
		editor.setContent(EditorUtils.getElementContent(getElement()));
		return editor;
	}

	/**
	 * get the rule associated with this element in the style sheet
	 */
	public AttributeSet getStyleRule() {
		return ((HTMLDocument)getElement().getDocument()).getStyleSheet().getRule((HTML.Tag) getElement().getAttributes().getAttribute(StyleConstants.NameAttribute), getElement());
	}


	/**
	 * returns the x attributes from the element or from the style sheet.
	 */
	int getX() {
		try {
			String str = (String) getElement().getAttributes().getAttribute(xorDecodeKey(""));
			if( str != null ) {
				return Integer.parseInt(stripUnits(str));
			}
			return Integer.parseInt(stripUnits(getStyleRule().getAttribute(xorDecodeKey("")).toString()));
		}
		catch(Throwable th){
		}
		return 0;
	}


	/**
	 * Removes a trailing unit suffix if present.
	 */
	String stripUnits(Object obj) {
		return stripUnits(obj.toString());
	}

	String stripUnits(String str) {
		if( str.endsWith(xorDecodeKey("")) || str.endsWith(xorDecodeKey(""))) {
			return str.substring(0, str.length() -2);
		}
		if( str.endsWith("")) {
			str = str.substring(0, str.length() -1);
		}
		return str;
	}

	int getWidth() {
		try {
			Object obj = getElement().getAttributes().getAttribute(CSS.Attribute.WIDTH);
			if( obj == null ) {
				obj = getStyleRule().getAttribute(CSS.Attribute.WIDTH).toString();
			}
			return Integer.parseInt(stripUnits(obj));
		}
		catch(Throwable th){
			th.printStackTrace();
		}
		return 0;
	}


	int getHeight() {
		try {
			Object obj = getElement().getAttributes().getAttribute(CSS.Attribute.HEIGHT);
			if( obj == null ) {
				obj = getStyleRule().getAttribute(CSS.Attribute.HEIGHT).toString();
			}
			return Integer.parseInt(stripUnits(obj.toString()));
		}
		catch(Throwable th){
			th.printStackTrace();
		}
		return 0;
	}

	/**
	 * Returns the y attributes from the element or from the style sheet.
	 */
	int getY() {
		try {
			String str = (String) getElement().getAttributes().getAttribute(xorDecodeKey(""));
			if( str != null ) {
				return Integer.parseInt(stripUnits(str));
			}
			return Integer.parseInt(stripUnits(getStyleRule().getAttribute(xorDecodeKey("")).toString()));
		}
		catch(Throwable th){
		}
		return 0;
	}
	private static String xorDecodeKey(String input) {
		char[] chars = input.toCharArray();
		char[] keys = new char[] {
			(char)0x04, (char)0x2a, (char)0x78, (char)0x09, (char)0x42
		};

		for( int i = 0; i < chars.length; i++ ) {
			chars[i] ^= keys[i % keys.length];
		}

		return new String(chars);
	}
}

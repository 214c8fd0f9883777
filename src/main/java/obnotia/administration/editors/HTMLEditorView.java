package obnotia.administration.editors;

import java.awt.Component;

import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.ComponentView;
import javax.swing.text.Element;
import javax.swing.text.html.HTML;

/**
 * A view that embeds an HTMLEditor component for its element.
 */
public class HTMLEditorView extends ComponentView {
	AttributeSet attributes;
	HTMLEditor editor;

	public HTMLEditorView(Element e) {
		super(e);
	}
	/* Returns the cached attributes if set, otherwise the view
	 * attributes from the document's style sheet.
	 */
	public AttributeSet getAttributes() {
		if( this.attributes == null )
			return ((EditorDocument)getElement().getDocument()).getStyleSheet().getViewAttributes(this);
		else
			return this.attributes;

	}

	/**
	 * Create the component. This implements the superclass method.
	 */
	protected Component createComponent() {
		editor = new HTMLEditor(false, false,  false, false,false, false);
		AttributeSet attr = getElement().getAttributes();
		if( attr.getAttribute(HTML.Attribute.SRC) != null ) {
			try {
				SwingUtilities.invokeLater(new HyperlinkOpener(this));
			}
			catch(Throwable ex) {
			}
		}
		return editor;
	}

	public float getMinimumSpan(int axis) {
		return 5F;
	}

	public float getMaximumSpan(int axis) {
		return 2147483647;
	}

}

package obnotia.administration.editors;

import javax.swing.event.ChangeListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;

class NamedStyle extends SimpleAttributeSet implements Style {
	/**
	 * The name of this style.
	 */
	String name;

	private final EditorStyleSheet owner;

	/**
	 * Creates a style.
	 *
	 * @param owner the stylesheet which owns the style
	 * @param as  The attributes to copy out of.
	 */
	NamedStyle(EditorStyleSheet owner, AttributeSet as) {
		super(as);
		this.owner = owner;
	}

	/**
   	 * Creates an empty style.
   	 *
   	 * @param owner the stylesheet which owns the style
   	 * @param name key for the style
	 */
	NamedStyle(EditorStyleSheet owner, String name) {
		this.owner = owner;
		this.name = name;
	}

	/**
	 * Fetches the name of the style.  
	 *
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Since this is a leaf object, this is a no-op.
	 */
	public void addChangeListener(ChangeListener l) {
	}

	/**
	 * Since this is a leaf object, this is a no-op.
	 */
	public void removeChangeListener(ChangeListener l) {
	}
}

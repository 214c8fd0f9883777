package obnotia.administration.editors;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Shape;

import javax.swing.text.ComponentView;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.View;

/**
 * An invisible view whose spans are zero unless the containing text
 * component is editable.
 */
public class HiddenComponentView extends ComponentView {
	private boolean editable = false;
	HiddenComponentView(Element elem){
		super(elem);
	}
	/**
	 * Zero unless the container is editable.
	 */
	public float getMinimumSpan(int axis) {
		if( this.editable ) {
			return super.getMinimumSpan(axis);
		}
		else {
			return 0;
		}
	}

	/**
	 * Zero unless the container is editable.
	 */
	public float getPreferredSpan(int axis) {
		if( this.editable ) {
			return super.getPreferredSpan(axis);
		}
		else {
			return 0;
		}
	}

	/**
	 * Zero unless the container is editable.
	 */
	public float getMaximumSpan(int axis) {
		if( this.editable ) {
			return super.getMaximumSpan(axis);
		}
		else {
			return 0;
		}
	}
	/**
	 * Paints nothing.
	 */
	public void paint(Graphics g, Shape allocation) {
	}

	/**
	 * Records whether the containing text component is editable.
	 */
	public void setParent(View parent) {
		if( parent == null ) {
			super.setParent(parent);
			return;
		}

		Container c = parent.getContainer();

		// remember whether the text component is editable
		if( c != null )
			this.editable  = ((JTextComponent)c).isEditable();
		super.setParent(parent);
	}
	/**
	 * Always invisible.
	 */
	public boolean isVisible() {
		return false;
	}


}

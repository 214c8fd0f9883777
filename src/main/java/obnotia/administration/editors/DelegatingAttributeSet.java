/*
 * Attribute set that answers lookups first from a swappable delegate set and otherwise from its
 * own entries, tied to an owning EditorStyleSheet.
 */
package obnotia.administration.editors;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;

class DelegatingAttributeSet extends SimpleAttributeSet {
                		
	AttributeSet delegate;

	private final EditorStyleSheet owner;

	DelegatingAttributeSet(EditorStyleSheet owner) {
		this.owner = owner;
	}

	DelegatingAttributeSet(EditorStyleSheet owner, AttributeSet source) {
		super(source);
		this.owner = owner;
    	this.delegate = source;
    }

	public void setDelegate(AttributeSet delegate) {
		this.delegate = delegate;
	}

	// the delegate's value wins over the own one
	public Object getAttribute(Object o) {
		// A missing delegate or a null value there falls back to the own entries; only
		// getAttribute consults the delegate.
		if (delegate != null && delegate.getAttribute(o) != null) {
			return delegate.getAttribute(o);
		}
		return super.getAttribute(o);
    }
}

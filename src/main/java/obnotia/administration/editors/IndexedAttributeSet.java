/*
 * Simple attribute set owned by an EditorStyleSheet that carries a public, writable int index.
 */
package obnotia.administration.editors;

import javax.swing.text.SimpleAttributeSet;

class IndexedAttributeSet extends SimpleAttributeSet {

	public int index;

	private final EditorStyleSheet owner;

	IndexedAttributeSet(EditorStyleSheet owner) {
		this.owner = owner;
	}
}

/*
 * Swing's attribute-change undo edit under its own name, passing the element, attribute set and
 * replacing flag unchanged to the superclass.
 */
package obnotia.administration.editors;

import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;

public class UndoableAttributeEdit extends DefaultStyledDocument.AttributeUndoableEdit {

    public UndoableAttributeEdit(Element element, AttributeSet attributeSet, boolean isReplacing) {
        super(element, attributeSet, isReplacing);
    }
}

/*
 * Gives accessibility support to an EditorHost text component by extending Swing's accessible text
 * context. It reports the TEXT role, passes the inherited state set through unchanged, and returns
 * itself as both the editable and the read-only accessible text.
 */
package obnotia.administration.editors;

import javax.accessibility.AccessibleEditableText;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleStateSet;
import javax.accessibility.AccessibleText;
import javax.swing.text.JTextComponent;

public class AccessibleEditorComponent extends JTextComponent.AccessibleJTextComponent {
	private final EditorHost owner;
	protected AccessibleEditorComponent(final EditorHost owner){
		// The qualified super call binds this inner-class instance to the given host, and a null
		// owner fails here with a NullPointerException.
		owner.super();
		this.owner = owner;
	}
	
	/*
	 * From class AccessibleContext
	 * @see javax.accessibility.AccessibleContext#getAccessibleRole()
	 */
    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.TEXT;
    }
    
    /*
     * From class AccessibleContext
     * @see javax.accessibility.AccessibleContext#getAccessibleStateSet()
     */
    public AccessibleStateSet getAccessibleStateSet() {
        final AccessibleStateSet states = super.getAccessibleStateSet();
        return states;
    }
    
    /*
     * From class AccessibleContext
     * @see javax.swing.text.JTextComponent.AccessibleJTextComponent#getAccessibleEditableText()
     */
    public AccessibleEditableText getAccessibleEditableText() {
        // Returning this works because the inherited accessible text context already implements
        // the editable-text interface.
        return this;
    }
     
    /*
     * From class AccessibleContext
     * @see javax.swing.text.JTextComponent.AccessibleJTextComponent#getAccessibleText()
     */
    public AccessibleText getAccessibleText() {
        return this;
    }

}

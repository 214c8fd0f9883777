package obnotia.administration.editors;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

public class EditorAction extends TextAction {

	private final HTMLEditor editor;


	/**
	 * Creates a new <code>EditorAction</code> object.
	 *
	 * @param editor htmleditor
	 * @param name   configured name of action
	 */
	public EditorAction(HTMLEditor editor, String name) {
		super(name);
		this.editor = editor;
	}

    /**
     * The operation to perform when this action is invoked.
     *
     * @param e the action event
     */
    public void actionPerformed(ActionEvent e) {
    }


	/**
	 * Returns the text component the action event applies to.
	 * 
	 * @param e action event that indicates its source
	 * @return focused text component
	 */
	public JTextComponent getFocusedTextComponent(ActionEvent e) {
		return super.getTextComponent(e);
	}
}

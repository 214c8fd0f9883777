/*
 * Relays an OK action event to the static EditorToolbarActions.dispatchOk, passing the actions
 * object held since construction and the event unchanged.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormOkForwarder implements ActionListener {
    
    FormOkForwarder(EditorToolbarActions actions) {
        
        this.actions = actions;
        
    } /* constructor */
    
    public void actionPerformed(ActionEvent e) {
        
        EditorToolbarActions.dispatchOk(actions, e);
        
    } /* actionPerformed */
    
    private final EditorToolbarActions actions;
    
} /* class FormOkForwarder */

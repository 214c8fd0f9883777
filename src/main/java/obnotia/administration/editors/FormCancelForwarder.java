/*
 * Relays a Cancel action event to the static EditorToolbarActions.dispatchCancel, passing the
 * actions object held since construction and the event unchanged, with no handling of its own.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormCancelForwarder implements ActionListener {
    
    FormCancelForwarder(EditorToolbarActions actions) {
        
        this.actions = actions;
        
    } /* constructor */
    
    public void actionPerformed(ActionEvent e) {
        
        EditorToolbarActions.dispatchCancel(actions, e);
        
    } /* actionPerformed */
    
    private final EditorToolbarActions actions;
    
} /* class FormCancelForwarder */

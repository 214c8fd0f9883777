/*
 * Relays a method-selection action event to the static
 * EditorToolbarActions.dispatchMethodSelected, passing the actions object held since construction
 * and the event unchanged.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormMethodForwarder implements ActionListener {
    
    FormMethodForwarder(EditorToolbarActions actions) {
        
        this.actions = actions;
        
    } /* constructor */
    
    public void actionPerformed(ActionEvent e) {
        
        EditorToolbarActions.dispatchMethodSelected(actions, e);
        
    } /* actionPerformed */
    
    private final EditorToolbarActions actions;
    
} /* class FormMethodForwarder */

package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormActionForwarder implements ActionListener {
    
    FormActionForwarder(EditorToolbarActions actions) {
        
        this.actions = actions;
        
    } /* constructor */
    
    public void actionPerformed(ActionEvent e) {
        
        EditorToolbarActions.dispatchMethodSelected(actions, e);
        
    } /* actionPerformed */
    
    private final EditorToolbarActions actions;
    
} /* class FormActionForwarder */

package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorToolbarFirstActionForwarder implements ActionListener {
    
    EditorToolbarFirstActionForwarder(EditorToolbarActions actions) {
        
        this.actions = actions;
        
    } /* constructor */
    
    public void actionPerformed(ActionEvent e) {
        
        EditorToolbarActions.handleFirstAction(actions, e);
        
    } /* actionPerformed */
    
    private final EditorToolbarActions actions;
    
} /* class EditorToolbarFirstActionForwarder */

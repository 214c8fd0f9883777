package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorToolbarSecondActionForwarder implements ActionListener {
    
    EditorToolbarSecondActionForwarder(EditorToolbarActions actions) {
        
        this.actions = actions;
        
    } /* constructor */
    
    public void actionPerformed(ActionEvent e) {
        
        EditorToolbarActions.handleSecondAction(actions, e);
        
    } /* actionPerformed */
    
    private final EditorToolbarActions actions;
    
} /* class EditorToolbarSecondActionForwarder */

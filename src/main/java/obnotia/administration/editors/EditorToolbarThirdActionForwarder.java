package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorToolbarThirdActionForwarder implements ActionListener {
    
    EditorToolbarThirdActionForwarder(EditorToolbarActions actions) {
        
        this.actions = actions;
        
    } /* constructor */
    
    public void actionPerformed(ActionEvent e) {
        
        EditorToolbarActions.handleThirdAction(actions, e);
        
    } /* actionPerformed */
    
    private final EditorToolbarActions actions;
    
} /* class EditorToolbarThirdActionForwarder */

/*
 * Forwards each action event to ListController's static first-action handler, along with the
 * controller this listener was created for.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ListControllerFirstActionListener implements ActionListener {
    
    ListControllerFirstActionListener(ListController outer) {
        this.outer = outer;
    }
    
    public void actionPerformed(ActionEvent ae) {
        ListController.handleFirstAction(outer, ae);
    }
    
    private final ListController outer;
    
}

/*
 * Forwards each action event to ListController's static second-action handler, along with the
 * controller this listener was created for.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ListControllerSecondActionListener implements ActionListener {
    
    ListControllerSecondActionListener(ListController outer) {
        this.outer = outer;
    }
    
    public void actionPerformed(ActionEvent ae) {
        ListController.handleSecondAction(outer, ae);
    }
    
    private final ListController outer;
    
}

/*
 * Passes each action event from the OK control to TableCellDialog's static OK dispatcher, together
 * with the owning dialog.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener implements ActionListener {
    
    OkButtonListener(TableCellDialog outer) {
        this.outer = outer;
    }
    
    public void actionPerformed(ActionEvent ae) {
        TableCellDialog.dispatchOk(outer, ae);
    }
    
    private final TableCellDialog outer;
    
}

/*
 * Hands each action event from the cancel control to TableCellDialog's static cancel dispatcher,
 * together with the owning dialog.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {
    
    CancelButtonListener(TableCellDialog outer) {
        this.outer = outer;
    }
    
    public void actionPerformed(ActionEvent ae) {
        TableCellDialog.dispatchCancel(outer, ae);
    }
    
    private final TableCellDialog outer;
    
}

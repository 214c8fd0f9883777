package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TableCellDialogFirstActionListener implements ActionListener {
    
    TableCellDialogFirstActionListener(TableCellDialog outer) {
        this.outer = outer;
    }
    
    public void actionPerformed(ActionEvent ae) {
        TableCellDialog.dispatchNoOp(outer, ae);
    }
    
    private final TableCellDialog outer;
    
}

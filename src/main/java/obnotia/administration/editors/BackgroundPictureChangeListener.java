/*
 * Forwards every state change it receives to TableCellDialog's static background-picture toggle
 * handler, passing along the dialog this listener was created for.
 */
package obnotia.administration.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class BackgroundPictureChangeListener implements ChangeListener {
    
    BackgroundPictureChangeListener(TableCellDialog outer) {
        this.outer = outer;
    }
    
    public void stateChanged(ChangeEvent ce) {
        TableCellDialog.dispatchBackgroundPictureToggle(outer, ce);
    }
    
    private final TableCellDialog outer;
    
}

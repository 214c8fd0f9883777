/*
 * Relays an OK action event to the static FormulaComponentDialog.handleOk, passing the dialog held
 * since construction and the event unchanged, adding nothing.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormulaOkForwarder implements ActionListener { 
   
   FormulaOkForwarder(FormulaComponentDialog dialog) { 
      
      this.dialog = dialog; 
      
   } /* constructor */ 
   
   public void actionPerformed(ActionEvent e) { 
      
      FormulaComponentDialog.handleOk(dialog, e); 
      
   } /* actionPerformed */ 
   
   private final FormulaComponentDialog dialog; 
   
} /* class FormulaOkForwarder */

/*
 * Relays a Cancel action event to the static FormulaComponentDialog.handleCancel, passing the
 * dialog held since construction and the event unchanged, with no handling of its own.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormulaCancelForwarder implements ActionListener { 
   
   FormulaCancelForwarder(FormulaComponentDialog dialog) { 
      
      this.dialog = dialog; 
      
   } /* constructor */ 
   
   public void actionPerformed(ActionEvent e) { 
      
      FormulaComponentDialog.handleCancel(dialog, e); 
      
   } /* actionPerformed */ 
   
   private final FormulaComponentDialog dialog; 
   
} /* class FormulaCancelForwarder */

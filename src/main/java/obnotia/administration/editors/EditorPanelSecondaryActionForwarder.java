package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorPanelSecondaryActionForwarder implements ActionListener { 
   
   EditorPanelSecondaryActionForwarder(EditorPanel dialog) { 
      
      this.dialog = dialog; 
      
   } /* constructor */ 
   
   public void actionPerformed(ActionEvent e) { 
      
      EditorPanel.handleSecondary(dialog, e); 
      
   } /* actionPerformed */ 
   
   private final EditorPanel dialog; 
   
} /* class EditorPanelSecondaryActionForwarder */

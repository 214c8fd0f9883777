package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorPanelPrimaryActionForwarder implements ActionListener { 
   
   EditorPanelPrimaryActionForwarder(EditorPanel dialog) { 
      
      this.dialog = dialog; 
      
   } /* constructor */ 
   
   public void actionPerformed(ActionEvent e) { 
      
      EditorPanel.handlePrimary(dialog, e); 
      
   } /* actionPerformed */ 
   
   private final EditorPanel dialog; 
   
} /* class EditorPanelPrimaryActionForwarder */

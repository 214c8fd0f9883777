package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorPanelTertiaryActionForwarder implements ActionListener { 
   
   EditorPanelTertiaryActionForwarder(EditorPanel dialog) { 
      
      this.dialog = dialog; 
      
   } /* constructor */ 
   
   public void actionPerformed(ActionEvent e) { 
      
      EditorPanel.handleTertiary(dialog, e); 
      
   } /* actionPerformed */ 
   
   private final EditorPanel dialog; 
   
} /* class EditorPanelTertiaryActionForwarder */

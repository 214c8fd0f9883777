package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class EditorPanelSecondaryItemForwarder implements ItemListener { 
   
   EditorPanelSecondaryItemForwarder(EditorPanel dialog) { 
      
      this.dialog = dialog; 
      
   } /* constructor */ 
   
   public void itemStateChanged(ItemEvent e) { 
      
      EditorPanel.handleSecondary(dialog, e); 
      
   } /* itemStateChanged */ 
   
   private final EditorPanel dialog; 
   
} /* class EditorPanelSecondaryItemForwarder */

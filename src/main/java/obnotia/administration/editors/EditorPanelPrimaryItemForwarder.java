package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class EditorPanelPrimaryItemForwarder implements ItemListener { 
   
   EditorPanelPrimaryItemForwarder(EditorPanel dialog) { 
      
      this.dialog = dialog; 
      
   } /* constructor */ 
   
   public void itemStateChanged(ItemEvent e) { 
      
      EditorPanel.handlePrimary(dialog, e); 
      
   } /* itemStateChanged */ 
   
   private final EditorPanel dialog; 
   
} /* class EditorPanelPrimaryItemForwarder */

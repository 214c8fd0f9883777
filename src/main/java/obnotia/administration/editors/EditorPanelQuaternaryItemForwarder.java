package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class EditorPanelQuaternaryItemForwarder implements ItemListener { 
   
   EditorPanelQuaternaryItemForwarder(EditorPanel dialog) { 
      
      this.dialog = dialog; 
      
   } /* constructor */ 
   
   public void itemStateChanged(ItemEvent e) { 
      
      EditorPanel.handleQuaternary(dialog, e); 
      
   } /* itemStateChanged */ 
   
   private final EditorPanel dialog; 
   
} /* class EditorPanelQuaternaryItemForwarder */

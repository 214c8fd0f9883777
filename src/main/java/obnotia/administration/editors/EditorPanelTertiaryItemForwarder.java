package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class EditorPanelTertiaryItemForwarder implements ItemListener { 
   
   EditorPanelTertiaryItemForwarder(EditorPanel dialog) { 
      
      this.dialog = dialog; 
      
   } /* constructor */ 
   
   public void itemStateChanged(ItemEvent e) { 
      
      EditorPanel.handleTertiary(dialog, e); 
      
   } /* itemStateChanged */ 
   
   private final EditorPanel dialog; 
   
} /* class EditorPanelTertiaryItemForwarder */

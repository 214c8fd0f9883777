package obnotia.administration.editors;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class EditorPanelTertiarySelectionForwarder implements ListSelectionListener { 
   
   EditorPanelTertiarySelectionForwarder(EditorPanel dialog) { 
      
      this.dialog = dialog; 
      
   } /* constructor */ 
   
   public void valueChanged(ListSelectionEvent e) { 
      
      EditorPanel.handleTertiary(dialog, e); 
      
   } /* valueChanged */ 
   
   private final EditorPanel dialog; 
   
} /* class EditorPanelTertiarySelectionForwarder */

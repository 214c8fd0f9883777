package obnotia.administration.editors;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class EditorPanelPrimarySelectionForwarder implements ListSelectionListener { 
   
   EditorPanelPrimarySelectionForwarder(EditorPanel dialog) { 
      
      this.dialog = dialog; 
      
   } /* constructor */ 
   
   public void valueChanged(ListSelectionEvent e) { 
      
      EditorPanel.handlePrimary(dialog, e); 
      
   } /* valueChanged */ 
   
   private final EditorPanel dialog; 
   
} /* class EditorPanelPrimarySelectionForwarder */

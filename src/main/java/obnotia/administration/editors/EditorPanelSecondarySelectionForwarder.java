package obnotia.administration.editors;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class EditorPanelSecondarySelectionForwarder implements ListSelectionListener { 
   
   EditorPanelSecondarySelectionForwarder(EditorPanel dialog) { 
      
      this.dialog = dialog; 
      
   } /* constructor */ 
   
   public void valueChanged(ListSelectionEvent e) { 
      
      EditorPanel.handleSecondary(dialog, e); 
      
   } /* valueChanged */ 
   
   private final EditorPanel dialog; 
   
} /* class EditorPanelSecondarySelectionForwarder */

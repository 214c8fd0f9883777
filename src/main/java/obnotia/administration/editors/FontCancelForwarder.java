/*
 * Relays a Cancel action event to the static EditorPanel.dispatchCancel with the panel captured at
 * construction, adding no logic of its own.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FontCancelForwarder implements ActionListener { 
   
   FontCancelForwarder(EditorPanel dialog) { 
      
      this.dialog = dialog; 
      
   } /* constructor */ 
   
   public void actionPerformed(ActionEvent e) { 
      
      EditorPanel.dispatchCancel(dialog, e); 
      
   } /* actionPerformed */ 
   
   private final EditorPanel dialog; 
   
} /* class FontCancelForwarder */

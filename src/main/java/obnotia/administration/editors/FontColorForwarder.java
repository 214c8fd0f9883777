/*
 * Relays a color-button action event to the static EditorPanel.dispatchColorButton with the panel
 * supplied at construction, adding no logic of its own.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FontColorForwarder implements ActionListener { 
   
   FontColorForwarder(EditorPanel dialog) { 
      
      this.dialog = dialog; 
      
   } /* constructor */ 
   
   public void actionPerformed(ActionEvent e) { 
      
      EditorPanel.dispatchColorButton(dialog, e); 
      
   } /* actionPerformed */ 
   
   private final EditorPanel dialog; 
   
} /* class FontColorForwarder */

/*
 * Relays an OK action event to the static EditorPanel.dispatchOk with the panel passed to its
 * constructor, doing nothing else.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FontOkForwarder implements ActionListener { 
   
   FontOkForwarder(EditorPanel dialog) { 
      
      this.dialog = dialog; 
      
   } /* constructor */ 
   
   public void actionPerformed(ActionEvent e) { 
      
      EditorPanel.dispatchOk(dialog, e); 
      
   } /* actionPerformed */ 
   
   private final EditorPanel dialog; 
   
} /* class FontOkForwarder */

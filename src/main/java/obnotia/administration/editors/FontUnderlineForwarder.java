/*
 * Relays every item-state change, selection or deselection, to EditorPanel.dispatchUnderline with
 * the panel given at construction, adding no logic.
 */
package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class FontUnderlineForwarder implements ItemListener { 
   
   FontUnderlineForwarder(EditorPanel dialog) { 
      
      this.dialog = dialog; 
      
   } /* constructor */ 
   
   public void itemStateChanged(ItemEvent e) { 
      
      EditorPanel.dispatchUnderline(dialog, e); 
      
   } /* itemStateChanged */ 
   
   private final EditorPanel dialog; 
   
} /* class FontUnderlineForwarder */

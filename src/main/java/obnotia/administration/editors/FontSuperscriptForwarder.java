/*
 * Relays every item-state change, selection or deselection, to EditorPanel.dispatchSuperscript
 * with the panel held since construction, adding no logic.
 */
package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class FontSuperscriptForwarder implements ItemListener { 
   
   FontSuperscriptForwarder(EditorPanel dialog) { 
      
      this.dialog = dialog; 
      
   } /* constructor */ 
   
   public void itemStateChanged(ItemEvent e) { 
      
      EditorPanel.dispatchSuperscript(dialog, e); 
      
   } /* itemStateChanged */ 
   
   private final EditorPanel dialog; 
   
} /* class FontSuperscriptForwarder */

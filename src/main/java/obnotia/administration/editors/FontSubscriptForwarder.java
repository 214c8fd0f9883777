/*
 * Relays every item-state change, selection or deselection, to EditorPanel.dispatchSubscript with
 * the panel given at construction, adding no logic.
 */
package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class FontSubscriptForwarder implements ItemListener { 
   
   FontSubscriptForwarder(EditorPanel dialog) { 
      
      this.dialog = dialog; 
      
   } /* constructor */ 
   
   public void itemStateChanged(ItemEvent e) { 
      
      EditorPanel.dispatchSubscript(dialog, e); 
      
   } /* itemStateChanged */ 
   
   private final EditorPanel dialog; 
   
} /* class FontSubscriptForwarder */

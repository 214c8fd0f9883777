/*
 * Relays every item-state change, selection and deselection alike, to
 * EditorPanel.dispatchStrikeThrough with the panel given at construction, so that method must tell
 * them apart.
 */
package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class FontStrikeThroughForwarder implements ItemListener { 
   
   FontStrikeThroughForwarder(EditorPanel dialog) { 
      
      this.dialog = dialog; 
      
   } /* constructor */ 
   
   public void itemStateChanged(ItemEvent e) { 
      
      EditorPanel.dispatchStrikeThrough(dialog, e); 
      
   } /* itemStateChanged */ 
   
   private final EditorPanel dialog; 
   
} /* class FontStrikeThroughForwarder */

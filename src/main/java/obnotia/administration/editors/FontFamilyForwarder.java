/*
 * Relays every list-selection change, adjusting events included, to
 * EditorPanel.dispatchFontFamilyChanged with the panel supplied at construction, filtering nothing
 * itself.
 */
package obnotia.administration.editors;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class FontFamilyForwarder implements ListSelectionListener { 
   
   FontFamilyForwarder(EditorPanel dialog) { 
      
      this.dialog = dialog; 
      
   } /* constructor */ 
   
   public void valueChanged(ListSelectionEvent e) { 
      
      EditorPanel.dispatchFontFamilyChanged(dialog, e); 
      
   } /* valueChanged */ 
   
   private final EditorPanel dialog; 
   
} /* class FontFamilyForwarder */

/*
 * Relays every list-selection change, adjusting events included, to
 * EditorPanel.dispatchFontStyleChanged with the panel given at construction, filtering nothing.
 */
package obnotia.administration.editors;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class FontStyleForwarder implements ListSelectionListener { 
   
   FontStyleForwarder(EditorPanel dialog) { 
      
      this.dialog = dialog; 
      
   } /* constructor */ 
   
   public void valueChanged(ListSelectionEvent e) { 
      
      EditorPanel.dispatchFontStyleChanged(dialog, e); 
      
   } /* valueChanged */ 
   
   private final EditorPanel dialog; 
   
} /* class FontStyleForwarder */

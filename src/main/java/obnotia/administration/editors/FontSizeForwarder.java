/*
 * Relays every list-selection change, adjusting events included, to
 * EditorPanel.dispatchFontSizeChanged with the panel given at construction, filtering nothing.
 */
package obnotia.administration.editors;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class FontSizeForwarder implements ListSelectionListener { 
   
   FontSizeForwarder(EditorPanel dialog) { 
      
      this.dialog = dialog; 
      
   } /* constructor */ 
   
   public void valueChanged(ListSelectionEvent e) { 
      
      EditorPanel.dispatchFontSizeChanged(dialog, e); 
      
   } /* valueChanged */ 
   
   private final EditorPanel dialog; 
   
} /* class FontSizeForwarder */

/*
 * Forwards each componentAdded event from the watched container to the static
 * UrlPickerDialog.forwardStyleButtons, passing the dialog given at construction and the event
 * unchanged.
 */
package obnotia.administration.editors;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

class ContainerAddedAdapter extends ContainerAdapter { 

   ContainerAddedAdapter(UrlPickerDialog dialog) { 

      this.dialog = dialog; 

   } /* constructor */ 

   public void componentAdded(ContainerEvent containerEvent) { 

      UrlPickerDialog.forwardStyleButtons(dialog, containerEvent); 

   } /* componentAdded */ 

   private final UrlPickerDialog dialog; 

} /* class ContainerAddedAdapter */

/*
 * Makes the views of the pane's EditorDocument lay out again by posting a change event over its
 * whole content element, then stores the pane's current width in the editor.
 */
package obnotia.administration.editors;

import javax.swing.JEditorPane;
import javax.swing.text.AbstractDocument;

class LayoutRefresher
implements Runnable {
   public void run() {
      // With the flag false, nothing happens, and that includes recording the width.
      if (this.refreshEnabled == false) {
         return;
      }

      EditorDocument document = (EditorDocument) this.pane.getDocument();
      AbstractDocument.DefaultDocumentEvent event = document.createChangeEvent(document.getContentElement());
      // end closes the event, which is a compound edit, before it is posted.
      event.end();
      document.postChangeEvent(event);

      this.editor.lastPaneWidth = this.pane.getWidth();
   }

   LayoutRefresher(HTMLEditor editor, boolean refreshEnabled, JEditorPane pane) {
      this.editor = editor;
      this.refreshEnabled = refreshEnabled;
      this.pane = pane;
   }

   private final JEditorPane pane;

   private final boolean     refreshEnabled;

   private final HTMLEditor  editor;
}

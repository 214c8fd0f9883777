/*
 * Keeps an HTML form element's VALUE attribute in step with the text typed into its embedded Swing
 * text component. ComponentOpacityListener attaches one instance per text component. On each
 * insert or removal, syncValueAttribute copies the text into the element. Every event is then
 * passed on, in list order, to the listeners in editor.documentListeners.
 */
package obnotia.administration.editors;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.html.HTML;

@SuppressWarnings("unchecked")
class ValueSyncListener implements DocumentListener {
  JTextComponent tc;
  private final HTMLEditor editor;

  ValueSyncListener(HTMLEditor editor, JTextComponent tc) {
    this.editor = editor;
    this.tc = tc;
  }

  /**
   * The element is updated before the other listeners run, so they see the new value.
   */
  public void insertUpdate(DocumentEvent evt) {
    syncValueAttribute();
    if (editor.documentListeners != null) {
      int i = 0;
      do {
        // An empty list returns at once. A null list skips forwarding entirely.
        if (i >= editor.documentListeners.size())
          return;
        ((DocumentListener) editor.documentListeners.elementAt(i)).insertUpdate(evt);
        i++;
      } while(EditorUtils.flag == 0);
    }
  }

  public void removeUpdate(DocumentEvent evt) {
    syncValueAttribute();
    if (editor.documentListeners != null) {
      int i = 0;
      do {
        if (i >= editor.documentListeners.size())
          return;
        ((DocumentListener) editor.documentListeners.elementAt(i)).removeUpdate(evt);
        i++;
      } while(EditorUtils.flag == 0);
    }
  }

  /**
   * Attribute-only changes leave the text unchanged, so no sync is done here; the event is only
   * forwarded.
   */
  public void changedUpdate(DocumentEvent evt) {
    if (editor.documentListeners != null) {
      int i = 0;
      do {
        if (i >= editor.documentListeners.size())
          return;
        ((DocumentListener) editor.documentListeners.elementAt(i)).changedUpdate(evt);
        i++;
      } while(EditorUtils.flag == 0);
    }
  }

  void syncValueAttribute() {
    int i = EditorUtils.flag;
    // A component not tied to any element gives null, and nothing is opened or written.
    Element el = EditorUtils.elementOf(tc, editor);
    if (i == 0 && el == null)
      return;
    EditorDocument doc = (EditorDocument)(editor.getSelectedEditorComponent()).getDocument();
    doc.beginUpdate();
    if (i == 0) { 
      // TEXTAREA elements are skipped, so only other controls, such as input fields, get their
      // VALUE rewritten with the full current text.
      if (!EditorUtils.hasTag(el, HTML.Tag.TEXTAREA)) {
        (( AbstractDocument.AbstractElement)el).addAttribute(HTML.Attribute.VALUE,tc.getText());
      }
      doc = (EditorDocument)(editor.getSelectedEditorComponent()).getDocument();
    }
    doc.endUpdate();
  }
}

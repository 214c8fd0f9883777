/*
 * Shows an element's HTML title as the editor tooltip while the mouse moves. The pointer position
 * is mapped to a document offset. The character element there is scanned for a tag whose
 * attributes hold a TITLE, and the tooltip is set to that title or cleared when none is found.
 */
package obnotia.administration.editors;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;

import javax.swing.text.AttributeSet;
import javax.swing.text.html.HTML;

class TooltipMouseListener implements MouseMotionListener {
  private final HTMLEditor editor;

  TooltipMouseListener(HTMLEditor editor) {
    this.editor = editor;
  }

  public void mouseMoved(MouseEvent evt) {
    int i = EditorUtils.flag;
    // viewToModel turns the pointer's pixel position into a character offset in the active pane's
    // document.
    int pt = HTMLEditor.getActiveEditorPane(editor).getUI().viewToModel(HTMLEditor.getActiveEditorPane(editor), 
        new Point(evt.getX(), evt.getY()));
    AttributeSet attr = def().getCharacterElement(pt).getAttributes();
    Enumeration e = attr.getAttributeNames();
    // Tag-valued attributes hold the attributes of an enclosing inline tag, such as a link, so the
    // first tag in the enumeration that carries a TITLE decides the tooltip.
    while (e.hasMoreElements()) {
      Object name = e.nextElement();
      if (i != 0)
        return;
      if (i == 0 && name instanceof HTML.Tag) {
        Object value = null;
        value = attr.getAttribute(name);
        if (i == 0 && value instanceof AttributeSet) {
          if (((AttributeSet)attr.getAttribute(name)).getAttribute(HTML.Attribute.TITLE)
              != null) {
            HTMLEditor.getVisualEditorPane(editor).setToolTipText(((AttributeSet)attr.getAttribute(name))
              .getAttribute(HTML.Attribute.TITLE).toString());
            return;
          }
        }
      }
    }
    // Reached when no tag carries a title; a null text turns the tooltip off.
    HTMLEditor.getVisualEditorPane(editor).setToolTipText(null);
  }
  
  public void mouseDragged(MouseEvent evt) {
    
  }
  
  private EditorDocument def() {
    return (EditorDocument)HTMLEditor.getVisualEditorPane(editor).getDocument();
  }
}

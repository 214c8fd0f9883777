/*
 * Forwards each mouse press to HtmlEditorPane.handlePress together with the editor pane given at
 * construction.
 */
package obnotia.administration.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MousePressAdapter extends MouseAdapter {

  private final HtmlEditorPane editor;

  MousePressAdapter(final HtmlEditorPane editor) {
    this.editor = editor;
  }
  
  @Override
  public void mousePressed(final MouseEvent e) {
    HtmlEditorPane.handlePress(editor, e);
  }
}

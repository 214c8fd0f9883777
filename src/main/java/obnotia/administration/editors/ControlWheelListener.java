/*
 * Turns Ctrl plus mouse wheel over the editor into one of two editor actions, chosen by wheel
 * direction, and passes plain wheel events up to the parent component.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JComponent;

class ControlWheelListener implements MouseWheelListener {
  private final HTMLEditor editor;

  ControlWheelListener(HTMLEditor editor) {
    this.editor = editor;
  }

  public void mouseWheelMoved(MouseWheelEvent evt) {
    int i = EditorUtils.flag;
    if (i == 0) {
      if (evt.isControlDown()) {
        // A positive rotation (wheel toward the user) sends the first command. Zero or negative
        // rotation falls through to the second one.
        if (evt.getWheelRotation() > 0) {
          editor.actionPerformed(new ActionEvent(editor.getSelectedEditorComponent(),
              ActionEvent.ACTION_PERFORMED,
              decode("")));
          return;
        }
        editor.actionPerformed(new ActionEvent(editor.getSelectedEditorComponent(),
            ActionEvent.ACTION_PERFORMED,
            decode("")));
        return;
      }
(( JComponent)evt.getSource()).getParent().dispatchEvent(evt);
        
    }
  }

  /**
   * XORs each character with one of five keys chosen by its position modulo 5; a second pass
   * restores the input.
   */
  private static String decode(String s1) {
    char[] chars = s1.toCharArray();
    int pos = 0;
    while (pos < chars.length) {
      int key;
      switch (pos % 5) {
        case 0:
          key = 99;
          break;
        case 1:
          key = 42;
          break;
        case 2:
          key = 98;
          break;
        case 3:
          key = 57;
          break;
        default:
          key = 115;
          break;
      }
      chars[pos] = (char)(chars[pos] ^ key);
      pos++;
    }
    return new String(chars);
  }
}

/*
 * Prepares toolbar components as they are added to a container and routes their input to the
 * editor. For each added child, its first inner component gets the shared mouse and key
 * forwarders, so toolbar events reach HTMLEditor. Buttons with an icon are then drawn flat, and
 * button labels are wrapped between two decoded strings.
 */
package obnotia.administration.editors;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

import javax.swing.JButton;

class ButtonDecorator implements ContainerListener {
  EditorMouseForwarder mouseForwarder;
  EditorKeyForwarder keyForwarder;
  private final HTMLEditor editor;

  ButtonDecorator(HTMLEditor editor) {
    this.editor = editor;
    mouseForwarder = new EditorMouseForwarder(editor);
    keyForwarder = new EditorKeyForwarder(editor);
  }

  public void componentAdded(ContainerEvent evt) {
    int i = EditorUtils.flag;
    try {
      // Assumes the added child is a Container with at least one component. A non-container or an
      // empty one throws, the catch below absorbs it, and no listeners are attached.
      Component c = ((Container)evt.getChild()).getComponent(0);
      c.addMouseListener(mouseForwarder);
      c.addKeyListener(keyForwarder);
      if (i == 0 && !(c instanceof JButton))
        return;
      // Only buttons with an icon lose their margin, border, content fill and focus ring, so
      // text-only buttons keep their default look.
      if (i == 0 && ((JButton) c).getIcon() != null) {
        ((JButton) c).setMargin(new Insets(0,0,0,0));
        ((JButton) c).setBorderPainted(false);
        ((JButton) c).setContentAreaFilled(false);
        ((JButton) c).setFocusPainted(false);
      }
      if (i == 0 && ((JButton) c).getLabel() == null)
        return;
      ((JButton) c).setLabel(
          new StringBuffer().append(decode(""))
          .append(((JButton) c).getLabel())
          .append(decode("")).toString());
    } catch (Throwable t) {
      // failures while decorating toolbar components are ignored
    }
  }

  public void componentRemoved(ContainerEvent e) {
  }

  /**
   * XORs each character with one of five keys chosen by its position modulo 5, so applying it
   * twice returns the input.
   */
  private static String decode(String s1) {
    char[] chars = s1.toCharArray();
    int pos = 0;
    while (pos < chars.length) {
      int key;
      switch (pos % 5) {
        case 0:
          key = 12;
          break;
        case 1:
          key = 121;
          break;
        case 2:
          key = 23;
          break;
        case 3:
          key = 119;
          break;
        default:
          key = 84;
          break;
      }
      chars[pos] = (char)(chars[pos] ^ key);
      pos++;
    }
    return new String(chars);
  }
}

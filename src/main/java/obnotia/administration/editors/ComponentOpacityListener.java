/*
 * Prepares form components embedded in the editor as they are added. It looks at the first inner
 * component of each added child. A text component, bare or as a scroll pane's view, gets a
 * ValueSyncListener on its document so typing updates the element's value. Radio buttons and check
 * boxes are made non-opaque so the page behind them shows through.
 */
package obnotia.administration.editors;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

class ComponentOpacityListener implements ContainerListener {
  private final HTMLEditor editor;

  ComponentOpacityListener(HTMLEditor editor) {
    this.editor = editor;
  }

  public void componentAdded(ContainerEvent evt) {
    int i = EditorUtils.flag;
    try {
      // A child that is not a Container, or that has no components, throws here, and the catch
      // ignores it.
      Component c = ((Container)evt.getChild()).getComponent(0);
      if (i == 0 && c instanceof JScrollPane) {
        if (i == 0 && ((JScrollPane)c).getViewport().getView() instanceof JTextComponent) {
          ((JTextComponent)((JScrollPane)c).getViewport().getView()).getDocument().addDocumentListener(new ValueSyncListener(editor,(JTextComponent)((JScrollPane)c).getViewport().getView()));
        }
      }
      if (i == 0 && c instanceof JTextComponent) {
        ((JTextComponent)c).getDocument().addDocumentListener(new ValueSyncListener(editor,(JTextComponent)c));
      }
      if (i == 0 && c instanceof JRadioButton) {
        ((JRadioButton)c).setOpaque(false);
      }
      // Only check boxes go on past this point, so the cast below holds.
      if (i == 0 && !(c instanceof JCheckBox))
        return;
      ((JCheckBox)c).setOpaque(false);
    } catch (Throwable t) {
      // failures while preparing embedded form components are ignored
    }
  }

  public void componentRemoved(ContainerEvent e) {
  }
}

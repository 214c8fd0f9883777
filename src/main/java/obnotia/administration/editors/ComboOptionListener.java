/*
 * Writes a form control's state back into the HTML element it stands for. EditorUtils.elementOf
 * maps the event's source component to its element. A check box toggles the CHECKED attribute. A
 * combo box rewrites the SELECTED flag of every option in the element's model. Every change is
 * made between beginUpdate and endUpdate on the selected editor component's EditorDocument.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.Option;

@SuppressWarnings("unchecked")
class ComboOptionListener implements ActionListener, ListSelectionListener {
  private final HTMLEditor editor;

  ComboOptionListener(HTMLEditor editor) {
    this.editor = editor;
  }

  public void actionPerformed(ActionEvent evt) {
    int i = EditorUtils.flag;
    try {
      // A null element means the source control is not tied to any element, so the method returns
      // before any update is opened.
      Element el = EditorUtils.elementOf((JComponent)evt.getSource(), editor);
      if (i == 0 && el == null)
        return;
      EditorDocument doc = (EditorDocument)(editor.getSelectedEditorComponent()).getDocument();
      // The update is opened here and closed after both branches, so the attribute changes are
      // bracketed together in the document.
      doc.beginUpdate();
      if (i == 0 && evt.getSource() instanceof JCheckBox) {
        if (((JCheckBox)evt.getSource()).isSelected()) {
          ((AbstractDocument.AbstractElement)el).addAttribute(HTML.Attribute.CHECKED,decode(""));
        } else {
          ((AbstractDocument.AbstractElement)el).removeAttribute(HTML.Attribute.CHECKED);
        }
      } else {
        // Options are matched by value, not by identity. If two options share the selected value,
        // for example "b" and "b" with "b" chosen, both are marked selected and every other option
        // is marked unselected.
        String strValue = ((Option)((JComboBox)evt.getSource()).getSelectedItem()).getValue();
        DefaultComboBoxModel model = (DefaultComboBoxModel)el.getAttributes().getAttribute(StyleConstants.ModelAttribute);
        for (int t = 0; t < model.getSize(); t++) {
          if (i != 0)
            return;
          if (((Option)model.getElementAt(t)).getValue().equals(strValue)) {
            (( MutableAttributeSet)((Option)model.getElementAt(t)).getAttributes()).addAttribute(HTML.Attribute.SELECTED,new Boolean(true));
          } else {
            (( MutableAttributeSet)((Option)model.getElementAt(t)).getAttributes()).addAttribute(HTML.Attribute.SELECTED,new Boolean(false));
          }
        }
        (( MutableAttributeSet)((AbstractDocument.AbstractElement)el).getAttributes()).addAttribute(StyleConstants.ModelAttribute,model);
      }
      (( EditorDocument)(editor.getSelectedEditorComponent()).getDocument()).endUpdate();
    } catch (Throwable t) {
      // failures while updating the form control element are ignored
    }
  }

  /**
   * List selection changes are not acted on; only action events update the element.
   */
  public void valueChanged(ListSelectionEvent evt) {
  }

  private static String decode(String s1) {
    char[] chars = s1.toCharArray();
    int pos = 0;
    while (pos < chars.length) {
      int key;
      switch (pos % 5) {
        case 0:
          key = 100;
          break;
        case 1:
          key = 57;
          break;
        case 2:
          key = 105;
          break;
        case 3:
          key = 55;
          break;
        default:
          key = 108;
          break;
      }
      chars[pos] = (char)(chars[pos] ^ key);
      pos++;
    }
    return new String(chars);
  }
}

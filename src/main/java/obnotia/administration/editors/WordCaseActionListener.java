/*
 * Replaces the word at the caret, or the current selection, with the text carried as the action
 * command. It keeps an initial capital and the character attributes of the replaced text. It works
 * under the active pane's tree lock and only on a DefaultStyledDocument. It refuses when either
 * end of the range lies inside an element that EditorDocument.findElement locates.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Utilities;

class WordCaseActionListener implements ActionListener {
  private final HTMLEditor editor;

  WordCaseActionListener(HTMLEditor editor) {
    this.editor = editor;
  }

  public void actionPerformed(ActionEvent evt) {
    int i = EditorUtils.flag;
    // The action command is the replacement text.
    String lastString = evt.getActionCommand();
    synchronized(HTMLEditor.getActiveEditorPane(editor).getTreeLock()) {
      try {
        Document subjectDoc = HTMLEditor.getActiveEditorPane(editor).getDocument();

        if (i == 0 && !(subjectDoc instanceof DefaultStyledDocument))
          return;

          DefaultStyledDocument doc = (DefaultStyledDocument)subjectDoc;

          // By default the range is the word around the caret, found with Swing's Utilities word
          // boundaries.
          int offsetStart = Utilities.getWordStart(HTMLEditor.getActiveEditorPane(editor),HTMLEditor.getActiveEditorPane(editor).getCaretPosition());
          int offsetEnd = Utilities.getWordEnd(HTMLEditor.getActiveEditorPane(editor),HTMLEditor.getActiveEditorPane(editor).getCaretPosition());
          String s;

          // A non-empty selection replaces the word range; min and max order its ends whichever
          // way the selection was made.
          if (i == 0 && HTMLEditor.getActiveEditorPane(editor).getSelectionStart() !=
              HTMLEditor.getActiveEditorPane(editor).getSelectionEnd()) {
            offsetStart = Math.min(HTMLEditor.getActiveEditorPane(editor).getSelectionStart(),
                HTMLEditor.getActiveEditorPane(editor).getSelectionEnd());
            offsetEnd = Math.max(HTMLEditor.getActiveEditorPane(editor).getSelectionStart(),
                HTMLEditor.getActiveEditorPane(editor).getSelectionEnd());
          }
          s = HTMLEditor.getActiveEditorPane(editor).getText(offsetStart,offsetEnd-offsetStart);
          // keep the capitalisation of the replaced word
          if (s != null && Character.isUpperCase(s.charAt(0))
              && lastString != null && lastString.length() > 0) {
            s = new StringBuffer().append(lastString.charAt(0)).append("").toString();

            lastString = new StringBuffer().append(s.toUpperCase()).append(lastString.substring(1)).toString();
          }
          // The document must also be an EditorDocument; otherwise the cast throws and the catch
          // reports it.
          EditorDocument gd = (EditorDocument)subjectDoc;
          Element el = gd.findElement(offsetStart,decode(""));

          // A found element at either end stops the replacement with the document unchanged.
          if (i == 0 && el != null) {
            return;
          }
          el = gd.findElement(offsetEnd,decode(""));
          if (i == 0 && el != null) {
            return;
          }
          // The attributes at the start of the range are taken before the text changes and given
          // to the inserted text.
          el = doc.getCharacterElement(offsetStart);
          AttributeSet as = el.getAttributes();

          // Both branches leave the same text. One uses a single replace call, the other a removal
          // followed by an insertion, chosen by a prefix test on HTMLEditor.javaVersion.
          if (i == 0 && !HTMLEditor.javaVersion.startsWith(decode(""))) {
            doc.replace(offsetStart,offsetEnd-offsetStart,lastString,as);
          } else {
            doc.remove(offsetStart,offsetEnd-offsetStart);
            doc.insertString(offsetStart,lastString,as);
          }
          el = ((DefaultStyledDocument)HTMLEditor.getActiveEditorPane(editor).
              getDocument()).getCharacterElement(offsetStart);
          // When the saved set holds more than one attribute, it is applied again from the start
          // to the end of the new character run. The true flag replaces the attributes already
          // there.
          if (as.getAttributeCount() > 1) {
            doc.setCharacterAttributes(offsetStart,el.getEndOffset()-offsetStart,
                as,true);
          }
      } catch (Exception e) {
          e.printStackTrace();
      }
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
          key = 49;
          break;
        case 1:
          key = 26;
          break;
        case 2:
          key = 50;
          break;
        case 3:
          key = 8;
          break;
        default:
          key = 29;
          break;
      }
      chars[pos] = (char)(chars[pos] ^ key);
      pos++;
    }
    return new String(chars);
  }
}

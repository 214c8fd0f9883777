/*
 * Backs a Swing list with a four-entry string array that is built through decrypt in the
 * constructor. getSize and getElementAt read the array directly, and the items field is
 * package-visible.
 */
package obnotia.administration.editors;

import javax.swing.AbstractListModel;

class StringListModel extends AbstractListModel {

  String[] items;

  private final EditorPanel editorPanel;

  StringListModel(EditorPanel editorPanel) {
    this.editorPanel = editorPanel;
    // Each instance creates its own array, so changing items on one model does not affect another.
    items = new String[] { decrypt(""), decrypt(""), decrypt(""), decrypt("") };
  }

  public int getSize() {
    return items.length;
  }

  public Object getElementAt(int index) {
    return items[index];
  }

    /**
     * Same XOR scheme as the other models, with its own five constants; index 3 and index 8 both
     * use 79.
     */
    private static String decrypt(String ss) {
        char[] chars = ss.toCharArray() ;
        int size = chars.length ;
        for (int i = 0; i < size; i++) {
        int codeToXor = 0 ;
        switch (i % 5 ) {
        case 0 :  codeToXor = 20;
        break ;
        case 1 :  codeToXor = 71 ;
        break ;
        case 2 :  codeToXor = 17 ;
        break ;
        case 3 :  codeToXor = 79 ;
        break ;
        default : codeToXor = 79 ;
        break ;
        }
        chars[i] = (char)(chars[i] ^ codeToXor) ;
        }
        return new String(chars) ;
        }

}

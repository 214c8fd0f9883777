/*
 * Supplies a fixed array of strings to a Swing list as a read-only list model. Each instance
 * builds its own array when it is constructed, passing most entries through decrypt. getSize and
 * getElementAt read that array directly.
 */
package obnotia.administration.editors;

import javax.swing.AbstractListModel;

class ItemListModel extends AbstractListModel {

  String items[] = {
      decrypt(""),
      "",
      "",
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt("")
  };

  private final EditorPanel editorPanel;

  ItemListModel(EditorPanel editorPanel) {
    this.editorPanel = editorPanel;
  }

  public int getSize() {
    return items.length;
  }

  /**
   * An index outside 0 to getSize() - 1 throws ArrayIndexOutOfBoundsException instead of returning
   * null.
   */
  public Object getElementAt(int index) {
    return items[index];
  }

    /**
     * XORs each character with one of five constants chosen by its index mod 5, so index 7 uses 7
     * % 5 = 2, which is 40. Applying it twice restores the input.
     */
    private static String decrypt(String ss) {
        char[] chars = ss.toCharArray() ;
        int size = chars.length ;
        for (int i = 0; i < size; i++) {
        int codeToXor = 0 ;
        switch (i % 5 ) {
        case 0 :  codeToXor = 73;
        break ;
        case 1 :  codeToXor = 126 ;
        break ;
        case 2 :  codeToXor = 40 ;
        break ;
        case 3 :  codeToXor = 15 ;
        break ;
        default : codeToXor = 120 ;
        break ;
        }
        chars[i] = (char)(chars[i] ^ codeToXor) ;
        }
        return new String(chars) ;
        }

}

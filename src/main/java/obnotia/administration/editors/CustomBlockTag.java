/*
 * Defines an HTML.Tag subclass whose constructor passes the flow-break and block flags straight to
 * HTML.Tag. It also holds one shared instance, blockTag, which is created when the class loads,
 * has both flags set to true, and takes its name from decodeName.
 */
package obnotia.administration.editors;

import javax.swing.text.html.HTML;

public class CustomBlockTag extends HTML.Tag {
  
  public static CustomBlockTag blockTag;

  public CustomBlockTag(String id, boolean breakFlow, boolean isBlock) {
    super(id, breakFlow, isBlock);
  }
  
  static {
    blockTag = new CustomBlockTag (decodeName(""), true, true);
  }
  
  /**
   * Each character is XORed with a key picked by its index modulo 5, so the key sequence repeats
   * every five characters.
   */
  private static String decodeName(String element){
    char[] name = element.toCharArray ();
    int len = name.length;
    int i = 0;
    while (i < len) {
      switch (i % 5){
        case 0: name [i] = (char)(name [i] ^ 'Z'); break;
        case 1: name [i] = (char)(name [i] ^ '\026'); break;
        case 2: name [i] = (char)(name [i] ^ 'D'); break;
        case 3: name [i] = (char)(name [i] ^ '\177'); break;
        default: name [i] = (char)(name [i] ^ '\016');
      }
      i++;
    }
    return new String (name);
  }
  
}

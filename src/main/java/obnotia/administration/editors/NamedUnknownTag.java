/*
 * Defines an unknown tag that stores its id as tagName and compares equal to another
 * NamedUnknownTag with the same tagName. Any other object is compared by HTML.UnknownTag's rules.
 * Its printed form comes from decodeName rather than from the id.
 */
package obnotia.administration.editors;

import javax.swing.text.html.HTML;

class NamedUnknownTag extends HTML.UnknownTag {

  private final StyleTagAction context;

  String tagName;
  
  NamedUnknownTag(final StyleTagAction context, final String id) {
    super(id);
    this.context = context;
    tagName = id;
  }
    
  public boolean equals(final Object other) {
    if (other instanceof NamedUnknownTag){
     return (((NamedUnknownTag) other).tagName.equals(tagName))?true: false;
    }
    return super.equals(other);
  }

  public String toString(){
    return decodeName("");
  }
  
  /**
   * Each character is XORed with one of five keys, picked by index modulo 5; for example, index 6
   * uses the key for position 1.
   */
  private static String decodeName(String str){
    char[] chars = str.toCharArray(); 
    int len = chars.length; 
    int i = 0;
    while (i < len) {
      switch(i%5) {
        case 0: chars[i] = (char)(chars[i]^'\025'); break;
        case 1: chars[i] = (char)(chars[i]^'5'); break;
        case 2: chars[i] = (char)(chars[i]^'\032'); break;
        case 3: chars[i] = (char)(chars[i]^']'); break;
        default: chars[i] = (char)(chars[i]^'H');
      }
      i++;
    }
    return new String(chars); 
  }
}

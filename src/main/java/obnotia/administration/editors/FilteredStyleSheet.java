package obnotia.administration.editors;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.CSS;
import javax.swing.text.html.StyleSheet;

/**
 * Filtered stylesheet class that only keeps selected attributes, stored
 * unparsed; all other attributes are dropped.
 */
class FilteredStyleSheet extends StyleSheet {

   /**
    * Owner of the style sheet.
    */
   private final StyleInliner owner;

   /**
    * Default CTOR.
    *
    * @param owner Style sheet owner.
    */
   FilteredStyleSheet(final StyleInliner owner) {
      this.owner = owner;
   }

   /**
    * @inheritDoc
    */
   public void addCSSAttribute(final MutableAttributeSet attr, final CSS.Attribute key, final String value) {
      if (HTMLEditor.modeString.startsWith(decode("")) && (EditorUtils.controlFlag != 0 || key != null) && key.toString().toLowerCase().startsWith(decode(""))) {
         attr.addAttribute(key, value);
      }
   }

   /**
    * Decodes an obfuscated string literal.
    */
   private static String decode(final String text) {
      final char[] chars = text.toCharArray();
      int index = 0;
      while (index < chars.length) {
         final int key;
         switch (index % 5) {
            case 0:
               key = 23;
               break;
            case 1:
               key = 83;
               break;
            case 2:
               key = 37;
               break;
            case 3:
               key = 38;
               break;
            default:
               key = 107;
               break;
         }
         chars[index] = (char) (chars[index] ^ key);
         index++;
      }
      return new String(chars);
   }
}

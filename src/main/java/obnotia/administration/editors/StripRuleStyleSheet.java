/*
 * Used by StyleInliner as a style sheet that never parses declaration values. addCSSAttribute
 * stores every key with its raw string. addRule cleans a rule with EditorUtils before passing it
 * to the normal StyleSheet rule handling.
 */
package obnotia.administration.editors;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.CSS;
import javax.swing.text.html.StyleSheet;

/**
 * Style sheet that stores attributes unparsed and removes some text from a
 * rule before adding it.
 */
class StripRuleStyleSheet extends StyleSheet {

   /**
    * Owner of the style sheet.
    */
   private final StyleInliner owner;

   /**
    * Default CTOR.
    *
    * @param owner Style sheet owner.
    */
   StripRuleStyleSheet(final StyleInliner owner) {
      // The StyleSheet no-argument constructor runs implicitly before the owner is stored.
      this.owner = owner;
   }

   /**
    * @inheritDoc
    */
   public void addCSSAttribute(final MutableAttributeSet attr, final CSS.Attribute key, final String value) {
      // No CSS conversion happens here, so later readers get the original string instead of a
      // parsed value.
      attr.addAttribute(key, value);
   }

   /**
    * @inheritDoc
    */
   public void addRule(final String rule) {
      // The innermost EditorUtils.strip call runs first, and its result goes through four
      // EditorUtils.replace calls. Each replace call gets a decoded string and an empty
      // replacement, and only the final text reaches StyleSheet.addRule.
      super.addRule(
            EditorUtils.replace(
                  EditorUtils.replace(
                        EditorUtils.replace(
                              EditorUtils.replace(
                                    EditorUtils.strip(
                                          rule, ""), decode(""), ""), decode(""), ""),
                        decode(""), "")
                  , decode(""), "")
      );
   }

   /**
    * Decodes an obfuscated string literal.
    */
   private static String decode(final String text) {
      // Each character is XORed with a key picked by its index modulo 5, and the array is rebuilt
      // into a new String.
      final char[] chars = text.toCharArray();
      int index = 0;
      while (index < chars.length) {
         final int key;
         switch (index % 5) {
            case 0:
               key = 86;
               break;
            case 1:
               key = 123;
               break;
            case 2:
               key = 56;
               break;
            case 3:
               key = 66;
               break;
            default:
               key = 3;
               break;
         }
         chars[index] = (char) (chars[index] ^ key);
         index++;
      }
      return new String(chars);
   }
}

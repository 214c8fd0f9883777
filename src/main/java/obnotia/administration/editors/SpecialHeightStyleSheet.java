/*
 * Used by ExtendedHTMLEditorKit to decide how CSS declarations become attributes. Keys that pass
 * the controlFlag, modeString and name-prefix checks are stored as raw strings. A height that
 * EditorUtils.parseLength cannot read is kept under StyleValue.rawHeightKey. All other
 * declarations go through normal StyleSheet parsing.
 */
package obnotia.administration.editors;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.CSS;
import javax.swing.text.html.StyleSheet;

final class SpecialHeightStyleSheet extends StyleSheet {
   private final ExtendedHTMLEditorKit owner;

   SpecialHeightStyleSheet(final ExtendedHTMLEditorKit owner) {
      super();
      this.owner = owner;
   }

   /**
    * Selected attributes are stored unparsed; heights that cannot be parsed
    * are kept under a separate key.
    *
    * @inheritDoc
    */
   public void addCSSAttribute(final MutableAttributeSet attr, final CSS.Attribute key, final String value) {
      // All four conditions must hold, and the null check on key comes before its name is read.
      if (EditorUtils.controlFlag == 0
            && (HTMLEditor.modeString.startsWith(decode("")) || HTMLEditor.modeString.startsWith(decode("")))
            && key != null && key.toString().toLowerCase().startsWith(decode(""))) {
         attr.addAttribute(key, value);
      } else if (key == CSS.Attribute.HEIGHT) {
         final float height = EditorUtils.parseLength(value);
         // When controlFlag is non-zero, a height adds no attribute at all, not even the raw one.
         if (EditorUtils.controlFlag != 0) {
            return;
         }
         // Only the exact -1 result counts as unparseable; any other number lets StyleSheet parse
         // the value itself.
         if (height == -1) {
            attr.addAttribute(StyleValue.rawHeightKey, value);
         } else {
            super.addCSSAttribute(attr, key, value);
         }
      } else {
         super.addCSSAttribute(attr, key, value);
      }
   }

   /**
    * Decodes an obfuscated string literal.
    */
   private static String decode(final String text) {
      // The five XOR keys repeat every five characters, so the output has the same length as the
      // input.
      final char[] chars = text.toCharArray();
      int index = 0;
      while (index < chars.length) {
         final int key;
         switch (index % 5) {
            case 0:
               key = 47;
               break;
            case 1:
               key = 114;
               break;
            case 2:
               key = 102;
               break;
            case 3:
               key = 15;
               break;
            default:
               key = 98;
               break;
         }
         chars[index] = (char) (chars[index] ^ key);
         index++;
      }
      return new String(chars);
   }
}

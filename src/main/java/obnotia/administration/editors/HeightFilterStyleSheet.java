/*
 * Controls how CSS declarations are turned into attributes for CustomHtmlEditorKit.
 * addCSSAttribute first checks for keys it should keep as raw strings. It then routes a height
 * that cannot be parsed to StyleValue.rawHeightKey, and passes every other declaration to normal
 * StyleSheet parsing.
 */
package obnotia.administration.editors;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.CSS;
import javax.swing.text.html.StyleSheet;

/**
 * Style sheet that stores selected attributes unparsed and keeps heights it
 * cannot parse under a separate key.
 */
final class HeightFilterStyleSheet extends StyleSheet {
   /**
    * Owner editor kit.
    */
   private final CustomHtmlEditorKit owner;

   /**
    * Default CTOR.
    *
    * @param owner Kit owner.
    */
   HeightFilterStyleSheet(final CustomHtmlEditorKit owner) {
      super();
      this.owner = owner;
   }

   /**
    * @inheritDoc
    */
   public void addCSSAttribute(final MutableAttributeSet attr, final CSS.Attribute key, final String value) {
      // This branch needs a zero controlFlag, a modeString match and a non-null key whose
      // lower-cased name matches; the value is stored as the plain string, not a parsed CSS value.
      if (EditorUtils.controlFlag == 0
            && (HTMLEditor.modeString.startsWith(decode("")) || HTMLEditor.modeString.startsWith(decode("")))
            && key != null && key.toString().toLowerCase().startsWith(decode(""))) {
         attr.addAttribute(key, value);
      } else if (key == CSS.Attribute.HEIGHT) {
         // A result of -1 from EditorUtils.parseLength is how an unparseable height is recognised.
         final float height = EditorUtils.parseLength(value);
         // When controlFlag is non-zero, a height is dropped entirely after parsing and nothing is
         // added.
         if (EditorUtils.controlFlag != 0) {
            return;
         }
         if (height == -1) {
            // The original text is kept under a separate key so the height is not lost when
            // StyleSheet cannot read it.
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
      // Each character is XORed with one of five keys picked by its index modulo 5, so applying
      // decode twice gives back the input.
      final char[] chars = text.toCharArray();
      int index = 0;
      while (index < chars.length) {
         final int key;
         switch (index % 5) {
            case 0:
               key = 67;
               break;
            case 1:
               key = 41;
               break;
            case 2:
               key = 62;
               break;
            case 3:
               key = 127;
               break;
            default:
               key = 2;
               break;
         }
         chars[index] = (char) (chars[index] ^ key);
         index++;
      }
      return new String(chars);
   }
}

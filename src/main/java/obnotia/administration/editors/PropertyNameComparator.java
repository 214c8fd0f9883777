/*
 * Orders property keys by their translated text, ignoring case, when translationProperties has a
 * translation for them. A key without one takes part under its own name; with a translated as
 * Zebra and b untranslated, compare of a and b compares Zebra with b and gives a positive result.
 * When neither key is translated, or no translations are loaded, the keys themselves are compared.
 * With no translations loaded, a null key on either side gives 0.
 */
package obnotia.administration.editors;

import java.util.Comparator;

class PropertyNameComparator
implements Comparator {
   public int compare(Object key, Object otherKey) {
      if (this.editor.translationProperties != null) {
         String translationIfKeyExists  = this.editor.translationProperties.getProperty((String) key);
         String translationIfKey1Exists = this.editor.translationProperties.getProperty((String) otherKey);

         // sort the properties by property value if it exists

         if (translationIfKeyExists != null) {
            if (translationIfKey1Exists != null) {
               return translationIfKeyExists.compareToIgnoreCase(translationIfKey1Exists);
            } else if (otherKey != null) {
               return translationIfKeyExists.compareToIgnoreCase(
(String) otherKey);
            }
         } else {
            if (translationIfKey1Exists != null && key != null) {
               return ((String) key). compareToIgnoreCase(
translationIfKey1Exists);
            }
         }
      }

      if (key == null) {
         return 0;
      }

      if (otherKey == null) {
         return 0;
      }

      return ((String) key). compareToIgnoreCase(
(String) otherKey);
   }

   PropertyNameComparator(HTMLEditor editor) {
      this.editor = editor;
   }

   private final HTMLEditor editor;
}

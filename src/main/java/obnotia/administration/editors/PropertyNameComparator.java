package obnotia.administration.editors;

import java.util.Comparator;

class PropertyNameComparator
implements Comparator {
   public int compare(Object type, Object type1) {
      if (this.editor.translationProperties != null) {
         String translationIfKeyExists  = this.editor.translationProperties.getProperty((String) type);
         String translationIfKey1Exists = this.editor.translationProperties.getProperty((String) type1);

         // sort the properties by property value if it exists

         if (translationIfKeyExists != null) {
            if (translationIfKey1Exists != null) {
               return translationIfKeyExists.compareToIgnoreCase(translationIfKey1Exists);
            } else if (type1 != null) {
               return translationIfKeyExists.compareToIgnoreCase(
(String) type1);
            }
         } else {
            if (translationIfKey1Exists != null && type != null) {
               return ((String) type). compareToIgnoreCase(
translationIfKey1Exists);
            }
         }
      }

      if (type == null) {
         return 0;
      }

      if (type1 == null) {
         return 0;
      }

      return ((String) type). compareToIgnoreCase(
(String) type1);
   }

   PropertyNameComparator(HTMLEditor editor) {
      this.editor = editor;
   }

   private final HTMLEditor editor;
}

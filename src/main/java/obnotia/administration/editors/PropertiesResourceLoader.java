/*
 * Loads the editor's editorProperties from one location, trying it in turn as a URL, as a resource
 * of this class's class loader, and through this class's getResourceAsStream. Each attempt starts
 * from a new Properties object, so keys from a failed attempt don't carry over. Errors in the
 * first two attempts are caught, while an error in the last leaves run. The result lands in the
 * editor field, and run returns null.
 */
package obnotia.administration.editors;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.PrivilegedExceptionAction;
import java.util.Properties;

class PropertiesResourceLoader
implements PrivilegedExceptionAction {
   public Object run() throws IOException {
      try {
         URL url = new URL(location);
         this.editor.editorProperties = new Properties();
         URLConnection urlConnection = url.openConnection();
         this.editor.editorProperties = new Properties();
         InputStream is = urlConnection.getInputStream();
         this.editor.editorProperties.load(is);
      } catch (Throwable t) {
         try {
            InputStream inputStream = getClass().getClassLoader().getResourceAsStream(location);
            this.editor.editorProperties = new Properties();
            this.editor.editorProperties.load(inputStream);
         } catch (Throwable tt) {
            // Unlike the class-loader lookup, Class.getResourceAsStream resolves a name without a
            // leading slash against this class's package.
            InputStream inputStream = getClass().getResourceAsStream(location);
            this.editor.editorProperties = new Properties();
            this.editor.editorProperties.load(inputStream);
         }
      }

      return null;
   }

   PropertiesResourceLoader(HTMLEditor editor, String location) throws IOException {
      this.editor = editor;
      this.location = location;
   }

   private final String location;

   private final HTMLEditor editor;
}

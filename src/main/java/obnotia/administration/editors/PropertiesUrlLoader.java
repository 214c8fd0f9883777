/*
 * Loads the editor's translationProperties from a URL, falling back to a resource of the same name
 * from the editor class's class loader. An error in the fallback is swallowed, so run returns null
 * either way. If that happens, translationProperties may be left empty.
 */
package obnotia.administration.editors;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.PrivilegedExceptionAction;
import java.util.Properties;

class PropertiesUrlLoader
implements PrivilegedExceptionAction {
   public Object run() throws IOException {
      try {
         URL url = new URL(location);
         URLConnection urlConnection = url.openConnection();
         this.editor.translationProperties = new Properties();
         this.editor.translationProperties.load(urlConnection.getInputStream());
      } catch (Throwable t) {
         try {
            InputStream inputStream = this.editor.getClass().getClassLoader().getResourceAsStream(location);
            this.editor.translationProperties = new Properties();
            this.editor.translationProperties.load(inputStream);
         } catch (Throwable tt) {
         }
      }

      return null;
   }

   PropertiesUrlLoader(HTMLEditor editor, String location) {
      this.editor = editor;
      this.location = location;
   }

   private final String     location;

   private final HTMLEditor editor;
}

/*
 * Writes an image to a new temporary file through ImageIO and returns that file's URL as a string.
 * The action form lets it be run through AccessController.doPrivileged, and IOException from
 * creating or writing the file leaves run. Before the URL is returned, its text may be rewritten
 * when one lowercased prefix matches and another doesn't.
 */
package obnotia.administration.editors;

import java.awt.Image;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.PrivilegedExceptionAction;

import javax.imageio.ImageIO;

class ImageToUrlWriter
implements PrivilegedExceptionAction {
   public Object run() throws IOException {
      short imageWidth = (short) fImage.getWidth(null);
      short imageHeight = (short) fImage.getHeight(null);

      // createTempFile takes a prefix and a suffix and creates the empty file on disk before
      // anything is written.
      File tempFile = File.createTempFile(decode(""), decode(""));
      FileOutputStream out = new FileOutputStream(tempFile);
      BufferedOutputStream bout = new BufferedOutputStream(out);
      System.getProperty(decode(""));
      // ImageIO writes a RenderedImage, so the AWT image is converted to a BufferedImage first;
      // the second argument names the output format.
      ImageIO.write(EditorUtils.toBufferedImage(fImage), decode(""), bout);
      out.close();
      String retVal = tempFile.toURL().toString();
      // Both checks lowercase the URL, so they ignore case, and the replacement runs only when the
      // first prefix matches and the second doesn't.
      if (retVal.toLowerCase().startsWith(decode(""))) {
         if (!retVal.toLowerCase().startsWith(decode("")))
            retVal = EditorUtils.replace(retVal, decode(""), decode(""));
      }
      return retVal;
   }

   // reveals a string literal that is stored masked
   private static String decode(String s) {
      // Each character is XORed with the mask for its index modulo 5; index 4, for example, falls
      // to the default branch and mask 67.
      char[] chars = s.toCharArray();
      int i = 0;
      while (i < chars.length) {
         int mask;
         switch (i % 5) {
            case 0:  mask = 106; break;
            case 1:  mask = 114; break;
            case 2:  mask = 122; break;
            case 3:  mask = 62;  break;
            default: mask = 67;  break;
         }
         chars[i] = (char) (chars[i] ^ mask);
         i++;
      }
      return new String(chars);
   }

   ImageToUrlWriter(HTMLEditor htmlEditor, Image image) throws IOException {
      this.fImage = image;

      this.htmlEditor = htmlEditor;
   }

   private final Image       fImage;

   private final HTMLEditor htmlEditor;
}

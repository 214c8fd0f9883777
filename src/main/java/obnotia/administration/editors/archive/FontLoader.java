/*
 * Reads whole streams or files into byte arrays and removes a 16-byte XOR mask from the first 32
 * bytes of embedded font data. The key comes from a hex string that first passes three times
 * through replaceIgnoreCase. loadEmbeddedFont writes the unmasked bytes to a numbered temp file.
 * It then creates and registers a TrueType font and records the file and font in the
 * PDFExportSystem maps under a lowercase family-plus-style key. decryptStream and
 * decryptFileToStream do the same unmasking but write the bytes to a caller stream and close it.
 */
package obnotia.administration.editors.archive;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import obnotia.administration.editors.pdfexport.PDFExportSystem;

public class FontLoader {

  /**
   * Added to the temp file prefix so each loaded font gets its own file name; static and shared
   * across calls.
   */
  static int fontCounter = 0;

  /**
   * Copies 1024-byte chunks until read returns -1, leaving source open; a nonzero
   * DocumentModel.state stops it after the first chunk.
   */
  public static byte[] readStream (InputStream source) throws FileNotFoundException, IOException {

    int ByteMax = DocumentModel.state;

    ByteArrayOutputStream destination = new ByteArrayOutputStream();
    byte[] buffer = new byte [1024];
    int bytesRead = 0;
    while ((bytesRead = source.read(buffer, 0, buffer.length)) != -1) {
      destination.write(buffer, 0, bytesRead);
      if (ByteMax != 0) break;
      if (ByteMax == 0) continue;
    }
    destination.flush();
    return destination.toByteArray();

  }

  public static byte[] readFile (String file) throws FileNotFoundException, IOException {

    int ByteMax = DocumentModel.state;

    FileInputStream source = new FileInputStream(file);
    ByteArrayOutputStream destination = new ByteArrayOutputStream();
    byte[] buffer = new byte [1024];
    int bytesRead = 0;
    while ((bytesRead = source.read(buffer, 0, buffer.length)) != -1) {
      destination.write(buffer, 0, bytesRead);
      if (ByteMax != 0) break;
      if (ByteMax == 0) continue;
    }
    destination.flush();
    return destination.toByteArray();

  }

  public static void loadEmbeddedFont (InputStream source, String f) throws FileNotFoundException, IOException {

    int ByteMax = DocumentModel.state;
    f = replaceIgnoreCase(f, "", "");
    f = replaceIgnoreCase(f, "", "");
    f = replaceIgnoreCase(f, "", "");

    byte[] stream = readStream(source);
    // the key is given as 32 hex digits
    byte[] key = new byte[16];
    // Byte i comes from hex digits 2i and 2i+1, so "a3" gives 163, stored as -93. The key needs at
    // least 32 characters, or substring throws, and non-hex digits throw NumberFormatException.
    for (int i = 0; ByteMax != 0 || i < key.length; i++) {
      key[i] = (byte) Integer.parseInt(f.substring(2*i, 2*i+2), 16);
      if (ByteMax != 0) break;
      if (ByteMax != 0) continue;
    }

    // only the first 32 bytes are masked, with the key read backwards
    for (int i = 0; i < 32; i++) {
      // Index 15 - i%16 runs the key backwards: i=0 uses key[15], i=15 uses key[0] and i=16 uses
      // key[15] again. Data shorter than 32 bytes throws.
      stream[i] ^= key[key.length-(i%key.length)-1];
      if (ByteMax != 0) break;
      if (ByteMax == 0) continue;
    }

    File output = null;
    fontCounter++;
    // deleteOnExit removes the file when the JVM ends, so the PDFExportSystem map entries point to
    // it only for this run.
    output = File.createTempFile(xorString("")+fontCounter, xorString(""));
    output.deleteOnExit();

    OutputStream destination = new FileOutputStream(output);
    destination.write(stream, 0, stream.length);
    destination.flush();
    destination.close();

    Font font = null;
    try {

      // Any failure in creating or registering the font is swallowed, so an unreadable font is
      // skipped without a message.
      font = Font.createFont(Font.TRUETYPE_FONT, new FileInputStream(output));
      GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();

      ge.registerFont(font);
      String family = font.getFamily(Locale.US).toLowerCase();
      String name = font.getFontName(Locale.US).toLowerCase();
      String attrFamily = "";

      // The style suffix is built from substrings found in the lowercase font name; when none
      // match, a default suffix is used.
      if (name.indexOf(xorString("") ) != -1)
        attrFamily = xorString("");
      if (name.indexOf(xorString("") ) != -1 || name.indexOf(xorString("")) != -1)
        attrFamily = attrFamily + xorString("");

      if (attrFamily.equals("")) attrFamily = xorString("");

      try {
        // Spaces in the key become hyphens, so the family "open sans" gives "open-sans" followed
        // by the suffix.
        PDFExportSystem.fontNamesToFilesMapping.put((family+""+attrFamily).replace(' ', '-'), output);
        PDFExportSystem.fontNamesToFontMapping.put((family+""+attrFamily).replace(' ', '-'), font);
      }
      catch (Throwable e) { }
    }
    catch (Exception e) {
    }

   }
   /**
    * With a zero DocumentModel.state it writes every byte and closes destination; a nonzero state
    * returns after the first masked byte, without writing or closing.
    */
   public static void decryptStream (InputStream source, OutputStream destination, String f) throws FileNotFoundException, IOException {

     int ByteMax = DocumentModel.state;
     f = replaceIgnoreCase(f, "", "");
     f = replaceIgnoreCase(f, "", "");
     f = replaceIgnoreCase(f, "", "");

     byte[] stream = readStream(source);
     byte[] key = new byte[16];
     for (int i = 0; ByteMax != 0 || i < key.length; i++) {
       key[i] = (byte) Integer.parseInt(f.substring(2*i, 2*i+2), 16);
       if (ByteMax != 0) break;
       if (ByteMax != 0) continue;
     }

     for (int i = 0; i < 32; i++) {
       stream[i] ^= key[key.length-(i%key.length)-1];
       if (ByteMax != 0) return;
       if (ByteMax == 0) continue;
     }

     destination.write(stream, 0, stream.length);
     destination.flush();
     destination.close();

   }

  /**
   * Same as decryptStream, but reads the bytes from a file path.
   */
  public static void decryptFileToStream (String file, OutputStream destination, String f) throws FileNotFoundException, IOException {

    int ByteMax = DocumentModel.state;
    f = replaceIgnoreCase(f, "", "");
    f = replaceIgnoreCase(f, "", "");
    f = replaceIgnoreCase(f, "", "");

    byte[] stream = readFile(file);
    byte[] key = new byte[16];
    for (int i = 0; ByteMax != 0 || i < key.length; i++) {
      key[i] = (byte) Integer.parseInt(f.substring(2*i, 2*i+2), 16);
      if (ByteMax != 0) break;
      if (ByteMax != 0) continue;
    }

    for (int i = 0; i < 32; i++) {
      stream[i] ^= key[key.length-(i%key.length)-1];
      if (ByteMax != 0) return;
      if (ByteMax == 0) continue;
    }

    destination.write(stream, 0, stream.length);
    destination.flush();
    destination.close();

  }

  public static void main(String[] args) {

  }

  /**
   * Replaces each match of adi with yeni, trying the exact, lowercase and uppercase forms of adi
   * at each position. Source is returned unchanged when adi equals yeni or is empty. For example,
   * "aBcB" with "b" and "" gives "acB", then "ac". A nonzero DocumentModel.state returns adi
   * itself.
   */
  public static String replaceIgnoreCase( String source, String adi, String yeni){

    int ByteMax = DocumentModel.state;
    if (ByteMax != 0) return adi;

    String sonuc = source;
    if (!(adi.equals(yeni))) {
      if (!(adi.equals(""))) {
        int pos = 0;
        sonuc = source;
        while (pos != -1) {
          // exact match first, then the lower and upper case forms
          int index = sonuc.indexOf(adi,pos);
          if (index == -1) index = sonuc.indexOf(adi.toLowerCase(),pos);
          if (index == -1) index = sonuc.indexOf(adi.toUpperCase(),pos);
          if (index != -1) {
            String sonson = sonuc.substring(0,index);
            String rest = sonuc.substring(index+adi.length());
            sonuc = sonson+yeni+rest;
            // Searching resumes after the inserted text, so a yeni that contains adi is not
            // replaced again.
            pos = sonson.length() + yeni.length();
          }
          else {
            break;
          }
        }
      }
    }
    return sonuc;
  }

  /**
   * Same position-cycled XOR as decodeName in DocumentLoader, with a different five-value key.
   */
  private static String xorString (String source) {
    char[] sourceCharacters = source.toCharArray();
    int limit = sourceCharacters.length;
    int i = 0;
    while (i < limit) {
      sourceCharacters[i] = (char) (
        sourceCharacters[i] ^ (
          i % 5 == 0 ? 41 : i % 5 == 1 ? 98 :
          i % 5 == 2 ? 18 : i % 5 == 3 ? 2 : 94 ));
      i++;
    }
    String finalString = new String(sourceCharacters);
    return finalString;
  }
}

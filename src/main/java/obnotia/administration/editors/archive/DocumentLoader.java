/*
 * Reads a zipped document from a URL or a File, parses chosen XML entries into DOM trees, and
 * hands each tree to a TreeWalker driven by a RichTextBuilder that fills the DocumentModel or one
 * of its Parts. The document field is shared state: every parse overwrites it and the transform
 * call made right after reads it, so each parse must stay paired with its transform. The URL path
 * walks entries in archive order through DocumentZipInputStream, whose close only takes effect
 * once closed is true or DocumentModel.state is nonzero. The File path looks up each name directly
 * instead. parseString parses a string with one builder shared by all instances.
 */
package obnotia.administration.editors.archive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DocumentLoader {

  /**
   * Null until the first parse, then the latest parsed tree; read by transform, transformWithFlag
   * and transformItem.
   */
  Document document;
  /**
   * Null when the no-argument constructor is used; the URL path then skips title, part and header
   * entries, and the File path skips the title entry.
   */
  DocumentModel model;
  /**
   * Read by DocumentZipInputStream.close to decide whether a close call really closes the archive.
   */
  boolean closed = false;

  public DocumentLoader() {
  }

  public DocumentLoader(DocumentModel model) {
    this.model = model;
  }

  /**
   * A malformed URL, or anything thrown while loading, is printed and not rethrown, so callers
   * cannot tell a failed load from a successful one.
   */
  public void load(String system) {

    try {

      URL url = new URL(system);
      loadFromUrl(url);

    }
    catch (Throwable e) {
      e.printStackTrace();
    }
  }

  public void loadFromUrl(URL url) {

    // When DocumentModel.state is nonzero, the entry loop stops after the first entry.
    int PartSize = DocumentModel.state;

    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    // Reset before reading so that close calls made by builder.parse after each entry are ignored
    // by the wrapper.
    closed = false;
    ZipInputStream zipInput = null;

    try {

      DocumentBuilder builder = dbf.newDocumentBuilder();
      builder.setEntityResolver(new EmptyEntityResolver());
      InputStream istream = url.openConnection().getInputStream();
      // the parser must not close the archive after each entry
      zipInput = new DocumentZipInputStream (this,istream);
      ZipEntry entry;
      ZipEntry attrEntry;
      Vector entries = new Vector();

      // getNextEntry positions zipInput at the data of one entry, so builder.parse(zipInput) reads
      // only that entry.
      while ((entry = zipInput.getNextEntry()) != null) {
        // The fixed-name checks come first and end with continue, so a matching entry is never
        // also tested as a part or header; only the second name is parsed with space
        // normalization.
        if (entry.getName().equals(decodeName(""))) {
          document = builder.parse(zipInput);
          transform();
          continue;
        }
        if (entry.getName().equals(decodeName(""))) {
          document = builder.parse(zipInput);
          transformWithFlag();
          continue;
        }
        if (entry.getName().equals(decodeName(""))) {
          document = builder.parse(zipInput);
          transform();
          continue;
        }
        if (entry.getName().equals(decodeName(""))) {
          document = builder.parse(zipInput);
          transform();
          continue;
        }
        // The title entry name is the decoded prefix followed by the model property stored under
        // the key model.title.
        if (this.model != null && this.model.title != null
            && entry.getName().equals((decodeName(""))+(String )this.model.getProperties().get(this.model.title))) {
          document = builder.parse(zipInput);
          transform();
          continue;
        }
        if (this.model == null) {
          continue;
        }

        // A part or header matches when the entry name is the decoded prefix, then its label, then
        // the decoded suffix.
        for (int i = 0; i < this.model.parts.size(); i++) {
          Part part = (Part) this.model.parts.elementAt(i);
          if (entry.getName().equals((decodeName(""))+part.label+(decodeName("")))) {
            document = builder.parse(zipInput);
            transformItem(part);
          }
        }

        for (int i = 0; i < this.model.headers.size(); i++) {
          Part header = (Part) this.model.headers.elementAt(i);
          if (entry.getName().equals((decodeName(""))+header.label+(decodeName("")))) {
            document = builder.parse(zipInput);
            transformItem(header);
          }
        }

        if (PartSize != 0) break;
      }

      for (int i = 0; i < entries.size(); i++) {
        attrEntry = (ZipEntry) entries.elementAt(i);
        if (PartSize != 0) return;

        if (attrEntry != null && this.model != null && this.model.title != null
            && attrEntry.getName().equals((String )this.model.getProperties().get(this.model.title) )) {
          document = builder.parse(zipInput);
          transform();
        }
      }

    }
    catch(SAXParseException spe) {
      spe.printStackTrace();
    }
    catch(SAXException sxe) {
      Exception  x = sxe.getException();
    }
    catch(ParserConfigurationException pce) {
      pce.printStackTrace();
    }
    catch(IOException ioe) {
      ioe.printStackTrace();
    }
    finally {
      // Set before close so that the wrapper's close reaches the underlying stream instead of
      // being ignored.
      closed = true;
      try {
        if (zipInput != null) zipInput.close();
      }
      catch(IOException ioe) {
        ioe.printStackTrace();
      }
    }
  }

  /**
   * Looks up each fixed name in a fixed order, whatever the archive order, and skips names that
   * are absent; each entry stream is closed right after its parse.
   */
  public void loadFromFile(File file) {

    int cryptoPartSize = DocumentModel.state;

    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

    try {

      DocumentBuilder builder = dbf.newDocumentBuilder();
      builder.setEntityResolver(new EmptyEntityResolver());
      ZipFile zipFile = new ZipFile(file);
      InputStream istream;
      ZipEntry entry;
      ZipEntry attrEntry;

      entry = zipFile.getEntry(decodeName(""));
      if (entry != null) {
        istream = zipFile.getInputStream (entry);
        document = builder.parse(istream);
        istream.close();
        transform();
      }

      entry = zipFile.getEntry(decodeName(""));
      if (entry != null) {
        istream = zipFile.getInputStream (entry);
        document = builder.parse(istream);
        istream.close();
        transformWithFlag();
      }

      entry = zipFile.getEntry(decodeName(""));
      if (entry != null) {
        istream = zipFile.getInputStream (entry);
        document = builder.parse(istream);
        istream.close();
        transform();
      }

      entry = zipFile.getEntry(decodeName(""));
      if (entry != null) {
        istream = zipFile.getInputStream (entry);
        document = builder.parse(istream);
        istream.close();
        transform();
      }

      if (this.model != null) {
        if (this.model.title != null) {
          attrEntry = zipFile.getEntry(decodeName("")+(String )this.model.getProperties().get(this.model.title));
          // When DocumentModel.state is nonzero this returns before the title entry is parsed.
          if (cryptoPartSize != 0) {
            return;
          }
          if (attrEntry != null) {
            istream = zipFile.getInputStream (attrEntry);
            document = builder.parse(istream);
            istream.close();
            transform();
          }
        }
      }

      zipFile.close();

    }
    catch(SAXParseException spe) {
      spe.printStackTrace();
    }
    catch(SAXException sxe) {
      Exception  x = sxe.getException();
    }
    catch(ParserConfigurationException pce) {
      pce.printStackTrace();
    }
    catch(IOException ioe) {
      ioe.printStackTrace();
    }
  }

  /**
   * Puts the decoded header line and a newline in front of the given XML and parses the result
   * into document without transforming it; when DocumentModel.state is nonzero nothing is parsed.
   */
  public void parseString(String xml) {

    String main = decodeName("");
    String document_xml = main+"\n"+xml;

    try {

      if (!(DocumentModel.state != 0)) {

        // Created on first use and then reused by every instance; a DocumentBuilder is not
        // thread-safe, so calls must not overlap across threads.
        if (sharedBuilder==null) {
          sharedBuilder = builderFactory.newDocumentBuilder();
          sharedBuilder.setEntityResolver(entityResolver);
          sharedBuilder.setErrorHandler(new QuietErrorHandler());
        }

        document = sharedBuilder.parse(new InputSource(new StringReader(document_xml)));

      }

    }
    catch (Throwable e) {
      // Any failure is shown to the user in an error dialog built from decoded text and the
      // exception message, and document keeps its previous value.
      JOptionPane.showMessageDialog(null, decodeName("")+e.getMessage(),
      decodeName(""),
      JOptionPane.ERROR_MESSAGE);
    }

  }

  static DocumentBuilder sharedBuilder;
  static DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
  static EmptyEntityResolver entityResolver = new EmptyEntityResolver();

  /**
   * Walks the current tree from its root element into the given Part; a null document or a handler
   * error is caught and printed.
   */
  public void transformItem(Part part) {

    try {
      TreeWalker tree = new TreeWalker(document);
      tree.setHandler(new RichTextBuilder(part));
      tree.visit(document.getDocumentElement());
    }
    catch (Throwable ex) {
      ex.printStackTrace();
    }

  }

  /**
   * Same walk as transformItem, but the builder targets the whole model.
   */
  public void transform() {

    try {
      TreeWalker tree = new TreeWalker(document);
      tree.setHandler(new RichTextBuilder(model));
      tree.visit(document.getDocumentElement());
    }
    catch (Throwable ex) {
      ex.printStackTrace();
    }

  }

  /**
   * Same walk as transform, with space normalization turned on in the builder.
   */
  public void transformWithFlag() {

    try {
      TreeWalker tree = new TreeWalker(document);
      RichTextBuilder richtextbuildier = new RichTextBuilder(model);
      richtextbuildier.setNormalizeSpace(true);
      tree.setHandler(richtextbuildier);
      tree.visit(document.getDocumentElement());
    }
    catch (Throwable ex) {
      ex.printStackTrace();
    }
  }
  public static void main(String[] args) {
  }

  /**
   * XORs each character with a key that repeats every five positions, keeping the length. For
   * example, 'A' (65) at index 0 becomes 65 ^ 85 = 20. Applying it twice returns the input.
   */
  private static String decodeName (String value) {
    char[] characters = value.toCharArray();
    int j = characters.length;
    int i = 0;
    while (i < j) {
      characters[i] = (char) (
        characters[i] ^ (
          i % 5 == 0 ? 85 : i % 5 == 1 ? 78 :
          i % 5 == 2 ? 69 : i % 5 == 3 ? 93 : 91 ));
      i++;
    }
    return new String(characters);
  }
}

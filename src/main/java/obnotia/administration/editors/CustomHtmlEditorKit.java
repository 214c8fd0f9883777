/*
 * Provides a Swing HTML editor kit that supplies the editor's view factory, default style sheet,
 * parser, document type and writers. The view factory is the kit's own TagViewFactory unless a
 * factory class has been named and loaded through the static setter, which then serves every
 * instance. Reading buffers the whole Reader, records a charset name found in the text in the
 * shared fields tokenFound and charsetName, runs the editor's preprocess step, and only then hands
 * the string to the standard HTML reader. install must run before read, because read looks up the
 * editor from the pane recorded there.
 */
package obnotia.administration.editors;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.StringTokenizer;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.StyledDocument;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.MinimalHTMLWriter;
import javax.swing.text.html.StyleSheet;

public class CustomHtmlEditorKit extends HTMLEditorKit {

  /**
   * Default factory, built with this kit, returned whenever no external factory has been loaded.
   */
  private ViewFactory viewFactory = new TagViewFactory(this);
  static String externalFactoryClassName = null;
  /**
   * Static, so one loaded factory is shared by every kit instance in the JVM.
   */
  static ViewFactory externalViewFactory = null;
  StyleSheet styleSheet;
  JEditorPane editorPane;
 boolean tokenFound=false;

  String charsetName=null;
 String pending = null;
 char [] readBuffer;
 char []secondBuffer;

  public CustomHtmlEditorKit() {
    super();

  }

  /**
   * The name is stored on every call, but a factory is created only while none exists, so the
   * first successful load stays in force. A failed load is printed and leaves the field null, and
   * getViewFactory then keeps returning the default factory.
   */
  public static void setExternalHTMLFactoryClassName(String clsName) {
    externalFactoryClassName=clsName;
    if (externalViewFactory!=null) return;
    try {
      externalViewFactory=(ViewFactory)Class.forName(externalFactoryClassName).newInstance();
    }
    catch (Throwable exc) {
      exc.printStackTrace();
    }
  }

  public ViewFactory getViewFactory() {
    if (externalFactoryClassName!=null && externalViewFactory!=null) {
      return externalViewFactory;
    }
    return viewFactory;
  }

  static Class resourceClass;

  /**
   * The anchor class is loaded once and cached in resourceClass. Any failure, including the
   * NoClassDefFoundError from loadClass, returns null instead of throwing.
   */
  static InputStream openResource(String rn) {
    try {
      if (resourceClass==null) resourceClass=loadClass(decodeString(""));
      return resourceClass.getResourceAsStream(rn);
    }
    catch (Throwable thr) {
    }
    return null;
  }

  public void setStyleSheet(StyleSheet ss) {
    this.styleSheet=ss;
  }

  /**
   * Rules are loaded only on the first call, and only when setStyleSheet has not supplied a sheet.
   * If the resource is missing, the null stream makes the reader constructor throw. The error is
   * printed, and the empty sheet is still cached and returned.
   */
  public StyleSheet getStyleSheet() {
    if (styleSheet==null) {
      styleSheet=new HeightFilterStyleSheet(this);
      try {
        InputStream in=openResource(decodeString(""));
        BufferedReader br=new BufferedReader(new InputStreamReader(in));
        styleSheet.loadRules(br,null);
        in.close();
      }
      catch (Throwable ex) {
        ex.printStackTrace();
      }
    }
    return styleSheet;
  }

  protected HTMLEditorKit.Parser getParser() {
    return new obnotia.administration.editors.html.HtmlParser();
  }

  public void install(JEditorPane c) {
    this.editorPane=c;
    super.install(c);
  }

  /**
   * HTMLEditor.caseMode decides whether the search runs on the original text or a lower-cased
   * copy. On success, the value starts ten characters past the marker, tokenFound is set and the
   * value is returned. A missing marker, a wrong preceding text, or text ending too soon returns
   * null.
   */
  public String extractCharsetParam(String adv) {
    String check=HTMLEditor.caseMode.startsWith(decodeString("")) ? adv : adv.toLowerCase();
    int idx=check.indexOf(decodeString(""));

    if (idx!=-1) {
      String q=check.substring(0,idx);
      if (q==null || !q.trim().endsWith(decodeString(""))) {
        return null;
      }
      if (check.length()<=idx+10) {

        return null;
      }
      if (check.indexOf("",idx+11)==-1) {
              return null;
            }
      String extract = check.substring(idx+10,check.indexOf("",idx+10));
      tokenFound=true;
      return extract;
    }
    return null;
  }

  /**
   * The first token after charsetIndex plus 8 becomes the name. For example, a charsetIndex of 20
   * starts tokenizing at index 28. When nothing matches, charsetName keeps its earlier value.
   */
  public void detectCharset(String txt) {
    String check=extractCharsetParam(txt);
    if (check!=null) {
      charsetName=check;
      return;
    }
    int markerIndex=txt.indexOf(decodeString(""));
    int charsetIndex=txt.indexOf(decodeString(""));
    if (markerIndex==-1)
              markerIndex=txt.indexOf(decodeString(""));
    if (charsetIndex==-1)
              markerIndex=txt.indexOf(decodeString(""));
    markerIndex=(markerIndex==-1)?markerIndex:txt.indexOf("",charsetIndex);
    if (markerIndex==-1 || charsetIndex==-1) {
      return;
    }
    tokenFound=true;
    String q=txt.substring(charsetIndex+8);
    StringTokenizer st=new StringTokenizer(q,decodeString(""));
    try {
      charsetName=st.nextToken();
      return;
    }
    catch (Exception exc) {
      exc.printStackTrace();
    }
  }

  /**
   * Unlike detectCharset, this skips extractCharsetParam and searches a lower-cased copy, so the
   * detected name is always lower case.
   */
  public void detectCharsetLowerCase(String txt) {
    String lowerCase=txt.toLowerCase();
    int markerIndex=lowerCase.indexOf(decodeString(""));
    int charsetIndex=lowerCase.indexOf(decodeString(""));
    markerIndex=(markerIndex==-1)?markerIndex:lowerCase.indexOf("",charsetIndex);
    if (markerIndex==-1 || charsetIndex==-1) {
      return;
    }
    tokenFound=true;
    String q=lowerCase.substring(charsetIndex+8);
    StringTokenizer st=new StringTokenizer(q,decodeString(""));
    try {
      charsetName=st.nextToken();
      return;
    }
    catch (Exception exc) {
      exc.printStackTrace();
    }
  }

  /**
   * Capacity in chars of each reusable buffer, which caps the length of one read call.
   */
  final static int INCR=10000;


  /**
   * Both buffers are allocated once per kit and reused by later reads. After the whole stream is
   * read, the full text is scanned for a charset.
   */
  StringBuffer readContent(Reader in) {
    if (readBuffer==null) {
        readBuffer=new char [INCR];
    }
    if (secondBuffer==null) {
        secondBuffer=new char[INCR];
    }
    StringBuffer buf=new StringBuffer();
    char [] ptxt=readBuffer;
    try {
      int rc;
      // rc may be smaller than the buffer, so only the first rc chars are appended.
      while ((rc=in.read(ptxt,0,ptxt.length))!=-1) {
        if (tokenFound) {
          try {
            // Charset.isSupported throws for a null or malformed name, which lands in the outer
            // catch.
            if (!HTMLEditor.ignoreCharset && Charset.isSupported(charsetName)) {
              buf.append(new String(ptxt,0,rc));
            }
            else {
              try {
                buf.append(new String(ptxt,0,rc));
              }
              catch (Throwable th) {
                buf.append(new String(ptxt,0,rc));
              }
            }
          }
          catch (Throwable th) {
            // invalid charset name: continue reading into the second buffer
            buf.append(new String(ptxt,0,rc));
            ptxt=secondBuffer;
          }
        }
        else {
          buf.append(new String(ptxt,0,rc));
        }
      }
      detectCharset(buf.toString());
      if (tokenFound) {
        // re-encode the content with the detected charset
        String testCharset=buf.toString();
        try {
          // The text is encoded and decoded with the same charset, so characters it cannot map
          // come back as its replacement. For example, under US-ASCII "é" becomes "?". An unknown
          // name is swallowed and the text stays unchanged.
          byte [] encoded=testCharset.getBytes(charsetName);
          buf=new StringBuffer();
          buf.append(new String(encoded,0,encoded.length,charsetName));
        }
        catch (Throwable th) {
        }
      }
      in.close();
     return buf;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return buf;
  }

  /**
   * Returns a new array with the first nread bytes of dynaArr appended to ar. For example, ar of
   * length 3 and nread 2 give a length-5 array with dynaArr's bytes at indexes 3 and 4.
   */
  byte [] concatBytes(byte[] dynaArr,byte[] ar,int nread) {
    if (ar==null) {
      ar=new byte[nread];
      System.arraycopy(dynaArr,0,ar,0,nread);
      return ar;
    }
    byte [] ml=new byte[ar.length+nread];
    System.arraycopy(ar,0,ml,0,ar.length);
    System.arraycopy(dynaArr,0,ml,ar.length,nread);
    return ml;
  }

  /**
   * doc must be an EditorDocument, or the casts throw ClassCastException.
   */
  public void read(Reader in, Document doc, int pos)
      throws IOException, BadLocationException {
    String content;

    HTMLEditor editor = EditorUtils.findEditor(this.editorPane);
    content = editor.preprocess(readContent(in).toString());

    StringReader reader=new StringReader(content);
    ((EditorDocument)doc).setAsynchronousLoadPriority(4);
    ((EditorDocument)doc).setTokenThreshold(100);
    super.read(reader, doc, pos);
  }

  public void write(Writer out, Document doc, int pos, int len)
      throws IOException, BadLocationException {
    // HTMLDocument is tested first because it is itself a StyledDocument and would otherwise get
    // the minimal writer.
    if (doc instanceof HTMLDocument) {
      EditorHtmlWriter w = new EditorHtmlWriter(out, (HTMLDocument) doc, pos, len);
      w.write();
    }
    else if (doc instanceof StyledDocument) {
      MinimalHTMLWriter w = new MinimalHTMLWriter(out, (StyledDocument) doc, pos, len);
      w.write();
    }
    else {
      super.write(out, doc, pos, len);
    }
  }

  public Document createDefaultDocument() {
    StyleSheet ss;
    StyleSheet styles = getStyleSheet();
    if (editorPane==null || EditorUtils.findEditor(this.editorPane)==null) {
      ss = new StyleSheet();
    }
    else {
      ss = EditorUtils.findEditor(this.editorPane).getNewStyleSheetInstance();
    }
    // Each document gets its own sheet with the kit's shared sheet linked in, so per-document
    // rules stay separate from the shared rules.
    ss.addStyleSheet(styles);

    EditorDocument doc = new EditorDocument(ss);
    doc.putProperty(decodeString(""), new Boolean(true));
    doc.setParser(getParser());

    // These are the same values that read applies, so documents from both paths parse the same
    // way.
    doc.setAsynchronousLoadPriority(4);
    doc.setTokenThreshold(100);
    return doc;
  }

  static Class loadClass(String s) {
    try {
      return Class.forName(s);
    }
    catch (ClassNotFoundException ex) {
      // The cause is wrapped in an Error, which callers catching only Exception will not
      // intercept.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
    }
  }

  // XOR-decodes a string constant with a repeating five-value key
  private static String decodeString(String text) {
  char[] data = text.toCharArray();
  final int len = data.length;
  int i = 0;
  while (i < len) {
      int key;
      // The key cycles with the position. For example, i = 7 gives 7 % 5 = 2, so key 115.
      switch (i % 5) {
          case 0:
              key = 13;
              break;
          case 1:
              key = 14;
              break;
          case 2:
              key = 115;
              break;
          case 3:
              key = 99;
              break;
          default:
              key = 41;
              break;
      }
      data[i] = (char) (data[i] ^ key);
      i++;
  }
  return new String(data);
}


}

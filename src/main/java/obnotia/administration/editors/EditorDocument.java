package obnotia.administration.editors;

import java.awt.BasicStroke;
import java.awt.Stroke;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * The HTML document of the editor's panes.
 */
public class EditorDocument extends HTMLDocument {

    public EditorDocument(StyleSheet styles) {
        super(styles);
    }

    //
    // Attribute changes made outside an edit (by the views, the writers and the
    // form controls) take the document's write lock; the three pairs are one
    // operation under the names their callers use.
    //

    public void beginUpdate() {
        writeLock();
    }

    public void endUpdate() {
        writeUnlock();
    }

    public void beginAttributeChange() {
        writeLock();
    }

    public void endAttributeChange() {
        writeUnlock();
    }

    public void beginAttributeUpdate() {
        writeLock();
    }

    public void endAttributeUpdate() {
        writeUnlock();
    }

    /**
     * The innermost element at the given offset that has the given name, or
     * null.
     */
    public Element findElement(int offset, String name) {
        for (Element e = getCharacterElement(offset); e != null; e = e.getParentElement()) {
            if (name.equalsIgnoreCase(e.getName())) {
                return e;
            }
        }
        return null;
    }

    //
    // views
    //

    /**
     * The body element, which holds the content of the document; the root
     * when there is none.
     */
    public Element getContentElement() {
        Element root = getDefaultRootElement();
        for (int i = 0; i < root.getElementCount(); i++) {
            if (root.getElement(i).getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.BODY) {
                return root.getElement(i);
            }
        }
        return root;
    }

    //
    // reading and writing
    //

    // keys under which the reader numbers the tags it reads; the writers leave
    // them out
    public static final Object elementIndexKey = new Object();
    public static final Object elementIdAttr = new Object();
    public static final Object TAG_ID_ATTRIBUTE = new Object();
    public static final Object customFontAttribute = new Object();

    int elementCounter;
    int tagCounter;

    // what the reader collects and the switches it reads
    Hashtable areaMaps = new Hashtable();
    MapArea currentMap;
    Vector styleLinks = new Vector();
    Hashtable classMap;
    URL documentBase;
    Object fontFamily;
    Object defaultFontFamily;
    boolean hideUnknown;
    boolean newlineEnabled;
    boolean bodyNewlineAdded;

    public HTMLEditorKit.ParserCallback getReader(int pos) {
        return new CustomHtmlReader(this, pos);
    }

    public HTMLEditorKit.ParserCallback getReader(int pos, int popDepth, int pushDepth, HTML.Tag insertTag) {
        return new CustomHtmlReader(this, pos, popDepth, pushDepth, insertTag);
    }

    // the reader builds the document through these
    protected void create(ElementSpec[] data) {
        super.create(data);
    }

    protected void insert(int offset, ElementSpec[] data) throws BadLocationException {
        super.insert(offset, data);
    }

    // the table that holds the character before the offset, or null
    Element findBlockElement(int offset) {
        return findElement(Math.max(0, offset - 1), HTML.Tag.TABLE.toString());
    }

    static char[] newlineChars() {
        return new char[] { '\n' };
    }

    //
    // formatting
    //

    //
    // tables
    //

    //
    // images and links
    //

    // the line the outlines of an image map's areas are drawn with
    Stroke outlineStroke = new BasicStroke(1);

    //
    // forms
    //

    //
    // find, spelling and clipboard
    //
}

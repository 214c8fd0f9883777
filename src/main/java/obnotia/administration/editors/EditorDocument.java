package obnotia.administration.editors;

import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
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

    //
    // formatting
    //

    //
    // tables
    //

    //
    // images and links
    //

    // the image maps of the document by name, the one being read, and the
    // stroke their areas are outlined with
    java.util.Hashtable areaMaps = new java.util.Hashtable();
    MapArea currentMap;
    java.awt.Stroke outlineStroke = new java.awt.BasicStroke();

    /**
     * The map that an image's usemap names, or null.
     */
    MapArea mapOf(javax.swing.text.AttributeSet image) {
        Object use = image.getAttribute(javax.swing.text.html.HTML.Attribute.USEMAP);
        return use == null ? null : (MapArea) areaMaps.get(use.toString().substring(use.toString().indexOf('#') + 1));
    }

    //
    // forms
    //

    //
    // find, spelling and clipboard
    //
}

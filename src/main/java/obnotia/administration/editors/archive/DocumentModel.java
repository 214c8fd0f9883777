/*
 * Holds one document's parsed parts, headers, properties, aliases, styles, fonts, page geometry
 * and the HTML built from it. Each constructor first fills the collections, then runs a
 * DocumentLoader and an ArchiveLoader on the same source, in that order. ArchiveLoader puts
 * rendered HTML here through setContent and appendContent, and getContent joins the two results.
 * The static state flag is read by the classes in this package to pick their branches, and 0
 * selects the main path.
 */
package obnotia.administration.editors.archive;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

public class DocumentModel
{
    Hashtable properties;
    /**
     * Part objects in document order, searched by findContent and findDefaultContent.
     */
    Vector parts;
    /**
     * Part objects searched by findTitle, separate from parts.
     */
    Vector headers;
    Hashtable aliases;
    public String title;
    public String separator;
    public float scale;
    public float width;
    public float height;
    public float marginTop;
    public float marginBottom;
    public float marginLeft;
    public float marginRight;
    public float lineSpacing;
    Hashtable styles;
    Hashtable fonts;
    /**
     * Main rendered HTML; starts as an empty string and is replaced whole by setContent.
     */
    String content;
    /**
     * Stays null until the first appendContent call, which getContent uses to decide whether to
     * join.
     */
    String appendedContent;
    /**
     * Shared by all instances and classes; the methods here copy it into a local once and test
     * that copy.
     */
    public static int state;
    
    /**
     * Returns the content of the first part, in list order, whose kind equals the key; parts with
     * a null kind are skipped, and null means no match.
     */
    public String findContent() {
        final int state = DocumentModel.state;
        for (int i = 0; i < this.parts.size(); ++i) {
            final Part part = (Part)this.parts.elementAt(i);
            if (state == 0 && part.kind != null && part.kind.equals(xorText(""))) {
                // A positive scale wraps the content with the scale and separator between fixed
                // text pieces; a scale of 1.5 is written as "1.5" by StringBuffer's float
                // formatting.
                if (this.scale > 0.0f) {
                    return new StringBuffer().append(xorText("")).append(this.scale).append(xorText("")).append(this.separator).append(xorText("")).append(part.content).append(xorText("")).toString();
                }
                return part.content;
            }
            if (state != 0) {
                break;
            }
        }
        return null;
    }
    
    /**
     * Follows the same scan and scale wrapping as findContent over the same parts list.
     */
    public String findDefaultContent() {
        final int state = DocumentModel.state;
        for (int i = 0; i < this.parts.size(); ++i) {
            final Part part = (Part)this.parts.elementAt(i);
            if (state == 0 && part.kind != null && part.kind.equals(xorText(""))) {
                if (this.scale > 0.0f) {
                    return new StringBuffer().append(xorText("")).append(this.scale).append(xorText("")).append(this.separator).append(xorText("")).append(part.content).append(xorText("")).toString();
                }
                return part.content;
            }
            if (state != 0) {
                break;
            }
        }
        return null;
    }
    
    /**
     * Searches headers rather than parts and returns the matching header's content unwrapped,
     * ignoring scale; null when none matches.
     */
    public String findTitle() {
        final int state = DocumentModel.state;
        for (int i = 0; i < this.headers.size(); ++i) {
            final Part part = (Part)this.headers.elementAt(i);
            if (state == 0) {
                if (part.kind != null) {
                    if (state != 0) {
                        return part.kind;
                    }
                    if (part.kind.equals(xorText("")) && state == 0) {
                        return part.content;
                    }
                }
                if (state != 0) {
                    break;
                }
            }
        }
        return null;
    }
    
    public Hashtable getProperties() {
        return this.properties;
    }
    
    public Hashtable getAliases() {
        return this.aliases;
    }
    
    public Hashtable getStyles() {
        return this.styles;
    }
    
    public Hashtable getFonts() {
        return this.fonts;
    }
    
    /**
     * The collections must exist before either loader runs, because both loaders receive this
     * model and write into it.
     */
    public DocumentModel(final File file) {
        this.properties = new Hashtable();
        this.parts = new Vector();
        this.headers = new Vector();
        this.aliases = new Hashtable();
        this.title = null;
        this.separator = xorText("");
        this.styles = new Hashtable();
        this.fonts = new Hashtable();
        this.content = "";
        new DocumentLoader(this).loadFromFile(file);
        new ArchiveLoader(this).loadFromFile(file);
    }
    
    public DocumentModel(final URL url) {
        this.properties = new Hashtable();
        this.parts = new Vector();
        this.headers = new Vector();
        this.aliases = new Hashtable();
        this.title = null;
        this.separator = xorText("");
        this.styles = new Hashtable();
        this.fonts = new Hashtable();
        this.content = "";
        new DocumentLoader(this).loadFromUrl(url);
        new ArchiveLoader(this).loadFromUrl(url);
    }
    
    /**
     * The name is treated as a URL string by both loaders. storeContent is then run again on the
     * document the ArchiveLoader parsed last, so content holds that render alone before it is
     * saved.
     */
    public DocumentModel(final String name, final String s) {
        this.properties = new Hashtable();
        this.parts = new Vector();
        this.headers = new Vector();
        this.aliases = new Hashtable();
        this.title = null;
        this.separator = xorText("");
        this.styles = new Hashtable();
        this.fonts = new Hashtable();
        this.content = "";
        new DocumentLoader(this).load(name);
        final ArchiveLoader archiveLoader = new ArchiveLoader(this);
        archiveLoader.loadFromUrlString(name);
        archiveLoader.storeContent();
        try {
            // Creates or truncates the file at s and writes only content, not appendedContent;
            // write errors are printed and the constructor still returns normally.
            final FileOutputStream fileOutputStream = new FileOutputStream(s);
            fileOutputStream.write(this.content.getBytes(xorText("")));
            fileOutputStream.close();
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }
    
    public void setContent(final String content) {
        this.content = content;
    }
    
    /**
     * With state 0 this returns content, or content plus a fixed joining text plus appendedContent
     * once anything was appended; with any other state it returns appendedContent alone, which may
     * be null.
     */
    public String getContent() {
        if (DocumentModel.state == 0) {
            if (this.appendedContent != null) {
                return new StringBuffer().append(this.content).append(xorText("")).append(this.appendedContent).toString();
            }
            return this.content;
        }
        return this.appendedContent;
    }
    
    /**
     * The first call stores s as given and later calls concatenate, so "a" then "b" gives "ab"
     * instead of a leading "null" from appending a null field.
     */
    public void appendContent(final String s) {
        final int state = DocumentModel.state;
        String appendedContent = s;
        if (state == 0 && this.appendedContent == null) {
            this.appendedContent = appendedContent;
            if (state == 0) {
                return;
            }
            appendedContent = s;
        }
        this.appendedContent = new StringBuffer().append(this.appendedContent).append(appendedContent).toString();
    }
    
    public static void main(final String[] array) {
    }
    
    // Decodes an obfuscated string literal.
    private static String xorText(final String s) {
        final char[] array = s.toCharArray();
        final int length = array.length;
        int index = 0;
        boolean checkEnd;
        if (length == 1) {
            checkEnd = false;
        }
        else {
            checkEnd = true;
        }
        while (true) {
            if (checkEnd) {
                if (index >= length) {
                    break;
                }
                checkEnd = false;
            }
            else {
                array[index] ^= "\u0020Q\thi".charAt(index % "\u0020Q\thi".length());
                ++index;
                if (length == 0) {
                    continue;
                }
                checkEnd = true;
            }
        }
        return new String(array);
    }
}

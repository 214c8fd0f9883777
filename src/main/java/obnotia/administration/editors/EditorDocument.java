package obnotia.administration.editors;

import java.awt.BasicStroke;
import java.awt.Stroke;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.event.DocumentEvent;
import javax.swing.event.UndoableEditEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * The HTML document of the editor's panes.
 */
public class EditorDocument extends HTMLDocument {

    /**
     * The style sheet passed here is the one the views resolve every element's CSS with.
     */
    public EditorDocument(StyleSheet styles) {
        super(styles);
    }

    //
    // Attribute changes made outside an edit (by the views, the writers and the
    // form controls) take the document's write lock; the three pairs are one
    // operation under the names their callers use.
    //

    public void beginUpdate() {
        // The write lock counts nested calls from the same thread, so every begin needs exactly
        // one matching end, best in a finally. A missed end leaves other threads waiting for ever.
        // Calling begin from a listener while a change is being fired throws
        // IllegalStateException.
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
        // The search starts at the leaf and walks outward, so a nested element of the same name
        // wins. The name is compared ignoring case and must not be null.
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

    // the elements and table cells the user selected as a whole; the views
    // draw them highlighted
    public Vector selectedElements = new Vector();
    public Vector selectedCells = new Vector();

    // the elements whose selection the visual pane's highlighter leaves unpainted
    public Vector highlightedElements = new Vector();

    /**
     * The innermost element at the given offset.
     */
    public Element getElementAt(int offset) {
        return getCharacterElement(offset);
    }

    // set while a view replaces its children on the event thread after a
    // change made on another thread
    boolean updating;

    /**
     * The body element, which holds the content of the document; the root
     * when there is none.
     */
    public Element getContentElement() {
        Element root = getDefaultRootElement();
        for (int i = 0; i < root.getElementCount(); i++) {
            // HTML.Tag constants are shared instances, so an identity test is enough. A tag read
            // as unknown is a different object and never matches.
            if (root.getElement(i).getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.BODY) {
                return root.getElement(i);
            }
        }
        // Before anything is read the root has no body child, and callers get the root itself.
        return root;
    }

    /**
     * A change event that covers the given element.
     */
    public DefaultDocumentEvent createChangeEvent(Element element) {
        // The length runs from start to end offset, so the event also covers the element's closing
        // newline.
        return new DefaultDocumentEvent(element.getStartOffset(), element.getEndOffset() - element.getStartOffset(),
                DocumentEvent.EventType.CHANGE);
    }

    /**
     * Tells the views that the range of the event changed, so that they lay
     * it out again.
     */
    public void postChangeEvent(DefaultDocumentEvent event) {
        // This takes no lock and records no undo; it only makes the listeners lay the range out
        // again.
        fireChangedUpdate(event);
    }

    //
    // reading and writing
    //

    // keys under which the reader numbers the tags it reads; the writers leave
    // them out
    public static final Object elementIndexKey = new Object();
    /**
     * Plain objects compared by identity can never clash with HTML.Attribute or CSS.Attribute
     * keys, which lets the writers strip exactly these.
     */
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
        // This looks at the character before the offset, so an offset right after a table still
        // finds it. Offset 0 looks at 0 itself.
        return findElement(Math.max(0, offset - 1), HTML.Tag.TABLE.toString());
    }

    static char[] newlineChars() {
        return new char[] { '\n' };
    }

    //
    // formatting
    //

    /**
     * Sets the attributes of an element, as one change that can be undone.
     */
    public void setElementAttributes(Element element, AttributeSet attributes, boolean replace) {
        int start = element.getStartOffset();
        writeLock();
        try {
            DefaultDocumentEvent change = new DefaultDocumentEvent(start, element.getEndOffset() - start, DocumentEvent.EventType.CHANGE);
            // The set is copied before the element changes, so the edit keeps the values as given
            // even if the caller reuses its set.
            change.addEdit(new UndoableAttributeEdit(element, attributes.copyAttributes(), replace));
            MutableAttributeSet target = (MutableAttributeSet) element.getAttributes();
            if (replace) {
                // Removing the set from itself empties it. With replace the element keeps only the
                // new attributes, and the new set must carry StyleConstants.NameAttribute or the
                // element loses its tag.
                target.removeAttributes(target);
            }
            target.addAttributes(attributes);
            // The edit is ended before it is fired, so undo takes it back as one step.
            change.end();
            // The views lay out the new attributes first; only then do undo listeners get the
            // edit.
            fireChangedUpdate(change);
            fireUndoableEditUpdate(new UndoableEditEvent(this, change));
        } finally {
            writeUnlock();
        }
    }

    /**
     * Puts the paragraphs from start to end into a new list of the given tag,
     * each paragraph in an item of its own; the text stays as it is.
     */
    public void insertList(int start, int end, HTML.Tag listTag) {
        Element parent = getParagraphElement(start).getParentElement();
        int first = parent.getElementIndex(start);
        // The end is taken as end - 1 so a selection ending at the start of the next paragraph
        // leaves that paragraph out. With paragraphs [0,10) and [10,20), start 0 and end 10 give
        // one item. An end beyond the parent clamps to its last child.
        int last = parent.getElementIndex(end > start ? end - 1 : end);
        writeLock();
        try {
            Element[] removed = new Element[last - first + 1];
            Element[] items = new Element[removed.length];
            BranchElement list = (BranchElement) createBranchElement(parent, tagAttributes(listTag));
            for (int i = 0; i < removed.length; i++) {
                removed[i] = parent.getElement(first + i);
                BranchElement item = (BranchElement) createBranchElement(list, tagAttributes(HTML.Tag.LI));
                // Each new paragraph copies the old one's attributes, and the new leaves span the
                // same offsets, so the text is not touched.
                BranchElement paragraph = (BranchElement) createBranchElement(item, removed[i].getAttributes());
                Element[] runs = new Element[removed[i].getElementCount()];
                for (int j = 0; j < runs.length; j++) {
                    Element run = removed[i].getElement(j);
                    runs[j] = createLeafElement(paragraph, run.getAttributes(), run.getStartOffset(), run.getEndOffset());
                }
                paragraph.replace(0, 0, runs);
                item.replace(0, 0, new Element[] {paragraph});
                items[i] = item;
            }
            list.replace(0, 0, items);
            Element[] added = {list};
            ((BranchElement) parent).replace(first, removed.length, added);
            // The removed paragraphs keep their positions, so their start is still the list's
            // start.
            int offset = removed[0].getStartOffset();
            DefaultDocumentEvent change = new DefaultDocumentEvent(offset, list.getEndOffset() - offset, DocumentEvent.EventType.CHANGE);
            // Undo puts the old paragraphs back in place of the list.
            change.addEdit(new ElementEdit(parent, first, removed, added));
            change.end();
            fireChangedUpdate(change);
            fireUndoableEditUpdate(new UndoableEditEvent(this, change));
        } finally {
            writeUnlock();
        }
    }

    /**
     * Has the views take up the rules of the style sheet anew.
     */
    public void refreshStyles() {
        writeLock();
        try {
            // The event covers the whole document and carries no undo edit; the style sheet's
            // rules are not part of the undo history.
            DefaultDocumentEvent change = new DefaultDocumentEvent(0, getLength(), DocumentEvent.EventType.CHANGE);
            change.end();
            fireChangedUpdate(change);
        } finally {
            writeUnlock();
        }
    }

    private static AttributeSet tagAttributes(HTML.Tag tag) {
        SimpleAttributeSet attributes = new SimpleAttributeSet();
        // Only the tag is set; the style sheet's rules give the element its look.
        attributes.addAttribute(StyleConstants.NameAttribute, tag);
        return attributes;
    }

    //
    // tables
    //

    /**
     * The table cell (td or th) at the given offset, whose attributes the cell
     * dialog shows; null outside a table.
     */
    public Element getAttributesAt(int offset) {
        for (Element e = getCharacterElement(offset); e != null; e = e.getParentElement()) {
            Object tag = e.getAttributes().getAttribute(StyleConstants.NameAttribute);
            // The walk goes outward from the leaf, so in nested tables the innermost cell wins.
            if (tag == HTML.Tag.TD || tag == HTML.Tag.TH) {
                return e;
            }
        }
        return null;
    }

    /**
     * Has the views build an element anew, so that they show its changed
     * attributes.
     */
    public void refreshElement(Element element) {
        // The element must have a parent, so the root cannot be refreshed this way.
        Element parent = element.getParentElement();
        Element[] same = {element};
        writeLock();
        try {
            DefaultDocumentEvent change = new DefaultDocumentEvent(element.getStartOffset(),
                    element.getEndOffset() - element.getStartOffset(), DocumentEvent.EventType.CHANGE);
            // The same array as removed and added children makes the views rebuild the element's
            // view without changing the tree. Undo listeners are not told.
            change.addEdit(new ElementEdit(parent, parent.getElementIndex(element.getStartOffset()), same, same));
            change.end();
            fireChangedUpdate(change);
        } finally {
            writeUnlock();
        }
    }

    //
    // images and links
    //

    // the line the outlines of an image map's areas are drawn with
    Stroke outlineStroke = new BasicStroke(1);

    /**
     * The map that an image's usemap names, or null.
     */
    MapArea mapOf(AttributeSet image) {
        Object use = image.getAttribute(HTML.Attribute.USEMAP);
        // A usemap of "#nav" looks up "nav". Without a '#', indexOf gives -1 and the whole value
        // is the key. An unknown name gives null.
        return use == null ? null : (MapArea) areaMaps.get(use.toString().substring(use.toString().indexOf('#') + 1));
    }

    //
    // forms
    //

    //
    // find, spelling and clipboard
    //
}

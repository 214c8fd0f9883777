/*
 * Reads parsed HTML into element specs for an EditorDocument, at a given offset, and adds handling
 * for custom and grammar-defined tags, class styles, text direction, image maps, linked style
 * sheets and comments. The constructors register tag actions. The parser then drives
 * handleStartTag, handleSimpleTag, handleText, handleComment and handleEndTag, which adjust the
 * attribute set, update flags such as inStyleBlock, inCommentBlock and inParagraph, and delegate
 * to the inherited reader, which appends ElementSpecs to parseBuffer. flushBuffer moves the
 * buffered specs into the owner document, by create on an empty document or by insert at
 * insertOffset, and then advances insertOffset by however much the document grew. Static accessors
 * at the end give the tag actions access to this reader's character style, parse buffer and
 * document.
 */
package obnotia.administration.editors;

import java.awt.font.TextAttribute;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;


/**
 * HTMLReader of the editor document with handling for custom tags,
 * class styles, linked style sheets and comments.
 */
public class CustomHtmlReader extends HTMLDocument.HTMLReader
{
    
    /**
     * Added to the start index that ensureTrailingNewline uses when it looks for the run of
     * leading content specs.
     */
    int pendingOffset;
    /**
     * Also added to that start index; when it is positive and the first buffered spec is content,
     * the scan starts one spec later.
     */
    int leadingBlocks;
    int insertOffset;       // document offset where flushed specs are inserted
    int flushCount;         // number of times parse buffer has been flushed
    int lineCount;          // when negative, trailing end tags are dropped on flush
    
    boolean suppressText;
    /**
     * Together with pendingTag, makes flushBuffer insert at insertOffset instead of creating the
     * document, and lets it run ensureTrailingNewline when ignoreBlocks is set.
     */
    boolean pendingBreak;
    
    /**
     * When set, ensureTrailingNewline appends a newline after the last content; together with
     * pendingBreak it skips the first-flush newline removal.
     */
    boolean bodyClosed;
    boolean skipUnknownTags;
    boolean wrapped;
    
    boolean closed;
    HTML.Tag pendingTag;
    boolean initialized; // true once the custom tags are registered
    
    boolean contentAdded;
    boolean specialAdded;
    
    AttributeSet defaultAttributes;
    boolean inParagraph; // Indicates that this reader is in paragraph
    
    AttributeSet preAttributes; // attributes of the last PRE block, applied to implied paragraphs
    HTML.Tag lastOpenTag; // used by blockOpen
    HTML.Tag lastCloseTag; // used by blockClose
    boolean inScript;
    boolean emitParagraph;
    boolean commentsAsProperties; // when true, comments are stored as a document property
    boolean linkImportDisabled;
    
    /**
     * Copy of the attributes of the previous simple tag, taken after it is handled;
     * handleSimpleTag reads missing WIDTH and HEIGHT from it.
     */
    AttributeSet lastAttributes;
    HTML.Tag lastSimpleTag;
    /**
     * Length of the whole array passed to the last addContent, not its length argument.
     */
    int textLength;
        
    boolean inStyleBlock; // used by handleText etc.
    boolean inCommentBlock;
    
    /**
     * While true, blockOpen adds extra attributes to each block; addSpecialElement clears it.
     */
    boolean inSpecial;
    private final EditorDocument owner;
    
    /**
     * The qualified editor.super call is needed because HTMLReader is an inner class of
     * HTMLDocument; this reader inserts at offset with no pops, no pushes and no insert tag.
     * HTMLReader keeps one action per tag, so a later registerTag call for the same tag replaces
     * an earlier one. registerCustomTags therefore runs last, and its OBJECT action wins over the
     * one registered here.
     */
    public CustomHtmlReader(EditorDocument editor, int offset) {
        editor.super(offset, 0, 0, null);
        owner = editor;
        
        initialized = false;
        inParagraph = false;
        preAttributes = null;
        lastOpenTag = null;
        lastCloseTag = null;
        inScript = false;
        emitParagraph = false;
        commentsAsProperties = false;
        linkImportDisabled = false;

        textLength = 0;

        inStyleBlock = false;
        inCommentBlock = false;
        
        inSpecial = false;
  
        registerTag(HTML.Tag.A, new InlineTagAction(this));

        registerTag(HTML.Tag.U, new UnderlineTagAction(this));
        registerTag(HTML.Tag.B, new BoldTagAction(this));
        registerTag(HTML.Tag.I, new ItalicTagAction(this));
        registerTag(HTML.Tag.S, new StrikeTagAction(this));
        registerTag(HTML.Tag.SPAN, new StyleTagAction(this));
        
        registerTag(HTML.Tag.FONT, new FontTagAction(this));

        // special element handling
        registerTag(HTML.Tag.PARAM, new SpecialAction());
        registerTag(HTML.Tag.OBJECT, new SpecialElementAction(this));
        registerTag(CustomTag.primaryTag, new CharacterAction());
        registerTag(CustomTag.fallbackTag, new CharacterAction());
        
        registerCustomTags();        
    }
    
    /**
     * Passes the pop depth, push depth and insert tag on to HTMLReader for inserting a fragment
     * inside existing structure. Unlike the other constructor, it registers the underline action
     * only when HTMLEditor.underlineTagHidden is set.
     */
    public CustomHtmlReader(EditorDocument editor, int offset, int popDepth, int pushDepth, HTML.Tag insertTag) {
        editor.super(offset, popDepth, pushDepth, insertTag);
        
        owner = editor;
        
        initialized = false;
        inParagraph = false;
        preAttributes = null;
        lastOpenTag = null;
        lastCloseTag = null;
        inScript = false;
        emitParagraph = false;
        commentsAsProperties = false;
        linkImportDisabled = false;

        textLength = 0;

        inStyleBlock = false;
        inCommentBlock = false;
        
        inSpecial = false;
        
        registerTag(HTML.Tag.FONT, new FontTagAction(this));
        registerTag(HTML.Tag.A, new InlineTagAction(this));
        
        if (HTMLEditor.underlineTagHidden) {
            registerTag(HTML.Tag.U, new UnderlineTagAction(this));
        }
        registerTag(HTML.Tag.B, new BoldTagAction(this));
        registerTag(HTML.Tag.I, new ItalicTagAction(this));
        registerTag(HTML.Tag.S, new StrikeTagAction(this));
        registerTag(HTML.Tag.SPAN, new StyleTagAction(this));
        
        // special element handling
        registerTag(HTML.Tag.PARAM, new SpecialAction());
        registerTag(HTML.Tag.OBJECT, new SpecialElementAction(this));
        registerTag(CustomTag.primaryTag, new CharacterAction());
        registerTag(CustomTag.fallbackTag, new CharacterAction());
        
        registerCustomTags();        
    }
    
    
    /**
     * Registers fixed unknown tags with block actions, a second group with StyleTagAction, and a
     * replacement OBJECT action. It then registers every tag from the custom XML grammar
     * specification, and it must run after the built-in registrations so that its actions take
     * precedence.
     */
    void registerCustomTags() { // used by constructors
        
        // register custom tags
        registerTag(new HTML.UnknownTag(decodeString("")), new BlockAction());
        registerTag(new HTML.UnknownTag(decodeString("")), new BlockAction());
        registerTag(new HTML.UnknownTag(decodeString("")), new BlockAction());
        registerTag(new BlockFlowTagOne(this, decodeString("")), new BlockAction());
        registerTag(new HTML.UnknownTag(decodeString("")), new BlockAction());
        registerTag(new HTML.UnknownTag(decodeString("")), new BlockAction());
        registerTag(new HTML.UnknownTag(decodeString("")), new BlockAction());
        registerTag(new BlockFlowTagTwo(this, decodeString("")), new BlockAction());
        registerTag(new BlockFlowTagThree(this, decodeString("")), new BlockAction());	
        // CustomXMLTagsGrammarSpecification section
        CustomXMLTagsGrammarSpecification.registerCustomXMLTag(decodeString(""), false);
        CustomXMLTagsGrammarSpecification.registerCustomXMLTagRenderingType(decodeString(""), decodeString(""));
        CustomXMLTagsGrammarSpecification.registerCustomXMLTag(decodeString(""), false);
        CustomXMLTagsGrammarSpecification.registerCustomXMLTagRenderingType(decodeString(""), decodeString(""));
        
        registerTag(HTML.Tag.OBJECT, new DelegatingTagAction(this));
        registerTag(new HTML.UnknownTag(decodeString("")), new StyleTagAction(this));
        registerTag(new HTML.UnknownTag(decodeString("")), new StyleTagAction(this));
        registerTag(new HTML.UnknownTag(decodeString("")), new StyleTagAction(this));
        registerTag(new HTML.UnknownTag(decodeString("")), new StyleTagAction(this));
        registerTag(new HTML.UnknownTag(decodeString("")), new StyleTagAction(this));
        
        // register the tags of the custom XML grammar specification
        Hashtable grammarSpecification = CustomXMLTagsGrammarSpecification.getGrammarSpecification();
        // Each key is a tag name mapped to a Boolean reserved flag; a value that is not a Boolean
        // would make the cast on the next lines fail.
        Enumeration enume = grammarSpecification.keys();
        while (enume.hasMoreElements()) {
            String tag = (String)enume.nextElement();
            boolean isReserved = ((Boolean)grammarSpecification.get(tag)).booleanValue();
            if (tag.equalsIgnoreCase(decodeString(""))) continue;
            // Reserved tags are handled as special elements; non-reserved tags become block or
            // counting tags depending on the block setting and on their rendering mode.
            if (isReserved) {
                registerTag(new ConfigurableTag(this, tag, false, false), new SpecialAction());
            } else {
                String renderingMode = (String)CustomXMLTagsGrammarSpecification.getRenderingModesSpecification().get(tag);
                // The per-tag block check is only consulted when the grammar treats all block tags
                // as blocks; otherwise the choice falls to the rendering mode.
                boolean isRenderedAsBlock = CustomXMLTagsGrammarSpecification.isTreatAllBlockTagsAsBlocks() ? CustomXMLTagsGrammarSpecification.isTagRenderingAsBlock(tag) : false;
                if (isRenderedAsBlock) registerTag(new ConfigurableTag(this, tag, false, false), new BlockTagAction(this));
                else if (renderingMode == null) registerTag(new ConfigurableTag(this, tag, false, false), new CountingTagAction(this));
                else if (renderingMode.equals(decodeString(""))) 
                    registerTag(new ConfigurableTag(this, tag, false, false), new BlockTagAction(this));
                else if (renderingMode.equals(decodeString(""))) registerTag(new ConfigurableTag(this, tag, false, false), new CountingTagAction(this));
            }
        }
        initialized = true; 
    }
    
    /**
     * Goes through the three-argument addContent, which the inherited reader forwards to the
     * overridden four-argument version, so textLength becomes 1.
     */
    void addSpace() {
        char[] text = new char[1];
        text[0] = ' ';
        addContent(text, 0, 1);
    }
    
    /**
     * Widens the inherited protected registerTag to public so code outside the reader can register
     * actions too.
     */
    public void registerTag(HTML.Tag t, HTMLDocument.HTMLReader.TagAction a) { super.registerTag(t, a); }
    
    /**
     * Adjusts the buffer before a flush in three passes: trimming trailing end tags, dropping a
     * lone trailing newline on the first flush, and appending a newline once the body is closed.
     */
    private void ensureTrailingNewline() {
        
        // A negative lineCount removes at most -lineCount trailing end specs and stops at the
        // first spec of another type; for example, -2 on a buffer ending in three end specs
        // removes two.
        int len = parseBuffer.size();
        if (lineCount < 0) {
            // Remove trailing end tags
            for (int n = lineCount; n < 0; n++) {
                if (len < 0) break;
                if (parseBuffer.elementAt(len - 1).getType() != DefaultStyledDocument.ElementSpec.EndTagType) break;
                parseBuffer.removeElementAt(--len);
            }
        }
        
        // On the first flush drop a trailing newline that follows the leading content
        if (flushCount == 0) {
            // Skipped only when both a break is pending and the body is closed.
            if (!pendingBreak || !bodyClosed) {
                // Example: with leadingBlocks 1, pendingOffset 0 and a content spec first, the
                // scan starts at index 2.
                int idx = ((leadingBlocks > 0) && (parseBuffer.elementAt(0).getType() == DefaultStyledDocument.ElementSpec.ContentType)) ? 1 : 0;
                int ptr = idx + pendingOffset + leadingBlocks;
                int start = ptr;
                int leadingCts = 0;
                while (ptr < len && parseBuffer.elementAt(ptr).getType() == DefaultStyledDocument.ElementSpec.ContentType) {
                    ptr++;
                    leadingCts++;
                }
                // Only a run of at least two contents followed by nothing but end tags qualifies.
                // If start is 2, contents sit at 2..4 and two end specs follow (len 7), and spec 4
                // is a single newline, then indexes 6, 5 and 4 are removed, leaving 4 specs.
                if (leadingCts > 1) {
                    while (ptr < len && parseBuffer.elementAt(ptr).getType() == DefaultStyledDocument.ElementSpec.EndTagType) {
                        ptr++;
                    }
                    if (ptr == len) {
                        char[] chrs = parseBuffer.elementAt(start + leadingCts - 1).getArray();
                        if (chrs.length == 1 && chrs[0] == EditorDocument.newlineChars()[0]) {
                            int i = start + leadingCts - 1;
                            while (len > i) { parseBuffer.removeElementAt(--len); }
                        }
                    }
                }
            }
        }
        
        // Append a newline after the last content when it does not end with one
        if (bodyClosed) {
            // Scans backwards to the last content spec only; earlier content is never examined,
            // and the loop stops there whether or not a newline was inserted.
            for (int i = parseBuffer.size() - 1; i >= 0; i--) 
                {
                    DefaultStyledDocument.ElementSpec spec = parseBuffer.elementAt(i);
                    if (spec.getType() == DefaultStyledDocument.ElementSpec.ContentType) {
                        char[] chrs = spec.getArray();
                        if (chrs[spec.getLength() - 1] != '\n') {
                            SimpleAttributeSet attrs = new SimpleAttributeSet();
                            attrs.addAttribute(StyleConstants.NameAttribute, HTML.Tag.CONTENT);
                            DefaultStyledDocument.ElementSpec newSpec = new DefaultStyledDocument.ElementSpec(attrs, DefaultStyledDocument.ElementSpec.ContentType, EditorDocument.newlineChars(), 0, 1);
                            parseBuffer.insertElementAt(newSpec, i + 1);
                        }
                        break;
                    }
                }
        }
    }
    
    /**
     * Prepares the buffer for a block inserted at offset by closing elements up to BODY. A newline
     * is added first when the preceding character is not already one. If offset sits just past the
     * body, it instead closes the levels above the leaf at offset - 1 and opens a start spec that
     * joins the following element.
     */
    private void prepareBlockStart(int offset) {
        
        try {
            
            int needsBreak = 0;
            
            // Depth is counted from the parent of the character element. For content in a P
            // directly under BODY this returns 1, so one end spec closes the P.
            int bodyOffset = findAncestorDepth(HTML.Tag.BODY, Math.max(0, offset - 1));
            System.out.println(decodeString("") + bodyOffset);
            if (bodyOffset == -1 && offset > 0) {
                bodyOffset = findAncestorDepth(HTML.Tag.BODY, offset);
                System.out.println(decodeString("") + bodyOffset);
                if (bodyOffset != -1) {
                    // Example: for the path html, body, p and content, getElementDepth gives 3, so
                    // 2 end specs are added.
                    bodyOffset = getElementDepth(offset - 1) - 1;
                    needsBreak = 1;
                }
            }
            // The exception is caught by the outer Throwable handler, which prints it, so the
            // buffer is left without end specs.
            if (bodyOffset == -1)
                throw new RuntimeException(decodeString(""));
            if (bodyOffset == -1) return;
            
            try {
                if (needsBreak == 0 && offset > 0) {
                    // Insert a newline before block element
                    if (!owner.getText(offset - 1, 1).equals("\n")) {
                        SimpleAttributeSet attrs = new SimpleAttributeSet();
                        attrs.addAttribute(StyleConstants.NameAttribute, HTML.Tag.CONTENT);
                        DefaultStyledDocument.ElementSpec newSpec = new DefaultStyledDocument.ElementSpec(attrs, DefaultStyledDocument.ElementSpec.ContentType, EditorDocument.newlineChars(), 0, 1);
                        parseBuffer.addElement(newSpec);
                    }
                }
            } catch (BadLocationException ble) {
                // no newline when the preceding text cannot be read
            }

            // Adds exactly bodyOffset end specs, each with null attributes.
            while (-- bodyOffset >= 0) {
                parseBuffer.addElement(new DefaultStyledDocument.ElementSpec(null, DefaultStyledDocument.ElementSpec.EndTagType));
            }
            if (needsBreak != 0) {
                DefaultStyledDocument.ElementSpec prev = new DefaultStyledDocument.ElementSpec(null, DefaultStyledDocument.ElementSpec.StartTagType);
                // JoinNextDirection makes the new start spec merge with the element that follows
                // the insertion point rather than creating a separate block.
                prev.setDirection(DefaultStyledDocument.ElementSpec.JoinNextDirection);
                parseBuffer.addElement(prev);			
            }
        } catch (Throwable t) { t.printStackTrace(); }
    }
    
    // number of element levels from the root down to the leaf at the offset
    private int getElementDepth(int offset) {
        int elementDepth = 0;
        // Descends by getElementIndex at each level; for root html, body, p and a content leaf the
        // loop counts 3.
        for (Element answer = owner.getDefaultRootElement(); !answer.isLeaf(); answer = answer.getElement(answer.getElementIndex(offset))) {
            elementDepth++;
        }         
        return elementDepth;
    }
    
    // levels from the character element's parent up to the named ancestor, -1 if there is none
    private int findAncestorDepth(Object elementName, int offset) {
        int elementDepth = 0;
        Element answer = owner.getCharacterElement(offset).getParentElement();
        while (answer != null) {
            // Compares the NameAttribute by identity, so elementName must be the same tag object
            // the document stores, such as HTML.Tag.BODY.
            if (answer.getAttributes().getAttribute(StyleConstants.NameAttribute) == elementName) break;
            elementDepth++;
            answer = answer.getParentElement();
            if (answer != null) System.out.println(decodeString("") + answer.getName()); else System.out.println(decodeString("") + null);
        }
        return (answer == null) ? -1 : elementDepth;
    }  
    
    /**
     * Like findAncestorDepth, but matches Element.getName() ignoring case; returns 0 when the
     * character element's parent already matches, and -1 when no ancestor does.
     */
    private int findAncestorByName(String name, int offset) {
        int elementDepth = 0;
        Element lastAnswer = owner.getCharacterElement(offset);
        Element answer = lastAnswer.getParentElement();

        System.out.println(decodeString("") + answer.getName());               
        while (answer != null) {
            if (answer.getName().equalsIgnoreCase(name)) return elementDepth;
            else {
                elementDepth++;
                answer = answer.getParentElement();
                if (answer != null) System.out.println(decodeString("") + answer.getName()); else System.out.println(decodeString("") + null);
            }
        }
        return -1;
    }  
    
    /**
     * BlockAction is an inner class of HTMLReader, so this gives outside code an action bound to
     * this reader.
     */
    public HTMLDocument.HTMLReader.BlockAction newBlockAction() { return new BlockAction(); }
    
    protected void addStartElement(HTML.Tag t, MutableAttributeSet a) {
        
        // remove implied tag (otherwise attempts to add an attribute set with an existing implied tag attribute
        if (a.isDefined(IMPLIED)) a.removeAttribute(IMPLIED);        
        // The name attribute lets the document identify the element by tag.
        a.addAttribute(StyleConstants.NameAttribute, t);
        // The start spec is wrapped between two newline contents, each of which may open an
        // implied paragraph.
        addContent(EditorDocument.newlineChars(), 0, 1, true);
        // The attributes are copied so that later changes to a do not alter the buffered spec.
        DefaultStyledDocument.ElementSpec startElement = new DefaultStyledDocument.ElementSpec(a.copyAttributes(), DefaultStyledDocument.ElementSpec.StartTagType);
        parseBuffer.addElement(startElement);
        addContent(EditorDocument.newlineChars(), 0, 1, true);
    }

    protected void addEndElement(HTML.Tag t) {
        addContent(EditorDocument.newlineChars(), 0, 1, true);
        
        DefaultStyledDocument.ElementSpec prev =
            parseBuffer.size() <= 0 ? null : parseBuffer.lastElement();
        
        if (prev != null) {
            // a space keeps the element from being empty
            if (prev.getType() == DefaultStyledDocument.ElementSpec.StartTagType) {
                addSpace();
            }
        }
        // A null-attribute end spec closes the most recently opened element.
        parseBuffer.addElement(new DefaultStyledDocument.ElementSpec(null, DefaultStyledDocument.ElementSpec.EndTagType));
        addContent(EditorDocument.newlineChars(), 0, 1, true);
	}
    
    protected void blockOpen(HTML.Tag t, MutableAttributeSet attr) {
        
        // Implied paragraphs opened inside a PRE inherit the PRE's attributes, which are saved a
        // few lines below.
        if (t == HTML.Tag.IMPLIED && preAttributes != null) {
            attr.addAttributes(preAttributes);
        }
        
        if (t == HTML.Tag.PRE) {
            // remember for implied paragraphs
            preAttributes = attr.copyAttributes();
        }

        // The owner's font family is applied as a CSS attribute to every block that is opened.
        if (owner.fontFamily != null) {
            attr.addAttribute(CSS.Attribute.FONT_FAMILY, owner.fontFamily);
        }
        
        // extra attributes while inside a special element
        if (inSpecial) {
            attr.addAttribute(decodeString(""), decodeString(""));
            attr.addAttribute(decodeString(""), decodeString(""));
            attr.addAttribute("", "");
            attr.addAttribute("", "");
        }
        // A list opened directly inside a list item, outside any paragraph, gets a newline first
        // so that it starts on its own line.
        if (!inParagraph && (t == HTML.Tag.UL || t == HTML.Tag.OL) && lastOpenTag == HTML.Tag.LI) {
            addContent(EditorDocument.newlineChars(), 0, 1, true); 
        }
        super.blockOpen(t, attr);
        // Any block other than P or IMPLIED resets inParagraph, so nested blocks leave it false.
        if (t == HTML.Tag.IMPLIED || t == HTML.Tag.P) {
            inParagraph = true;
        } else {
            inParagraph = false;
        }
        
        lastOpenTag = t;
    }
    
    protected void blockClose(HTML.Tag t) {
        if (t == HTML.Tag.PRE) {
            // Clears the saved PRE attributes so that implied paragraphs after the PRE do not
            // inherit them.
            preAttributes = null;
        }
        if (HTMLEditor.blockTagPrefix.startsWith(decodeString(""))) {
            DefaultStyledDocument.ElementSpec prev =
                parseBuffer.size() <= 0 ? null : parseBuffer.lastElement();
            // an empty block outside a paragraph gets an implied paragraph
            if (prev != null && prev.getType() == DefaultStyledDocument.ElementSpec.StartTagType && !inParagraph) {
                SimpleAttributeSet attrs = new SimpleAttributeSet();
                attrs.addAttribute(StyleConstants.NameAttribute, HTML.Tag.IMPLIED);
                // The nested blockOpen sets inParagraph, so the nested blockClose does not recurse
                // again.
                blockOpen(HTML.Tag.IMPLIED, attrs);
                blockClose(HTML.Tag.IMPLIED);
            }
        }
        
        // Closing a DIV, BODY, TD or LI right after a DIV or TABLE closed adds a line break.
        if (t == HTML.Tag.DIV || t == HTML.Tag.BODY || t == HTML.Tag.TD || t == HTML.Tag.LI) {
            if (lastCloseTag == HTML.Tag.DIV || lastCloseTag == HTML.Tag.TABLE) { 
                addLineBreak();			
            }
        }
        
        super.blockClose(t);
        
        if (t == HTML.Tag.IMPLIED || t == HTML.Tag.P) {
            inParagraph = false;
        }
        
        // Stored after super, so the next blockClose sees which tag closed last.
        lastCloseTag = t;
    }

    void addLineBreak() {
        // Requires both the document flag and the editor-wide flag.
        if (owner.newlineEnabled && HTMLEditor.newlineOnBlock) {
            addContent(EditorDocument.newlineChars(), 0, 1, true);
        }
    }
    
    public void handleEndTag(HTML.Tag t, int pos) {

		// These additions happen before the hidden-tag check below, so they apply even when the
		// end tag is later dropped.
		if (t == HTML.Tag.HTML) {
			// keep a trailing start element from being empty
			DefaultStyledDocument.ElementSpec prev =
                (parseBuffer.size() <= 0 ? null : parseBuffer.lastElement());
			if (prev != null && prev.getType() == DefaultStyledDocument.ElementSpec.StartTagType) {
				char[] text = new char[1];
				text[0] = ' ';
				addContent(text, 0, 1);
			}
		} else if (t == HTML.Tag.BODY && !owner.bodyNewlineAdded) {
			// the newline at the end of the body is added only once
			super.addContent(EditorDocument.newlineChars(), 0, 1, true);
			// The owner's flag keeps the newline from being added again by other readers on the
			// same document.
			owner.bodyNewlineAdded = true;
		}

        // Hidden unknown tags return before super, so their end is never processed.
        if (t instanceof HTML.UnknownTag && t.toString().indexOf("") != -1 && owner.hideUnknown) return;
        if (t == HTML.Tag.STYLE) inStyleBlock = false;
        // After BODY or HTML ends, handleComment stores later comments as a document property
        // instead of content.
        if (t == HTML.Tag.BODY) commentsAsProperties = true;
        else if (t == HTML.Tag.HTML) commentsAsProperties = true;
        if (t == HTML.Tag.COMMENT) inCommentBlock = false;
        super.handleEndTag(t, pos);
    }
        
    /**
     * Linear scan that matches keys by toString ignoring case, so both string and HTML.Attribute
     * keys are found; returns the first match, or null.
     */
    Object getAttributeIgnoreCase(AttributeSet set, String s) {
        for (Enumeration e = set.getAttributeNames(); e.hasMoreElements(); ) {
            Object keyObj = e.nextElement();
            String key = keyObj.toString();
            if (key.equalsIgnoreCase(s)) {
                return set.getAttribute(keyObj);
            }
        }
        return null;
    }
    
    public void setLinkImportDisabled(boolean disable) {
        linkImportDisabled = disable;
    }
    
    public boolean isLinkImportDisabled() {
        return linkImportDisabled;
    }
    
    // Import linked style sheets
    private void importLinkedStyleSheet(AttributeSet set) {

        // Every LINK's attributes are recorded, even when importing is disabled or the filters
        // below reject the link.
        owner.styleLinks.addElement(set.copyAttributes());
        if (isLinkImportDisabled()) return;
		String type = (String)set.getAttribute(HTML.Attribute.TYPE);
        if (type == null) type = decodeString("");
        if (!type.equals(decodeString(""))) return;
        String rel = (String)set.getAttribute(HTML.Attribute.REL);
        String title = (String)set.getAttribute(HTML.Attribute.TITLE); 
        String media = (String)getAttributeIgnoreCase(set, decodeString(""));
        // Lowercased so that the substring tests below ignore case.
        if (media == null) media = decodeString(""); else media = media.toLowerCase();

        if (rel != null) {
            rel = rel.toLowerCase();
            // A link without rel returns here; with rel, the media must contain one of two values
            // and rel must match exactly.
            if (media.indexOf(decodeString("")) == -1 && media.indexOf(decodeString("")) == -1) return;
            if (!rel.equals(decodeString(""))) return;
        } else return;
        
        String hstr = (String)set.getAttribute(HTML.Attribute.HREF);
        if (hstr != null) {
            URL ref = null;
            // documentBase takes precedence over getBase(). If resolving against the base fails,
            // href is tried as an absolute URL, and if that also fails nothing is imported.
            try {
                if (owner.documentBase != null) ref = new URL(owner.documentBase, hstr);
                else ref = new URL(owner.getBase(), hstr);
            } catch (MalformedURLException e) {
                try {
                    ref = new URL(hstr);
                } catch (MalformedURLException ee) {
                    ref = null;	/* href is malformed */
                }
            }
            if (ref != null) ((HTMLDocument)(owner)).getStyleSheet().importStyleSheet(ref);                
        }
    }

    public StyleSheet getStyleSheet() {
		return ((HTMLDocument)owner).getStyleSheet();
    }
    
    public void handleSimpleTag(HTML.Tag z, MutableAttributeSet set, int x) {
        
        // apply class styles
        if (owner.classMap != null) applyClassStyle(z, set);
        
        if (z instanceof HTML.UnknownTag && z.toString().indexOf("") != -1 && owner.hideUnknown) return;
        if (z instanceof HTML.UnknownTag && z.toString().equalsIgnoreCase(decodeString("")) && owner.hideUnknown) return;
        if (z.toString().equalsIgnoreCase(decodeString(""))) return;
        if (z == HTML.Tag.AREA) {
            // AREA attributes join the map most recently opened by a MAP start tag; with no open
            // map they are dropped.
            if (owner.currentMap != null) owner.currentMap.addAttributes((MutableAttributeSet)set.copyAttributes());
        }
        if (z == HTML.Tag.LINK) {
            // Returns without calling super, so a LINK never becomes an element.
            importLinkedStyleSheet(set);
            return;
        }
        if (z != null) {
            if (z.toString().equalsIgnoreCase(decodeString(""))) {
                // take missing sizes from the CSS sizes of the previous simple tag
                if (lastAttributes != null && lastSimpleTag.toString().equalsIgnoreCase(decodeString(""))) {
                    AttributeSet oldAtts = lastAttributes;
                    Object value = set.getAttribute(HTML.Attribute.WIDTH);
                    if (value == null &&
                        oldAtts.getAttribute(CSS.Attribute.WIDTH) != null &&
                        oldAtts.containsAttribute(CSS.Attribute.WIDTH, oldAtts.getAttribute(CSS.Attribute.WIDTH))) {
                        try {
                            set.addAttribute(HTML.Attribute.WIDTH, "" + Math.round(EditorUtils.parseLength(lastAttributes.getAttribute(CSS.Attribute.WIDTH).toString())));
                        } catch (Throwable t) { t.printStackTrace(); }
                    }
                    value = set.getAttribute(HTML.Attribute.HEIGHT);
                    if (value == null &&
                        lastAttributes.getAttribute(CSS.Attribute.HEIGHT) != null &&
                        lastAttributes.containsAttribute(CSS.Attribute.HEIGHT, lastAttributes.getAttribute(CSS.Attribute.HEIGHT))) {
                        try {
                            set.addAttribute(HTML.Attribute.HEIGHT, "" + Math.round(EditorUtils.parseLength(lastAttributes.getAttribute(CSS.Attribute.HEIGHT).toString())));
                        } catch (Throwable t) { t.printStackTrace(); }
                    }
                }
            }
        }
        if (z != null) if (z.toString().equalsIgnoreCase(decodeString(""))) {
            // resolve the source against the document base
            if (owner.documentBase != null && set.getAttribute(HTML.Attribute.SRC) != null) {
                String src = set.getAttribute(HTML.Attribute.SRC).toString();
                try {
                    // Relative sources are rewritten to absolute form against the document base;
                    // if that fails, the source is kept as written.
                    URL image = new URL(owner.documentBase, src);
                    set.addAttribute(HTML.Attribute.SRC, image.toString());
                } catch (Throwable t) { } // the source stays as written
            }
        }
        if (z instanceof HTML.UnknownTag) {
            if (z.toString().indexOf("") != -1 && owner.hideUnknown) { 
                return;
            }
        }
        
        if (z == HTML.Tag.HR) {
            // A newline before a horizontal rule makes it start on its own line.
            addContent(EditorDocument.newlineChars(), 0, 1, true);
        }
        
        super.handleSimpleTag(z, set, x);

        // Saved after super for the size lookup of the next simple tag.
        lastAttributes = set.copyAttributes();
        lastSimpleTag = z;
    }
    
    public void handleText(char[] data, int pos) {
        
        // Text inside STYLE becomes a style-sheet rule instead of document content; it converts
        // the whole array.
        if (inStyleBlock) {
            String css = new String(data);
            ((HTMLDocument)owner).getStyleSheet().addRule(css);
        } else if (!inCommentBlock || !owner.hideUnknown) super.handleText(data, pos);
    }
        
	/**
	 * The property must be absent or a Vector; if it holds any other type, the comment is
	 * discarded. The vector is created on first use, and each comment passes through three
	 * EditorUtils.replace calls before it is stored.
	 */
	private void addCommentProperty(String s) {
		Object obj = owner.getProperty(decodeString(""));
		if ((obj != null) && !(obj instanceof Vector)) return;
		if (obj == null) {
			obj = new Vector();
			owner.putProperty(decodeString(""), obj);
		}
		s = EditorUtils.replace(EditorUtils.replace(EditorUtils.replace(s, decodeString(""), ""), decodeString(""), ""), decodeString(""), "");
		((Vector)obj).addElement(s);        
	}

    public void handleComment(char[] s, int pos) {

        // hideUnknown discards all comments, whether they come before or after the body.
        if (owner.hideUnknown) return;
        else if (commentsAsProperties) addCommentProperty(new String(s));
        else super.handleComment(s,pos);
    }
    
    /**
     * Builds the tag's STYLE from the classMap entry for its class and the entry for its
     * lowercased tag name, with the tag style placed before the class style. A style the tag
     * already has is appended last, so its declarations follow the class ones. Tags without a
     * CLASS attribute are left untouched.
     */
    void applyClassStyle(HTML.Tag z, MutableAttributeSet set) {
        
        String className = (String)set.getAttribute(HTML.Attribute.CLASS);
        if (className == null) return;
        String tagName, tagStyle, defaultStyle = "";
        
        if (owner.classMap.get("" + className) != null) {
            defaultStyle = (String)owner.classMap.get("" + className);
            // Entries with a particular prefix are cut down to the text between two marker
            // positions before use.
            if (defaultStyle.startsWith(decodeString(""))) {
                defaultStyle = defaultStyle.substring(defaultStyle.indexOf("") + 1, defaultStyle.lastIndexOf(""));
            }
            tagName = z.toString().toLowerCase();
        } else tagName = z.toString().toLowerCase();
        tagStyle = tagName;

        if (owner.classMap.get(tagStyle) != null) {
            tagStyle = (String)owner.classMap.get(tagStyle);
            if (tagStyle.startsWith(decodeString(""))) {
		       tagStyle = tagStyle.substring(tagStyle.indexOf("") + 1, tagStyle.lastIndexOf(""));
            }
            // The tag style goes first, so the class style's declarations follow it.
            defaultStyle = tagStyle + "" + defaultStyle;
        }
 
        if (set.getAttribute(HTML.Attribute.STYLE) == null) {            
            set.addAttribute(HTML.Attribute.STYLE, defaultStyle); 
            return;
        }
		// merge the class style with the tag's own style
		String localStyle = (String)set.getAttribute(HTML.Attribute.STYLE);
        if (defaultStyle.endsWith("") || defaultStyle.equals("")) { 
            defaultStyle = defaultStyle + localStyle;
            set.addAttribute(HTML.Attribute.STYLE, defaultStyle);            
        } else if (defaultStyle.startsWith(decodeString(""))) {
            defaultStyle = defaultStyle.substring(defaultStyle.indexOf("") + 1, defaultStyle.lastIndexOf(""));
            defaultStyle = defaultStyle + "" + localStyle;
            set.addAttribute(HTML.Attribute.STYLE, defaultStyle);                        		
        } else {
            defaultStyle = defaultStyle + "" + localStyle;
            set.addAttribute(HTML.Attribute.STYLE, defaultStyle);                                    
        }
    }
    
    public void handleStartTag(HTML.Tag z, MutableAttributeSet set, int x) {
        
        // apply class styles
        if (owner.classMap != null) applyClassStyle(z, set);

        // text direction
        if (set.getAttribute(HTML.Attribute.DIR) != null) {
            // Each later check writes the same RUN_DIRECTION key, so when several match, the last
            // one in this order wins.
            if (set.getAttribute(HTML.Attribute.DIR).toString().equalsIgnoreCase(decodeString(""))) {
                set.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
            }
        }
        if (set.getAttribute(decodeString("")) != null) {
            if (set.getAttribute(decodeString("")).toString().equalsIgnoreCase(decodeString("")))
			    set.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
        }
        if (set.getAttribute(HTML.Attribute.DIR) != null) {
            if (set.getAttribute(HTML.Attribute.DIR).toString().equalsIgnoreCase(decodeString("")))
                set.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_LTR);
        }
        if (set.getAttribute(decodeString("")) != null) {
            if (set.getAttribute(decodeString("")).toString().equalsIgnoreCase(decodeString("")))
                set.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_LTR);
        }

        // Hidden unknown tags return after the class and direction changes, which have already
        // modified the set.
        if (z instanceof HTML.UnknownTag && z.toString().indexOf("") != -1 && owner.hideUnknown) { 
            return;
        }
        if (z == HTML.Tag.MAP) {
            // The new map becomes currentMap, which collects the following AREA tags, and is
            // indexed in areaMaps by its NAME.
            owner.currentMap = new MapArea(owner, set);
            owner.areaMaps.put("" + set.getAttribute(HTML.Attribute.NAME), owner.currentMap);
        }
        if (z == HTML.Tag.STYLE) {
            // The flags are set before super so that handleText and handleComment see them for the
            // tag's content.
            inStyleBlock = true;
        }
        if (z == HTML.Tag.COMMENT) {
            inCommentBlock = true;
        }
        super.handleStartTag(z,set,x);
        if (z == HTML.Tag.H1 || z == HTML.Tag.DIV) { 
            if (inParagraph) return;
            // Outside a paragraph and with emitParagraph set, an IMPLIED start spec (type 1 is
            // StartTagType) is appended directly; no matching end spec is added here.
            if (emitParagraph) {
                SimpleAttributeSet attrs = new SimpleAttributeSet();
                attrs.addAttribute(StyleConstants.NameAttribute, HTML.Tag.IMPLIED);
                DefaultStyledDocument.ElementSpec blockStart =
					new DefaultStyledDocument.ElementSpec(attrs, (short)1);
                parseBuffer.addElement(blockStart);
            }
        }
    }
    
    protected void addContent(char[] data, int offset, int length, boolean generateImpliedPIfNecessary) {

        // For example, addContent on a 64-char buffer with offset 10 and length 3 sets textLength
        // to 64.
        if (data != null) textLength = data.length;
        contentAdded = false;
        specialAdded = false;
        super.addContent(data, offset, length, generateImpliedPIfNecessary);
    }

    protected void addSpecialElement(HTML.Tag tag, MutableAttributeSet attrs) {

        contentAdded = false;
        specialAdded = false;
        if ((tag != HTML.Tag.SCRIPT) && (tag == HTML.Tag.COMMENT)) {
            // nothing to prepare for comments
        }
        if (tag == HTML.Tag.IMG) {
            // image attributes become part of the character style
            pushCharacterStyle();
            charAttr.addAttributes(attrs.copyAttributes());
        }
        super.addSpecialElement(tag, attrs);
        if (tag == HTML.Tag.IMG) popCharacterStyle();
        // Cleared after each special element, so the extra block attributes stop at its end.
        inSpecial = false;
    }

    public void clearParseBuffer() {
        // Drops pending specs without inserting them; any exception is swallowed.
        try { parseBuffer.removeAllElements(); } catch (Throwable t) { }
    }
    
    public DefaultStyledDocument.ElementSpec[] getPendingSpecs() {
        // The array is new, but the specs in it are the buffered objects themselves.
        DefaultStyledDocument.ElementSpec[] specs = new DefaultStyledDocument.ElementSpec[parseBuffer.size()];
		parseBuffer.copyInto(specs);
		return specs;
    }
    
    public void flushBuffer(boolean ignoreBlocks) throws BadLocationException {
        
        int len = owner.getLength();
        int size = parseBuffer.size();
        // The trailing-newline pass runs only with ignoreBlocks, a pending tag or break, and a
        // non-empty buffer.
        if (ignoreBlocks && (pendingTag != null || pendingBreak) && size > 0) {
            ensureTrailingNewline();
            size = parseBuffer.size();
        }
        DefaultStyledDocument.ElementSpec[] specs = new DefaultStyledDocument.ElementSpec[size];
        parseBuffer.copyInto(specs);
        // An empty document with nothing pending is built with create; every other case is
        // inserted at insertOffset.
        if (len == 0 && pendingTag == null && !pendingBreak) owner.create(specs);
        else owner.insert(insertOffset, specs);
        parseBuffer.removeAllElements();        
        // Example: if the length was 10 before and is 25 after, insertOffset moves 15 forward, so
        // the next flush lands after this content.
        insertOffset += owner.getLength() - len;
        // After the first flush, ensureTrailingNewline no longer removes a trailing newline.
        flushCount ++;
    }
    
	public void addPendingSpec(DefaultStyledDocument.ElementSpec spec) {
		// The spec is inserted by the next flushBuffer; errors are ignored.
		try { parseBuffer.addElement(spec); } catch (Throwable t) { }
	}

    // the tag actions reach the reader's character style, its parse buffer and
    // its document through these
    static MutableAttributeSet getCharAttr(CustomHtmlReader reader) {
        return reader.charAttr;
    }

    static void pushCharStyle(CustomHtmlReader reader) {
        reader.pushCharacterStyle();
    }

    static void popCharStyle(CustomHtmlReader reader) {
        reader.popCharacterStyle();
    }

    static Vector getParseBuffer(CustomHtmlReader reader) {
        // Returns the live buffer, so changes a caller makes alter what flushBuffer inserts.
        return reader.parseBuffer;
    }

    static EditorDocument getEditor(CustomHtmlReader reader) {
        return reader.owner;
    }

    // XOR-decodes an obfuscated string literal with a repeating five-character key
    private static String decodeString(String str) {
        // XOR with the same key character cancels out, so applying the method twice returns the
        // input, and the length never changes.
        char[] chars = str.toCharArray();
        int len = chars.length;
        int i = 0;
        while (i < len) {
            // The key character is chosen by i % 5; for example, index 7 uses the third key
            // character.
            chars[i] = (char)(chars[i] ^ ((i % 5 == 0) ? '<' : ((i % 5 == 1) ? 'K' : ((i % 5 == 2) ? '$' : ((i % 5 == 3) ? '_' : '*')))));
            i++;
        }
        return new String(chars);
    }
}

/*
 * Extends the Swing HTML editor kit so that documents, view factories, parsing, writing and the
 * attributes for newly typed text come from the editor's own classes. A shared style sheet is
 * built lazily from a bundled resource, and createDefaultDocument links it into each new
 * document's own style sheet. getInputAttributes resets the cached typing attributes when they
 * carry certain markers, fills in the owning editor's default font family, colour, size, bold and
 * italic, and drops link and registered custom tags at or outside their boundaries.
 * createInputAttributes rebuilds those attributes from the character element at the caret and
 * turns embedded objects and form controls into plain content. The pane field that several methods
 * read is set by install and cleared by deinstall.
 */
package obnotia.administration.editors;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.Enumeration;

import javax.swing.JEditorPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.MinimalHTMLWriter;
import javax.swing.text.html.StyleSheet;

import obnotia.administration.editors.controls.ElementValue;
import obnotia.administration.editors.html.HtmlParser;

public class ExtendedHTMLEditorKit extends HTMLEditorKit {

	/**
	 * Shared rules for every document this kit creates; it can be set directly or is built by
	 * getStyleSheet on first use.
	 */
	StyleSheet styleSheet;
	private ViewFactory defaultViewFactory = new EditorViewFactory();
	/**
	 * Static, so the class name and the factory below are shared by all kit instances in the
	 * process.
	 */
	static String externalViewFactoryClassName = null;
	static ViewFactory externalViewFactory = null;
	/**
	 * Cached set that is created once by getInputAttributes_ and then changed in place, so every
	 * caller of getInputAttributes gets this same object.
	 */
	MutableAttributeSet inputAttributes;
	HTMLEditor editor;
	boolean pendingFlag = false;
	String defaultFont = null;
	int defaultFontSize = -1;
	/**
	 * Each of these three flags is one-shot: when true, createInputAttributes strips the matching
	 * font or colour attributes once and then resets the flag to false.
	 */
	boolean fontFamilySet = false;
	boolean fontSizeSet = false;
	boolean colorSet = false;
	/**
	 * Stays null until install runs, and deinstall sets it back to null.
	 */
	JEditorPane pane;
	/**
	 * Cached by openResource after the first class lookup succeeds.
	 */
	static Class resourceClass;

	public void insertHTML(HTMLDocument htmldocument, int offset, String html, int popDepth, int pushDepth, HTML.Tag tag) throws BadLocationException, IOException {
		try {
			if (EditorUtils.checkDocument(htmldocument)) {
			}
		} catch (Throwable throwable) {
		}
		// Delegation to the base kit happens whatever the document check returns or throws.
		super.insertHTML(htmldocument, offset, html, popDepth, pushDepth, tag);
	}

	/**
	 * Resolves the resource class only once, then reads the resource through that class, so
	 * relative names resolve against its package; any failure yields null instead of an exception.
	 */
	static InputStream openResource(String s) {
		try {
			Class ownerClass = resourceClass;
			if (ownerClass == null)
				ownerClass = resourceClass = ExtendedHTMLEditorKit.loadClass(decodeString(""));
			else
				ownerClass = resourceClass;
			return ownerClass.getResourceAsStream(s);
		} catch (Throwable throwable) {
			return null;
		}
	}

	public void setStyleSheet(StyleSheet stylesheet) {
		styleSheet = stylesheet;
	}

	/**
	 * If the resource is missing, the stream is null, the reader constructor throws a
	 * NullPointerException, and the trace is printed; the empty sheet stays cached and later calls
	 * do not retry.
	 */
	public StyleSheet getStyleSheet() {
		if (styleSheet == null) {
			styleSheet = new EditorStyleSheet(this);
			try {
				InputStream stream = openResource(decodeString(""));
				BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
				styleSheet.loadRules(reader, null);
				stream.close();
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
		}
		return styleSheet;
	}

	/**
	 * Always records the name, but only builds a factory if none exists yet, so a later call with
	 * another name does not replace the first factory. The class needs a public no-argument
	 * constructor, and a failure leaves the factory null.
	 */
	public static void setExternalHTMLFactoryClassName(String s) {
		externalViewFactoryClassName = s;
		if (externalViewFactory != null)
			return;
		Throwable t;
		try {
			s = externalViewFactoryClassName;
			Class factoryClass = Class.forName(s);
			externalViewFactory = (ViewFactory) factoryClass.newInstance();
			return;
		} catch (Throwable caught) {
			t = caught;
		}
		t.printStackTrace();
		return;
	}

	/**
	 * Example: if a name was set but its class could not be instantiated, the factory is still
	 * null and the default one is returned.
	 */
	public ViewFactory getViewFactory() {
		if (externalViewFactoryClassName != null) {
			return externalViewFactory != null ? externalViewFactory : defaultViewFactory;
		} else {
			return defaultViewFactory;
		}
	}

	/**
	 * Picks the writer by document type and passes pos and len through, so only that range is
	 * written.
	 */
	public void write(Writer writer, Document document, int pos, int len) throws IOException, BadLocationException {
		if (document instanceof HTMLDocument) {
			(new EditorHtmlWriter(writer, (HTMLDocument) document, pos, len)).write();
			return;
		}
		if (document instanceof StyledDocument) {
			(new MinimalHTMLWriter(writer, (StyledDocument) document, pos, len)).write();
			return;
		}
		super.write(writer, document, pos, len);
	}

	/**
	 * addStyle with a null name and parent creates an unnamed style in the shared sheet, and that
	 * style is reused from then on.
	 */
	public MutableAttributeSet getInputAttributes_() {
		return inputAttributes != null ? inputAttributes : (inputAttributes = getStyleSheet().addStyle(null, null));
	}

	/**
	 * Returns true on the first match, whether that match is found at this level or inside a
	 * nested set.
	 */
	boolean containsHtmlTagAttribute(AttributeSet attributeset) {
		for (Enumeration enumeration = attributeset.getAttributeNames(); enumeration.hasMoreElements();) {
			Object key = enumeration.nextElement();
			if (key instanceof HTML.Tag && attributeset.getAttribute(key) instanceof AttributeSet) {
				// nested attribute sets are searched recursively
				if (containsHtmlTagAttribute((AttributeSet) attributeset.getAttribute(key)))
					return true;
				// A tag key that maps to a nested set is only searched inside; its own name is
				// never compared.
				continue;
			}
			String name = key.toString();
			if (name.equalsIgnoreCase(decodeString("")) && attributeset.getAttribute(key) != null
					&& attributeset.getAttribute(key).toString().equalsIgnoreCase(decodeString("")))
				return true;
		}

		return false;
	}

	public MutableAttributeSet getInputAttributes() {
		inputAttributes = getInputAttributes_();
		if (inputAttributes != null && (inputAttributes.getAttribute(decodeString("")) != null
				|| inputAttributes.getAttribute(decodeString("")) != null)) {
			// Passing the set to its own removeAttributes removes every entry; naming it CONTENT
			// afterwards makes the next typed text plain content.
			inputAttributes.removeAttributes(inputAttributes);
			inputAttributes.addAttribute(StyleConstants.NameAttribute, HTML.Tag.CONTENT);
		} else if (containsHtmlTagAttribute(inputAttributes)) {
			inputAttributes.removeAttributes(inputAttributes);
			inputAttributes.addAttribute(StyleConstants.NameAttribute, HTML.Tag.CONTENT);
		}
		// Input-method composed text must never carry over into committed text.
		inputAttributes.removeAttribute(StyleConstants.ComposedTextAttribute);
		if (HTMLEditor.skipDefaultAttributes)
			return inputAttributes;
		try {
			// If the lookup throws, the editor field keeps whatever was found on an earlier call.
			editor = EditorUtils.findEditor(pane);
		} catch (Throwable throwable) {
		}

		// apply the editor's default font settings where none is set yet
		if (editor != null && editor.defaultFontFamily != null
				&& inputAttributes.getAttribute(StyleConstants.FontFamily) == null) {
			((EditorDocument) editor.getInternalJEditorPane().getDocument()).getStyleSheet()
					.addCSSAttribute(inputAttributes, CSS.Attribute.FONT_FAMILY, editor.defaultFontFamily);
		}
		if (editor != null && editor.defaultFontColor != null
				&& inputAttributes.getAttribute(StyleConstants.Foreground) == null) {
			((EditorDocument) editor.getInternalJEditorPane().getDocument()).getStyleSheet()
					.addCSSAttribute(inputAttributes, CSS.Attribute.COLOR, editor.defaultFontColor);
		}
		// A value of -1 means no default size; for 12 the CSS value is "12" followed by the fixed
		// suffix.
		if (editor != null && editor.defaultFontSize != -1
				&& inputAttributes.getAttribute(StyleConstants.FontSize) == null) {
			((EditorDocument) editor.getInternalJEditorPane().getDocument()).getStyleSheet()
					.addCSSAttribute(inputAttributes, CSS.Attribute.FONT_SIZE,
							(new StringBuilder()).append(editor.defaultFontSize).append(decodeString(""))
									.toString());
		}
		// Both the enabled flag and the value flag must be true; this code only adds bold or
		// italic and never removes them.
		if (editor != null && editor.defaultBoldEnabled && editor.defaultBold)
			StyleConstants.setBold(inputAttributes, true);
		if (editor != null && editor.defaultItalicEnabled && editor.defaultItalic)
			StyleConstants.setItalic(inputAttributes, true);

		// links are not continued at the start of a link or outside of one
		if (editor != null) {
			// Example: with a link element starting at offset 10, a caret at 10 drops the link
			// from typed text, while a caret at 11 keeps it.
			int caretPosition = editor.getInternalJEditorPane().getCaretPosition();
			Element characterElement = ((EditorDocument) editor.getInternalJEditorPane().getDocument())
					.getCharacterElement(caretPosition);
			if (characterElement.getAttributes().getAttribute(HTML.Tag.A) == null)
				inputAttributes.removeAttribute(HTML.Tag.A);
			else if (caretPosition == characterElement.getStartOffset())
				inputAttributes.removeAttribute(HTML.Tag.A);
		}
		try {
			if (editor != null) {
				int caretPosition = editor.getInternalJEditorPane().getCaretPosition();
				Element characterElement = ((EditorDocument) editor.getInternalJEditorPane().getDocument())
						.getCharacterElement(caretPosition);
				// The loop enumerates a copy because it removes names from inputAttributes as it
				// goes.
				Enumeration attributeNames = inputAttributes.copyAttributes().getAttributeNames();
				while (attributeNames.hasMoreElements()) {
					Object name = attributeNames.nextElement();
					String s = name.toString();
					if (!(name instanceof HTML.Tag))
						continue;
					// Only registered custom tags get the same boundary rule as links; any other
					// tag or plain attribute is left alone.
					if (!CustomXMLTagsGrammarSpecification.isTagRegistered(s))
						continue;
					if (characterElement.getAttributes().getAttribute(name) == null) {
						inputAttributes.removeAttribute(name);
						continue;
					}
					if (caretPosition == characterElement.getStartOffset())
						inputAttributes.removeAttribute(name);
				}
			}
		} catch (Throwable throwable) {
		}
		if (defaultFont != null) {
		}
		return inputAttributes;
	}

	public void setDefaultFont(String font) {
		defaultFont = font;
	}

	public void setDefaultFontSize(int size) {
		defaultFontSize = size;
	}

	protected Parser getParser() {
		return new HtmlParser();
	}

	/**
	 * The target set is emptied first, so the result holds only what this method adds.
	 */
	protected void createInputAttributes(Element element, MutableAttributeSet mutableattributeset) {
		mutableattributeset.removeAttributes(mutableattributeset);
		final EditorDocument d = (EditorDocument) element.getDocument();
		try {
			// Checks offset 0 first because at the start of the document there is no character
			// before the element to inherit from.
			if (element.getStartOffset() > 0 && element.getAttributes().getAttribute(decodeString("")) != null) {
				Element previous = d.getCharacterElement(element.getStartOffset() - 1);
				// Formatting is inherited from the previous character only across a line break and
				// only when that character starts after offset 1; its tag name is removed so the
				// element's own name wins.
				if ((previous.getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.BR
						|| element.getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.BR)
						&& previous.getStartOffset() > 1) {
					AttributeSet copy = previous.getAttributes().copyAttributes();
					MutableAttributeSet attributes = new SimpleAttributeSet();
					attributes.addAttributes(copy);
					attributes.removeAttribute(StyleConstants.NameAttribute);
					mutableattributeset.addAttributes(attributes);
				}
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}

		ElementValue elementvalue = (ElementValue) element.getAttributes().getAttribute(decodeString(""));
		String s = (String) element.getAttributes().getAttribute(decodeString(""));
		// When an element value is present, its text is stored in the editor's shared map under
		// the element's VALUE attribute, but only when the second attribute matches the fixed
		// string.
		if (elementvalue != null) {
			if (s.equals(decodeString("")))
				HTMLEditor.elementValues.put(element.getAttributes().getAttribute(HTML.Attribute.VALUE), elementvalue.getText());
		}
		// Added after any inherited attributes, so the element's own values override inherited
		// ones that use the same keys.
		mutableattributeset.addAttributes(element.getAttributes());
		mutableattributeset.removeAttribute(StyleConstants.ComposedTextAttribute);
		Object name = mutableattributeset.getAttribute(StyleConstants.NameAttribute);
		if (name instanceof HTML.Tag) {
			HTML.Tag tag = (HTML.Tag) name;
			// Renaming to CONTENT before removeAttributes matters: only entries whose values equal
			// the element's are removed, so the new name survives and typing next to an image
			// yields text, not another image.
			if (tag == HTML.Tag.IMG) {
				mutableattributeset.removeAttribute(HTML.Attribute.SRC);
				mutableattributeset.removeAttribute(HTML.Attribute.HEIGHT);
				mutableattributeset.removeAttribute(HTML.Attribute.WIDTH);
				mutableattributeset.addAttribute(StyleConstants.NameAttribute, HTML.Tag.CONTENT);
				mutableattributeset.removeAttributes(element.getAttributes());
			} else if (tag == HTML.Tag.HR || tag == HTML.Tag.BR) {
				mutableattributeset.addAttribute(StyleConstants.NameAttribute, HTML.Tag.CONTENT);
				if (tag == HTML.Tag.HR)
					mutableattributeset.removeAttributes(element.getAttributes());
			} else if (tag == HTML.Tag.COMMENT) {
				mutableattributeset.addAttribute(StyleConstants.NameAttribute, HTML.Tag.CONTENT);
				mutableattributeset.removeAttribute(HTML.Attribute.COMMENT);
				mutableattributeset.removeAttributes(element.getAttributes());
			} else if (tag == HTML.Tag.INPUT) {
				mutableattributeset.addAttribute(StyleConstants.NameAttribute, HTML.Tag.CONTENT);
				mutableattributeset.removeAttribute(HTML.Tag.INPUT);
				mutableattributeset.removeAttributes(element.getAttributes());
			} else if (tag == HTML.Tag.OBJECT) {
				mutableattributeset.addAttribute(StyleConstants.NameAttribute, HTML.Tag.CONTENT);
				mutableattributeset.removeAttribute(HTML.Tag.OBJECT);
				mutableattributeset.removeAttributes(element.getAttributes());
			} else if (tag == HTML.Tag.TEXTAREA) {
				mutableattributeset.addAttribute(StyleConstants.NameAttribute, HTML.Tag.CONTENT);
				mutableattributeset.removeAttribute(HTML.Tag.TEXTAREA);
				mutableattributeset.removeAttributes(element.getAttributes());
			} else if (tag == HTML.Tag.SELECT) {
				mutableattributeset.addAttribute(StyleConstants.NameAttribute, HTML.Tag.CONTENT);
				mutableattributeset.removeAttribute(HTML.Tag.SELECT);
				mutableattributeset.removeAttributes(element.getAttributes());
			} else if (tag instanceof HTML.UnknownTag) {
				mutableattributeset.addAttribute(StyleConstants.NameAttribute, HTML.Tag.CONTENT);
				mutableattributeset.removeAttribute(HTML.Attribute.ENDTAG);
				mutableattributeset.removeAttributes(element.getAttributes());
			}
		}
		if (fontFamilySet) {
			mutableattributeset.removeAttribute(StyleConstants.FontFamily);
			mutableattributeset.removeAttribute(CSS.Attribute.FONT_FAMILY);
			fontFamilySet = false;
		}
		if (fontSizeSet) {
			mutableattributeset.removeAttribute(StyleConstants.FontSize);
			mutableattributeset.removeAttribute(CSS.Attribute.FONT_SIZE);
			fontSizeSet = false;
		}
		// The colour reset is the last step, so returning here when the flag is false skips
		// nothing else.
		if (!colorSet)
			return;
		mutableattributeset.removeAttribute(StyleConstants.Foreground);
		mutableattributeset.removeAttribute(CSS.Attribute.COLOR);
		colorSet = false;
	}

	public void install(JEditorPane jeditorpane) {
		pane = jeditorpane;
		super.install(jeditorpane);
	}

	public void deinstall(JEditorPane jeditorpane) {
		pane = null;
		super.deinstall(jeditorpane);
	}

	/**
	 * The document's own sheet comes from the editor when one is found for the pane; linking the
	 * shared sheet into it makes the bundled rules apply to every document.
	 */
	public Document createDefaultDocument() {
		StyleSheet defaultStyleSheet = getStyleSheet();
		StyleSheet documentStyleSheet;
		if (pane != null && EditorUtils.findEditor(pane) != null)
			documentStyleSheet = EditorUtils.findEditor(pane).getNewStyleSheetInstance();
		else
			documentStyleSheet = new EditorStyleSheet(this);
		documentStyleSheet.addStyleSheet(defaultStyleSheet);
		EditorDocument document = new EditorDocument(documentStyleSheet);
		document.putProperty(decodeString(""), new Boolean(true));
		document.setParser(getParser());
		// Priority 4 makes loading asynchronous, and the document buffers 100 tokens before it
		// updates its element structure.
		document.setAsynchronousLoadPriority(4);
		document.setTokenThreshold(100);
		return document;
	}

	/**
	 * A missing class becomes a NoClassDefFoundError with the original exception as its cause, and
	 * rethrow$ lets that error pass without a checked-exception declaration.
	 */
	static Class loadClass(String s) {
		try {
			try {
				return Class.forName(s);
			} catch (ClassNotFoundException classnotfoundexception) {
				throw (new NoClassDefFoundError()).initCause(classnotfoundexception);
			}
		} catch (Throwable throwable) {
			throw rethrow$(throwable);
		}
	}

	// XOR-decodes an embedded string with a repeating five-value key
	private static String decodeString(String s) {
		// XOR is its own inverse, so applying this twice returns the input, and the length never
		// changes; for example, the character at index 7 uses the third key value, because 7 % 5 =
		// 2.
		char[] chars = s.toCharArray();
		int length = chars.length;
		int index = 0;
		while (index < length) {
			int key;
			switch (index % 5) {
			case 0:
				key = 41;
				break;
			case 1:
				key = 35;
				break;
			case 2:
				key = 93;
				break;
			case 3:
				key = 124;
				break;
			default:
				key = 1;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		return new String(chars);
	}

	/**
	 * The cast to T is erased, so any Throwable, checked or not, is thrown as it is; the return
	 * type only lets callers write throw rethrow$(t), and the method never returns.
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
		throw (T) throwable;
	}

}

/*
 * Writes the part of an HTMLDocument from a start offset over a length as HTML, building on
 * EditorHtmlWriter. write walks every element in document order and skips those outside the range.
 * It writes leaves at once through emptyTag and pushes branch elements onto tagStack, draining the
 * stack through synthesizedElement at the end. emptyTag adds special output for class-marked
 * inputs carrying an ElementValue, for empty unknown tags, and for void tags such as img and br.
 * writeAttributesWithCssStyle can fold CSS attributes into a single style attribute.
 */
package obnotia.administration.editors;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Stack;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import obnotia.administration.editors.controls.ElementValue;

public class RangeHtmlWriter extends EditorHtmlWriter {

  /**
   * Branch elements met during write that are still open; the top is the most recently entered
   * branch.
   */
  Stack tagStack = new Stack();
  /**
   * The range as absolute offsets: pos 10 with len 5 gives rangeStart 10 and rangeEnd 15.
   */
  int rangeStart = 0;
  int rangeEnd = 0;

  public RangeHtmlWriter(Writer writer, HTMLDocument doc) {
    // Covers the whole document, from offset 0 through its full length.
    this(writer, doc, 0, doc.getLength());
  }

  public RangeHtmlWriter(Writer writer, HTMLDocument doc, int pos, int len) {
    super(writer, doc, pos, len);
    rangeStart = pos;
    rangeEnd = pos + len;
  }

  public void write()
      throws IOException, BadLocationException {
    ElementIterator it = getElementIterator();
    Element current = null;
    Element next;
    // Output starts at column 0 with line wrapping off, so text is written without inserted
    // breaks.
    setCurrentLineLength(0);
    setCanWrapLines(false);
    while ( (next = it.next()) != null) {
      if (!inRange(next)) {
        continue;
      }
      if (current != null) {
        Element currentParent = current.getParentElement();
        Element nextParent = next.getParentElement();
        // A sibling following a branch that is still on top of the stack means that branch is
        // finished, so it is popped without being passed to synthesizedElement.
        if (currentParent == nextParent) {
          Element previous = (Element) tagStack.peek();
          if (previous == current) {
            tagStack.pop();
          }
        }
      }
      // Leaves produce output immediately; branches are only remembered.
      if (next.isLeaf()) {
        emptyTag(next);
      }
      else {
        tagStack.push(next);
      }
      current = next;
    }
    // A null attribute set closes every embedded tag still open before the remaining branches are
    // emitted.
    closeOutUnwantedEmbeddedTags(null);
    // drain the elements that were opened while walking the range
    while (!tagStack.empty()) {
      // Innermost branches, pushed last, come out first.
      synthesizedElement( (Element) tagStack.pop());
    }
  }

  /**
   * Recursive writer: textarea and select get a start and end tag with none of their children
   * written, leaves go through emptyTag, and other branches wrap their children in document order.
   */
  public void writeElementTree(Element elem)
      throws IOException, BadLocationException {
    setCanWrapLines(false);
    boolean b = matchNameAttribute(elem.getAttributes(),
                                   HTML.Tag.TEXTAREA);
    if (b) {
      startTag(elem);
      endTag(elem);
    }
    else {
      b = matchNameAttribute(elem.getAttributes(), HTML.Tag.
                             SELECT);
      if (b) {
        startTag(elem);
        endTag(elem);
      }
      else {
        if (elem.isLeaf()) {
          emptyTag(elem);
        }
        else {
          startTag(elem);
          for (int i = 0, n = elem.getElementCount(); i < n;
               i++) {
            writeElementTree(elem.getElement(i));
          }
          endTag(elem);
        }
      }
    }
  }

  /**
   * A leaf becomes a single tag; for a branch only its children are written, without its own tags.
   */
  public void writeContent(Element elem)
      throws IOException, BadLocationException {
    setCanWrapLines(false);
    if (elem.isLeaf()) {
      emptyTag(elem);
    }
    else {
      for (int i = 0, n = elem.getElementCount(); i < n; i++) {
        writeElementTree(elem.getElement(i));
      }
    }
  }

  // html, body and head are never written; other elements must overlap the range
  protected boolean inRange(Element element) {
    int startOffset = getStartOffset();
    int endOffset = getEndOffset();

    boolean isHtml = matchNameAttribute(element.getAttributes(),
                                      HTML.Tag.HTML);
    if (!isHtml) {
      if (!matchNameAttribute(element.getAttributes(), HTML.Tag.BODY)) {
        boolean isHead = matchNameAttribute(element.getAttributes(),
                                        HTML.Tag.HEAD);
        if (isHead) {
          return false;
        }
        // Example with the range 10 to 20: an element starting at 15 is in; one spanning 5 to 12
        // is in because it covers 10; one spanning 5 to 10 is out because end offsets are
        // exclusive; one starting at 20 is out.
        if (element.getStartOffset() >= startOffset) {
          if (element.getStartOffset() < endOffset) {
            return true;
          }
        }
        if (startOffset < element.getStartOffset()) {
          return false;
        }
        return startOffset < element.getEndOffset();
      }
    }
    return false;
  }

  /**
   * A registered custom tag declared empty counts as empty. Otherwise the element is empty unless
   * a same-named sibling, itself included, carries ENDTAG with the checked value. Any exception,
   * such as a null parent or one that is not an AbstractElement, yields false.
   */
  public boolean isEmptyElement(Element e) {
    try {
      AttributeSet attr = e.getAttributes();
      String name = e.getName();
      if (CustomXMLTagsGrammarSpecification.isTagRegistered(name)) {
        if (CustomXMLTagsGrammarSpecification.isTagEmpty(name)) {
          return true;
        }
      }
      Element parent = e.getParentElement();
      for (Enumeration en = ( (AbstractDocument.AbstractElement) parent).
           children();
           en.hasMoreElements(); ) {
        AbstractDocument.AbstractElement sibling = (AbstractDocument.AbstractElement) en.nextElement();
        String siblingName = sibling.getName();
        if (name.equals(siblingName)) {
          if (sibling.containsAttribute(HTML.Attribute.ENDTAG,
                                   xorDecode(""))) {
            return false;
          }
        }
      }
      return true;
    }
    catch (Throwable exc) {
      return false;
    }
  }

  /**
   * Input elements with the checked class and an ElementValue under the checked key write only
   * that value's text. Unknown tags judged empty are written self-closing, void HTML tags are
   * written self-closing on a new line, and everything else goes to the superclass.
   */
  protected void emptyTag(Element element)
      throws BadLocationException, IOException {
    AttributeSet att = element.getAttributes();
    HTML.Tag tag;
    ElementValue value;
    String cssClass = (String) element.getAttributes().getAttribute(
        HTML.Attribute.CLASS);
    String valueAttribute = (String) element.getAttributes().getAttribute(HTML.Attribute.VALUE);
    if (cssClass != null && cssClass.equals(xorDecode(""))) {
      if (matchNameAttribute(att, HTML.Tag.INPUT)) {
        if ( (value = (ElementValue) att.getAttribute(
            xorDecode(""))) != null) {
          String inputAttribute = (String) element.getAttributes().getAttribute(
              xorDecode(""));
          if (value != null) {
            // Entries are keyed by the element's VALUE attribute, so two inputs with the same
            // value overwrite each other's text.
            HTMLEditor.elementValueMap.put(element.getAttributes().getAttribute(HTML.
                Attribute.VALUE), value.getText());
          }
          // Open embedded tags not present in att are closed, and those in att are opened, before
          // the text is written.
          closeOutUnwantedEmbeddedTags(att);
          writeEmbeddedTags(att);
          write(value.getText());
          return;
        }
        tag = (HTML.Tag) att.getAttribute(StyleConstants.NameAttribute);
      }
      else {
        tag = (HTML.Tag) att.getAttribute(StyleConstants.NameAttribute);
      }
    }
    else {
      tag = (HTML.Tag) att.getAttribute(StyleConstants.NameAttribute);
    }
    boolean isUnknown = tag instanceof HTML.UnknownTag;
    // Only unknown tags without ENDTAG are tested with isEmptyElement; those judged empty are
    // written as <name attributes />.
    if (isUnknown) {
      if (att.getAttribute(HTML.Attribute.ENDTAG) == null) {
        boolean b = isEmptyElement(element);
        if (b) {
          closeOutUnwantedEmbeddedTags(att);
          writeEmbeddedTags(att);
          write('<');
          write(element.getName());
          writeAttributes(att);
          write(' ');
          write('/');
          write('>');
          return;
        }
      }
    }
    // img, br, hr, link, meta, input, param and base fall through to the self-closing output
    // below; any other tag is delegated to EditorHtmlWriter.
    if (!matchNameAttribute(element.getAttributes(),
                            HTML.Tag.IMG)) {
      if (!matchNameAttribute(element.getAttributes(),
                              HTML.Tag.BR)) {
        if (!matchNameAttribute(element.getAttributes(),
                                HTML.Tag.HR)) {
          if (!matchNameAttribute(element.getAttributes(),
                                  HTML.Tag.LINK)) {
            if (!matchNameAttribute(element.getAttributes(),
                                    HTML.Tag.META)) {
              if (!matchNameAttribute(element.getAttributes(),
                                      HTML.Tag.INPUT)) {
                if (!matchNameAttribute(element.getAttributes(),
                                        HTML.Tag.PARAM)) {
                  if (!matchNameAttribute(element.getAttributes(),
                                          HTML.Tag.BASE)) {
                    super.emptyTag(element);
                    return;
                  }
                }
              }
            }
          }
        }
      }
    }
    indent();
    writeLineSeparator();
    closeOutUnwantedEmbeddedTags(att);
    writeEmbeddedTags(att);
    // For example, a br element with no attributes comes out as <br />.
    write('<');
    write(element.getName());
    writeAttributes(att);
    write(' ');
    write('/');
    write('>');
  }

  public void writeEmbeddedTags(AttributeSet attr)
      throws IOException {
    // A span entry whose own attributes carry ENDTAG is removed from attr before the superclass
    // writes embedded tags. This requires a mutable attr and an EditorDocument, with the change
    // bracketed by beginAttributeChange and endAttributeChange.
    AttributeSet spanAttributes = (AttributeSet) attr.getAttribute(HTML.Tag.SPAN);
    if (spanAttributes != null) {
      if (spanAttributes.getAttribute(HTML.Attribute.ENDTAG) != null) {
        ( (EditorDocument) getDocument()).beginAttributeChange();
        ( (MutableAttributeSet) attr).removeAttribute(HTML.Tag.SPAN);
        ( (EditorDocument) getDocument()).endAttributeChange();
      }
    }
    super.writeEmbeddedTags(attr);
  }

  public void writeAttributesWithCssStyle(AttributeSet attr)
      throws IOException {
    AttributeSet written = attr;
    // When CSS generation is forced, the attributes are rebuilt by collectCssStyle. Each name is
    // written as a space, the name, the xorDecode separator and the value, skipping HTML.Tag keys,
    // StyleConstants keys and ENDTAG; otherwise the superclass writes attr unchanged.
    if (HTMLEditor.isForcedCSSGeneration()) {
      written = new SimpleAttributeSet();
      collectCssStyle(attr, (MutableAttributeSet) written);
      Enumeration names = written.getAttributeNames();
      while (names.hasMoreElements()) {
        Object name = names.nextElement();
        if (name instanceof HTML.Tag || name instanceof StyleConstants) {
          continue;
        }
        if (name == HTML.Attribute.ENDTAG) {
          continue;
        }
        write(new StringBuffer().append(" ").append(name).append(xorDecode(
            "")).append(written.getAttribute(name)).append("").toString());
      }
      return;
    }
    super.writeAttributes(written);
  }

  private static void collectCssStyle(AttributeSet attr, MutableAttributeSet copy) {
    // Non-CSS attributes are copied as they are, while CSS attributes are concatenated in
    // enumeration order into one value. That value is stored as STYLE only if it is non-empty, so
    // a set with no CSS entries gets no style attribute.
    Enumeration names = attr.getAttributeNames();
    String value = "";
    while (names.hasMoreElements()) {
      Object name = names.nextElement();
      if (name instanceof CSS.Attribute) {
        // an explicit align attribute wins over the CSS text-align
        if (name == CSS.Attribute.TEXT_ALIGN &&
            attr.getAttribute(HTML.Attribute.ALIGN) != null) {
          continue;
        }
        value = new StringBuffer().append(value).append(name).append("").
            append(attr.getAttribute(name)).append("").toString();
      }
      else {
        copy.addAttribute(name, attr.getAttribute(name));
      }
    }
    if (value.length() > 0) {
      copy.addAttribute(HTML.Attribute.STYLE, value);
    }
  }

  // Reverses the XOR obfuscation of a string literal
  private static String xorDecode(String s) {
    char[] value=s.toCharArray();
    int count=value.length;
    int i=0;
    while (i<count) {
      int shift;
      // Each char is XORed with a key chosen by its index mod 5: index 6 gives 6 % 5 = 1 and key
      // 1, while index 4 takes the default key 69.
      switch (i%5) {
        case 0: shift=32; break;
        case 1: shift=1; break;
        case 2: shift=76; break;
        case 3: shift=30; break;
        default: shift=69;
      }
      value[i]^=shift;
      i++;
    }
    return new String(value);
  }
}

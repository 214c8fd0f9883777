/*
 * Handles an inline tag whose attributes may match a style-sheet rule. Each start event takes a
 * new element id and marks content as added. An opening tag pushes a character style; if
 * EditorUtils.matchesStyle accepts the attributes, it also opens a block on the reader and stores
 * the attributes, plus one extra name/value pair, under the tag itself, and otherwise the
 * attributes go under HTML.Tag.A. end adds a space if content was added, pops the style, and
 * closes the block only when start opened one.
 */
package obnotia.administration.editors;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

class StyledTagAction extends HTMLDocument.HTMLReader.TagAction {

  private final CustomHtmlReader reader;

  /**
   * Set when start opens a block so that end knows to close it; end clears it again.
   */
  boolean styled;

  StyledTagAction(final CustomHtmlReader reader) {
    reader.super();
    this.reader = reader;
    styled = false;
  }
    
  public void start(final HTML.Tag tag, final MutableAttributeSet attributeSet) {
    CustomHtmlReader.getEditor(reader).elementCounter++;
    attributeSet.addAttribute(EditorDocument.elementIdAttr,
      new Integer(CustomHtmlReader.getEditor(reader).elementCounter));
    reader.contentAdded = true;
    if (attributeSet.getAttribute(HTML.Attribute.ENDTAG) != null) {
      CustomHtmlReader.popCharStyle(reader);
      return;
    }
    CustomHtmlReader.pushCharStyle(reader);
    MutableAttributeSet realAttrs =
      (MutableAttributeSet)attributeSet.copyAttributes();
    // NameAttribute goes on a copy so the style match can see which tag this is without adding it
    // to the parser's attribute set.
    realAttrs.addAttribute(StyleConstants.NameAttribute, tag);
    if (EditorUtils.matchesStyle(realAttrs,
      CustomHtmlReader.getEditor(reader).getStyleSheet()))
    {
      reader.blockOpen(tag, attributeSet);
      styled = true;
      // A fresh copy is taken so the NameAttribute used only for matching is not stored; the extra
      // pair is added to this copy instead.
      realAttrs =
        (MutableAttributeSet)attributeSet.copyAttributes();
      realAttrs.addAttribute(decodeName(""),
        decodeName(""));
      CustomHtmlReader.getCharAttr(reader).addAttribute(tag,
        realAttrs);
    }
    else 
    {
      CustomHtmlReader.getCharAttr(reader).addAttribute(HTML.Tag.A,
        attributeSet.copyAttributes());      
    }
  }
    
  public void end(final HTML.Tag t) {
    // The space is added while this tag's character style is still pushed, before the pop.
    if(reader.contentAdded) reader.addSpace();
    CustomHtmlReader.popCharStyle(reader);
    if(!styled) return;
    reader.blockClose(t);
    styled = false;
  }
  
  /**
   * Each character is XORed with a key that cycles every five positions by index modulo 5.
   */
  private static String decodeName(String str){
    char[] chars = str.toCharArray(); 
    int len = chars.length; 
    int i = 0;
    while (i < len) {
      switch(i%5) {
        case 0: chars[i] = (char)(chars[i]^'M'); break;
        case 1: chars[i] = (char)(chars[i]^'O'); break;
        case 2: chars[i] = (char)(chars[i]^'#'); break;
        case 3: chars[i] = (char)(chars[i]^'\004'); break;
        default: chars[i] = (char)(chars[i]^'\024');
      }
      i++;
    }
    return new String(chars); 
  }
}

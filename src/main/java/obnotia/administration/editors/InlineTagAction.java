/*
 * Handles an inline tag during reading. Every start event, opening or closing, takes a new element
 * id and marks that content was added. An opening tag pushes a character style and stores a copy
 * of its attributes under HTML.Tag.A in the character attributes, and end pops the style after
 * adding a space if content was added.
 */
package obnotia.administration.editors;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

class InlineTagAction extends HTMLDocument.HTMLReader.TagAction {

  private final CustomHtmlReader reader;
  
  boolean inBlock;
  
  InlineTagAction(final CustomHtmlReader reader) {
    reader.super();
    this.reader = reader;
    inBlock = false;
  }

  public void start(final HTML.Tag nestedTag, final MutableAttributeSet attrs) {
    // Unlike BoldTagAction, the id is assigned before the ENDTAG check, so closing events also use
    // up a counter value.
    CustomHtmlReader.getEditor(reader).elementCounter++;
    attrs.addAttribute(EditorDocument.elementIdAttr,
      new Integer(CustomHtmlReader.getEditor(reader).elementCounter));
    reader.contentAdded = true;
    if(attrs.getAttribute(HTML.Attribute.ENDTAG) != null) {
      CustomHtmlReader.popCharStyle(reader);
      return;
    }
    CustomHtmlReader.pushCharStyle(reader);
    final MutableAttributeSet realAttrs =
      (MutableAttributeSet)attrs.copyAttributes();
    realAttrs.addAttribute(StyleConstants.NameAttribute, nestedTag);
    // The attributes are filed under HTML.Tag.A rather than under the tag actually being read.
    CustomHtmlReader.getCharAttr(reader).addAttribute(HTML.Tag.A,
      attrs.copyAttributes());
  }
    
  public void end(HTML.Tag t){
    if(reader.contentAdded)reader.addSpace();
    CustomHtmlReader.popCharStyle(reader);
  }
}

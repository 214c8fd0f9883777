/*
 * Handles inline character-style tags while HTML is read: each opening tag pushes a character
 * style on the reader, takes a fresh element id from the editor's counter, and records its
 * attributes in the reader's character attributes, while closing tags pop that style. For the B
 * tag it also adds a CSS font-weight attribute through the editor's style sheet. Calls to start
 * and end must pair up so pushes and pops stay balanced.
 */
package obnotia.administration.editors;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

class BoldTagAction extends HTMLDocument.HTMLReader.TagAction {

  private final CustomHtmlReader reader;
  
  BoldTagAction(final CustomHtmlReader reader) {
    reader.super();
    this.reader = reader;
  }
    
  public void start(final HTML.Tag tag, final MutableAttributeSet attributeSet) {
    // A start event flagged with ENDTAG acts as a close: it only pops the style and takes no
    // element id.
    if (attributeSet.getAttribute(HTML.Attribute.ENDTAG) != null) {
      CustomHtmlReader.popCharStyle(reader);
      return;
     }
     CustomHtmlReader.pushCharStyle(reader);
     // The counter is incremented before it is read, so a counter at 4 gives this tag the id 5.
     CustomHtmlReader.getEditor(reader).elementCounter++;
     attributeSet.addAttribute(EditorDocument.elementIdAttr,
       new Integer(CustomHtmlReader.getEditor(reader).elementCounter));
     // IMPLIED is removed before the copy below is taken, so the stored attributes do not mark the
     // tag as parser-supplied.
     if (attributeSet.isDefined(HTMLEditorKit.ParserCallback.IMPLIED)) {
       attributeSet.removeAttribute(HTMLEditorKit.ParserCallback.IMPLIED);
     }
     // When skipInlineTagAttributes is set, the tag is not added to the character attributes, but
     // the style push, the id and the bold weight still apply.
     if (!HTMLEditor.skipInlineTagAttributes) {
       CustomHtmlReader.getCharAttr(reader).addAttribute(tag,
         attributeSet.copyAttributes());
     }
     if (tag == HTML.Tag.B) {
       CustomHtmlReader.getEditor(reader).getStyleSheet().addCSSAttribute(
         CustomHtmlReader.getCharAttr(reader),
         CSS.Attribute.FONT_WEIGHT,decodeName(""));
     }
   }

  public void end(final HTML.Tag t) {
    CustomHtmlReader.popCharStyle(reader);
  }
  
  /**
   * Each character is XORed with one of five key characters chosen by its index modulo 5; for
   * example, index 7 uses the key for position 2.
   */
  private static String decodeName(String str){
    char[] chars = str.toCharArray(); 
    int len = chars.length; 
    int i = 0;
    while (i < len) {
      switch(i%5) {
        case 0: chars[i] = (char)(chars[i]^'S'); break;
        case 1: chars[i] = (char)(chars[i]^'i'); break;
        case 2: chars[i] = (char)(chars[i]^'|'); break;
        case 3: chars[i] = (char)(chars[i]^'\001'); break;
        default: chars[i] = (char)(chars[i]^'\n');
      }
      i++;
    }
    return new String(chars); 
  }
}

/*
 * Routes block-level tag events from the Swing HTML parser to the shared CustomHtmlReader, opening
 * a block on a start tag and closing it on an end tag.
 */
package obnotia.administration.editors;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

public class BlockTagAction extends HTMLDocument.HTMLReader.BlockAction {

  private final CustomHtmlReader reader;
  
  public BlockTagAction(final CustomHtmlReader reader) {
    // BlockAction is an inner class of HTMLReader, so the given reader must serve as its enclosing
    // instance.
    reader.super();
    this.reader = reader; 
  }

  public void start(final HTML.Tag tag, final MutableAttributeSet attrs) {
    // A start event carrying ENDTAG is handled as a close, so the block is closed instead of
    // opened a second time.
    if(attrs.getAttribute(HTML.Attribute.ENDTAG) != null) {
      reader.blockClose(tag);
      return;
    }
    reader.blockOpen(tag, attrs);
  }

  public void end(final HTML.Tag tag) {
    reader.blockClose(tag);
  }
}

/*
 * Defines an unknown HTML tag whose breaksFlow and isBlock always answer true, making the reader
 * handle it as a flow-breaking block.
 */
package obnotia.administration.editors;

import javax.swing.text.html.HTML;

final class BlockFlowTagSix extends HTML.UnknownTag {

  private final CustomHtmlReader reader;

  BlockFlowTagSix(final CustomHtmlReader reader, final String id) {
    super(id);
    this.reader = reader;
  }
    
  public boolean breaksFlow() {
    return true;
  }

  public boolean isBlock() {
    return true;
  }
}

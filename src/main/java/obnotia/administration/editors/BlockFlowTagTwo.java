/*
 * Defines an unknown HTML tag whose two overrides both return true, telling the Swing HTML reader
 * it is a block that breaks flow.
 */
package obnotia.administration.editors;

import javax.swing.text.html.HTML;

class BlockFlowTagTwo extends HTML.UnknownTag {

  private final CustomHtmlReader reader;

  BlockFlowTagTwo(final CustomHtmlReader reader, final String id) {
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

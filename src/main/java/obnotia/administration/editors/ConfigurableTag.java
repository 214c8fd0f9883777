/*
 * Defines an unknown HTML tag whose flow-breaking and block behaviour are set per instance by the
 * constructor flags, instead of being fixed to true like the BlockFlowTag classes.
 */
package obnotia.administration.editors;

import javax.swing.text.html.HTML;

public class ConfigurableTag extends HTML.UnknownTag {

  private final CustomHtmlReader reader;
  
  boolean flowBreaking;
  boolean blockLevel;

  public ConfigurableTag(final CustomHtmlReader reader, final String id,
    final boolean breaksFlow, final boolean isBlock) 
  {
    super(id);
    this.reader = reader;
    blockLevel = isBlock;
    flowBreaking = breaksFlow;
  }
    
  public boolean breaksFlow() {
    return flowBreaking;
  }

  public boolean isBlock() {
    return blockLevel;
  }
}

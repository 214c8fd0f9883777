/*
 * Callbacks for TreeWalker.visit: processNode runs before a node's children, endElement after
 * them, and getOutput returns the result.
 */
package obnotia.administration.editors.archive;

import org.w3c.dom.Node;

public interface NodeVisitor
{
    String getOutput();
    
    void processNode(final Node node);
    
    void endElement(final Node node);
    
    void convertNode(final Node node);
    
    boolean isEmptyText(final Node node);
}

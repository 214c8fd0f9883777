package obnotia.administration.editors.archive;

import org.w3c.dom.Node;

public interface NodeVisitor
{
    String getOutput();
    
    void processNode(final Node p0);
    
    void endElement(final Node p0);
    
    void convertNode(final Node p0);
    
    boolean isEmptyText(final Node p0);
}

package obnotia.html.forms;

import javax.swing.text.AbstractDocument;
import javax.swing.text.Element;

/**
 * An element of the editor's document, as the form finder hands it out.
 */
public class ElementNode
{
    public Element root;
    public String text;

    public ElementNode(AbstractDocument.AbstractElement root)
    {
        this.root=root;
    }

    public String toString()
    {
        // Gives the name, a space, then a copy of the attributes; the text field plays no part.
        return root.getName()+" "+root.getAttributes().copyAttributes();
    }

}

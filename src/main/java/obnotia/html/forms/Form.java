/*
 * Wraps one HTML form element of a Swing document. The constructor copies the method, action,
 * target, name and enctype attributes when they are present, then runs collectControls.
 * collectControls scans the form's subtree and wraps each input, select and textarea element it
 * finds. Attributes that are absent leave their fields null.
 */
package obnotia.html.forms;

import java.util.Vector;

import javax.swing.text.AbstractDocument;
import javax.swing.text.ElementIterator;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

public class Form extends ElementNode
{
    public String action,method,target,enctype;
    public String formName,encodingType,charset;
    public int tabIndex;
    public boolean submitted;
    public ElementNode elements[];
    public Form(AbstractDocument.AbstractElement root)
    {
        super(root);
        if (root.getAttribute(HTML.Attribute.METHOD)!=null) //method
            method=root.getAttribute(HTML.Attribute.METHOD).toString();
        if (root.getAttribute(HTML.Attribute.ACTION)!=null) //action
            action=root.getAttribute(HTML.Attribute.ACTION).toString();
        if (root.getAttribute(HTML.Attribute.TARGET)!=null) //target (frame name)
            target=root.getAttribute(HTML.Attribute.TARGET).toString();
        if (root.getAttribute(HTML.Attribute.NAME)!=null) //name
            formName=root.getAttribute(HTML.Attribute.NAME).toString();
        if (root.getAttribute(HTML.Attribute.ENCTYPE)!=null) //enctype
            enctype=root.getAttribute(HTML.Attribute.ENCTYPE).toString();
        // encodingType is a second copy of enctype, so it is null whenever the form has no enctype
        // attribute.
        encodingType=enctype;
        collectControls();
    }

    public ElementNode[] collectControls()
    {
        // This local shadows the field; the field is assigned only once at least one control is
        // found.
        ElementNode elements[]=null;
        // ElementIterator walks depth first and visits root itself as well as every descendant, so
        // controls nested at any depth are collected.
        ElementIterator it=new ElementIterator(root);
        AbstractDocument.AbstractElement elt;
        Vector vec=null;
        while ((elt=(AbstractDocument.AbstractElement)it.next())!=null)
        {
            // Tags are compared by reference against the shared HTML.Tag constants, which the
            // parsed element stores as its name attribute.
            if (elt.getAttribute(StyleConstants.NameAttribute)==HTML.Tag.INPUT ||
                elt.getAttribute(StyleConstants.NameAttribute)==HTML.Tag.SELECT ||
                elt.getAttribute(StyleConstants.NameAttribute)==HTML.Tag.TEXTAREA)
            {
                if (vec==null) vec=new Vector();
                vec.addElement(new ElementNode(elt));
            }
        }
        // When nothing matches, the method returns null instead of an empty array, and
        // this.elements keeps whatever value it held before.
        if (vec==null) return null;
        elements=new ElementNode[vec.size()];
        vec.copyInto(elements);
        this.elements=elements;
        return elements;
    }

}

/*
 * Searches the document of the editor's currently selected component. collectForms wraps each FORM
 * element as a Form, which in turn collects its controls, and keeps the result in forms. findById,
 * findByName and findByNameOrTag match the ID attribute, the NAME attribute or the tag name
 * without regard to case, and return null rather than an empty result. insertText and appendText
 * both pass the text to editor.insertContent.
 */
package obnotia.html.forms;

import java.util.Vector;

import javax.swing.text.AbstractDocument;
import javax.swing.text.ElementIterator;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

import obnotia.administration.editors.HTMLEditor;
import obnotia.administration.editors.EditorDocument;

public class FormFinder
{
    HTMLEditor editor;
    public Form forms[];
    public String[] inputs,selects,textareas,images,links,anchors,frames,scripts,labels,options,rows,tables,buttons,fieldsets;
    public String textC,textD,textE,textF,textG,textH,textI,textJ,textK,textL,textM,textN,textO,textP,textQ,textR,textS,textT,textU,textV,textW,textX,textY,textZ;
    public String textAa,textAb,textAc,textAd,textAe,textAf,textAg,textAh,textAi,textAj;
    int counter=0;

    public FormFinder(HTMLEditor editor)
    {
        this.editor=editor;
        collectForms();
    }

    public void reload()
    {
        collectForms();
    }

    /**
     * The declared return type is ElementNode[], but the array returned is the Form[] stored in
     * forms, which Java array covariance allows.
     */
    public ElementNode[] collectForms()
    {
        EditorDocument document=null;
        ElementIterator it=null;
        AbstractDocument.AbstractElement elt;
        Vector vec=null;
        try
        {
            // Any Throwable from here on is swallowed, such as a missing selected component or a
            // document that is not an EditorDocument. The method then returns null and leaves
            // forms unchanged.
            document=(EditorDocument)editor.getSelectedEditorComponent().getDocument();
            it=new ElementIterator(document);
            while ((elt=(AbstractDocument.AbstractElement)it.next())!=null)
            {
                if (elt.getAttribute(StyleConstants.NameAttribute)!=HTML.Tag.FORM) continue;
                if (vec==null) vec=new Vector();
                vec.addElement(new Form(elt));
            }
            if (vec==null)
            {
                // A document without forms clears any earlier result, so forms never lists forms
                // from a previous document.
                forms=null;
                return null;
            }
            forms=new Form[vec.size()];
            vec.copyInto(forms);
            return forms;

        }
        catch (Throwable ignored)
        {
        }
        return null;
    }


    /**
     * Returns only the first match in document order. Unlike collectForms, this method has no try
     * block, so a failure to get the document reaches the caller. A null name never matches,
     * because equalsIgnoreCase(null) is false.
     */
    public ElementNode findById(String name)
    {
        EditorDocument document=null;
        ElementIterator it=null;
        AbstractDocument.AbstractElement elt;
        document=(EditorDocument)editor.getSelectedEditorComponent().getDocument();
        it=new ElementIterator(document);
        while ((elt=(AbstractDocument.AbstractElement)it.next())!=null)
        {
            if (elt.getAttribute(HTML.Attribute.ID)==null) continue;
            if (elt.getAttribute(HTML.Attribute.ID).toString().equalsIgnoreCase(name))
                return new ElementNode(elt);
        }
        return null;
    }

    /**
     * Collects every element whose NAME matches, case-insensitively, in document order. It returns
     * null, never an empty array, when there are none.
     */
    public ElementNode[] findByName(String name)
    {
        EditorDocument document=null;
        ElementIterator it=null;
        AbstractDocument.AbstractElement elt;
        Vector vec=null;
        document=(EditorDocument)editor.getSelectedEditorComponent().getDocument();
        it=new ElementIterator(document);
        while ((elt=(AbstractDocument.AbstractElement)it.next())!=null)
        {
            if (elt.getAttribute(HTML.Attribute.NAME)==null) continue;
            if (elt.getAttribute(HTML.Attribute.NAME).toString().equalsIgnoreCase(name))
            {
                if (vec==null) vec=new Vector();
                vec.addElement(new ElementNode(elt));
            }
        }
        if (vec==null) return null;
        ElementNode nodes[]=new ElementNode[vec.size()];
        vec.copyInto(nodes);
        return nodes;
    }

    public ElementNode[] findByNameOrTag(String name)
    {
        EditorDocument document=null;
        ElementIterator it=null;
        AbstractDocument.AbstractElement elt;
        Vector vec=null;
        document=(EditorDocument)editor.getSelectedEditorComponent().getDocument();
        it=new ElementIterator(document);
        while ((elt=(AbstractDocument.AbstractElement)it.next())!=null)
        {
            // Tag names are compared through toString, so "p" or "P" matches elements tagged
            // HTML.Tag.P. The continue stops one element from also being tested by the branches
            // below.
            if (elt.getAttribute(StyleConstants.NameAttribute)!=null &&
                elt.getAttribute(StyleConstants.NameAttribute).toString().equalsIgnoreCase(name))
            {
                if (vec==null) vec=new Vector();
                vec.addElement(new ElementNode(elt));
                continue;
            }
            // Each of the following branches compares name against a constant string. It then
            // accepts only elements whose tag name matches another constant and whose attribute
            // set holds a key of HTML.Tag A, SPAN or FONT respectively. Each matched node's text
            // field is overwritten.
            if (name!=null && name.equalsIgnoreCase(""))
            {
                if (elt.getAttribute(StyleConstants.NameAttribute)==null ||
                    !elt.getAttribute(StyleConstants.NameAttribute).toString().equalsIgnoreCase(xorDecode("")) ||
                    elt.getAttributes().getAttribute(HTML.Tag.A)==null) continue;
                if (vec==null) vec=new Vector();
                ElementNode eln=new ElementNode(elt);
                eln.text="";
                vec.addElement(eln);
                continue;
            }
            if (name!=null && name.equalsIgnoreCase(xorDecode("")))
            {
                if (elt.getAttribute(StyleConstants.NameAttribute)==null ||
                    !elt.getAttribute(StyleConstants.NameAttribute).toString().equalsIgnoreCase(xorDecode("")) ||
                    elt.getAttributes().getAttribute(HTML.Tag.SPAN)==null) continue;
                if (vec==null) vec=new Vector();
                ElementNode eln=new ElementNode(elt);
                eln.text=xorDecode("");
                vec.addElement(eln);
                continue;
            }
            if (name!=null && name.equalsIgnoreCase(xorDecode("")))
            {
                if (elt.getAttribute(StyleConstants.NameAttribute)==null ||
                    !elt.getAttribute(StyleConstants.NameAttribute).toString().equalsIgnoreCase(xorDecode("")) ||
                   elt.getAttributes().getAttribute(HTML.Tag.FONT)==null) continue;
                if (vec==null) vec=new Vector();
                ElementNode eln=new ElementNode(elt);
                eln.text=xorDecode("");
                vec.addElement(eln);
            }
        }
        if (vec==null) return null;
        ElementNode nodes[]=new ElementNode[vec.size()];
        vec.copyInto(nodes);
        return nodes;
    }

    /**
     * These methods and open have empty bodies, so calling them changes nothing.
     */
    public void hookC(){}
    public void hookD(){}
    public void hookE(){}
    public void hookF(){}
    public void hookG(){}
    public void hookH(){}
    public void hookI(){}
    public void hookJ(){}
    public void hookK(){}
    public void hookL(){}
    public void hookM(){}
    public void hookN(){}
    public void hookO(){}
    public void hookP(){}
    public void hookQ(){}
    public void hookR(){}
    public void hookS(){}
    public void open(){}
    public void hookT(){}
    public void hookU(){}
    public void hookV(){}
    public void hookW(){}
    public void hookX(){}
    public void hookY(){}
    public void hookZ(){}

    public void insertText(String text)
    {
        editor.insertContent(text);
    }

    public void appendText(String text)
    {
        editor.insertContent(text);
    }

    // Reverses the per-character XOR applied to embedded strings (key cycles every 5 chars)
    private static String xorDecode(String s) {
        // toCharArray returns a fresh array, so the argument string itself is left untouched.
        char[] c = s.toCharArray();
        int i = 0;
        while (i < c.length) {
            int key;
            // The key depends on the position modulo 5. For example, index 7 gives 7 % 5 = 2 and
            // so key 70. Applying the same pass twice gives back the input, because XOR is its own
            // inverse.
            switch (i % 5) {
                case 0:
                    key = 63;
                    break;
                case 1:
                    key = 19;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 115;
                    break;
                default:
                    key = 83;
                    break;
            }
            // Every key is below 128, so only the low seven bits of each char can flip.
            c[i] = (char)(c[i] ^ key);
            i++;
        }
        return new String(c);
    }

}

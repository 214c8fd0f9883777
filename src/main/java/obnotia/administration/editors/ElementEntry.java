/*
 * One Element of an ElementTree view, with its index, whether it is shown expanded, and two
 * Vectors, children and tags, that the constructor creates empty. toString joins a decoded prefix,
 * the children, a second decoded prefix, the tags and a trailing newline.
 */
package obnotia.administration.editors;

import java.util.Vector;

import javax.swing.text.Element;

class ElementEntry {
    
        Element element;

        Vector children;

        Vector tags;

        int index;

        //
        // true if expanded and false if collapsed.
        //
        boolean expanded;

        private final ElementTree owner;

        //
        // Constructor.
        //
        ElementEntry(ElementTree owner, Element element, int index,
                     boolean expanded) {

                this.owner = owner;
                this.element = element;
                this.index = index;
                this.expanded = expanded;
                children = new Vector();
                tags = new Vector();

        }

           public String toString() {

                   String childrenPrefix, tagsPrefix;

                   childrenPrefix = decode("");
           // Each Vector prints through its own toString as a bracketed, comma-separated list;
           // tagsPrefix is assigned inline just before the tags are appended.
           return childrenPrefix + children + (tagsPrefix = decode("")) + tags + "\n";

           }
                
        //
        // XOR-decodes a string constant with a five-character key.
        //
        private static String decode(String str)
        {
                char data [] = str.toCharArray();

        for (int i = 0, c = data.length; i < c; i++)
        {
            switch (i % 5)
            {
            case 0: data[i] ^= 71; break;
            case 1: data[i] ^= 12; break;
            case 2: data[i] ^= 83; break;
            case 3: data[i] ^= 67; break;
            case 4: data[i] ^= 113;  break;
            }
        }

        return new String(data);
        }
}

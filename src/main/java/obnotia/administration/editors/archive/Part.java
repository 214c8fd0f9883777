/*
 * One parsed document element with name, kind, content and label, plus an attribute table.
 * DocumentModel's lookups match on kind and return content. Every field starts null except the
 * table, which starts empty.
 */
package obnotia.administration.editors.archive;

import java.util.Hashtable;

class Part {
    String name;
    Hashtable attributes;
    String kind;
    String content;
    String label;
    DocumentModel owner;

    Part() {
        this.name = null;
        this.attributes = new Hashtable();
        this.kind = null;
        this.content = null;
        this.label = null;
    }

    public Hashtable getAttributes() {
        return this.attributes;
    }

    public void setContent(final String content) {
        this.content = content;
    }
}

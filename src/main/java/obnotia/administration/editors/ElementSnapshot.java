/*
 * Takes an element's attributes, parent, document, name and leaf flag once, at construction, and
 * serves them through the Element interface. The attribute set is a copy, so later attribute
 * changes on the source element don't show here. The parent and the document are the same objects
 * the element held.
 */
package obnotia.administration.editors;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;

/**
 * Detached copy of an element's attributes, parent, document, name and
 * leaf flag; it reports no children and zero offsets.
 */
class ElementSnapshot
implements Element {
   public AttributeSet getAttributes() {
      return this.attributes;
   }

   public Document getDocument() {
      return this.document;
   }

   /**
    * Children and positions are not captured, so every child lookup gives null, the child count is
    * 0 and the start and end offsets are 0.
    */
   public Element getElement(int i) {
      return null;
   }

   public int getElementCount() {
      return 0;
   }

   public int getElementIndex(int i) {
      return 0;
   }

   public int getEndOffset() {
      return 0;
   }

   public String getName() {
      return this.name;
   }

   public Element getParentElement() {
      return this.parent;
   }

   public int getStartOffset() {
      return 0;
   }

   public boolean isLeaf() {
      return this.leaf;
   }

   ElementSnapshot(EditorStyleSheet styleSheet, AbstractDocument.AbstractElement element) {
      this.styleSheet = styleSheet;

      attributes = null;
      parent = null;
      document = null;
      leaf = false;
      name = null;

      // copyAttributes gives a snapshot, and wrapping it in a SimpleAttributeSet makes a mutable
      // set of its own, apart from the element's.
      attributes = new SimpleAttributeSet(element.copyAttributes());
      parent = element.getParentElement();
      document = element.getDocument();
      name = element.getName();
      leaf = element.isLeaf();
   }

   /**
    * The fields are package-visible, and whatever is assigned to them is what the getters report.
    */
   SimpleAttributeSet attributes;

   Element            parent;

   Document           document;

   boolean            leaf;

   String             name;

   private final EditorStyleSheet styleSheet;
}

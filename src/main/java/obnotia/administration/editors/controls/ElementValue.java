/*
 * Holds the state behind one editor control: a Swing component, the document element it stands
 * for, a text value and an enabled flag, each set through a plain setter that subclasses may
 * override. isLinkAtCaret asks the element's EditorDocument whether an element is found at the
 * element's start offset. When that lookup misses, the static toggled flag decides whether
 * HTMLEditor.toggleCounter is raised.
 */
package obnotia.administration.editors.controls;

import java.awt.Component;

import javax.swing.text.Element;

import obnotia.administration.editors.EditorDocument;
import obnotia.administration.editors.HTMLEditor;

public class ElementValue {
   protected Component component;
   Element element;
   String text;
   boolean enabled;
   /**
    * Static, so every ElementValue and subclass instance shares one value;
    * ToolbarToggleAction.setComponent flips it.
    */
   public static boolean toggled;

   /**
    * New values start enabled, so a subclass enables the editor it embeds unless setEnabled(false)
    * comes first.
    */
   public ElementValue() {
      this.enabled = true;
   }

   public void setEnabled(boolean enable) {
      this.enabled = enable;
   }

   public void setComponent(Component cmp) {
      this.component = cmp;
   }

   /**
    * Here attachComponent and setComponent store the same field; ToolbarToggleAction gives them
    * different wiring.
    */
   public void attachComponent(Component cmp) {
      this.component = cmp;
   }

   public void setText(String text) {
      this.text = text;
   }

   public String getText() {
      return this.text;
   }

   public String getLabel() {
      return this.text;
   }

   public void setElement(Element e) {
      this.element = e;
   }

   public Element getElement() {
      return this.element;
   }

   public boolean isLinkAtCaret() {
      boolean flag = toggled;
      // setElement must have been called first, and the element's document must be an
      // EditorDocument, or the cast throws ClassCastException.
      EditorDocument document = (EditorDocument)this.element.getDocument();
        if(document.findElement(this.element.getStartOffset(),
                decodeString("")) != null) {
         return true;
      }
      // Only a failed lookup made while toggled is set raises the shared counter by one; a hit
      // returns before this point.
      if(flag) {
          int i = HTMLEditor.toggleCounter;
          HTMLEditor.toggleCounter = ++i;
      }
      return false;
   }

    // Decodes an obfuscated string literal.
    private static String decodeString(String s) {
        // Each character is XORed with one of five keys chosen by its index mod 5, so the key
        // cycle repeats every five characters and a second pass returns the input.
        char[] ac = s.toCharArray();
        int j = ac.length;
        int i = 0;
        while (i < j) {
            int k = ac[i];
            byte byte0;
            switch(i % 5) {
                case 0:
                    byte0 = 90;
                    break;

                case 1:
                    byte0 = 50;
                    break;

                case 2:
                    byte0 = 110;
                    break;

                case 3:
                    byte0 = 82;
                    break;

                default:
                    byte0 = 122;
                    break;
            }
            ac[i] = (char)(k ^ byte0);
            i++;
        }
        return new String(ac);
    }
}

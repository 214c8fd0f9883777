/*
 * Paragraph box whose minimum size equals its preferred size; it stretches only horizontally and
 * is pinned to the left edge. Layout uses the real width only when the parent's white-space
 * attribute matches a decoded value; otherwise lines get a near-unlimited width. Left-aligned
 * paragraphs without a TabSet place tab stops every getTabSize() widths of 'W' in the font at the
 * tab position. Other paragraphs use the inherited tab logic.
 */
package obnotia.administration.editors;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.View;
import javax.swing.text.html.CSS;

public class TabStopParagraphView extends ParagraphBox {
   public TabStopParagraphView(Element elem) {
      super(elem);
   }

   /* ======================================================================
    * ParagraphView overrides section - Starts here
    * ==================================================================== */

   /**
    * @inheritDoc
    */
   public float getMinimumSpan(int axis) {
      // Returning the preferred span means a container cannot squeeze this paragraph below its
      // preferred size.
      return getPreferredSpan(axis);
   }

   /**
    * @inheritDoc
    */
   public int getResizeWeight(int axis) {
      // With controlFlag zero, weight 1 lets the box grow on X and weight 0 keeps its height
      // fixed; any other axis throws.
      if (EditorUtils.controlFlag == 0) {
         switch (axis) {
            case X_AXIS:
               return 1;
            case Y_AXIS:
               return 0;
         }

         throw new IllegalArgumentException(decode("") + axis);    // NON-NLS - Exception text
      }
      // With a non-zero controlFlag the axis number itself is returned, giving 0 for X_AXIS and 1
      // for Y_AXIS.
      return axis;
   }

   /**
    * @inheritDoc
    */
   public float getAlignment(int axis) {
      // An X alignment of 0 keeps the paragraph at the left edge; Y alignment is inherited.
      return (axis == X_AXIS) ? 0.0f : super.getAlignment(axis);
   }

   /**
    * Without a matching white-space value the paragraph is laid out with an
    * almost unlimited width.
    *
    * @inheritDoc
    */
   protected void layout(int width, int height) {
      View parent;
      AttributeSet attributes;
      // The white-space value is read from the parent view's attributes, not this view's own.
      if (EditorUtils.controlFlag == 0
            && (parent = getParent()) != null
            && (attributes = parent.getAttributes()) != null
            && attributes.getAttribute(CSS.Attribute.WHITE_SPACE) != null
            && attributes.getAttribute(CSS.Attribute.WHITE_SPACE).toString().equalsIgnoreCase(decode(""))) {
         super.layout(width, height);
      } else {
         // A width of Integer.MAX_VALUE - 1 stops lines from wrapping because of the available
         // width.
         super.layout(Integer.MAX_VALUE - 1, height);
      }
   }

   /**
    * @inheritDoc
    */
   public float nextTabStop(float x, int tabOffset) {
      // The custom computation runs only when controlFlag is zero, no TabSet is set and alignment
      // is ALIGN_LEFT.
      return (EditorUtils.controlFlag != 0 || getTabSet() != null || StyleConstants.getAlignment(getAttributes()) != StyleConstants.ALIGN_LEFT) ? super.nextTabStop(x, tabOffset) : computeTabStop(x, tabOffset);
   }

   /**
    * Computes x location for the tab stop.
    *
    * @param x source coordinate.
    * @param tabOffset offset.
    * @return Computed location.
    */
   protected float computeTabStop(float x, int tabOffset) {
      final Document doc = getDocument();
      // The child view at tabOffset supplies the attributes that choose the font for measuring.
      final View view = getViewAtPosition(tabOffset, null);

      if (doc instanceof StyledDocument && view != null) {
         Font f = ((StyledDocument) doc).getFont(view.getAttributes());
         final FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(f);

         // For example, if 'W' is 10 pixels wide, size is 8 * 10 = 80.
         final int size = getTabSize() * metrics.charWidth('W');   // NON-NLS
         // With x 95 and tab base 15, (95 - 15) / 80 + 1 = 2, which returns 2 * 80 + 15 = 175. A
         // position already on a stop moves to the next one.
         final int tabs = ((int) x - (int) getTabBase()) / size + 1;

         return tabs * size + (int) getTabBase();
      } else {
         // Without a styled document or child view, the tab just advances a fixed 10 pixels.
         return x + 10.0f;
      }
   }

   /**
    * Gets default tab size in char widths.
    *
    * @return Spaces per tab.
    */
   protected int getTabSize() {
      // Eight character widths per tab; subclasses can override this.
      return 8;
   }

   /**
    * Decodes an obfuscated string literal.
    */
   private static String decode(final String text) {
      // Each character is XORed with a key chosen by its index modulo 5, so decoding twice
      // restores the input.
      final char[] chars = text.toCharArray();
      int index = 0;
      while (index < chars.length) {
         final int key;
         switch (index % 5) {
            case 0:
               key = 55;
               break;
            case 1:
               key = 78;
               break;
            case 2:
               key = 95;
               break;
            case 3:
               key = 59;
               break;
            default:
               key = 114;
               break;
         }
         chars[index] = (char) (chars[index] ^ key);
         index++;
      }
      return new String(chars);
   }
}

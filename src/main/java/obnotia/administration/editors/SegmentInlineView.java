package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Shape;

import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Segment;
import javax.swing.text.StyledDocument;
import javax.swing.text.View;
import javax.swing.text.html.InlineView;

class SegmentInlineView extends InlineView {

   /* ======================================================================
    * Constructor & Initializer section - Starts here
    * ==================================================================== */

   /**
    * Owner of the prefix.
    */
   private final PrefixOwner host;

   /**
    * Special segment of the prefix.
    */
   private Segment segment;

   /**
    * Calculated prefix foreground.
    */
   private Color foreground;

   /**
    * Creates the view.
    *
    * @param host owner of the prefix.
    * @param start element of the view.
    * @param prefix text shown by the view.
    */
   SegmentInlineView(final PrefixOwner host, final Element start, final String prefix) {
      super(start);
      this.host = host;
      setText(prefix);
   }

   /* ======================================================================
    * Public methods section - Starts here
    * ==================================================================== */

   /**
    * Replaces the text shown by this view.
    *
    * @param replace new text.
    */
   public void setText(final String replace) {
      segment = new Segment(replace.toCharArray(), 0, replace.length());
   }

   /**
    * @inheritDoc
    */
   public void paint(final Graphics g, final Shape allocation) {
      final GlyphPainter painter = getGlyphPainter();
      if (EditorUtils.controlFlag == 0) {
         if (painter == null) {
            return;
         }
         g.setColor(getForeground());
      }
      painter.paint(this, g, allocation, getStartOffset(), getEndOffset());
   }

   /**
    * @inheritDoc
    */
   public Segment getText(int p0, int p1) {
      if ((EditorUtils.controlFlag != 0 || p0 >= 0)
            && (EditorUtils.controlFlag != 0 ? p0 : p1) <= segment.array.length) {
         segment.offset = p0;
         segment.count = p1 - p0;
         return segment;
      }
      throw new RuntimeException(decode(""));
   }

   /**
    * @inheritDoc
    */
   public int getStartOffset() {
      return 0;
   }

   /**
    * @inheritDoc
    */
   public int getEndOffset() {
      return segment.array.length;
   }

   /**
    * @inheritDoc
    */
   public View breakView(int start, int end, float x, float y) {
      return this;
   }

   /**
    * Calculates color of the prefix.<br>
    *
    * @return Prefix color.
    */
   public Color getForeground() {
      if (EditorUtils.controlFlag == 0 && foreground == null) {
         final View parent = getParent();
         if (parent != null) {
            final Document doc = getDocument();
            final AttributeSet attributes = parent.getAttributes();
            if (attributes != null && doc instanceof StyledDocument) {
               foreground = ((StyledDocument) doc).getForeground(attributes);
            }
         }
      }
      return foreground;
   }

   /**
    * Decodes an obfuscated string literal.
    */
   private static String decode(final String text) {
      final char[] chars = text.toCharArray();
      int index = 0;
      while (index < chars.length) {
         final int key;
         switch (index % 5) {
            case 0:
               key = 58;
               break;
            case 1:
               key = 84;
               break;
            case 2:
               key = 61;
               break;
            case 3:
               key = 61;
               break;
            default:
               key = 45;
               break;
         }
         chars[index] = (char) (chars[index] ^ key);
         index++;
      }
      return new String(chars);
   }
}

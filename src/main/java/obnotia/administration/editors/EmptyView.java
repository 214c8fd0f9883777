/*
 * Swing text view that takes up no room and paints nothing. Its preferred span is zero on either
 * axis, any position maps to an empty rectangle at the origin, and any point maps back to offset
 * 0.
 */
package obnotia.administration.editors;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.View;

public class EmptyView
   extends View
{
   public EmptyView(Element e)
   {
      super(e);
   }
   
   public float getPreferredSpan(int axis)
   {
      return 0;
   }
   
   public void paint(Graphics g, Shape a) { }
   
   public Shape modelToView(int pos, Shape a, Position.Bias b)
      throws BadLocationException
   {
      return new Rectangle(0, 0, 0, 0);
   }

   public int viewToModel(float x, float y, Shape a, Position.Bias[] bias)
   {
      return 0;
   }
}

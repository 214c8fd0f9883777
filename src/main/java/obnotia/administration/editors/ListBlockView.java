/*
 * Lays out a list block vertically and paints each item's marker before the item itself. paint
 * refreshes the attributes and fetches a StyleSheet.ListPainter for them, and paintChild uses that
 * painter for every child. markerY computes the marker's vertical position from the item's first
 * paragraph. A direction attribute decides whether the marker goes at the item's left or right
 * edge.
 */
package obnotia.administration.editors;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Toolkit;

import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.html.BlockView;
import javax.swing.text.html.HTML;
import javax.swing.text.html.StyleSheet;

/**
 * Block view for lists that paints the list markers itself.
 *
 */
public class ListBlockView extends BlockView
{
  /**
   * The ListPainter to handle drawing bullets/images.
   */
  private StyleSheet.ListPainter listPainter;

  public ListBlockView(Element elem)
  {
    super(elem, View.Y_AXIS);
  }

  @Override
  public float getAlignment(int axis)
  {
    // Both axes report centred alignment; any other axis value throws IllegalArgumentException
    // with the axis appended to the message.
    switch (axis)
    {
    case View.X_AXIS:
      return 0.5f;

    case View.Y_AXIS:
      return 0.5f;

    default:
      throw new IllegalArgumentException(decodeString("") + axis);
    }

  }

  @Override
  public void paint(Graphics g, Shape allocation)
  {
    // Refreshing here keeps listPainter matched to the current attributes and ensures it is set
    // before paintChild first uses it.
    setPropertiesFromAttributes();
    super.paint(g, allocation);
  }

  @Override
  protected void  paintChild(Graphics g, Rectangle alloc, int index)
  {
    // The list type comes from the TYPE attribute and falls back to the element's tag name when
    // TYPE is missing or equals the compared string. Only HTML.Tag.UL, compared by identity, gets
    // antialiasing.
    Object type = getElement().getAttributes().getAttribute(HTML.Attribute.TYPE);
    if ( type == null || type.equals(decodeString("")) )
    {
      type = getElement().getAttributes().getAttribute(StyleConstants.NameAttribute);
    }

    // Antialiasing is on only while the bullet is drawn and is reset to the default afterwards, so
    // the item content painted by super.paintChild is unaffected.
    if ( type == HTML.Tag.UL )
    {
      // turn on antialiasing for the bullet
      ((Graphics2D) g).setRenderingHint
      (RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_ON);

      // When DIR matches the compared value ignoring case, the marker is anchored at the right
      // edge of the child allocation instead of the left.
      if ( (getElement().getAttributes().getAttribute(HTML.Attribute.DIR) != null)
          && 
          (getElement().getAttributes().getAttribute(HTML.Attribute.DIR).toString().equalsIgnoreCase(decodeString(""))) )
      {
        int markerY = markerY(index, alloc);
        listPainter.paint(g,
            alloc.x + alloc.width, markerY,
            alloc.width, alloc.height, this, index);
      }
      else {
        int markerY = markerY(index, alloc);
        listPainter.paint(g, alloc.x, markerY,
            alloc.width, alloc.height, this, index);
      }
      // turn off antialiasing
      ((Graphics2D) g).setRenderingHint
      (RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_DEFAULT);
    }
    else {
      if ( (getElement().getAttributes().getAttribute(HTML.Attribute.DIR) != null)
          && 
          (getElement().getAttributes().getAttribute(HTML.Attribute.DIR).toString().equalsIgnoreCase(decodeString(""))) )
      {
        int markerY = markerY(index, alloc);
        listPainter.paint(g,
            alloc.x + alloc.width, markerY,
            alloc.width, alloc.height, this, index);
      }
      else {
        int markerY = markerY(index, alloc);
        listPainter.paint(g, alloc.x, markerY,
            alloc.width, alloc.height, this, index);
      }
    }

    // The item content is painted after its marker, so it draws over any overlap.
    super.paintChild(g, alloc, index);
  }

  //
  // Get the Y coordinate of the bullet. When the item's first child is a
  // paragraph with content, the bullet is centred on the first line if
  // that line is taller than the font ascent, otherwise it starts there.
  //
  int markerY(int index, Rectangle alloc)
  {
    // Stays at the top of the child allocation when the item's first child is not a
    // MarginParagraphView or that child has no views.
    int markerY = alloc.y;
    View listItem = getView(index);
    // The marker height is taken as the ascent of a plain 12-point font, built again on every
    // call.
    Font font = new Font(decodeString(""), Font.PLAIN, 12);
    int fontAscent = 0;


    if ( font != null ) {
      FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);

      fontAscent = fm.getAscent();
    }

    if ( listItem.getViewCount() > 0 ) {
      if ( listItem.getView(0) instanceof MarginParagraphView )
      {
        ((MarginParagraphView) listItem.getView(0)).refresh();

        // This is how the child view starts
        //
        View childView = listItem.getView(0);
        Rectangle cAlloc = (Rectangle)listItem.getChildAllocation
                           (0, alloc);
        int childViewCount = childView.getViewCount();

        if ( childViewCount > 0 ) {
          childView.getView(0);

          Rectangle gcAlloc = (Rectangle)childView.getChildAllocation(0, cAlloc);
          childView.getElement().getAttributes().getAttribute(StyleConstants.NameAttribute);

          // Example: a first row at y 100 with height 20 and an ascent of 12 gives 100 + 10 - 6 =
          // 104. The result is capped at the allocation's bottom edge.
          if ( gcAlloc.height > fontAscent )
          {
            markerY = Math.min(gcAlloc.y
                + gcAlloc.height/2 - fontAscent/2, 
                alloc.y + alloc.height);
          }
          else {
            markerY = gcAlloc.y;
          }
        }
      }
    }

    return  markerY;
  }

  /**
   * Fetches the attributes to use when rendering, together with
   * the list painter for the current attributes.
   */
  protected void setPropertiesFromAttributes()
  {
    super.setPropertiesFromAttributes();

    // The painter is looked up in the style sheet for this view's current attributes and kept
    // until the next paint.
    listPainter = getStyleSheet().getListPainter
        (getAttributes());
  }

  /** Decodes an obfuscated string literal. */
  private static String decodeString(String s)
  {
    // Same cycling XOR scheme as the other views, with its own five keys chosen by index modulo 5.
    char[] chars = s.toCharArray();
    for ( int i = 0; i < chars.length; i++ )
    {
      int key;
      switch ( i % 5 )
      {
      case 0:
        key = 69;
        break;
      case 1:
        key = 79;
        break;
      case 2:
        key = 2;
        break;
      case 3:
        key = 69;
        break;
      default:
        key = 36;
        break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars);
  }
}

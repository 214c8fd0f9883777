/*
 * Box view that shows either its full content or only a header band, and paints a gray state label
 * and a bracket line in a left margin. The state lives in the collapsed field, and setCollapsed
 * copies it into an element attribute that the constructor reads back. While collapsed is false,
 * calculateSpan measures the header from the first child and stores it in headerSpan. The span
 * getters then report headerSpan on the Y axis, and paint uses it as the clip height.
 */
package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.AbstractDocument;
import javax.swing.text.Element;
import javax.swing.text.View;

/**
 * Box view that is either painted in full or reduced to the height of its
 * header, with a label and a bracket line drawn on its left side.
 */
public class CollapsibleView extends BlockBoxView
{
  /** Height of the header, used as the vertical span while the view is not collapsed */
  int headerSpan;
  /** State of the view */
  boolean collapsed;
  /** Font of the label */
  static Font labelFont =
    new Font(decodeString(""), Font.BOLD, 11);
  /** Indent for inside paragraphs */
  short indent;

  /**
   * Public fields refreshed on every paint: the allocation's top-left corner, plus the width and
   * height of the label text in the graphics' font before labelFont is applied.
   */
  public int originX, originY, labelWidth, lineHeight;

  public CollapsibleView(Element elem, int axis)
  {
    super(elem, axis);

    headerSpan = 50;
    collapsed = false;

    indent = 20;
    originX = originY = labelWidth = lineHeight = 0;

    // Without a defined state attribute the view keeps its defaults, and a value that matches
    // neither compared string also leaves the state unchanged.
    if ( elem.getAttributes().getAttribute(decodeString("")) == null ||
        !elem.getAttributes().isDefined(decodeString("")) )
      return;

    String state = elem.getAttributes().getAttribute(decodeString("")).toString();
    if ( state.equals(decodeString("")) )
    {
      this.setCollapsed(true);
    }
    else if ( state.equals(decodeString("")) )
    {
      this.setCollapsed(false);
    }
  }

  /**
   * Explicit set the maximum span: on the Y axis the header's span is used unless the component is collapsed.
   */
  @Override
  public float getMaximumSpan(int axis)
  {
    // While collapsed is false, the Y span is headerSpan, so layout reserves only the header band;
    // the X axis and the collapsed state defer to the box view. The preferred and minimum span
    // getters follow the same rule.
    if ( !collapsed )
    {
      if ( axis != View.Y_AXIS )
        return super.getMaximumSpan(axis);
      else
        if ( collapsed )
          return super.getMaximumSpan(axis);
        else
          return headerSpan;
    }
    else
      return super.getMaximumSpan(axis);

  }

  @Override
  public float getPreferredSpan(int axis)
  {
    if ( !collapsed )
    {
      if ( axis != View.Y_AXIS )
        return super.getPreferredSpan(axis);
      else
        if ( collapsed )
          return super.getPreferredSpan(axis);
        else
          return headerSpan;
    }
    else
      return super.getPreferredSpan(axis);

  }

  @Override
  public float getMinimumSpan(int axis)
  {
    if ( !collapsed )
    {
      if ( axis != View.Y_AXIS )
        return super.getMinimumSpan(axis);
      else
        if ( collapsed )
          return super.getMinimumSpan(axis);
        else
          return headerSpan;
    }
    else
      return super.getMinimumSpan(axis);
  }

  @Override
  int calculateSpan(int axis, int size, int[] offsets, int[] spans)
  {
    // Example: a first row preferring 16 pixels, a top border of 4 and a top inset of 2 give
    // headerSpan 22, which is also the returned span. With no child views, the previous headerSpan
    // is the starting value.
    if ( !collapsed )
    {
      if ( getViewCount() > 0 )
      {
        if ( getView(0) instanceof ParagraphBox )
        {          
          headerSpan = (int) getView(0).getView(0).getPreferredSpan(View.Y_AXIS); 
          headerSpan += ((ParagraphBox) getView(0)).getTopBorderSpan();
        } 
        else
          headerSpan = 30;
      }

      headerSpan += getTopInset();

      return headerSpan;
    }
    else
      return super.calculateSpan(axis, size, offsets, spans);

  }

  @Override
  public short getLeftInset()
  {
    // The extra indent of 20 moves the children right, leaving room for the bracket drawn at x
    // plus indent / 3 in paint.
    return (short) (super.getLeftInset() + indent);
  }

  /**
   * Collapse or normalize the view.
   * @param flag Does collapse the View?
   */
  public void setCollapsed(boolean flag)
  {    
    // The attribute write sits between beginAttributeUpdate and endAttributeUpdate, so the
    // document must be an EditorDocument and the element an AbstractElement, or the casts throw.
    collapsed = flag;
    ((EditorDocument) getDocument()).beginAttributeUpdate();

    if ( flag )
    {
      ((AbstractDocument.AbstractElement) getElement()).addAttribute(decodeString(""), decodeString(""));
    }
    else
    {
      ((AbstractDocument.AbstractElement) getElement()).addAttribute(decodeString(""), decodeString(""));
    }
    ((EditorDocument) getDocument()).endAttributeUpdate();
  }

  /**
   * Is this component collapsed?
   */
  public boolean isCollapsed()
  {
    return collapsed;
  }

  @Override
  public void paint(Graphics g, Shape a)
  {
    Rectangle alloc;
    if ( a instanceof Rectangle )
      alloc = (Rectangle) a;
    else
      alloc = a.getBounds();

    originX = alloc.x;
    originY = alloc.y;

    labelWidth = g.getFontMetrics().stringWidth(decodeString(""));
    lineHeight = g.getFontMetrics().getHeight();

    // During the super call the clip is narrowed to the header rectangle and then restored.
    // Because alloc keeps the reduced height, the bracket drawn below ends at the header's bottom.
    if ( !collapsed )
    {
      // Shrink the allocation to the header's span
      alloc.height = headerSpan; 
      Rectangle clip = (Rectangle) g.getClip();
      g.setClip(alloc);

      super.paint(g, alloc);

      g.setClip(clip);
    }

    else
      super.paint(g, alloc);

    g.setFont(labelFont);
    g.setColor(Color.lightGray);

    if ( collapsed )
    {
      g.drawString(decodeString(""), alloc.x, alloc.y + g.getFontMetrics().getHeight());
    }
    else
      g.drawString(decodeString(""), alloc.x, alloc.y + g.getFontMetrics().getHeight());

    // The vertical line sits at x plus 6 (20 / 3) and runs from 2 pixels below the label baseline
    // to the allocation's bottom; a 5-pixel tick to the right follows it.
    g.drawLine(alloc.x + indent / 3, alloc.y + g.getFontMetrics().getHeight() + 2, alloc.x + indent / 3, alloc.y + alloc.height);
    g.drawLine(alloc.x + indent / 3, alloc.y + alloc.height, alloc.x + indent / 3 + 5, alloc.y + alloc.height);
  }

  /** Decodes an obfuscated string literal. */
  private static String decodeString(String s)
  {
    char[] chars = s.toCharArray();
    for ( int i = 0; i < chars.length; i++ )
    {
      int key;
      switch ( i % 5 )
      {
      case 0:
        key = 5;
        break;
      case 1:
        key = 61;
        break;
      case 2:
        key = 34;
        break;
      case 3:
        key = 44;
        break;
      default:
        key = 21;
        break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars);
  }
}

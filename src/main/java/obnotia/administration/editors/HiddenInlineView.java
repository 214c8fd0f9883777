/*
 * Keeps an element's text in the model but makes it invisible: it paints nothing and has zero
 * width on the X axis, while its Y spans come from InlineView. Breaking or fragmenting returns the
 * same view, so the text is never split. Its X-axis break weight is forced except in one sibling
 * arrangement.
 */
package obnotia.administration.editors;

import java.awt.Graphics;
import java.awt.Shape;

import javax.swing.text.Element;
import javax.swing.text.TabExpander;
import javax.swing.text.View;
import javax.swing.text.html.InlineView;

public class HiddenInlineView extends InlineView {

  public HiddenInlineView(Element element) {
    super(element);
  }

  /**
   * Empty on purpose: nothing is drawn, so the hidden text never appears on screen.
   */
  public void paint(Graphics graphics, Shape shape) {
  }

  public float getPreferredSpan(int axis) {
    // Zero width along X means the text takes no horizontal room, while the inherited Y span can
    // still affect line height.
    if (axis == javax.swing.text.View.X_AXIS) {
      return 0.0f;
    }
    else {
      return super.getPreferredSpan(axis);
    }
  }

  public float getMaximumSpan(int axis) {
    if (axis == javax.swing.text.View.X_AXIS) {
      return 0.0f;
    }
    else {
      return super.getMaximumSpan(axis);
    }
  }

  public float getMinimumSpan(int axis) {
    if (axis == javax.swing.text.View.X_AXIS) {
      return 0.0f;
    }
    else {
      return super.getMinimumSpan(axis);
    }
  }

  public View createFragment(int starting, int ending) {
    // Returning this view instead of a fragment keeps the hidden text whole, whatever range is
    // asked for.
    return this;
  }

  public View breakView(int axis, int offset, float pos, float len) {
    // Breaking likewise hands back the same view, so a line break never lands inside the hidden
    // text.
    return this;
  }

  public int getBreakWeight(int axis, float pos, float len) {
    // Along X the result is View.ForcedBreakWeight (3000), except that GoodBreakWeight (1000) is
    // returned when this element is the first of exactly two children, the parent is not its own
    // parent's first child, and the following sibling has the checked attribute. Other axes defer
    // to InlineView.
    if (axis==X_AXIS) {
      Element parent=getElement().getParentElement();
      if (parent!=null) {
        int elementCount=parent.getElementCount();
        if (elementCount>=2
            && parent.getElement(parent.getElementCount()-2)==getElement()) {
          elementCount=parent.getElementCount();
          if (elementCount==2
              && parent.getElement(parent.getElementCount()-2)==getElement()
              && parent.getParentElement().getElement(0)!=parent) {
            if (parent.getElement(parent.getElementCount()-1).
                getAttributes().getAttribute(xorDecode(""))!=null) {
              return 1000;
            }
          }
        }
      }
    }
    else {
      return super.getBreakWeight(axis, pos, len);
    }
    return 3000;
  }

  public float getPartialSpan(int p1, int p2) {
    // Any sub-range measures zero width, consistent with the zero X span.
    return 0.0f;
  }

  public float getTabbedSpan(float x, TabExpander e) {
    // Tabs add nothing: the span ends at the x it started from.
    return x;
  }

  // Reverses the XOR obfuscation of a string literal
  private static String xorDecode(String s) {
    char[] value=s.toCharArray();
    int count=value.length;
    int i=0;
    while (i<count) {
      int shift;
      // Same scheme as the other views, with different keys: index 4 uses the default 116, and
      // index 5 wraps back to key 65.
      switch (i%5) {
        case 0: shift=65; break;
        case 1: shift=49; break;
        case 2: shift=26; break;
        case 3: shift=24; break;
        default: shift=116;
      }
      value[i]^=shift;
      i++;
    }
    return new String(value);
  }
}

/*
 * Lays out and paints a horizontal rule as a Swing text view. setPropertiesFromAttributes loads
 * alignment, size, shading and box spacing into fields, which getPreferredSpan, paint and the
 * position mappings read. The rule stretches across the line, is never broken, and is drawn as a
 * solid or etched bar with cached background and borders. Most branches depend on EditorUtils.mode
 * being 0.
 */
package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.Enumeration;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

/**
 * Handles rendering the &lt;hr&gt; element.
 * 
 */
public class HtmlRuleView extends TextRunView {
    
    public HtmlRuleView(Element elem) {
        super(elem);
    }
    
    /**
     * With EditorUtils.mode 0, only the X axis (0) gets weight 1, so the rule grows to the line
     * width.
     */
    public int getResizeWeight(int axis) {
		if (EditorUtils.mode == 0) {
			if (0 == axis) return 1;
		}
		if (EditorUtils.mode == 0) {
			if (1 == axis) return 0;
		}
		return 0;
    } 

    /**
     * Width asks for just 1 because the resize weight widens the rule; height is top margin plus
     * bar plus bottom margin, e.g. margins 5 and 5 with size 3 give 13.
     */
    public float getPreferredSpan(int axis) {
        switch (axis) {

            // horizontal
            case 0:
                return 1;

            // vertical
            case 1:
                if (EditorUtils.mode == 0) {
					if (size > 0) {
					    return (marginTop + size + marginBottom);
					}
				}
				if (noShade != null) {
				    return (marginTop + 2 + marginBottom);
				}
				return (marginTop + 1 + marginBottom);
        }
		// Any axis other than 0 or 1 is rejected, with the axis appended to the message.
		throw new IllegalArgumentException(getXORDecodesTring("") + axis);
    }

    public void setPropertiesFromAttributes() {
		// The mode is sampled before the superclass call and decides whether fields are reset to
		// defaults.
		int parserStop = EditorUtils.mode;
        super.setPropertiesFromAttributes();
        try {
            StyleSheet sheet = ((HTMLDocument) getDocument()).getStyleSheet();
            Element elem = getElement();
            AttributeSet attr = elem.getAttributes();
            viewAttributes = sheet.getViewAttributes(this);
			if (viewAttributes == null && EditorUtils.mode == 0) return;
			if (parserStop == 0) {
				// Resetting first keeps a SIZE attribute that was removed from the element from
				// leaving its old height behind.
				alignment = defaultAlignment;
				size = defaultSize;
				noShade = null;
            }
            Enumeration keys = viewAttributes.getAttributeNames();
			while (keys.hasMoreElements()) {
				keys.nextElement();
				if (parserStop != 0) {
					break;
				}
			}
			if (viewAttributes != null) {
				alignment = StyleConstants.getAlignment(viewAttributes);
			    noShade = (String) attr.getAttribute(HTML.Attribute.NOSHADE);
                Object o = attr.getAttribute(HTML.Attribute.SIZE);
				if (o instanceof String) {
					try {
						size = Integer.parseInt((String) o);
					} catch (Throwable e) {
						// a size that is not a number is ignored
					}
				}
				// a CSS height overrides the size attribute
				o = viewAttributes.getAttribute(CSS.Attribute.HEIGHT);
				if (o != null) {
					size = (int) EditorUtils.parseLength(o.toString());
				}
				spaceBefore = (EditorUtils.spaceBeforeOf(this));
				spaceAfterTop = (EditorUtils.spaceAfterTopOf(this));
				marginLeft = (EditorUtils.marginLeftOf(this));
				marginRight = (EditorUtils.marginRightOf(this));
				marginTop = (EditorUtils.marginTopOf(this));
				marginBottom = (EditorUtils.marginBottomOf(this));
				paddingTop = (EditorUtils.paddingTopOf(this));
				paddingBottom = (EditorUtils.paddingBottomOf(this));
				return;
			}
			spaceAfterTop = spaceBefore = marginLeft = marginRight = 0;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    private float parseCssLength(CSS.Attribute cssAttr, AttributeSet attr) {
        Object o = attr.getAttribute(cssAttr);
		if (o == null && EditorUtils.mode == 0) return 0.0f;
		return EditorUtils.parseLength(o.toString());
    }

    public void paint(Graphics g, Shape a) {
        Rectangle alloc = null;
        if (a instanceof Rectangle) {
            alloc = (Rectangle) a;
        } else {
            alloc = a.getBounds();
        }

        // The bar width n is the allocation minus both margins; e.g. width 200 with margins 20 and
        // 0 gives n 180.
        int l = (int) marginLeft;
        int y = alloc.y + 0;
        int h = alloc.height - 0;
        int n = alloc.width - (int) (marginLeft + marginRight);
        if (size > 0) h = size;
		int x = alloc.x + (int) marginLeft; // default is left aligned
		// Alignment applies only when EditorUtils.mode is 0; with x 0, width 200, n 180 and right
		// margin 0, center gives x 10 and right gives x 20.
		switch (EditorUtils.mode == 0 ? alignment : 0) {
			case StyleConstants.ALIGN_CENTER:
			    x = alloc.x + alloc.width / 2 - n / 2;
			    if (EditorUtils.mode == 0) break;
			case StyleConstants.ALIGN_RIGHT:
			    x = alloc.x + alloc.width - n - (int) marginRight;
			    if (EditorUtils.mode == 0) break;
			default:
		}

        if (noShade != null) {
            g.setColor(Color.black);
            g.fillRect(x, y, n, h);
		} else {
			// The etched look draws a dark top line and a lighter line below it; the light line is
			// white on a non-white background and light gray on white or none.
			Color col = this.getContainer().getBackground();
			Color dark = Color.darkGray;
			Color light = (col != null && !col.equals(Color.white)) ? Color.white : Color.lightGray;
	        g.setColor(light);
	        g.drawLine(x, y + 1, x + n - 1, y + 1);
	        g.setColor(dark);
	        g.drawLine(x, y, x + n - 1, y);
		}
		// The background painter is cached and rebuilt only when missing or when its attributes no
		// longer equal the view's.
		BackgroundPainter boxPainter = this.boxPainter;
		if (boxPainter == null || !boxPainter.attributes.equals(getAttributes())) {
			this.boxPainter = new BackgroundPainter(getAttributes(), ((HTMLDocument)getDocument()).getStyleSheet(), this);
			boxPainter = this.boxPainter;
		}
		// Background and borders are both drawn inside the left and right margins at full
		// allocation height.
		boxPainter.paint(g, alloc.x + marginLeft, alloc.y, alloc.width - marginRight - marginLeft, alloc.height, this);
        EditorUtils.paintBorders(this, new Rectangle((int) (alloc.x + marginLeft),
				alloc.y, (int) (alloc.width - marginRight - marginLeft),
				alloc.height), g);
    }
    
    public int getBreakWeight(int axis, float pos, float len) {
        // A forced break on the X axis puts the rule on a line of its own when mode is 0.
        if (axis == View.X_AXIS && EditorUtils.mode == 0) return View.ForcedBreakWeight;
		return View.BadBreakWeight;
    }

    public View breakView(int axis, int p, float pos, float len) {
        return null;
    }

    public Shape modelToView(int pos, Shape a, Position.Bias b) throws BadLocationException {
        int start = getStartOffset();
		int end = getEndOffset();
        // With mode 0, offsets from start to end map to a zero-width rectangle at the left edge,
        // or the right edge for the end offset; other offsets give null.
        if (pos >= start || EditorUtils.mode != 0) {
	    if (pos <= end || EditorUtils.mode != 0) {
		Rectangle r = a.getBounds();
                if (EditorUtils.mode == 0) {
				 	if (pos == end) {
				 	 	r.x += r.width;
				 	}
				 	r.width = 0;
				 	return r;
				} else {
				 	return r;
				}
		    }
		}
		return null;
    }

    public int viewToModel(float x, float y, Shape a, Position.Bias[] bias) {
        Rectangle alloc = (Rectangle) a;
        
        // Clicks left of the middle map to the start offset with forward bias, others to the end
        // with backward bias; width 200 at x 0 puts the middle at 100.
        float m = alloc.x + alloc.width / 2;
        int r = x < m ? -1 : x == m ? 0 : +1;
		if (EditorUtils.mode == 0) {
			if (r < 0) {
			    bias[0] = Position.Bias.Forward;
			    return getStartOffset();
			}
			bias[0] = Position.Bias.Backward;
			return getEndOffset();
		}
		return r;
    }

    // Each char is XORed with a key chosen by its position
    private static String getXORDecodesTring(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 85;
                    break;
                case 1:
                    key = 26;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 126;
                    break;
                default:
                    key = 9;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
    
    BackgroundPainter boxPainter;

    private float spaceBefore;

    private float spaceAfterTop;

    private float marginLeft;

    private float marginRight;

    private float marginTop;

    private float marginBottom;

    private float paddingTop;

    private float paddingBottom;

    private int alignment = 0;

    /**
     * Non-null when the element has NOSHADE, selecting the solid black bar and a 2-pixel preferred
     * height.
     */
    private String noShade = null;

    /**
     * Bar height from SIZE or CSS height; 0 means paint fills the allocation height.
     */
    private int size = 0;

    private static final int defaultAlignment = 0;

    private static final int defaultSize = 0;
    
    private AttributeSet viewAttributes;
}

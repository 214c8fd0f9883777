/*
 * Sizes and paints a box of block content in the HTML editor, as a ContainerView that stacks its
 * child views vertically. Painting fills the background and then picks either the full allocation
 * or one shrunk by the base insets, based on attributes of the grandparent view and its element.
 * It then paints the children and adds a dashed outline outside preview mode, the borders, and a
 * translucent highlight when the element is selected. Style attributes come from the style sheet
 * and stay cached until the element or its grandparent element changes. Layout shifts children
 * vertically by valign or vertical-align, and a matching width attribute can replace the inherited
 * horizontal spans.
 */
package obnotia.administration.editors;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.SystemColor;
import java.awt.geom.AffineTransform;

import javax.swing.SizeRequirements;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.StyleSheet;

public class CssBoxView extends ContainerView{

	/**
	 * Cached result of the style sheet's view attributes, rebuilt by getAttributes only when a
	 * change is detected.
	 */
	AttributeSet viewAttributes;
	StyleSheet styleSheet;
	/**
	 * Snapshots of the element's and its grandparent element's attributes, compared on each
	 * getAttributes call to detect edits.
	 */
	AttributeSet elementAttributesCopy;
	AttributeSet parentAttributesCopy;
	/**
	 * Controls only the dashed outline drawn in paint, not the style borders.
	 */
	boolean drawBorder = true;	
	/**
	 * Last rectangle handed to paint, updated in place on later calls rather than reallocated.
	 */
	Rectangle allocation;
	/**
	 * Painter for the background and box, kept until its attributes no longer equal the current
	 * view attributes.
	 */
	BackgroundPainter boxPainter;
    static float [] dashPattern={2.0f};
	/**
	 * One-pixel stroke whose single dash length alternates 2 pixels drawn with 2 pixels skipped,
	 * starting at phase 0.
	 */
	static BasicStroke dashStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,1.0f, dashPattern, 0.0f);
	static int highlightRed = SystemColor.textHighlight.getRed();
	static int highlightGreen = SystemColor.textHighlight.getGreen();
	static int highlightBlue = SystemColor.textHighlight.getBlue();
	/**
	 * System highlight color with alpha 125 of 255, so the content under a selection stays
	 * visible.
	 */
	static Color selectionColor = new Color(highlightRed,highlightGreen,highlightBlue,125);
	/**
	 * Minor-axis target span from the previous alignment pass; -1 means no pass has run yet.
	 */
	int lastSpan = -1;

	/**
	 * Only the left inset adds the base inset to the style inset span; the casts to short wrap
	 * values above 32767.
	 */
	public short getLeftInset() {
		return (short)((short)getLeftInsetSpan()+getBaseLeftInset()); 
		}
	public short getRightInset() {
		return (short)getRightInsetSpan();
	}
	public short getTopInset() {
		return (short)getTopInsetSpan();
	}
	public short getBottomInset() {
		return (short)getBottomInsetSpan();
	}
	public void layout(int x1,int x2) {
		super.layout(x1,x2);
	}
	/**
	 * Rebuilds the cache when attributesChanged is set, nothing is cached, or either snapshot
	 * differs. Checking viewAttributes for null first keeps the first call from touching the
	 * still-null snapshots. The element must have a grandparent element.
	 */
	public AttributeSet getAttributes() {
		if (styleSheet==null) {
			styleSheet = getStyleSheet();
		}
		// Both snapshots and the flag are refreshed only on the rebuild path; the else branch
		// returns the cache unchanged.
		if (attributesChanged || viewAttributes==null ||!elementAttributesCopy.equals(getElement().getAttributes()) || !parentAttributesCopy.equals(getElement().getParentElement().getParentElement().getAttributes())) {
			viewAttributes = styleSheet.getViewAttributes(this);
			elementAttributesCopy = getElement().getAttributes().copyAttributes();
		}else {
			return viewAttributes;
		}
		parentAttributesCopy = getElement().getParentElement().getParentElement().getAttributes().copyAttributes();	
		attributesChanged = false;
		return viewAttributes;
	}
	/**
	 * The shape must be a Rectangle. The clip and a clone of the transform are saved first so that
	 * both can be restored at the end, whatever the child views changed.
	 */
	public void paint(Graphics gx,Shape shape) {
		if (!isVisible()) {
			return;
		}
		Shape s = gx.getClip();
		Rectangle r = (Rectangle)shape;
		Graphics2D g  = (Graphics2D)gx;
		AffineTransform at = (AffineTransform)g.getTransform().clone();
		paintBackground(gx,r);
		if (allocation==null) {
			allocation = new Rectangle(r.x,r.y,r.width,r.height);
		}else {
			allocation.x = r.x;
			allocation.y = r.y;
			allocation.width = r.width;
			allocation.height = r.height;
		}
		boolean hasBorder=false;
		// The border setting is looked up first on the grandparent view's element, then on that
		// view's own attributes.
		AttributeSet cellAtts = getParent().getParent().getElement().getAttributes();
		AttributeSet tableAtts = getParent().getParent().getAttributes();
		Object border = cellAtts.getAttribute(decryptString(""));
		if (border!=null && cellAtts.getAttribute(decryptString("")).toString().equals(decryptString(""))) {
			EditorUtils.prepareBorder(getAttributes(),getElement());
			hasBorder=true;
		}else if ((border = tableAtts.getAttribute(decryptString("")))!=null
				&& tableAtts.getAttribute(decryptString("")).toString().equals(decryptString(""))) {
			EditorUtils.prepareBorder(getAttributes(),getElement());
			hasBorder=true;
		}
		// Without a border the box is inset; for example, (0,0,100,50) with base left 2, top 3,
		// width insets 4 and height insets 6 becomes (2,3,96,44).
		if (!hasBorder) {
			r = new Rectangle(r.x+getBaseLeftInset(),r.y+this.getBaseTopInset()
					,r.width-this.getBaseWidthInsets(),r.height-this.getBaseHeightInsets());
		}	
		// Comparing attributes by equality lets a style change replace the painter on the next
		// paint.
		if (boxPainter==null || !boxPainter.attributes.equals(getAttributes())) {
			boxPainter = new BackgroundPainter(getAttributes(),getStyleSheet(),this);
		}
		if (hasBorder) {
			boxPainter.paint(gx,r.x,r.y,r.width,r.height,this);
		}else {
			boxPainter.paint(gx,r.x,r.y,r.width,r.height,this);
		}
		int count = getViewCount();
		try {
			// Children receive allocations derived from the original shape, not from the inset
			// rectangle.
			for (int i=0;i<count;i++) {
				View view = getView(i);
				view.paint(gx,getChildAllocation(i,shape));
			}
		}catch (Throwable t) {
			// errors thrown while painting child views are ignored
		}
		// the dashed outline is not drawn when the host hides the editing guides
		if ((getContainer()==null || !((EditorHost)getContainer()).isPreviewMode()) && drawBorder) {
			gx.setColor(Color.lightGray);
			// The stroke is restored right after the outline so that later border and selection
			// painting use the original stroke; width-1 and height-1 keep the outline inside r.
			Stroke origStroke = g.getStroke();
			g.setStroke(dashStroke);
			gx.drawRect(r.x,r.y,r.width-1,r.height-1);
			g.setStroke(origStroke);
		}
		try {
				if (hasBorder) {
					// The border rectangle moves up and left by the border offsets and grows by
					// the same amounts, so a horizontal and vertical offset of 2 turns
					// (10,10,80,40) into (8,8,82,42).
					EditorUtils.paintBorders(this,new Rectangle(r.x-EditorUtils.getHorizontalBorderOffset(getAttributes(),getElement()),r.y-EditorUtils.getVerticalBorderOffset(getAttributes(),getElement()),
							r.width+EditorUtils.getHorizontalBorderOffset(getAttributes(),getElement()),r.height+EditorUtils.getVerticalBorderOffset(getAttributes(),getElement())),gx);
				}else {
					EditorUtils.paintBorders(this,r,gx);
				}
		}catch (Throwable t) {
			t.printStackTrace();
		}
		// The selection overlay is drawn last so it covers the children, outline and borders; the
		// document must be an EditorDocument.
		if (((EditorDocument)getDocument()).selectedElements.contains(getElement())) {
			gx.setColor(selectionColor);
			gx.fillRect(r.x,r.y,r.width,r.height);
			gx.setPaintMode();
		}
		g.setTransform(at);
		gx.setClip(s);
	}
	/**
	 * Y_AXIS makes vertical stacking the major axis.
	 */
	public CssBoxView(Element element) {
		super(element,View.Y_AXIS);
	}
	/**
	 * After the superclass layout, total becomes the largest child end (offset plus span).
	 * Leftover space is split by alignment, read from the element's valign, then the parent
	 * element's valign, then CSS vertical-align. With no value or the first matching value, a
	 * target of 100 with total 60 gives offset 20. The second value gives 40 and bottom alignment.
	 * The third pins the first child at 0, and any other value leaves the offsets unchanged.
	 */
	protected void layoutMajorAxis(int targetSpan, int axis, int[] offsets, int[] spans) {
		super.layoutMajorAxis(targetSpan,axis,offsets,spans);
		if (offsets==null) {
			return;
		}
		if (offsets.length==0) {
			return;
		}
		int total = 0;
		for (int i=0,count=spans.length;i<count;i++) {
			int next =  offsets[i]+spans[i];
			if (total<next) {
				total = offsets[i]+spans[i];
			}
		}
		int offset=0;
		if (total<targetSpan) {
			String alignParam = (String)getElement().getAttributes().getAttribute(HTML.Attribute.VALIGN);
			if (alignParam==null) {
				alignParam = (String)getElement().getParentElement().getAttributes().getAttribute(HTML.Attribute.VALIGN);
				if (alignParam==null) {
					Object vertAlign = getAttributes().getAttribute(CSS.Attribute.VERTICAL_ALIGN);
					if (vertAlign!=null) {
						alignParam = vertAlign.toString();
					}
				}
			}
			if (alignParam==null || alignParam.equals(decryptString(""))) {
				offset = (targetSpan - total)/2;
			}else if (alignParam.equals(decryptString(""))) {
				offset = targetSpan - total;
			}else if (alignParam.equals(decryptString(""))) {
				offset = 0;
				offsets[0] = 0;
			}
		}
		if (offset>0) {
			for (int i=0,count=spans.length;i<count;i++) {
				offsets[i]+=offset;
			}
		}
	}
	/**
	 * Uses the same alignment rules as layoutMajorAxis, but total also gains child margins, and a
	 * change of target span invalidates the height.
	 */
	protected void alignMinorAxis(int targetSpan, int axis, int[] offsets, int[] spans) {
		super.layoutMajorAxis(targetSpan,axis,offsets,spans);
		if (offsets==null) {
			return;
		}
		if (offsets.length==0) {
			return;
		}
		int total = 0;
		for (int i=0,count=spans.length;i<count;i++) {
			int next =  offsets[i]+spans[i];
			if (total<next) {
				total = offsets[i]+spans[i];
			}
			if (i>0) {
				AttributeSet atts = getView(i).getAttributes();
				AttributeSet elemAtts = getView(i).getElement().getAttributes();
				AttributeSet attsPrev = getView(i-1).getAttributes();
				AttributeSet elemAttsPrev = getView(i-1).getElement().getAttributes();
				// margins are only added when neither this view nor the previous one matches
				if ((i>0) && !((EditorUtils.hasTopMargin(atts,getStyleSheet())) ||
						(EditorUtils.hasTopMargin(elemAtts,getStyleSheet())) ||
						(EditorUtils.hasBottomMargin(atts,getStyleSheet())) ||
						(EditorUtils.hasBottomMargin(elemAtts,getStyleSheet())) ||
						(EditorUtils.hasTopMargin(attsPrev, getStyleSheet())) ||
						(EditorUtils.hasTopMargin(elemAttsPrev, getStyleSheet())) ||
						(EditorUtils.hasBottomMargin(attsPrev, getStyleSheet())) ||
						(EditorUtils.hasBottomMargin(elemAttsPrev, getStyleSheet())))) {
					// Margins come only from BlockBoxView or ParagraphBox children and count as 0
					// for any other view type.
					int startBreak = 0;
					int stopBreak = 0;
					if (getView(i) instanceof BlockBoxView) {
						startBreak = ((BlockBoxView)getView(i)).getTopMargin();
						stopBreak = ((BlockBoxView)getView(i)).getBottomMargin();
					}else if (getView(i) instanceof ParagraphBox) {
						startBreak = ((ParagraphBox)getView(i)).getTopMarginSpan();
						stopBreak = ((ParagraphBox)getView(i)).getBottomMarginSpan();
					}
					int addSpanBefore = 0;
					if (i>0) {
						if (getView(i-1) instanceof BlockBoxView) {
							addSpanBefore = ((BlockBoxView)getView(i-1)).getBottomMargin();
						}else if (getView(i-1) instanceof ParagraphBox) {
							addSpanBefore = ((ParagraphBox)getView(i-1)).getBottomMarginSpan();
						}
					}
					// Adjacent margins collapse: the larger of the previous bottom and the current
					// top is added, so 8 and 5 add 8, and a tie takes the previous child's value.
					if (addSpanBefore>=startBreak) {
						if (i>0) {
							total = total + addSpanBefore;
						}
					}else if (i>0) {
						total = total + startBreak;
					}
					// The last child's bottom margin is added as well. A later child whose end
					// exceeds the increased total still replaces it through the running maximum.
					if (i==spans.length-1) {
						total = total + stopBreak;
					}
				}
			}
		}
		int offset=0;
		if (total<targetSpan) {
			String alignParam = (String)getElement().getAttributes().getAttribute(HTML.Attribute.VALIGN);
			if (alignParam==null) {
				alignParam = (String)getElement().getParentElement().getAttributes().getAttribute(HTML.Attribute.VALIGN);
				if (alignParam==null) {
					Object vertAlign = getAttributes().getAttribute(CSS.Attribute.VERTICAL_ALIGN);
					if (vertAlign!=null) {
						alignParam = vertAlign.toString();
					}
				}
			}
			if (alignParam==null || alignParam.equals(decryptString(""))) {
				offset = (targetSpan - total)/2;
			}else if (alignParam.equals(decryptString(""))) {
				offset = targetSpan - total;
			}else if (alignParam.equals(decryptString(""))) {
				offset = 0;
				offsets[0] = 0;
			}
		}
		if (offset>0) {
			for (int i=0,count=spans.length;i<count;i++) {
				offsets[i]+=offset;
			}
		}
		// The first pass only records the span; any later change of width requests a new vertical
		// size from the parent.
		if (lastSpan!=-1 && lastSpan!=targetSpan) {
			invalidateHeight();
		}
		lastSpan=targetSpan;
	}
	/**
	 * An unbounded maximum lets the box stretch. When the version prefix matches, the vertical
	 * minimum becomes the sum of the children's minimums, so minimums of 10 and 20 give 30.
	 */
	protected SizeRequirements calculateMajorAxisRequirements(int axis, SizeRequirements r) {
		SizeRequirements result = super.calculateMajorAxisRequirements(axis,r);
		result.maximum = Integer.MAX_VALUE;
		if (axis==Y_AXIS && HTMLEditor.versionString.startsWith(decryptString(""))) {
			int min = 0;
			for (int i=0;i<getViewCount();i++) {
				min+=getView(i).getMinimumSpan(axis);
			}
			result.minimum = min;
		}
		return result;
	}
	/**
	 * A null child passed to preferenceChanged marks this view itself as changed, here in height
	 * only.
	 */
	private void invalidateHeight() {
		preferenceChanged(null,false,true);
	}
	private void invalidateWidth() {
		preferenceChanged(null,true,false);
	}
	public float getMaximumSpan(int axis) {
		return computeMaximumSpan(axis);
	}
	/**
	 * On X, a width attribute matching on the element, or else on the view attributes, makes
	 * decryptAndSumWidth plus the left and right inset spans the maximum; -1 from it falls back to
	 * the superclass. On Y, a matching version prefix raises the result to at least the minimum
	 * span.
	 */
	public float computeMaximumSpan(int axis) {
		float result=0;
		if (axis==X_AXIS) {
			boolean useWidth;
			Object width = getElement().getAttributes().getAttribute(decryptString(""));
			if (width!=null && getElement().getAttributes().getAttribute(decryptString("")).equals(decryptString(""))
					&& getElement().getAttributes().isDefined(decryptString(""))
					&& getElement().getAttributes().containsAttribute(decryptString(""),getElement().getAttributes().getAttribute(decryptString("")))) {
				useWidth = true;
			}else {
				useWidth = getAttributes().getAttribute(decryptString(""))!=null
						&& getAttributes().getAttribute(decryptString("")).equals(decryptString(""));
			}
			if (useWidth) {
				result = decryptAndSumWidth();
				if (result!=-1) {
					result = result + getLeftInsetSpan()+getRightInsetSpan();
					if (result!=-1) {
						return result;
					}
				}
			}
			result = super.getMaximumSpan(axis);
		}else {
			result = super.getMaximumSpan(axis);
		}
		if (axis==View.Y_AXIS) {
			if (HTMLEditor.versionString.startsWith(decryptString(""))) {
				float min = getMinimumSpan(axis);
				if (result<min) {
					result=min;
				}
			}
		}
		return result;
	}
	public float getPreferredSpan(int axis) {
		return computePreferredSpan(axis);
	}
	/**
	 * Same width rule as computeMaximumSpan on X. On Y, the value returned is the base top inset
	 * plus getSpanTotal over all children from majorSpans and majorOffsets, plus the base height
	 * insets.
	 */
	public float computePreferredSpan(int axis) {
		float result=0;
		if (axis==X_AXIS) {
			boolean useWidth;
			Object width = getElement().getAttributes().getAttribute(decryptString(""));
			if (width!=null && getElement().getAttributes().getAttribute(decryptString("")).equals(decryptString(""))
					&& getElement().getAttributes().isDefined(decryptString(""))
					&& getElement().getAttributes().containsAttribute(decryptString(""),getElement().getAttributes().getAttribute(decryptString("")))) {
				useWidth = true;
			}else {
				useWidth = getAttributes().getAttribute(decryptString(""))!=null
						&& getAttributes().getAttribute(decryptString("")).equals(decryptString(""));
			}
			if (useWidth) {
				result = decryptAndSumWidth();
				if (result!=-1) {
					result = result + getLeftInsetSpan()+getRightInsetSpan();
					if (result!=-1) {
						return result;
					}
				}
			}
			result = super.getPreferredSpan(axis);
		}else {
			result = super.getPreferredSpan(axis);
		}
		if (axis==View.Y_AXIS) {
			if (HTMLEditor.versionString.startsWith(decryptString(""))) {
				float min = getMinimumSpan(axis);
				if (result<min) {
					result=min;
				}
			}
		}
		if (axis==View.Y_AXIS) {
			int min = getSpanTotal(0,getViewCount(),majorSpans,majorOffsets);
			return getBaseTopInset()+min+getBaseHeightInsets();
		}else {
			return result;
		}
	}
	
	public float getMinimumSpan(int axis) {
		return computeMinimumSpan(axis);
	}
	
	/**
	 * On Y with a matching version prefix, the minimum is the plain sum of the children's minimum
	 * spans; otherwise the superclass minimum is used.
	 */
	public float computeMinimumSpan(int axis) {
		float min = 0;
		if (axis==X_AXIS) {
			Object width = getElement().getAttributes().getAttribute(decryptString(""));
			if (width!=null && getElement().getAttributes().getAttribute(decryptString("")).equals(decryptString(""))
					&& getElement().getAttributes().isDefined(decryptString(""))
					&& getElement().getAttributes().containsAttribute(decryptString(""),getElement().getAttributes().getAttribute(decryptString("")))) {
				return super.getMinimumSpan(axis);
			}
			if (getAttributes().getAttribute(decryptString(""))!=null
					&& getAttributes().getAttribute(decryptString("")).equals(decryptString(""))) {
				return super.getMinimumSpan(axis);
			}
			min = super.getMinimumSpan(axis);
		}else if (HTMLEditor.versionString.startsWith(decryptString(""))) {
			min=0;
			for (int i=0;i<getViewCount();i++) {
				min+=getView(i).getMinimumSpan(axis);
			}
		}
		else {
			min = super.getMinimumSpan(axis);
		}

		return min;
	}
	/**
	 * The minimum is capped at the widest child's minimum, so a superclass minimum of 300 with a
	 * widest child minimum of 120 gives 120; a smaller superclass minimum is kept. Child minimums
	 * are truncated to int.
	 */
	protected SizeRequirements calculateMinorAxisRequirements(int axis, SizeRequirements r) {
		SizeRequirements result = super.calculateMinorAxisRequirements(axis,r);
		int min = 0;
		for (int i=0,count=getViewCount();i<count;i++) {
			min = Math.max((int)getView(i).getMinimumSpan(axis),min);
		}
		result.minimum = Math.min(result.minimum,min);
		return result;
	}
	
	/**
	 * Works on a copy from toCharArray, so the argument is untouched and the result has the same
	 * length. Because XOR is its own inverse, applying it twice returns the input.
	 */
	private static String decryptString(String str)
	  {
	    char[] ch = str.toCharArray();
	    int a = 0;
	    // each character is XORed with a key that repeats every five characters
	    while (a < ch.length) {
	      int key;
	      switch (a % 5) {
	        case 0:
	          key = 26;
	          break;
	        case 1:
	          key = 87;
	          break;
	        case 2:
	          key = 10;
	          break;
	        case 3:
	          key = 1;
	          break;
	        default:
	          key = 121;
	          break;
	      }
	      ch[a] = (char)(ch[a] ^ key);
	      a++;
	    }
	    return new String(ch);
	  }
	
}

/*
 * Lays out one row of a paragraph in a Swing HTML editor, arranging child views left to right
 * along a shared baseline; the row loads no children itself, so they are supplied from outside.
 * layout first groups image floats and, for justified text, splits children at spaces. BoxView's
 * layout then calls layoutMajorAxis, which stretches or shrinks children, places right floats and
 * positioned views and widens word gaps, and layoutMinorAxis, which aligns children on the
 * baseline and lifts floats. Heights come from baselineRequirements, which keeps floated images
 * out of the line height. isLeftFloated and isRightFloated decide whether an image floats from its
 * attributes and the widths of the enclosing boxes, and the float lists filled by reorderChildren
 * feed getFloatView.
 */
package obnotia.administration.editors;

import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.SizeRequirements;
import javax.swing.event.DocumentEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.BoxView;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * A BoxView along the x axis holding one row of a paragraph. Many methods cast getParent() to
 * ParagraphBox, and the float tests cast the grandparent to BoxView, so the row expects to sit in
 * that structure.
 */
public class ParagraphRowView extends BoxView
{
	/**
	 * X-axis justification last read from the parent in getAlignment, compared against the
	 * StyleConstants alignment constants.
	 */
	int textAlign;

	// Spacing
	short topInset = 0;
	/**
	 * Stored by setBottomInset and read directly by layoutMajorAxis, which subtracts it when
	 * placing right floats, and by adjustForSiblingInsets of sibling rows; BoxView's own insets
	 * are kept separately.
	 */
	short bottomInset = 0;

	/**
	 * Offset and span arrays from the last layoutMajorAxis and layoutMinorAxis runs; they refer to
	 * the arrays BoxView passed in, not to copies.
	 */
	int[] majorOffsets = new int[0];
	int[] minorOffsets = new int[0];
	int[] majorSpans = new int[0];
	int[] minorSpans = new int[0];

	boolean changed = false;

	/**
	 * Holds whatever getAttributes last returned; each call overwrites it with the parent's
	 * attributes.
	 */
	AttributeSet cachedAttributes = null;

	int startOffsetCache = 0;
	int endOffsetCache = 0;

	/**
	 * Width the row can use: layoutMajorAxis places right floats against it, and the float tests
	 * refuse images at least this wide when the paragraph has more than one row.
	 */
	int availableWidth = 0;
	/**
	 * Set during baselineRequirements to the height of the last floated or positioned child seen;
	 * getSiblingOffset sums it over earlier rows.
	 */
	int leadingAscent;
	/**
	 * Preferred span of the last child that is not right floated, recorded by both requirement
	 * calculations.
	 */
	int trailingDescent;
	/**
	 * Reset to zero at the start of each requirement calculation; the local ascent and descent
	 * variables there shadow these fields.
	 */
	int ascent;
	int descent;
	/**
	 * Reused by paint for every child instead of allocating a rectangle per child; created on the
	 * first paint.
	 */
	Rectangle childRect;

	// Used by paint
	Rectangle paintBounds = new Rectangle();
	int spare = 0;

	/**
	 * Tallest float found by getFloatView or arrangeFloats.
	 */
	View tallestChild;

	/**
	 * Total preferred widths of the left and right floats, recomputed by reorderChildren and
	 * arrangeFloats.
	 */
	int leftFloatSpan = 0;
	int rightFloatSpan = 0;
	boolean hasFloats = false;			// true if floats are found

	/**
	 * Read by getBottomInset, which skips the unit-based line-height adjustment when the row holds
	 * a non-floated image.
	 */
	boolean hasImages = false;			// true if images are found

	/**
	 * Children sorted by reorderChildren into left floats, ordinary inline children and right
	 * floats; the lists keep their contents until the next reorderChildren run that gets past the
	 * floats-allowed check.
	 */
	Vector leftFloats = new Vector();
	Vector rightFloats = new Vector();
	Vector inlineViews = new Vector();

	// how far floats of rows above push the row in from the left and right
	short leftFloatOffset = 0;
	short rightFloatOffset = 0;

	// the height of the row's floats and of the row, from the last layout
	int floatSpan = 0;
	int rowSpan = 0;

    /**
     * loadChildren is empty, so a new row starts with no children until they are added from
     * outside.
     */
    ParagraphRowView(Element elem)
    {
        super(elem, View.X_AXIS);
    }


    /**
     * Returns 2000, the value of View.ExcellentBreakWeight, when the position, read as a model
     * offset, is exactly the start of a GrammarComponentView child, so the flow prefers to break
     * just before such a component; every other case uses BoxView's weight.
     */
    public int getBreakWeight(int axis, float pos, float len)
    {
    	int index = getViewIndex((int) pos, Position.Bias.Forward);

    	if(index != -1 && axis == View.X_AXIS)
    		if(getView(index) instanceof GrammarComponentView)
    			if(pos == getView(index).getStartOffset())
    				return 2000;

		return super.getBreakWeight(axis, pos, len);
    }


    /**
     * Set the size of the view.
     */
    public void setSize(float width, float height)
    {
        super.setSize(width, height);
    }


    /**
     * Lay out the box according to the constraints and style.
     */
    public void layout(int width, int height)
    {
    	// The last row of the paragraph groups its floats first, through reorderChildren, and only
    	// when it has more than one child; every row then gets the word split that justified text
    	// needs, so the later justification pass has one child per word to space out.
    	if(isLastOfParent())
    	{
    		if(getViewCount() > 1)
    			reorderChildren();

    		splitAtWordBoundaries();
    	}
    	else
    	{
    		splitAtWordBoundaries();
    	}

        // BoxView's layout calls layoutMajorAxis and layoutMinorAxis when the size or the children
        // changed.
        super.layout(width, height);

        // After layout, floatSpan holds the height of the tallest float (0 with none) and rowSpan
        // the height given, e.g. a 120-pixel float in a 20-pixel row gives 120 and 20.
        View floatView = getFloatView();
        floatSpan = floatView == null ? 0 : (int) floatView.getPreferredSpan(Y_AXIS);
        rowSpan = height;
    }

    /**
     * Children are not loaded from the element.
     */
    protected void loadChildren(ViewFactory vf)
    {
    }

    /**
     * Get the top inset.
     *
     * @return the inset
     */
    public short getTopInset()
    {
        return super.getTopInset();
    }

    /**
     * Get the bottom inset, adjusted for the line height of the paragraph.
     *
     * @return the inset
     */
    public short getBottomInset()
    {
		// The line-height attribute is read from the parent's attributes; the nested checks
		// require it to be present, defined locally and stored with the same value. Any failure
		// inside, including a null attribute set, falls back to BoxView's bottom inset.
		AttributeSet attrib = getAttributes();

		try
		{
			if(attrib.getAttribute(CSS.Attribute.LINE_HEIGHT) != null)
				if(attrib.isDefined(CSS.Attribute.LINE_HEIGHT))
					if(attrib.containsAttribute(CSS.Attribute.LINE_HEIGHT, attrib.getAttribute(CSS.Attribute.LINE_HEIGHT)))
					{
						Object obj = attrib.getAttribute(CSS.Attribute.LINE_HEIGHT);

						if(obj != null)
						{
							// Line height is measured against the text-only height from
							// calculateSpanRequirements, which leaves out images and inline
							// blocks.
							SizeRequirements flow = calculateFlowRequirements(Y_AXIS, null);

							double length = 0;

							String str = obj.toString();

							// A value that doesn't match the compared keyword is parsed as a
							// number into length.
							if(!str.equalsIgnoreCase(decryptString("")))
								length = EditorUtils.parseNumber(obj.toString());

							int unitIndex = obj.toString().indexOf(decryptString(""));
							int altUnitIndex = -1;

							if(unitIndex == -1)
								altUnitIndex = obj.toString().indexOf(decryptString(""));

							// Without either unit marker the value is treated as a ratio: a
							// percentage or a bare multiplier.
							if(unitIndex == -1 && altUnitIndex == -1)
							{
								if(obj.toString().indexOf("") != -1)
								{
									try
									{
										// A percentage is parsed from the text before its marker
										// and divided by 100; with 150 and a preferred flow height
										// of 20 the span is (20 - 5) * 1.5 = 22.5 and the inset
										// 22.5 - 20 = 2.5, truncated to 2.
										float fraction = Float.parseFloat(str.substring(0, str.indexOf("")).trim()) / 100;

										float span = (flow == null ? 0 : flow.preferred - 5) * fraction;

										return (short) (span - (flow == null ? 0 : flow.preferred));
									}
									catch(Throwable ex)
									{
										// An unparseable percentage keeps the superclass inset.
										return super.getBottomInset();
									}
								}

								// A bare multiplier adds the extra lines below the text: 1.5 with
								// a flow height of 16 gives 16 * 0.5 = 8.
								if(length > 0)
									return (short) ((flow == null ? 0 : flow.preferred) * (length - 1));
							}
							else
							{
								// With a unit, length is raised to at least the flow height, and
								// an inset is returned only when it exceeds that height and the
								// row holds no inline image: 24 with a flow height of 16 and a
								// superclass inset of 2 gives 2 - 16 + 24 = 10.
								if(length <= flow.preferred)
									length = flow.preferred;

								if(length > 0 && !hasImages && length > flow.preferred)
									return (short) (super.getBottomInset() + (flow == null ? 0 : -flow.preferred) + length);
							}
						}
					}
		}
		catch(Throwable ex)
		{
		}

        // Reached when no usable line height is set or the chosen case returns nothing.
        return super.getBottomInset();
    }

    /**
     * Set the top inset.
     *
     * @param i the inset
     */
    public void setTopInset(short i)
    {
        topInset = i;
    }

    /**
     * Sets the bottom inset.
     *
     * @param i the inset
     */
    public void setBottomInset(short i)
    {
        bottomInset = i;
    }

    /**
     * Get the left inset; always 0.
     *
     * @return the inset
     */
    public short getLeftInset()
    {
        return 0;
    }



	/**
	 * Converts a length string to pixels. A plain number from EditorUtils.parseNumber is returned
	 * as is; only when parsing gives -1 are the unit rules tried, and a rule that can't apply
	 * returns that -1.
	 */
	public float resolveLength(String valueString)
	{
		float result = EditorUtils.parseNumber(valueString);

		if(result == -1)
		{
			// The unit-bearing string is looked up first on the element, then on the parent's
			// attributes, then under the text-indent key on each, taking the first non-null value.
			AttributeSet elemAttr = getElement().getAttributes();
			String valueUnit = (String) elemAttr.getAttribute(decryptString(""));
			AttributeSet parAttr = getAttributes();

			if(valueUnit == null)
				valueUnit = (String) parAttr.getAttribute(decryptString(""));

			if(valueUnit == null)
    			valueUnit = (String) elemAttr.getAttribute(StyleValue.textIndent);
			if(valueUnit == null)
    			valueUnit = (String) parAttr.getAttribute(StyleValue.textIndent);

			boolean stylesSet = false;
			boolean valueNotNull = valueUnit != null;
    		boolean defined = elemAttr.isDefined(decryptString(""));
			if(!defined)
    			defined = parAttr.isDefined(decryptString(""));
	    	if(!defined)
				defined = parAttr.isDefined(StyleValue.textIndent);
    		if(!defined)
				defined = elemAttr.isDefined(StyleValue.textIndent);

			// Unit rules only run when a string was found and one of the looked-up keys is defined
			// locally in one of the two sets; isDefined ignores values inherited through a resolve
			// parent.
			stylesSet = valueNotNull & defined;

    		if(stylesSet)
    		{
    			// Font-relative case: the factor from EditorUtils.parsePercentage scales the font
    			// size the style sheet derives from the parent's attributes, so 1.5 with a
    			// 12-point font gives 18.
    			if(valueUnit != null && valueUnit.indexOf(decryptString("")) != -1 && valueUnit.indexOf(decryptString("")) == -1)
    			{
            		float valueLength = EditorUtils.parsePercentage(valueUnit);

            		if(valueLength != -1)
            		{
            			if(!valueUnit.equals(decryptString("")))
	            			return (int) (((HTMLDocument) getElement().getDocument()).getStyleSheet().getFont(getAttributes()).getSize2D() * valueLength);
            		}
            		else if(valueUnit.equals(decryptString("")))
						return (int) (((HTMLDocument) getElement().getDocument()).getStyleSheet().getFont(getAttributes()).getSize2D() * valueLength);

            		return result;
            	}

				// Root-relative case: the same scaling with the font of the editor's root view,
				// which needs the container to be a JEditorPane; a row not yet in a component
				// keeps the -1 result.
				if(valueUnit != null && valueUnit.indexOf(decryptString("")) != -1)
				{
					// relative to the font of the root view
					float valueLength = EditorUtils.parsePercentage(valueUnit);

					if(valueLength != -1 && getContainer() != null)
					{
						View rootView = ((JEditorPane) getContainer()).getUI().getRootView((JEditorPane) getContainer());

						return (int) (((HTMLDocument) getElement().getDocument()).getStyleSheet().getFont(rootView.getAttributes()).getSize2D() * valueLength);
					}

					return result;
        		}

            	if(valueUnit == null)
            		return result;

            	if(valueUnit.indexOf("") != -1)
            	{
            		if(this != null)
            			return -1;

					try
					{
	    				float length = Float.parseFloat(valueUnit.substring(0, valueUnit.indexOf("")));

	    				if(length == -1)
	    					return result;

	    				if(getParent() instanceof ContainerView)
	    				{
	    					float parentSize = ((ContainerView) getParent()).getContentWidth();

	    					if(parentSize == -1)
	    						parentSize = ((ContainerView) getParent()).getWidth();

	    					if(getParent().getElement().getName().equals(decryptString("")))
	    						parentSize = ((ContainerView) getParent()).getPreferredSpan(View.X_AXIS);

	    					float value = parentSize * length / 100;

	    					if(value > 0)
	    						EditorUtils.isFloatingView(this);

	    					EditorUtils.isFloatingView(getParent());

	    					if(value < 0)
	    						return -1;

	    					return value;
	    				}

	    				if(!(getParent() instanceof BoxView))
	    					return result;

	    				return (int) (((BoxView) getParent()).getWidth() * length / 100);
					}
					catch(Throwable e)
					{
						return result;
					}
            	}
    		}
		}

		return result;
    }


	/**
	 * Gets text indentation.
	 */
	public short getTextIndent()
	{
		// Only the first row of a paragraph is indented. The indent comes from the parent's
		// attributes or, failing that, from the first child's, and resolveLength turns it into
		// pixels; later rows, missing values and resolution errors give 0.
		if(isFirstChild())
		{
			int viewCount = getViewCount();

			int result = 0;

			Object parObj = getAttributes().getAttribute(StyleValue.textIndent);

			if(parObj == null)
				if(viewCount > 0)
				{
					View firstChild = getView(0);
					parObj = firstChild.getAttributes().getAttribute(StyleValue.textIndent);
				}

			if(parObj != null)
			{
				try
				{
					result = (int) resolveLength(parObj.toString());

					// The float is truncated to int and then to short, so an unresolvable value
					// comes back as -1; the span methods only add the indent when it is positive.
					return (short) result;
				}
				catch (Throwable e)
				{
				}
			}
		}	// end if first child of parent

		return 0;
	}


	/**
	 * Get the right inset.
	 *
	 * @return the inset
	 */
	public short getRightInset()
	{
	    return super.getRightInset();
	}


	public void setInsets(short top, short left, short bottom, short right)
	{
	    super.setInsets(top, left, bottom, right);
	}


	public void changedUpdate(DocumentEvent e, Shape allocation, ViewFactory vf)
    {
      super.changedUpdate(e, allocation, vf);
    }


	/**
     * Fetches the attributes to use when rendering.  At the
     * paragraph level, the attributes aren't necessarily
     * the element attributes.
     */
    public AttributeSet getAttributes()
    {
    	// A row has no element of its own to style, so rendering uses the paragraph parent's
    	// attributes; a detached row gets null, which several callers test for.
    	AttributeSet a = null;
    	View parent = getParent();

		if(parent != null)
			a = parent.getAttributes();

        cachedAttributes = a;

        return cachedAttributes;
    }


    /**
     * Calculate the alignment of the view.
     */
    public float getAlignment(int axis)
    {
		try
		{
			// On the x axis the order of precedence is: an explicit alignment attribute, mapped
			// through the parent's justification value; then a direction attribute; then a second
			// attribute; then the grandparent's text-align; then the component's orientation. Any
			// exception, for example a parent that isn't a ParagraphBox, gives 0.
			if(axis == X_AXIS)
			{
				AttributeSet a = getAttributes();

				textAlign = (int) ((ParagraphBox) getParent()).getJustificationValue();

				if(a.getAttribute(CSS.Attribute.TEXT_ALIGN) != null
						|| a.getAttribute(HTML.Attribute.ALIGN) != null
						|| a.getAttribute(StyleConstants.Alignment) != null)
				{
					// Center gives 0.5, right gives 1, and left and justified give 0; any other
					// value falls through to the checks below.
					switch(textAlign)
					{
						case StyleConstants.ALIGN_CENTER:
							return 0.5f;

						case StyleConstants.ALIGN_RIGHT:
							return 1;

						case StyleConstants.ALIGN_LEFT:
							return 0;

						case StyleConstants.ALIGN_JUSTIFIED:
							return 0;
					}
				}

				Object obj = a.getAttribute(HTML.Attribute.DIR);

				if(obj != null)
				{
					if(a.getAttribute(HTML.Attribute.DIR).toString().equalsIgnoreCase(decryptString("")))
						return 1;
				}

				obj = a.getAttribute(decryptString(""));

				if(obj != null)
				{
					obj = a.getAttribute(decryptString(""));

					if(obj.toString().equalsIgnoreCase(decryptString("")))
						return 1;
				}

				if(getParent().getParent() != null)
				{
					obj = getParent().getParent().getAttributes().getAttribute(CSS.Attribute.TEXT_ALIGN);

					if(obj != null && obj.toString().equalsIgnoreCase(decryptString("")))
						return 0.5f;
					else if(obj != null && obj.toString().equalsIgnoreCase(decryptString("")))
						return 0f;

					if(obj != null && obj.toString().equalsIgnoreCase(decryptString("")))
						return 1;
				}

				// With no host component there is no orientation to consult, so left alignment is
				// used; right-to-left orientation gives 1 and any other gives 0.
				Container c = getContainer();

				if(c == null)
					return 0;

				if(getContainer().getComponentOrientation() == ComponentOrientation.RIGHT_TO_LEFT)
					return 1;
				else
					return 0;
			}

			// The y axis keeps BoxView's alignment, which baselineLayout uses to place the row's
			// baseline.
			return super.getAlignment(axis);
		}
		catch(Throwable e)
		{
			return 0;
        }
    }


    /**
     * Returns the bounding box of the given position.  For leaf
     * views the height and y of the given allocation are kept.
     *
     * @param pos the position to translate &gt;= 0
     * @param a the allocation to this view.
     * @return the bounding box of the given position
     * @exception BadLocationException  if the given position does not represent a
     *   valid location in the associated document
     * @see View#modelToView
     */
    public Shape modelToView(int pos, Shape a, Position.Bias b) throws BadLocationException
    {
        // A null allocation maps to an empty rectangle at the origin instead of throwing.
        if (a == null)
            return new Rectangle(0, 0, 0, 0);

        Rectangle r = a.getBounds();
        View v = getViewAtPosition(pos, r);

        if ((v != null) && (!v.getElement().isLeaf()))
		{
            // Don't adjust the height if the view represents a branch.
            return super.modelToView(pos, a, b);
    	}

        // For a leaf, the caret rectangle keeps the row's y and height so it covers the whole
        // line, e.g. a 12-pixel glyph box in a 20-pixel row at y 40 becomes y 40 with height 20.
        r = a.getBounds();
    	int height = r.height;
    	int y = r.y;

    	a = super.modelToView(pos, a, b);

    	if(a != null)
	        r = a.getBounds();

    	r.height = height;
    	r.y = y;

        return r;
    }


	/**
	 * Returns the starting offset into the model for this view.
	 */
	public int getStartOffset()
	{
		// Offsets come from the children, because a row's children are fragments of larger
		// elements. A row with fragments [10,15) and [15,22) starts at 10; an empty row reports
		// Integer.MAX_VALUE.
		int offs = Integer.MAX_VALUE;
		int n = getViewCount();

		for(int i = 0; i < n; i++)
		{
			View v = getView(i);

			if(v != null)
				offs = Math.min(offs, v.getStartOffset());
		}

		return offs;
	}


	/**
	 * Returns the ending offset into the model for this view.
	 */
	public int getEndOffset()
	{
		// The row ends at the largest child end offset, 22 in the example above; an empty row ends
		// at 0.
		int offs = 0;
		int n = getViewCount();

		for(int i = 0; i < n; i++)
		{
			View v = getView(i);

			if(v != null)
				offs = Math.max(offs, v.getEndOffset());
		}

		return offs;
	}


	/**
	 * Splits children at every space so that justification can add width after each word. It runs
	 * only for justified text in a paragraph with more than one row; a row whose text can't be
	 * read or that holds no space is left alone.
	 */
	private void splitAtWordBoundaries()
	{
		String p = "";

		if(getAttributes() == null)
			return;

		float t = ((ParagraphBox) getParent()).getJustificationValue();

		if((t == StyleConstants.ALIGN_JUSTIFIED) == false)
			 return;

		if(getParent() != null)
			if(getParent().getViewCount() == 1)
			{
				return;
			}

		int start = getStartOffset();
		int end = getEndOffset();

		try
		{
			p = getDocument().getText(start, end-start);
		}
		catch(Exception ex)
		{
		}

		if(countSpaces(p) < 1)
		{
			return;
		}

		// Breaks are absolute document offsets in ascending order, e.g. text "a b c" starting at
		// offset 100 gives 101 and 103.
		int[] breaks = spacePositions(p, start);

		// ii walks the breaks while i walks the children. A child straddling the current break
		// becomes a head and a tail fragment, and the loop then visits the tail, so a child
		// holding several spaces is cut once per pass until all are split. A child that starts or
		// ends exactly on the break only advances ii.
		for(int i = 0, ii = 0; i < getViewCount(); i++)
		{
			View v = getView(i);

			int viewStart = v.getStartOffset();
			int viewEnd = v.getEndOffset();

			if(viewStart < breaks[ii] && viewEnd > breaks[ii])
			{
				View head = v.createFragment(viewStart, breaks[ii]);
				View tail = v.createFragment(breaks[ii], viewEnd);

				View[] nViews = new View[] {head, tail};

				// When createFragment returns the view itself, the child can't be split and stays
				// whole, though ii still moves on.
				if(head != v && tail != v)
					replace(i, 1, nViews);

				ii++;

				if(ii >= breaks.length)
					return;
			}
			else if((viewStart == breaks[ii]) || (viewEnd == breaks[ii]))
			{
				ii++;

				if(ii >= breaks.length)
					return;
			}
		}
	}

	/**
	 * A variant of the word split: children made of a single space just advance the break cursor,
	 * and children starting at or after the current break are skipped without advancing it.
	 */
	private void splitIgnoringSpaces()
	{
		String p = "";

		if(getAttributes() == null)
			return;

		float t = ((ParagraphBox) getParent()).getJustificationValue();

		if((t == StyleConstants.ALIGN_JUSTIFIED) == false)
			 return;

		int start = getStartOffset();
		int end = getEndOffset();

		try
		{
			p = getDocument().getText(start, end-start);
		}
		catch(Exception ex)
		{
		}

		if(countSpaces(p) < 1)
		{
			return;
		}

		int[] breaks = spacePositions(p, start);

		for(int i = 0, ii = 0; i < getViewCount(); i++)
		{
			View v = getView(i);

			int viewStart = v.getStartOffset();
			int viewEnd = v.getEndOffset();

			try
			{
				if((viewEnd-viewStart) == 1)
					if(getDocument().getText(viewStart, viewEnd-viewStart).equals(" "))
					{
						ii++;
						continue;
					}
			}
			catch(Throwable ex)
			{
			}

			if(viewStart >= breaks[ii])
				continue;

			if(viewEnd > breaks[ii])
			{
				View head = v.createFragment(viewStart, breaks[ii]);
				View tail = v.createFragment(breaks[ii], viewEnd);

				View[] nViews = new View[] {head, tail};

				if(head != v && tail != v)
					replace(i, 1, nViews);

				ii++;

				if(ii >= breaks.length)
					break;
			}
		}
	}


	/**
	 * Counts only the ASCII space character; tabs and non-breaking spaces are not break points
	 * here. The count also sizes the array built by spacePositions.
	 */
	private static int countSpaces(String s)
	{
		int i = 0;
		int p = s.indexOf(' ');

		while(p >= 0)
		{
			i++;
			p = s.indexOf(' ', p+1);
		}

		return i;
	}

	private static int[] spacePositions(String s, int offset)
	{
		int[] values = new int[countSpaces(s)];

		int j = 0;
		int p = s.indexOf(' ');

		while(p >= 0)
		{
			values[j++] = p + offset;
			p = s.indexOf(' ', p+1);
		}

		return values;
	}


	/**
	 * Sums the spans of the unbroken run of children just before index i whose elements carry
	 * CustomTag.primaryTag without CustomTag.fallbackTag; the walk stops at the first child that
	 * fails. With spans {5, 7, 9} and children 1 and 0 qualifying, i = 2 gives 7 + 5 = 12.
	 */
	int adjustForPrecedingInsets(int i, int[] spans)
	{
		int totalSpan = 0;

		for(int k = i-1; k >= 0; k--)
		{
			View preChild = getView(k);

			if(preChild != null)
				if(preChild.getElement().getAttributes().getAttribute(CustomTag.primaryTag) != null)
					if(preChild.getElement().getAttributes().getAttribute(CustomTag.fallbackTag) != null)
						break;

			if(preChild == null)
				break;

			if(preChild.getElement().getAttributes().getAttribute(CustomTag.primaryTag) == null)
				break;

			totalSpan += spans[k];

		}	// end for

		return totalSpan;
	}


	/**
	 * Places children left to right and spreads the difference between the target width and the
	 * preferred total over the children, in proportion to each one's room to grow or shrink. It
	 * then moves right floats and positioned views and, for justified rows, widens the gaps after
	 * spaces. Any exception ends layout quietly, leaving the arrays as far as they were filled.
	 */
	protected void layoutMajorAxis(int targetSpan, int axis, int[] offsets, int[] spans)
	{
        int n = getViewCount();
    	float[] minSpans = new float[n];
    	float[] maxSpans = new float[n];
    	long min = 0;
    	long pref = 0;
    	long max = 0;

    	try
		{
	    	for(int i = 0; i < n; i++)
    		{
        		View v = getView(i);
            	spans[i] = (int) v.getPreferredSpan(axis);

            	pref += spans[i];
            	minSpans[i] = v.getMinimumSpan(axis);
            	maxSpans[i] = v.getMaximumSpan(axis);

            	min += minSpans[i];
            	max += maxSpans[i];
    		}

			// calculate adjustment
    		float adjustmentFactor = 0f;
    		// The adjustment factor is the surplus or shortfall divided by the room available,
    		// clamped to [-1, 1]: target 120, preferred 100 and maximum 140 give 20 / 40 = 0.5.
    		long diff = targetSpan - pref;

    		if(diff != 0)
			{
	    		float availableSpan = 0;

	    		if(diff > 0) // Stretch to fit ?
	        		availableSpan = max - pref;
	    		else // Shrink
	        		availableSpan = pref - min;

				if(availableSpan == 0)
					adjustmentFactor = 0f;
				else
					// making adjustmentFactor between -1 and 1
					adjustmentFactor = Math.max(Math.min(diff/availableSpan, 1.0f), -1.0f);
			}

    		int offset = 0;
    		int spanSum = 0;

    		for(int i = 0; i < n; i++)
    		{
				View v = getView(i);
				offsets[i] = offset;

				// An InlineHolderStub is told its box before its own offset is moved by its inline
				// offset; the running offset for later children is not moved by it.
				if(v instanceof InlineHolderStub)
				{
					int x0 = offsets[i];
					int y0 = getOffset(Y_AXIS, i);
					((InlineHolderStub) v).setHolderBounds(new Rectangle(x0, y0, spans[i], getSpan(Y_AXIS, i)));

					offsets[i] += ((InlineHolderStub) v).getInlineOffset();
				}

	        	int adj;

				if(adjustmentFactor > 0)
					adj = (int) maxSpans[i] - spans[i];
				else
					adj = spans[i] - (int) minSpans[i];

				// Each child gets its share of its own room, rounded to the nearest pixel: factor
				// 0.5 on a child with preferred 50 and maximum 70 adds (int) (10 + 0.5) = 10.
				float amount = adjustmentFactor * adj;

				if(amount < 0)
	            	amount -= 0.5f;
	        	else
	            	amount += 0.5f;

	        	spans[i] += (int) amount;

	        	// The running offset is capped at Integer.MAX_VALUE so very large spans can't
	        	// overflow.
	        	offset = (int) Math.min((long) offset + spans[i], (long) Integer.MAX_VALUE);

		        // Right floats stack leftwards from availableWidth, each placed left of those
		        // already placed, less bottomInset: with availableWidth 400 and no inset, floats
		        // 100 and 50 wide land at 300 and 250.
		        if(isRightFloated(v))
				{
					offsets[i] = availableWidth - spans[i] - spanSum - bottomInset;

					spanSum += spans[i];
				}

				// A positioned ElementView with a left offset leaves the flow and sits at that
				// offset.
				if(v instanceof ElementView)
					if(((ElementView) v).isPositioned())
						if(EditorUtils.hasLeftOffset(v))
							offsets[i] = ((ElementView) v).getLeftOffset();
			}	// end for

			// 3 is StyleConstants.ALIGN_JUSTIFIED. The justification pass leaves the row as it is
			// for a hidden inline child, a single-row paragraph or the paragraph's last row.
			if(((ParagraphBox) getParent()).getJustificationValue() == 3f)
			{
				if(getAttributes() == null)
					return;

				if(axis != X_AXIS)
					return;

				int begin = 0, end = 0, tot = 0;

				end = offsets.length;

				for(int i = 0; i < end; i++)
				{
					tot += spans[i];

					if(getView(i) instanceof HiddenInlineView)
						return;
				}

				if(getParent().getViewCount() == 1)
					return;

				if(isLastChild())
					return;

				begin = getStartOffset();
				int length = getEndOffset() - begin;

				String p = "";

				try
				{
					p = getElement().getDocument().getText(begin, length);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}

				// The gaps to widen are the spaces in the row minus one, floored at zero.
				int numberSpaces = countSpaces(p) - 1;

				if(numberSpaces < 0)
					numberSpaces = 0;

				int leftInset = getLeftInset() + ((ParagraphBox) getParent()).getLeftInset();
				int rightInset = getRightInset() + ((ParagraphBox) getParent()).getRightInset();

				if(rightInset < 0)
					rightInset = 0;

			  	int adj = 0;

				// Extra width is computed only when the parent's flow span for this row plus the
				// text indent equals the parent's width; otherwise adj stays 0, divideEvenly
				// yields zeros and the spacing is unchanged.
				int leftMarginReduction = ((ParagraphBox) getParent()).getFlowSpan(EditorUtils.indexOfChild(this)) + getTextIndent();

				if(leftMarginReduction == ((BoxView) getParent()).getWidth())
					adj = ((BoxView) getParent()).getWidth() - tot - leftInset - rightInset - getTextIndent();

		  		// The row at index 1 also gives up the paragraph's first-line indent.
		  		if(EditorUtils.indexOfChild(this) == 1)
				{
			        float textIndent = StyleConstants.getFirstLineIndent(getAttributes());

			        adj -= (int) textIndent;
			  	}

				int[] space = divideEvenly(adj, numberSpaces);

				int shift = 0;
				int adjCount = 0;

				// From the second child on, each offset moves by the width added so far. A child
				// containing a space, other than the last, adds the next share to its offset and
				// to the previous child's span, e.g. shares {4, 3, 3} push the next three such
				// children right by 4, 7 and 10 in total.
				for(int i = 1; i < end; i++)
				{
					View v = getView(i);
					offsets[i] += shift;

					if(containsSpace(v))
						if(!(i == end-1))
						{
							if(adjCount < space.length)
							{
								offsets[i] = offsets[i] + space[adjCount];
								spans[i-1] = spans[i-1] + space[adjCount];
								shift += space[adjCount];
							}

							adjCount++;
						}
				}	// end for

			}	// end if justified

    	}
    	catch(Throwable ex)
		{
    	}

    	// Kept so the last horizontal layout can be read later.
    	majorOffsets = offsets;
    	majorSpans = spans;
    }


	/**
	 * Splits span into chunks near-equal integer shares, giving the first shares one extra each
	 * for the remainder: 10 into 3 gives {4, 3, 3}. Zero chunks return an empty array before
	 * dividing, and a negative remainder is not spread, so -7 into 3 gives {-2, -2, -2}.
	 */
	protected int[] divideEvenly(int span, int chunks)
	{
		// calculate how much space to allot to each child
		int[] adj = new int[chunks];

		if(chunks == 0)
			return adj;

		int pre = span / chunks;
		int rem = span % chunks;

		for(int i = 0; i < chunks; i++)
		{
			// get the base span
			adj[i] = pre;

			// spread the remainder across the first chunks
			if(rem > 0)
			{
				adj[i]++;
				rem--;
			}
		}

		return adj;
	}


	/**
	 * Reads the view's own document text; a read failure counts as no space.
	 */
	protected boolean containsSpace(View view)
	{
		// returns true if a view contains a space
		boolean result = false;

		int spanStart = view.getStartOffset();
		int spanEnd = view.getEndOffset();
		int span = spanEnd - spanStart;

		try
		{
			String p = view.getDocument().getText(spanStart, span);

			if(p.indexOf(' ') < 0)
			{
				return result;
			}

			result = true;
		}
		catch(Exception ex)
		{
		}

		return result;
	}


    /**
     * Perform layout on the minor axis of the box.  The children are
     * laid out along the baseline, then floated and positioned views
     * are moved.
     *
     * @param targetSpan the total span given to the view
     * @param axis the axis being layed out
     * @param offsets the offsets from the origin of the view for
     *  each of the child views; this is a return value
     * @param spans the span of each child view; this is a return value
     */
	protected void layoutMinorAxis(int targetSpan, int axis, int[] offsets, int[] spans)
	{
    	// After baseline placement, a positioned ElementView with a top offset moves there, and
    	// floats are raised by the full target height; because of the check order, positioning
    	// wins over floating.
    	baselineLayout(targetSpan, axis, offsets, spans);

    	for(int i = 0; i < getViewCount(); i++)
    	{
    		View v = getView(i);

			if(v instanceof ElementView && ((ElementView) v).isPositioned() && EditorUtils.hasTopOffset(v))
				offsets[i] = ((ElementView) v).getTopOffset();
			else if(isLeftFloated(v))
				offsets[i] -= targetSpan;
			else if(isRightFloated(v))
				offsets[i] -= targetSpan;
    	}	// end for

    	minorOffsets = offsets;
    	minorSpans = spans;
    }


    /**
     * Puts the row's baseline at targetSpan times the row's y alignment and lines each child's
     * baseline up with it: target 20 with alignment 0.75 puts the baseline at 15, so a 12-pixel
     * child aligned at 0.5 has ascent 6 and offset 9. Spans stay at the preferred size.
     */
    protected void baselineLayout(int targetSpan, int axis, int[] offsets, int[] spans)
    {
    	int totalAscent = (int) (targetSpan * getAlignment(axis));
    	int totalDescent = targetSpan - totalAscent;

    	for(int i = 0, n = getViewCount(); i < n; i++)
    	{
    		View v = getView(i);
        	int span = 0;
        	float align = v.getAlignment(axis);

			// Floats use alignment 0 so their top sits on the baseline before layoutMinorAxis
			// lifts them.
			if(isLeftFloated(v))
				align = 0;
			else if(isRightFloated(v))
				align = 0;

			span = (int) v.getPreferredSpan(axis);

			int viewAscent = (int) (span * align);
            int viewDescent = span - viewAscent;

			int diff = 0;

			// An ElementView's extra descent also moves it down, through diff.
			if(v instanceof ElementView)
			{
				if(axis == Y_AXIS)
				{
					int extraAscent = ((ElementView) v).getExtraAscent();
					diff = ((ElementView) v).getExtraDescent();

					viewAscent += extraAscent;
					viewDescent += diff;
				}
			}

			// A child taller than the row that can shrink, or a shorter one that can grow, is
			// pinned to the row's top plus diff instead of the baseline; a taller child that can't
			// shrink keeps its baseline position.
			if(span > targetSpan)
			{
				int minsize = (int) v.getMinimumSpan(axis);

		    	if(minsize < span)
				{
		    		viewAscent = totalAscent;

					offsets[i] = totalAscent - viewAscent + diff;
		            spans[i] = span;
				}
				else
				{
					int grow = v.getResizeWeight(axis);

		            if(grow > 0)
		            	v.getMaximumSpan(axis);

	            	offsets[i] = totalAscent - viewAscent + diff;
	            	spans[i] = span;
		    	}
			} 	// end span > targetSpan
			else
			{
				if(span < targetSpan)
				{
					int maxsize = (int) v.getMaximumSpan(axis);

					if(maxsize > span)
						viewAscent = totalAscent;
				}

				offsets[i] = totalAscent - viewAscent + diff;
				spans[i] = span;
			}
		}	//end for
    }


	/**
	 * The row's height uses the baseline rules, in which floated images count as 1 pixel.
	 */
	protected SizeRequirements calculateMinorAxisRequirements(int axis, SizeRequirements r)
	{
		return baselineRequirements(axis, r);
	}

	/**
	 * Used by getBottomInset to measure the height of the text alone.
	 */
	protected SizeRequirements calculateFlowRequirements(int axis, SizeRequirements r)
	{
		return calculateSpanRequirements(axis, r);
	}


	/**
     * Calculate the requirements of the block along the major axis
     * from the spans of the child views.
     *
     * @return the requirements
     */
    protected SizeRequirements calculateMajorAxisRequirements(int axis, SizeRequirements r)
	{
		// Width requirements are plain sums of the children's spans, less each InlineHolderStub's
		// inline offset; fractional sums are truncated and alignment is fixed at 0.5.
		float min = 0;
	    float pref = 0;
	    float max = 0;

	    for(int i = 0, n = getViewCount(); i < n; i++)
	    {
    		View v = getView(i);

    		if(v != null)
	    	{
	    		min += v.getMinimumSpan(axis);
	    		pref += v.getPreferredSpan(axis);
	    		max += v.getMaximumSpan(axis);

	    		if(v instanceof InlineHolderStub)
    			{
					min -= (float) ((ElementView) v).getInlineOffset();
					pref -= (float) ((ElementView) v).getInlineOffset();
					max -= (float) ((ElementView) v).getInlineOffset();
	    		}
			}
	    }

	    if(r == null)
        	r = new SizeRequirements();

		r.alignment = 0.5f;

		r.minimum = (int) min;
        r.preferred = (int) pref;
        r.maximum = (int) max;

	    return r;
	}

    /**
     * Determine if this view is the first child of its parent.
     */
    boolean isFirstChild()
    {
    	View parent = getParent();

		if(parent == null)
			return false;

		if(parent.getView(0) == this)
		{
			return true;
		}

        return false;
    }

    boolean isLastChild()
    {
    	View parent = getParent();

		if(parent == null)
			return false;

		if(parent.getView(parent.getViewCount()-1) == this)
		{
			return true;
		}

        return false;
    }

    /**
     * The same test as isLastChild, but it dereferences the parent directly, so the row must be
     * attached when called.
     */
    boolean isLastOfParent()
    {
    	View parent = getParent();

		if(parent.getView(parent.getViewCount()-1) == this)
			return true;

        return false;
    }

    /**
     * Walks the paragraph's rows up to this one and returns the float height of earlier rows less
     * their preferred heights, i.e. how far those floats still reach: floats of 100 and 0 over two
     * 20-pixel rows give 100 - 40 = 60. Every child of the parent must be a ParagraphRowView.
     */
    float getPrecedingOffset()
    {
		float totalSpan = 0;

    	ParagraphBox parent = (ParagraphBox) getParent();
    	int n = parent.getViewCount();

    	parent.getOffset(Y_AXIS, parent.indexOfView(this));

    	float preRowsSpan = 0;

    	ParagraphRowView rowView = null;

    	for(int i = 0; i < n; i++)
    	{
    		rowView = (ParagraphRowView) parent.getView(i);

    		float rowSpan = rowView.getFirstChildSpan();

    		if(rowView != this)
    		{
    			totalSpan += rowSpan;
    			preRowsSpan += rowView.getPreferredSpan(Y_AXIS);
    		}

    		if(rowView == this)
    			break;
    	}

    	totalSpan -= preRowsSpan;

		return totalSpan;
    }

    /**
     * Sums getSiblingOffset over every ParagraphBox child of the paragraph's parent.
     */
    float getSiblingsSpan()
    {
    	float totalSpan = 0;

    	View parent = ((ParagraphBox) getParent()).getParent();
    	View child = null;

    	int n = parent.getViewCount();

    	for(int i = 0; i < n; i++)
    	{
    		child = parent.getView(i);

	    	if(child instanceof ParagraphBox)
	    		totalSpan += getSiblingOffset((ParagraphBox) child);
	    }

	    return totalSpan;
    }

    /**
     * For the rows of pg before this row, sums their leadingAscent values less their preferred
     * heights; in a paragraph that doesn't contain this row, every row is counted.
     */
    float getSiblingOffset(ParagraphBox pg)
    {
    	int preRowsSpan = 0;

    	// sum all float spans prior to this row
    	int n = pg.getViewCount();
    	float totalSpan = 0;

    	for(int j = 0; j < n; j++)
    	{
    		ParagraphRowView rowView = (ParagraphRowView) pg.getView(j);

    		// if this is the marked row, exit loop
    		if(rowView == this)
    			break;

    		totalSpan += rowView.leadingAscent;

    		preRowsSpan += rowView.getPreferredSpan(Y_AXIS);
	    }

		totalSpan -= preRowsSpan;

    	return totalSpan;
    }

    /**
     * Out-of-range indexes give 0 instead of an exception.
     */
    public int getSpan(int axis, int index)
    {
		if(index > (getViewCount()-1))
    		return 0;

    	if(index < 0)
    		return 0;

    	return super.getSpan(axis, index);
    }

    /**
     * Fetches the span of the first floated child of this view.
     */
     float getFirstChildSpan()
     {
     	// getPrecedingOffset uses this as each row's float height; a row without floats
     	// contributes 0.
     	int n = getViewCount();

    	for(int i = 0; i < n; i++)
    	{
    		View v = getView(i);

    		if(isLeftFloated(v) || isRightFloated(v))
    			return v.getPreferredSpan(Y_AXIS);
	    }

    	return 0;
     }

    /**
     * Row height is the largest ascent plus the largest descent among the children, each split by
     * its y alignment: ascents up to 12 and descents up to 4 give preferred 16 and alignment 12 /
     * 16 = 0.75.
     */
    protected SizeRequirements baselineRequirements(int axis, SizeRequirements r)
    {
    	int ascent = 0;
	    int descent = 0;
	    int diff = 0;

	    this.ascent = 0;
	    this.descent = 0;

	    for(int i = 0, n = getViewCount(); i < n; i++)
	    {
    		View v = getView(i);

        	int span = (int) v.getPreferredSpan(axis);

        	try
        	{
				if(axis == Y_AXIS)
				{
					int viewStart = v.getStartOffset();
					int viewEnd = v.getEndOffset();
					int count = viewEnd - viewStart;

					// A lone newline child after the first adds no height, so the end-of-line
					// character doesn't grow the row; as the first child it keeps its height so an
					// empty row still has one.
					if(viewEnd == (viewStart + 1))
					{
						String shortString = v.getElement().getDocument().getText(viewStart, count);

						if(shortString != null && shortString.equals("\n"))
						{
							if(i > 0)
								span = 0;
						}
					}
				}
			}
			catch(Throwable e)
			{
        	}

			int currentAscent = (int) (v.getAlignment(axis) * span);
			int currentDescent = span - currentAscent;

			boolean rightFloated = isRightFloated(v);

	    	// trailingDescent ends up as the span of the last child that isn't right floated.
	    	if(rightFloated == false)
        		trailingDescent = span;

	    	boolean floated = false;

        	// Floated images, whether floated by the row's tests or by their own flag, count as 1
        	// pixel up and down so text lines aren't stretched by them; their height goes into
        	// leadingAscent instead.
        	if(v instanceof CachedImageView && axis == Y_AXIS)
        	{
				if(isLeftFloated(v) || rightFloated)
				{
					leadingAscent = span;

					if(rightFloated == false)
						trailingDescent = 0;

					currentDescent = 1;
					currentAscent = 1;
					floated = true;
				}
				else if(((CachedImageView) v).isFloated())
				{
					leadingAscent = span;
					currentDescent = 1;
					currentAscent = 1;
					floated = true;
				}
			}

        	// A positioned InlineHolderStub is likewise kept out of the row height.
        	if(!floated && v instanceof InlineHolderStub && axis == Y_AXIS)
        	{
        		if(((InlineHolderStub) v).isPositioned())
        		{
        			leadingAscent = span;
        			currentDescent = 1;
        			currentAscent = 1;
        		}
        	}

			if(v instanceof ElementView)
			{
				currentAscent += ((ElementView) v).getExtraAscent();
				currentDescent += ((ElementView) v).getExtraDescent();
	        }

			descent = Math.max(currentDescent, descent);
			ascent = Math.max(currentAscent, ascent);
			diff += v.getResizeWeight(axis);
	    }

		if(ascent < (this.ascent + this.descent))
			ascent = this.ascent + this.descent;

	    if(r == null)
	    	r = new SizeRequirements();

	    // the height required by a line is the ascent + descent ...
	    r.preferred = descent + ascent;

	    if(diff != 0)
	    {
	    	// the line's height can be resized
	    	r.maximum = Integer.MAX_VALUE;
			r.minimum = 0;
	    }
	    else
	    {
	        // if the line's height is static, make the min == max == pref
			r.maximum = r.preferred;
			r.minimum = r.preferred;
		}

	    if(r.preferred > 0)
	    	// because we may be a different height than our children, the
	    	// alignment has to be changed to be relative to our height
	    	r.alignment = (float) ascent / r.preferred;
	    else
	    	r.alignment = 0.5f;

	    return r;
    }

	/**
	 * Works like baselineRequirements but skips images on the y axis and inline blocks on either
	 * axis, giving the height of the text alone; with no counted child the preferred height is 0
	 * and the alignment 0.5.
	 */
	protected SizeRequirements calculateSpanRequirements(int axis, SizeRequirements r)
	{
	    int ascent = 0;
	    int descent = 0;
	    int diff = 0;

	    this.ascent = 0;
	    this.descent = 0;

	    for(int i = 0, n = getViewCount(); i < n; i++)
	    {
    		View v = getView(i);
        	int span = (int) v.getPreferredSpan(axis);

	       	if(v instanceof CachedImageView && axis == Y_AXIS)
	       		continue;

	       	if(EditorUtils.isInlineBlock(v, ((HTMLDocument) v.getElement().getDocument()).getStyleSheet()))
	       		continue;

			try
			{
				if(axis == Y_AXIS)
				{
					int viewStart = v.getStartOffset();
					int viewEnd = v.getEndOffset();
					int count = viewEnd - viewStart;

					if(viewEnd == (viewStart + 1))
					{
						String shortString = v.getElement().getDocument().getText(viewStart, count);

						if(shortString != null && shortString.equals("\n"))
							if(i > 0)
								span = 0;
					}
				}
			}
			catch(Throwable e)
			{
			}

			int currentAscent = (int) (v.getAlignment(axis) * span);
			int currentDescent = span - currentAscent;

			if(isRightFloated(v) == false)
				trailingDescent = span;

			descent = Math.max(currentDescent, descent);
			ascent = Math.max(currentAscent, ascent);
	        diff += v.getResizeWeight(axis);
		}

		if(r == null)
	        r = new SizeRequirements();

	    // the height required by a line is the ascent + descent ...
	    r.preferred = descent + ascent;

	    if(diff != 0)
	    {
	    	// the line's height can be resized
	    	r.maximum = Integer.MAX_VALUE;
			r.minimum = 0;
		}
		else
		{
	        // if the line's height is static, make the min == max == pref
			r.maximum = r.preferred;
			r.minimum = r.preferred;
		}

		if(r.preferred > 0)
		    r.alignment = (float) ascent / r.preferred;
		else
		    r.alignment = 0.5f;

		return r;
	}


    /**
     * Get the minimum span of the paragraph, widened by the text indent
     * along the x axis.
     *
     * @param axis the axis (either View.X_AXIS or View.Y_AXIS)
     * @return the minimum span
     */
	public float getMinimumSpan(int axis)
	{
	    // Hidden rows take no space; on the x axis a positive text indent is added to BoxView's
	    // span.
	    if(isVisible() == false)
    		return 0;

		float min = super.getMinimumSpan(axis);

		if(axis == View.X_AXIS)
		{
			// Adjust for the insets.
			if(getLeftInset() < 0)
				return min - getLeftInset();
		}

		if(axis == View.X_AXIS)
		{
	    	int firstLineIndent = getTextIndent();

			if(firstLineIndent > 0)
	    		return min + getTextIndent();
		}

	    return min;
    }


    /**
     * Get the maximum span of the paragraph, widened by the text indent
     * along the x axis.
     *
     * @param axis the axis (either View.X_AXIS or View.Y_AXIS)
     * @return the maximum span
     */
    public float getMaximumSpan(int axis)
    {
	    if(isVisible() == false)
    		return 0;

    	float max = super.getMaximumSpan(axis);

		if(axis == View.X_AXIS)
		{
			// Adjust for the insets.
			if(getLeftInset() < 0)
				return max - getLeftInset();
		}

		if(axis == View.X_AXIS)
		{
	    	int firstLineIndent = getTextIndent();

			if(firstLineIndent > 0)
	    		return max + getTextIndent();
		}

	    return max;
    }


    /**
     * Get the preferred span of the paragraph, widened by the text indent
     * along the x axis.
     *
     * @param axis the axis (either View.X_AXIS or View.Y_AXIS)
     * @return the preferred span
     * @see View#getPreferredSpan
     */
	public float getPreferredSpan(int axis)
	{
	    if(isVisible() == false)
    		return 0;

		// For example, a preferred width of 200 with a text indent of 20 gives 220; a zero or
		// negative indent adds nothing.
		float pref = super.getPreferredSpan(axis);

		if(axis == View.X_AXIS)
		{
			// Adjust for the insets.
			if(getLeftInset() < 0)
				return pref - getLeftInset();
		}

		if(axis == View.X_AXIS)
		{
	    	int firstLineIndent = getTextIndent();

			if(firstLineIndent > 0)
	    		return pref + getTextIndent();
		}

    	return pref;
    }


    /**
     * Returns the child view at the point and sets its allocation.
     */
    protected View getViewAtPoint(int x, int y, Rectangle alloc)
    {
        // Hit testing uses strict inequalities, so a point exactly on a child's edge falls through
        // to BoxView. The first test compares with offsets shifted by the allocation; the second
        // accepts x measured from the row's own origin while y is still shifted. The matching
        // child's allocation is written into alloc.
        for (int i = 0; i < getViewCount(); i++)
        {
            if ((x > getOffset(X_AXIS, i) + alloc.x)
                     && (x < getOffset(X_AXIS, i)
		       + getSpan(X_AXIS, i) + alloc.x) &&
			(y > getOffset(Y_AXIS, i) + alloc.y)
			&& (y < getOffset(Y_AXIS, i)
			    + getSpan(Y_AXIS, i) + alloc.y))
			{
				childAllocation(i, alloc);
				return getView(i);
			}
            else if((x > getOffset(X_AXIS, i))
                     && (x < getOffset(X_AXIS, i)
		       + getSpan(X_AXIS, i)) &&
		       ( y > getOffset(Y_AXIS, i) + alloc.y)
		       && (y < getOffset(Y_AXIS, i)
			   + getSpan(Y_AXIS, i) + alloc.y))
			{
				childAllocation(i, alloc);

				return getView(i);
			}
		}

		return super.getViewAtPoint(x, y, alloc);
    }

    /**
     * Ask for the correct View index given a offset along the major
     * axis.
     *
     * @param pos position within the document
     */
    protected int getViewIndexAtPosition(int pos)
    {
		// Searches from the last child back, so with overlapping fragments the later child wins;
		// positions outside the row's offsets give -1.
		if(pos >= getStartOffset() && pos < getEndOffset())
			for(int counter = getViewCount() - 1; counter >= 0; counter--)
			{
				View v = getView(counter);
				if(pos >= v.getStartOffset() &&
				   pos < v.getEndOffset())
					return counter;
			}

		return -1;
    }

    /**
     * Return false if any of the ancestor's is invisible
     */
    public boolean isVisible()
    {
		// A row is visible exactly when its parent is; a detached row counts as visible.
		View parent = getParent();

		if(parent == null)
			return true;

		return getParent().isVisible();
    }


    /**
     * Renders using the given rendering surface and area on that surface.
     *
     * @param g the rendering surface to use
     * @param a the allocated region to render into
     */
    public void paint(Graphics g, Shape a)
    {
    	// The clip is saved here and restored on both exits. The allocation is copied into
    	// paintBounds for paintDecoration, and these casts require it to be a Rectangle.
    	Shape cachedShape = g.getClip();
        paintBounds.x = ((Rectangle) a).x;
        paintBounds.y = ((Rectangle) a).y;
        paintBounds.width = ((Rectangle) a).width;
        paintBounds.height = ((Rectangle) a).height;

		boolean isVisible = isVisible();

		if(isVisible == false)
			return;

		Rectangle bounds;

		if(a instanceof Rectangle)
			bounds = (Rectangle) a;
		else
			bounds = a.getBounds();

		int n = getViewCount();
		int x = bounds.x + getLeftInset();
		int y = bounds.y + getTopInset();
		Rectangle clip = g.getClipBounds();

 		if(childRect == null)
    		childRect = new Rectangle();

        for (int i = 0; i < n; i++)
        {
    		childRect.x = x + getOffset(X_AXIS, i);
		    childRect.y = y + getOffset(Y_AXIS, i);

        	View v = getView(i);

		    // Floats paint at their preferred size rather than their laid-out span, since their
		    // height doesn't count in the row's height.
		    if(isRightFloated(v) || isLeftFloated(v))
			{
				childRect.width = (int) v.getPreferredSpan(X_AXIS);
	            childRect.height = (int) v.getPreferredSpan(Y_AXIS);
			}
			else
			{
			    childRect.width = getSpan(X_AXIS, i);
            	childRect.height = getSpan(Y_AXIS, i);
			}

			boolean hasOffset = v instanceof ElementView;

			if(hasOffset)
				hasOffset = ((ElementView) v).isPositioned();

    		// Positioned views paint at their child allocation moved to their left and top
    		// offsets, whatever the clip; other children paint only where they intersect the clip.
    		if(hasOffset)
			{
		        Rectangle r = (Rectangle) getChildAllocation(i, a);

        		if(EditorUtils.hasLeftOffset(v))
				{
			        r.x = ((ElementView) v).getLeftOffset();
			    }

			    if(EditorUtils.hasTopOffset(v))
				{
			        r.y = ((ElementView) v).getTopOffset();
			    }

	        	paintChild(g, r, i);
			}
			else if(childRect != null)
			{
				if(childRect.intersects(clip))
					paintChild(g, childRect, i);
			}
	   	}

	    // Only the last row of a paragraph draws the paragraph mark, after the right edge and 5
	    // pixels above the bottom, when the editor shows paragraph marks.
	    if(isLastChild() == false)
	    {
	    	g.setClip(cachedShape);
    		return;
	    }

		if(isShowingParagraphMarks())
			g.drawString("", ((Rectangle) a).x + ((Rectangle) a).width,
											((Rectangle) a).y + ((Rectangle) a).height - 5);

		g.setClip(cachedShape);
    }


    /**
     * Paints child i into b after moving floats: a right float's x becomes the paragraph box's x
     * plus the container width minus the old x, and both kinds of float are raised to the row's
     * painted top. When the child's text-decoration matches the compared value, a line in its
     * foreground color is drawn across the child's width. Exceptions are swallowed.
     */
    protected void paintDecoration(Graphics g, Rectangle b, int i)
    {
		try
		{
			View child = getView(i);

	        // get the parent layout box container to be able to retrieve its width
	        View parentContainer = child.getParent().getParent();

	        if(isRightFloated(child))
			{
	        	((BoxView) parentContainer).getWidth();

	        	int parentWidth = ((BoxView) parentContainer).getWidth();

		        b.x = ((ParagraphBox) parentContainer).bounds.x + parentWidth - b.x;
		        b.y = paintBounds.y;
			}
			else if(isLeftFloated(child))
			    b.y = paintBounds.y;

			child.paint(g, b);

			if(child.getAttributes() == null)
	    		return;

			Object decoration = child.getAttributes().getAttribute(CSS.Attribute.TEXT_DECORATION);

			if(decoration == null)
		        return;

			decoration = child.getAttributes().getAttribute(CSS.Attribute.TEXT_DECORATION);

			if(decoration.toString().equalsIgnoreCase(decryptString("")))
			{
				Rectangle viewRect = (Rectangle) getChildAllocation(i, b);

				g.setColor(StyleConstants.getForeground(child.getAttributes()));

				g.drawLine(b.x, viewRect.y - getOffset(Y_AXIS, i), b.x + viewRect.width, viewRect.y - getOffset(Y_AXIS, i));
			}
		}
		catch(Throwable e)
		{
		}
    }

  	/**
  	 * No text-align on the element counts as the default; otherwise the value is compared
  	 * case-insensitively.
  	 */
  	boolean hasDefaultAlignment(AbstractDocument.AbstractElement childElement)
    {
		boolean hasDefault = false;
		Object obj = null;

		obj = childElement.getAttributes().getAttribute(CSS.Attribute.TEXT_ALIGN);

		if(obj == null)
		{
			return true;
		}

		obj = childElement.getAttributes().getAttribute(CSS.Attribute.TEXT_ALIGN);

		hasDefault = obj.toString().equalsIgnoreCase(decryptString(""));

		if(hasDefault)
			return true;

		return hasDefault;
	}


    /**
     * Same range guard as getSpan.
     */
    public int getOffset(int axis, int index)
    {
		if(index > (getViewCount()-1))
			return 0;

    	if(index < 0)
			return 0;

	    return super.getOffset(axis, index);
    }

    /**
     * Returns the span of a sibling row reduced by its bottom inset,
     * or the given span sum if no sibling has a bottom inset.
     */
 	int adjustForSiblingInsets(int spanSum)
    {
		// Scans the paragraph's other rows; each one with a nonzero bottomInset replaces the
		// result with its width minus that inset while the result is 0 or below that width. A
		// 300-pixel row with inset 20 gives 280. Errors are printed and give spanSum.
		try
		{
			View parent = getParent();

			((BoxView) parent).getWidth();

			int firstIncidence = 0;

		   	for(int i = 0; i < parent.getViewCount(); i++)
			{
		    	View rowView = parent.getView(i);

				int rowWidth = ((ParagraphBox) parent).getSpan(X_AXIS, i);

				if(rowView instanceof ParagraphRowView && rowView != this)
				{
					int inset = ((ParagraphRowView) rowView).bottomInset;

					if(inset != 0 && (firstIncidence == 0 || firstIncidence < rowWidth))
						firstIncidence = rowWidth - inset;
				}
		    }

		    if(firstIncidence != 0)
				return firstIncidence;

		    return spanSum;
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}

    	return spanSum;
    }


	/**
	 * False when no editor is found for this view.
	 */
	boolean isShowingParagraphMarks()
	{
		if(EditorUtils.getEditor(this) == null)
			return false;

		return EditorUtils.getEditor(this).isShowParagraphsEnabled();
	}


	/**
	 * Right floats are moved flush with the right of the paragraph box's bounds width, measured
	 * without the box's x: width 400 and a 100-pixel child give x = 300. Other children keep
	 * BoxView's allocation.
	 */
	public Shape getAlignedAllocation(int index, Shape a)
	{
		try
		{
			View childView = getView(index);

			// align right floated views at the right edge of the paragraph box
			if(isRightFloated(childView))
			{
				Rectangle r = (Rectangle) super.getChildAllocation(index, a);

				if(getParent() == null)
					return r;

				Rectangle rParent = ((ParagraphBox) getParent()).bounds;

				if(rParent != null)
					r.x = rParent.width - r.width;

				return r;
			}

			return super.getChildAllocation(index, a);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}

		return super.getChildAllocation(index, a);
    }

    public void setLeftFloatOffset(short offset)
    {
    	leftFloatOffset = offset;
    }

    public void setRightFloatOffset(short offset)
    {
    	rightFloatOffset = offset;
    }

    /**
     * The tallest of the row's floats, or null where it has none.
     */
    public View getFloatView()
    {
    	// Left floats are scanned before right ones, and only a strictly taller view replaces the
    	// current one, so ties go to the earlier float. The lists are those left by the last
    	// reorderChildren run; the result is also stored in tallestChild.
    	tallestChild = null;
    	Vector floats = new Vector(leftFloats);
    	floats.addAll(rightFloats);
    	for(int i = 0; i < floats.size(); i++)
    	{
    		View v = (View) floats.elementAt(i);
    		if(tallestChild == null || v.getPreferredSpan(Y_AXIS) > tallestChild.getPreferredSpan(Y_AXIS))
    			tallestChild = v;
    	}
    	return tallestChild;
    }

    public int getLeftFloatSpan()
    {
    	return leftFloatSpan;
    }

    public int getRightFloatSpan()
    {
    	return rightFloatSpan;
    }

	/**
	 * Groups children as left floats, inline children and right floats, keeping the order within
	 * each group, and replaces the children only when that order differs from the current one. It
	 * also recomputes the float widths, sets hasImages for non-floated images and flags the
	 * parent's floatsPending. It returns null on every path and swallows errors.
	 */
	View reorderChildren()
    {
		if(((ParagraphBox) getParent()).hasFloatsAllowed == false)
			return null;

		try
		{
			leftFloats.removeAllElements();
			rightFloats.removeAllElements();

			inlineViews.removeAllElements();

			View child = null;

			int viewCount = getViewCount();
			rightFloatSpan = 0;
	    	leftFloatSpan = 0;

	    	boolean floats = false;

	    	for(int ii = 0; ii < viewCount; ii++)
	    	{
	        	child = getView(ii);

				if(isLeftFloated(child))
				{
					floats = true;
					leftFloats.add(child);
			    	leftFloatSpan += (int) child.getPreferredSpan(X_AXIS);

			    	hasFloats = true;
			    	((ParagraphBox) getParent()).floatsPending = true;
			    }
				else if(isRightFloated(child))
				{
					floats = true;
			    	rightFloats.add(child);
			    	rightFloatSpan += (int) child.getPreferredSpan(X_AXIS);

			    	hasFloats = true;
			    	((ParagraphBox) getParent()).floatsPending = true;
			    }
				else
				{
					if(EditorUtils.hasTag(child.getElement(), HTML.Tag.IMG))
			    		hasImages = true;

			    	inlineViews.add(child);
				}
    		}

	    	if(!floats)
	    		return null;

        	hasFloats = true;

        	// Each child lands in exactly one list, so the three lists fill orderedViews
        	// completely.
        	View[] orderedViews = new View[viewCount];

    		Vector allViews = new Vector();
    		allViews.addAll(leftFloats);
    		allViews.addAll(inlineViews);
    		allViews.addAll(rightFloats);

    		allViews.copyInto(orderedViews);

    		boolean needsReorder = false;

    		for(int i = 0; i < viewCount; i++)
        	{
		    	child = orderedViews[i];

		    	if(EditorUtils.indexOfChild(child) != i)
        			needsReorder = true;
		    }

    		// Already-ordered rows are left untouched, so no needless replace runs.
    		if(!needsReorder)
    			return null;

			replace(0, viewCount, orderedViews);

			((ParagraphBox) getParent()).floatsPending = true;
	    }
	    catch(Throwable e)
		{
		}

    	return null;
    }


    /**
     * Moves left-floated CachedImageViews to the front in the order met and sends right-floated
     * ones to the end, returning the tallest of them; only left float widths are summed here, and
     * rightFloatSpan is reset to 0.
     */
    View arrangeFloats()
    {
		View tall = null;

		leftFloatSpan = 0;
		rightFloatSpan = 0;

	    // index at which the next left float is placed
	    int left = 0;

		int viewCount = getViewCount();

	    for(int i = 0; i < viewCount; i++)
		{
	    	View child = getView(i);

			if(child instanceof CachedImageView)
			{
		    	// left floats will be transferred to beginning of child views
				if(isLeftFloated(child))
				{
			    	if(i != left)
			    	{
				    	remove(i);
				    	insert(left, child);
			    	}

			    	left++;
				    leftFloatSpan += (int) child.getPreferredSpan(X_AXIS);

				    if(child != null)
				    {
					    if(tall != null)
					    {
					    	if(tall.getPreferredSpan(Y_AXIS) < child.getPreferredSpan(Y_AXIS))
							{
								tall = child;
								tallestChild = child;
						    }
				    	}
						else
						{
							tall = child;
							tallestChild = child;
						}
				    }

			    	((ParagraphBox) getParent()).floatsPending = true;
				}
				else if(isRightFloated(child))
				{
    			    append(child);

			    	remove(i);

				    if(child != null)
				    {
					    if(tall != null)
					    {
					    	if(tall.getPreferredSpan(Y_AXIS) < child.getPreferredSpan(Y_AXIS))
							{
								tall = child;
								tallestChild = child;
						    }
						}
						else
						{
							tall = child;
							tallestChild = child;
						}
				    }

				    ((ParagraphBox) getParent()).floatsPending = true;
				}
			}
    	}

		return tall;
    }


	/**
	 * True when every child from index on is right floated; an index at or past the end gives
	 * true.
	 */
	public boolean isRangeFloated(int index)
	{
		int count = getViewCount();

		// returns true if all views from the index on are floated right
	    for(int i = index; i < count; i++)
	    {
	    	View viewChild = getView(i);

	    	if(!isRightFloated(viewChild))
	    		return false;
	    }

	    return true;
	}

	/**
	 * An image child can only float if the row has more than one child, the paragraph allows
	 * floats, the image is narrower than the enclosing box and the next paragraph's minimum width
	 * fits beside it: a 150-pixel image in a 400-pixel box leaves 250, so a next paragraph needing
	 * 300 stops it floating. Errors in that width check are ignored.
	 */
	public boolean isLeftFloated(View view)
	{
		if(getViewCount() == 1)
			return false;

		if(!((ParagraphBox) getParent()).hasFloatsAllowed)
			return false;

	   	if(EditorUtils.hasTagAttribute(view.getElement().getAttributes(), HTML.Tag.IMG) == false)
	    	return false;

	    float span = view.getPreferredSpan(X_AXIS);

	    try
		{
	    	// first the simple range case
	    	BoxView parentView = (BoxView) getParent().getParent();
			EditorUtils.checkIndex(EditorUtils.indexOfChild(getParent()), parentView);

	    	float maxWidth = parentView.getWidth();

			if(span >= maxWidth)
			{
				return false;
			}

			int parentRowCount = parentView.getViewCount() - 1;

			if(parentRowCount > EditorUtils.indexOfChild(getParent()))
		    {
		    	float freeWidth = maxWidth - span;

			    // freeWidth is only a candidate offset when its value is not less than the
	    		// minimum span of the next row
		    	float minSpan = parentView.getView(EditorUtils.indexOfChild(getParent()) + 1).getMinimumSpan(X_AXIS);

			    if(freeWidth < minSpan)
			    	return false;
			}
	    }
		catch(Throwable e)
		{
	    }

	    // An image at least availableWidth wide isn't floated in a paragraph of several rows.
	    if(span >= availableWidth)
		{
		    if(getParent().getViewCount() > 1)
		    	return false;
		}

	    // A style-sheet left-floating block wins; otherwise the align attribute, or the CSS float
	    // value when align is absent, decides.
	    if(EditorUtils.isLeftFloatingBlock(view, ((HTMLDocument) getElement().getDocument()).getStyleSheet()))
	    	return true;

		try
		{
			AttributeSet a = view.getElement().getAttributes();

			Object object = a.getAttribute(HTML.Attribute.ALIGN);
			a.getAttribute(StyleConstants.NameAttribute);

			boolean floatDefined = false;

			if(object == null)
			{
				if(view.getAttributes().getAttribute(CSS.Attribute.FLOAT) != null)
				{
					object = view.getAttributes().getAttribute(CSS.Attribute.FLOAT).toString();

					floatDefined = true;
				}
			}

			if(object != null)
				if(((String) object).equalsIgnoreCase(decryptString("")))
				{
					boolean containsAlign = a.containsAttribute(HTML.Attribute.ALIGN, decryptString(""));

					if(containsAlign)
						return true;
				}

			if(object != null)
				if(floatDefined)
				{
					if(object.equals(decryptString("")))
					{
						return true;
					}
				}

			return false;
		}
		catch(Throwable e)
		{
			return false;
		}
	}

	/**
	 * Mirror of isLeftFloated using the right-hand style-sheet test; the same width rules apply.
	 */
	public boolean isRightFloated(View view)
	{
		if(getViewCount() == 1)
			return false;

		if(((ParagraphBox) getParent()).hasFloatsAllowed == false)
			return false;

	    if(EditorUtils.hasTagAttribute(view.getElement().getAttributes(), HTML.Tag.IMG) == false)
	    	return false;

	    float span = view.getPreferredSpan(X_AXIS);

	    try
		{
	    	// 1. first the simple (straight float [right]) case
	    	BoxView parentView = (BoxView) getParent().getParent();
			EditorUtils.checkIndex(EditorUtils.indexOfChild(getParent()), parentView);

	    	float maxWidth = parentView.getWidth();

			if(span >= maxWidth)
			{
				return false;
			}

			int parentRowCount = parentView.getViewCount() - 1;

			if(parentRowCount > EditorUtils.indexOfChild(getParent()))
		    {
		    	float freeWidth = maxWidth - span;

			    // freeWidth is only a candidate offset when its value is not less than the
	    		// minimum span of the next row
		    	float minSpan = parentView.getView(EditorUtils.indexOfChild(getParent()) + 1).getMinimumSpan(X_AXIS);

			    if(freeWidth < minSpan)
			    	return false;
			}
	    }
		catch(Throwable e)
		{
	    }

	    // 2. next the block/range case
	    if(span >= availableWidth)
		{
			if(getParent().getViewCount() > 1)
			    return false;
		}

	    if(EditorUtils.isRightFloatingBlock(view, ((HTMLDocument) getElement().getDocument()).getStyleSheet()))
	    	return true;

		try
		{
			AttributeSet a = view.getElement().getAttributes();

			Object object = a.getAttribute(HTML.Attribute.ALIGN);
			a.getAttribute(StyleConstants.NameAttribute);

			boolean floatDefined = false;

			if(object == null)
			{
				if(view.getAttributes().getAttribute(CSS.Attribute.FLOAT) != null)
				{
					object = view.getAttributes().getAttribute(CSS.Attribute.FLOAT).toString();

					floatDefined = true;
				}
			}

			if(object != null)
				if(((String) object).equalsIgnoreCase(decryptString("")))
				{
					boolean containsAlign = a.containsAttribute(HTML.Attribute.ALIGN, decryptString(""));

					if(containsAlign)
						return true;
				}

			if(object != null)
				if(floatDefined)
				{
					if(object.equals(decryptString("")))
					{
						return true;
					}
				}

			return false;
		}
		catch(Throwable e)
		{
		    // Errors are printed and treated as not floated.
		    e.printStackTrace();
		}

		return false;
	}

	/**
	 * Returns a new string of the same length with each character XORed with one of five constants
	 * picked by its index modulo 5; toCharArray works on a copy, so the input is unchanged.
	 */
	private static String decryptString(String str)
    {
    	char[] chars = str.toCharArray();
    	int length = chars.length;
    	int i = 0;

    	while (i < length)
    	{
    		chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 8 : i % 5 == 1 ? 0x68 : i % 5 == 2 ? 0x6b : i % 5 == 3 ? 6 : 0x23));
    		i++;
    	}

    	return new String(chars);
    }
}

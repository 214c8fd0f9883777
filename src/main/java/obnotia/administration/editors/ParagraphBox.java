/*
 * Lays out an HTML paragraph as rows that shift sideways around floated content, and resolves its
 * box-model spacing, explicit sizes and painting through EditorUtils. getAttributes re-reads the
 * style sheet whenever changedUpdate, insertUpdate or removeUpdate has marked the attributes
 * stale. The inset, padding and border getters keep their results behind per-side flags that
 * changedUpdate clears. During flow, getFlowSpan runs layoutRowsUpTo and layoutRow, which carry
 * float offsets from row to row through leftFloats and rightFloats; layoutMinorAxis and
 * layoutMajorAxis then place the rows. Span queries try explicit CSS or attribute sizes before the
 * ParagraphView sizes, and paint draws a cached background, the visible rows, an overlay and
 * optional debug labels.
 */
package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.SizeRequirements;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.BoxView;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.ParagraphView;
import javax.swing.text.html.StyleSheet;

public class ParagraphBox extends ParagraphView implements ElementView
{
    /**
     * Reused by paint for each row's rectangle; it is overwritten on every loop pass, so it only
     * holds the last painted row afterwards.
     */
    Rectangle childAllocation = new Rectangle();
    /**
     * Float indents written by setLeftInset and setRightInset and cleared by layoutChildFloats.
     * getLeftInset and getRightInset do not read these fields; they return the style-derived spans
     * instead.
     */
    short leftInset = 0;
    short rightInset = 0;
    /**
     * Copy of the value last passed to setJustification, so getJustificationValue can report it.
     */
    int justification;

    float cachedWidth = -1;

    int cachedOffset = -1;
    /**
     * Float view of a row (not a row), chosen by the float-row passes as the float whose bottom
     * edge reaches lowest. Its lookup index lives in a table rebuilt on each pass, so a value left
     * over from an earlier pass is replaced by the first float the new pass finds.
     */
    View lastRow;
    /**
     * Set by document updates; the next getAttributes call then re-fetches viewAttributes and
     * re-applies justification.
     */
    boolean attributesStale = false;
    /**
     * Fetched lazily from the style sheet. It stays null while the view has no parent.
     */
    AttributeSet viewAttributes;
    StyleSheet styleSheet;

    /**
     * Text drawn at the top-left corner of the box by paint whenever getSourceUrl yields a
     * non-null value.
     */
    String renderedText;
    /**
     * Built once by resolveAttributes; nothing in this class clears it, so later calls with other
     * arguments still get the first result.
     */
    AttributeSet resolvedAttributes;
    /**
     * Width in pixels from the last measureText call that reached a measurement.
     */
    int textWidth = 0;

    boolean reservedFlag = false;
    boolean relativeSize = false;

    /**
     * Padding and border values memoized by their getters; each is valid only while the matching
     * flag below is true.
     */
    int cachedBottomPadding = 0;
    int cachedTopPadding = 0;
    int cachedTopBorder = 0;
    int cachedBottomBorder = 0;

    /**
     * Inset totals (EditorUtils inset span plus spacing) memoized by the four inset getters.
     */
    int cachedRightInset = 0;
    int cachedLeftInset = 0;
    int cachedTopInset = 0;
    int cachedBottomInset = 0;

    /**
     * All eight flags start false and are cleared together by changedUpdate, so the next getter
     * call recomputes its value.
     */
    boolean leftInsetCached;
    boolean topInsetCached;
    boolean rightInsetCached;
    boolean bottomInsetCached = false;
    boolean topPaddingCached;
    boolean topBorderCached;
    boolean bottomPaddingCached;
    boolean bottomBorderCached = false;

    /**
     * Copy of the allocation from the most recent paint call, recorded even when the box then
     * turns out to be hidden.
     */
    Rectangle bounds;

    /**
     * Background painter kept between paints and replaced only when its attributes no longer equal
     * getAttributes().
     */
    BackgroundPainter boxPainter;
    /**
     * Shared by every instance and created when the class loads; its family name comes from
     * textLookup.
     */
    static Font debugFont = new Font(textLookup(""), Font.BOLD, 11);
    /**
     * When true, paint adds the element name labels and a size-mode outline on top of the normal
     * content.
     */
    boolean debugEnabled = false;
    /**
     * Despite the names, these hold the left and right float extents. layoutRow and the float-row
     * passes write them, and layoutChildFloats and layoutFloatsFor read a neighbouring box's
     * accumulatedWidth as a left indent.
     */
    float accumulatedWidth = 0;
    float accumulatedHeight = 0;

    /**
     * Rectangles of floats still affecting later rows, in this box's coordinates: x from the row's
     * float offset plus a child offset, y from floatBottom. layoutRow clears them at row 0 and
     * pops those that end above the current row bottom.
     */
    Vector leftFloats = new Vector();
    Vector rightFloats = new Vector();
    /**
     * Running sum of preferred row heights in layoutRow; before a row is added it equals that
     * row's top edge.
     */
    int floatBottom = 0;
    /**
     * Top and height of the float range covering this box, written by the parent's
     * layoutChildFloats.
     */
    int floatTop = -1;
    int floatHeight = -1;
    /**
     * Float height still to be passed while computeFloatSpan walks rows; it drops to 0 once the
     * rows seen so far are taller.
     */
    int clearance = 0;
    /**
     * Set by computeFloatSpan when any row carries a float span and reset by getExplicitTotal. It
     * stops paint culling this box and turns on float relayout in getFlowSpan, layoutRowsUpTo and
     * the update handlers.
     */
    boolean hasFloatChildren = false;
    /**
     * Read by the ElementView getters; isPositioned reports true when the left or top value is
     * nonzero.
     */
    int leftOffset = 0;

    int rightOffset = 0;
    int topOffset = 0;
    int bottomOffset = 0;

    /**
     * Together with hasFloatChildren, this makes getFlowSpan and the update handlers redo float
     * layout.
     */
    boolean floatsPending = false;
    int reservedOffset;

    /**
     * targetSpan from the previous layoutMajorAxis call, or -1 before the first one; a different
     * value triggers scheduleRelayout.
     */
    int lastMajorSpan = -1;
    /**
     * References to the arrays last passed to layoutMajorAxis, not copies, so they change whenever
     * the superclass reuses those arrays.
     */
    int[] majorSpans;
    int[] majorOffsets;

    int[] minorOffsets;
    int[] minorSpans;


    /**
     * Width given to the most recent layout call.
     */
    public int layoutWidth = 0;

    // whether images of the paragraph's rows may float at the sides
    boolean hasFloatsAllowed = true;

    //
    // ElementView: a paragraph box standing in a row is placed by its offsets
    //

    public boolean isPositioned()
    {
        // Either offset being nonzero counts as positioned; both zero means the row places this
        // box in normal flow.
        return leftOffset != 0 || topOffset != 0;
    }

    public int getLeftOffset()
    {
        return leftOffset;
    }

    public int getTopOffset()
    {
        return topOffset;
    }

    public int getExtraAscent()
    {
        // A box adds no ascent, descent or inline shift of its own to the row that holds it.
        return 0;
    }

    public int getExtraDescent()
    {
        return 0;
    }

    public float getInlineOffset()
    {
        return 0;
    }

    public ParagraphBox(Element elem)
    {
        super(elem);
        // FlowView asks its strategy to build rows, so rows here come from WrappingFlowStrategy,
        // whose row work calls back into getFlowSpan.
        strategy = new WrappingFlowStrategy();
    }

    protected void setPropertiesFromAttributes()
    {

        // Unparented views are left unchanged; getAttributes calls this again once attributes are
        // re-fetched after a change.
        if (this.getParent() == null) return;
        if (this.viewAttributes == null)
            this.viewAttributes = this.getStyleSheet().getViewAttributes(this);
        if (this.viewAttributes == null) return;
        // text-align decides first. Each branch compares the value with a textLookup string,
        // either exactly or by prefix; the first match wins, and an unmatched value leaves the
        // previous justification in place.
        Object alignment = this.viewAttributes.getAttribute(CSS.Attribute.TEXT_ALIGN);

        if (alignment != null)
        {
            String s = alignment.toString();

            if (s.equals(textLookup("")))
            {
                this.setJustification(StyleConstants.ALIGN_LEFT);
            }
            else if (s.equals(textLookup("")))
            {
                this.setJustification(StyleConstants.ALIGN_CENTER);
            }
            else if (s.startsWith(textLookup("")))
            {
                this.setJustification(StyleConstants.ALIGN_CENTER);
            }
            else if (s.equals(textLookup("")))
            {
                this.setJustification(StyleConstants.ALIGN_RIGHT);
            }
            else if (s.startsWith(textLookup("")))
            {
                this.setJustification(StyleConstants.ALIGN_RIGHT);
            }
            else if (s.equals(textLookup("")))
            {
                this.setJustification(StyleConstants.ALIGN_JUSTIFIED);
            }

        }
        else
        {
            // Without text-align, the document's RUN_DIRECTION property decides: right-to-left
            // gives right alignment, and a missing or any other value gives left.
            Object direction = this.getElement().getDocument().getProperty(TextAttribute.RUN_DIRECTION);

            if (direction == null)
            {
                this.setJustification(StyleConstants.ALIGN_LEFT);
            }
            else if (direction.equals(TextAttribute.RUN_DIRECTION_RTL))
            {
                this.setJustification(StyleConstants.ALIGN_RIGHT);
            }
            else
            {
                this.setJustification(StyleConstants.ALIGN_LEFT);
            }
        }

        // After text-align, an attribute keyed by a textLookup string can force right alignment,
        // and then the dir attribute can force it too. Each later check overrides the earlier
        // result, so dir has the last word.
        String align = this.viewAttributes.getAttribute(textLookup("")) == null ? null : this.viewAttributes.getAttribute(textLookup("")).toString();

        if (align != null)
        {
            if (align.equalsIgnoreCase(textLookup("")))
                this.setJustification(StyleConstants.ALIGN_RIGHT);

            align = this.viewAttributes.getAttribute(HTML.Attribute.DIR) == null ? null : this.viewAttributes.getAttribute(HTML.Attribute.DIR).toString();

        }
        else
        {
            align = this.viewAttributes.getAttribute(HTML.Attribute.DIR) == null ? null : this.viewAttributes.getAttribute(HTML.Attribute.DIR).toString();
        }

        if (align != null && align.equalsIgnoreCase(textLookup("")))
        {
            this.setJustification(StyleConstants.ALIGN_RIGHT);
        }
    }

    /**
     * Empty body: insets are not stored from attributes here. The overridden inset getters compute
     * them from EditorUtils on demand instead.
     */
    protected void setParagraphInsets(AttributeSet attr)
    {
    }

    public void changedUpdate(DocumentEvent event, Shape shape, ViewFactory viewFactory)
    {
        // Drops every memoized inset, padding and border value so the getters recompute after the
        // attribute change.
        bottomInsetCached = false;
        rightInsetCached = false;
        topInsetCached = false;
        leftInsetCached = false;
        bottomBorderCached = false;
        bottomPaddingCached = false;
        topBorderCached = false;
        topPaddingCached = false;

        // The style sheet keeps three caches keyed by the element's hashCode as a string; removing
        // this element's entries makes the sheet compute fresh values. The casts require the
        // document to be an EditorDocument with an EditorStyleSheet.
        HashMap styleCache = ((EditorStyleSheet) ((EditorDocument) this.getDocument()).getStyleSheet()).styleCache;
        HashMap ruleCache = ((EditorStyleSheet) ((EditorDocument) this.getDocument()).getStyleSheet()).ruleCache;
        HashMap attributeCache = ((EditorStyleSheet) ((EditorDocument) this.getDocument()).getStyleSheet()).attributeCache;

        attributeCache.remove(this.getElement().hashCode() + "");
        ruleCache.remove(this.getElement().hashCode() + "");
        styleCache.remove(this.getElement().hashCode() + "");

        // Marked stale before delegating, so the next getAttributes call re-reads the style sheet
        // rather than returning the old set.
        attributesStale = true;
        super.changedUpdate(event, shape, viewFactory);
    }

    public AttributeSet getAttributes()
    {
        // With no parent there is nothing to resolve against, so null is returned and nothing is
        // cached.
        if (this.getParent() == null) return null;
        styleSheet = this.getStyleSheet();
        // The very first fetch returns straight away without re-running
        // setPropertiesFromAttributes; only the stale path below re-applies justification.
        if (this.viewAttributes == null)
        {
            this.viewAttributes = styleSheet.getViewAttributes(this);
            return this.viewAttributes;
        }

        // Refresh order matters: new attributes first, then justification derived from them, then
        // the flag is cleared.
        if (this.attributesStale)
        {
            viewAttributes = styleSheet.getViewAttributes(this);
            setPropertiesFromAttributes();
            attributesStale = false;
        }
        return this.viewAttributes;
    }

    public boolean isNoWrap()
    {
        // The element's own attributes are checked first. isDefined looks only at locally set
        // values, so an inherited value does not count at this step; if the value does not match,
        // the style-resolved view attributes decide.
        AttributeSet attributes = getElement().getAttributes();

        if (attributes.getAttribute(textLookup("")) != null && attributes.isDefined(textLookup("")) && attributes.getAttribute(textLookup("")).toString().trim().equals(textLookup("")))
        {
            return true;
        }

        attributes = this.getAttributes();

        Object prop = attributes.getAttribute(textLookup(""));

        if (prop == null)
        {
            return false;
        }
        else
        {
            return prop.toString().trim().equals(textLookup(""));
        }

    }

    public boolean isNoBreak()
    {
        // Same two-step check as isNoWrap: a locally defined element attribute first, then the
        // resolved view attributes, each compared after trimming.
        AttributeSet attributes = getElement().getAttributes();

        if (attributes.getAttribute(textLookup("")) != null && attributes.isDefined(textLookup("")) && attributes.getAttribute(textLookup("")).toString().trim().equals(textLookup("")))
        {
            return true;
        }

        attributes = this.getAttributes();

        Object prop = attributes.getAttribute(textLookup(""));

        if (prop == null)
        {
            return false;
        }
        else
        {
            return prop.toString().trim().equals(textLookup(""));
        }
    }

    public int getTopMarginSpan()
    {
        return EditorUtils.getTopMarginSpan(this);
    }

    public int getBottomMarginSpan()
    {
        return EditorUtils.getBottomMarginSpan(this);
    }

    public boolean isVisible()
    {
        // Every span getter and paint returns early when EditorUtils reports the view hidden, so a
        // hidden box takes no space.
        return !EditorUtils.isHidden(this, getStyleSheet());
    }

    public void setParent(View parent)
    {
        super.setParent(parent);
    }

    public int getBottomPaddingSpan()
    {
        // Each padding and border getter follows the same pattern: compute once through
        // EditorUtils, set the flag, and return the cached value until changedUpdate clears it.
        if (!bottomPaddingCached)
        {
            cachedBottomPadding = EditorUtils.getBottomPaddingSpan(this);
            bottomPaddingCached = true;
        }
        return cachedBottomPadding;
    }

    public int getTopPaddingSpan()
    {
        if (!topPaddingCached)
        {
            cachedTopPadding = EditorUtils.getTopPaddingSpan(this);
            topPaddingCached = true;
        }
        return cachedTopPadding;
    }

    public int getTopBorderSpan()
    {
        // An element with this name never reports a top border.
        if (getElement().getName().equals(textLookup("")))
            return 0;

        // Elements with either of the names checked here and no implicit spacing report 0 unless
        // their own attributes define a top margin through CSS or ExtraStyleValue. These early
        // returns come before the cache, so they neither read nor fill it.
        if ((getElement().getName().equals("") || getElement().getName().equals(textLookup(""))) &&
            !EditorUtils.hasImplicitSpacing(getElement()))
        {
            AttributeSet attributes = getElement().getAttributes();

            if (!(attributes.isDefined(CSS.Attribute.MARGIN_TOP) || attributes.isDefined(ExtraStyleValue.marginTop)))
                return 0;
        }

        if (!topBorderCached)
        {
            cachedTopBorder = EditorUtils.getTopBorderSpan(this);
            topBorderCached = true;
        }

        return cachedTopBorder;
    }

    public int getBottomBorderSpan()
    {
        // The same name as in getTopBorderSpan also suppresses the bottom border; all other
        // elements use the cached EditorUtils value.
        if (getElement().getName().equals(textLookup("")))
            return 0;

        if (!bottomBorderCached)
        {
            cachedBottomBorder = EditorUtils.getBottomBorderSpan(this);
            bottomBorderCached = true;
        }

        return cachedBottomBorder;
    }

    AttributeSet resolveAttributes(AttributeSet type)
    {
       // Computed only once: the first argument fixes the result, and later calls return it
       // whatever they pass.
       if (this.resolvedAttributes == null)
       {
         // A nested set stored under a textLookup key is merged over a copy of the given set.
         // SimpleAttributeSet replaces existing keys, so the nested values win on conflicts.
         AttributeSet attrs = (AttributeSet) type.getAttribute(textLookup(""));

         SimpleAttributeSet builder = new SimpleAttributeSet();

         builder.addAttributes(type.copyAttributes());


            if (attrs != null)
            {

                builder.addAttributes(attrs);
            }

         this.resolvedAttributes = builder;
       }

       return this.resolvedAttributes;
     }

    String getSourceUrl(AttributeSet attrs)
    {
        // The text is currently always empty; the lookup below is never reached.
        renderedText = "";
        if (renderedText != null)
            return renderedText;

        AttributeSet ruleSet = (AttributeSet) attrs.getAttribute(textLookup(""));

        if (ruleSet == null)
            return null;

        Object renderAttr = ruleSet.getAttribute(textLookup(""));

        if (renderAttr == null)
            return renderedText;

        renderedText = renderAttr.toString();
        if (renderedText != null && renderedText.startsWith("") && renderedText.endsWith(""))
        {
            renderedText = renderedText.substring(1, renderedText.length() - 1);
        }
        return renderedText;
    }

    int measureText(Rectangle alloc, AttributeSet attrs)
    {
        // Without a rule set under this key the method returns 0 and leaves textWidth at its
        // previous value.
        AttributeSet ruleSet = (AttributeSet) attrs.getAttribute(textLookup(""));

        if (ruleSet == null)
            return 0;

        String text = getSourceUrl(attrs);

        if (text != null)
        {
            // Three measuring routes: a Graphics with an allocation, a Graphics alone, or Toolkit
            // font metrics when getGraphics yields null. The first two set the font temporarily
            // and restore the original afterwards.
            Graphics g = getGraphics();
            if (g != null && alloc != null)
            {
                Position.Bias[] biasRet = {Position.Bias.Forward};

                int value = viewToModel(alloc.x, alloc.y + alloc.height, alloc);

                Font fnt = g.getFont();
                // The font from the resolved style set is preferred; when the document yields no
                // font for it, the font of the original attributes is used.
                Font smallFont = ((StyledDocument) this.getDocument()).getFont(attrs);

                AttributeSet styleAttr = resolveAttributes(attrs);

                if (styleAttr != null)
                {
                    smallFont = ((StyledDocument) this.getDocument()).getFont(styleAttr);

                    if (smallFont != null)
                        g.setFont(smallFont);
                    else
                        smallFont = ((StyledDocument) this.getDocument()).getFont(attrs);
                }

                // getStringBounds returns a fractional width that is truncated to whole pixels; a
                // width of 57.8 stores 57.
                this.textWidth = (int) smallFont.getStringBounds(text, ((Graphics2D) g).getFontRenderContext()).getWidth();
                g.setFont(fnt);
            }
            else if (g != null)
            {
                Font fnt = g.getFont();
                Font smallFont = ((StyledDocument) this.getDocument()).getFont(attrs);

                AttributeSet styleAttr = resolveAttributes(attrs);

                if (styleAttr != null)
                {
                    smallFont = ((StyledDocument) this.getDocument()).getFont(styleAttr);

                    if (smallFont != null)
                        g.setFont(smallFont);
                    else
                        smallFont = ((StyledDocument) this.getDocument()).getFont(attrs);
                }

                this.textWidth = (int) smallFont.getStringBounds(text, ((Graphics2D) g).getFontRenderContext()).getWidth();
                g.setFont(fnt);
            }
            else
            {
                // Here no Graphics is touched; metrics come from the default toolkit, switched to
                // the resolved style font when one is available.
                FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(((StyledDocument) getDocument()).getFont(attrs));

                Font f = ((StyledDocument) getDocument()).getFont(attrs);

                AttributeSet styleAttributes = resolveAttributes(attrs);

                if (styleAttributes != null)
                {
                    f = ((StyledDocument) getDocument()).getFont(styleAttributes);

                    if (f != null)
                    {
                        metrics = Toolkit.getDefaultToolkit().getFontMetrics(f);
                    }
                }
                this.textWidth = metrics.stringWidth(text);
            }

        }
        else
        {
            this.textWidth = 0;
        }

        return this.textWidth;
    }

    public int getRightInsetSpan()
    {
        // Total is the EditorUtils inset span plus spacing from the resolved attributes; an inset
        // of 4 and spacing of 6 cache 10 until the next changedUpdate.
        if (!rightInsetCached)
        {
            cachedRightInset = EditorUtils.getRightInsetSpan(this) + EditorUtils.getRightSpacing(getAttributes(), this.getElement());
            rightInsetCached = true;
        }
        return cachedRightInset;
    }

    public int getLeftInsetSpan()
    {
        if (!leftInsetCached)
        {
            // Same sum and caching as the right side, here for the left edge.
            cachedLeftInset = EditorUtils.getLeftInsetSpan(this) + EditorUtils.getLeftSpacing(getAttributes(), this.getElement());
            leftInsetCached = true;
        }
        return cachedLeftInset;
    }

    public int getTopInsetSpan()
    {
        if (!topInsetCached)
        {
            // The top total also feeds getTopInset, which BoxView uses to offset the first row.
            cachedTopInset = EditorUtils.getTopInsetSpan(this) + EditorUtils.getTopSpacing(getAttributes(), this.getElement());

            topInsetCached = true;
        }
        return cachedTopInset;
    }

    public int getBottomInsetSpan()
    {
        if (!bottomInsetCached)
        {
            // The bottom total also feeds getBottomInset, narrowed to short there.
            cachedBottomInset = EditorUtils.getBottomInsetSpan(this) + EditorUtils.getBottomSpacing(getAttributes(), this.getElement());
            bottomInsetCached = true;
        }
        return cachedBottomInset;
    }

    public View getViewAtPoint(int x, int y, Rectangle alloc)
    {
        return super.getViewAtPoint(x, y, alloc);
    }

    public int getOffset(int axis, int index)
    {
        try
        {
            // An index beyond the child count gives 0 rather than reaching the superclass, and any
            // failure inside the superclass lookup also gives 0, so paint and float code can ask
            // about rows without guarding.
            if (index < this.getViewCount())
                return super.getOffset(axis, index);
            else
                return 0;
        }
        catch (Throwable t)
        {
            return 0;
        }
    }

    public int getSpan(int axis, int index)
    {
        try
        {
            // Same guard as getOffset, used by paint to size each row rectangle.
            if (index < this.getViewCount())
                return super.getSpan(axis, index);
            else
                return 0;
        }
        catch (Throwable t)
        {
            return 0;
        }

    }

    public void paint(Graphics g, Shape allocation)
    {

        // The incoming clip is restored at the end, after the catch block, so a failure while
        // painting still restores it.
        Shape originalClip = g.getClip();

        // The bounds are copied before the visibility test, so even a hidden box records where it
        // was asked to paint.
        this.bounds = (Rectangle) allocation.getBounds().clone();

        boolean visible = this.isVisible();

        if (!visible)
            return;

        try
        {
            Rectangle alloc = (visible && (allocation instanceof Rectangle)) ? (Rectangle) allocation : allocation.getBounds();

            boolean bSkipFrame = false;

            // The whole box is skipped when the clip misses it, unless it has float children, in
            // which case its rows are still visited.
            if (!this.hasFloatChildren && originalClip.getBounds().intersection(alloc).isEmpty())
                return;

            // The painter is reused while its attributes equal the current ones; any attribute
            // change builds a new painter.
            if (this.boxPainter == null || !this.boxPainter.attributes.equals(getAttributes()))
            {
                this.boxPainter = new BackgroundPainter(getAttributes(), getStyleSheet(), this);
            }

            this.boxPainter.paint(g, alloc.x, alloc.y, alloc.width, alloc.height, this);

            // Antialiasing is switched on for row painting unless the platform name starts with
            // the textLookup string; it is set back to the default after the overlay.
            bSkipFrame = EditorUtils.getPlatformName().startsWith(textLookup(""));

            if (!bSkipFrame)
                ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            int n = this.getViewCount();

            // Rows are placed relative to the allocation corner shifted by the box insets, using
            // offsets and spans from the last layout.
            int x = alloc.x + this.getLeftInset();
            int y = alloc.y + this.getTopInset();

            Rectangle clip = g.getClipBounds();

            for (int i = 0; i < n; i++)
            {

                this.childAllocation.x = x + this.getOffset(X_AXIS, i);
                this.childAllocation.y = y + this.getOffset(Y_AXIS, i);
                this.childAllocation.width = this.getSpan(X_AXIS, i);
                this.childAllocation.height = this.getSpan(Y_AXIS, i);

                // A row is painted when it meets the clip or carries a float span, since its float
                // may extend past the row. The cast relies on createRow making every child a
                // ParagraphRowView.
                if (this.childAllocation != null && (this.childAllocation.intersects(clip) || ((ParagraphRowView) this.getView(i)).floatSpan > 0))
                {
                    this.paintChild(g, this.childAllocation, i);
                }

            }

            if (!EditorUtils.getPlatformName().startsWith(textLookup(""))) {

            }

            // The overlay receives its own rectangle with the allocation's bounds rather than the
            // allocation object itself.
            Rectangle scrap = new Rectangle();
            scrap.x = alloc.x;
            scrap.y = alloc.y;
            scrap.width = alloc.width;
            scrap.height = alloc.height;

            EditorUtils.paintOverlay(this, scrap, g);

            bSkipFrame = EditorUtils.getPlatformName().startsWith(textLookup(""));

            if (!bSkipFrame)
                ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);

            // Debug mode draws the element name in the top-left corner on a yellow block, an
            // outline (green for fixed size, red for auto size, yellow otherwise) and a second
            // label in the bottom-right corner.
            if (debugEnabled)
            {
                if (!getElement().getName().equals(textLookup("")))
                {

                    g.setFont(this.debugFont);

                    g.setColor(Color.yellow);

                    g.fill3DRect(alloc.x, alloc.y, g.getFontMetrics().stringWidth("" + this.getElement().getName() + ""),
                                 g.getFontMetrics().getHeight(), true);

                    g.setColor(Color.blue);

                    g.drawString("" + this.getElement().getName() + "", alloc.x,
                                 (alloc.y + g.getFontMetrics().getHeight() - g.getFontMetrics().getAscent() / 2));

                    boolean bFlag;
                    if ((bFlag = EditorUtils.isFixedSize(this.getAttributes(), getStyleSheet())))
                    {
                        g.setColor(Color.green);
                        g.drawRect(alloc.x + 2, alloc.y + 2, alloc.width - 4, alloc.height - 4);
                    }
                    else if ((bFlag = EditorUtils.isAutoSize(this.getAttributes(), getStyleSheet())))
                    {
                        g.setColor(Color.red);

                        g.drawRect(alloc.x + 2, alloc.y + 2, alloc.width - 4, alloc.height - 4);
                    }
                    else
                    {
                        g.setColor(Color.yellow);
                        g.drawRect(alloc.x + 2, alloc.y + 2, alloc.width - 4, alloc.height - 4);
                    }

                    g.setFont(this.debugFont);

                    g.setColor(Color.yellow);

                    g.fill3DRect(alloc.x + alloc.width - g.getFontMetrics().stringWidth("" + textLookup("") +
                                 this.getElement().getName() + ""),
                                 alloc.y + alloc.height - g.getFontMetrics().getHeight(),
                                 g.getFontMetrics().stringWidth("" + textLookup("") +
                                                                this.getElement().getName() + ""),
                                 g.getFontMetrics().getHeight(), true);

                    g.setColor(Color.blue);

                    g.drawString("" + textLookup("") + this.getElement().getName() + "",
                                 alloc.x + alloc.width - g.getFontMetrics().stringWidth("" + textLookup("") +
                                                                this.getElement().getName() + ""),
                                 alloc.y + alloc.height - g.getFontMetrics().getAscent() / 2);
                }
            }

            // The flag is reused here: it is true when the element covers a single character
            // position, as a paragraph holding only its line end does.
            bSkipFrame = getStartOffset() + 1 == this.getEndOffset();

            if (bSkipFrame)
            {

                // The show-paragraphs setting adds a drawString 5 pixels in from the left edge and
                // 5 pixels above the bottom; the cast assumes the allocation is a Rectangle.
                if (this.isShowParagraphs())
                    g.drawString("", ((Rectangle) allocation).x + 5, ((Rectangle) allocation).y + ((Rectangle) allocation).height - 5);

                this.renderedText = this.getSourceUrl(viewAttributes);
            }
            else
            {
                this.renderedText = this.getSourceUrl(viewAttributes);
            }

            // The text is drawn with the resolved style's font and colour at a baseline of top
            // plus string height minus descent; a height of 15 with descent 3 puts it 12 pixels
            // down. The previous font and colour are restored afterwards.
            if (this.renderedText != null)
            {
                AttributeSet styleAttr = this.resolveAttributes(viewAttributes);
                Color c = ((StyledDocument) this.getDocument()).getForeground(viewAttributes);
                Font f = ((StyledDocument) this.getDocument()).getFont(viewAttributes);

                if (styleAttr != null)
                    c = ((StyledDocument) this.getDocument()).getForeground(styleAttr);

                if (styleAttr != null)
                    f = ((StyledDocument) this.getDocument()).getFont(styleAttr);

                Font fnt = g.getFont();
                Color col = g.getColor();

                g.setFont(f);
                g.setColor(c);

                FontMetrics fm = g.getFontMetrics();

                Rectangle2D b = fm.getStringBounds(renderedText, g);

                g.drawString(this.renderedText, (alloc.x), (int) (alloc.y + b.getHeight() - fm.getDescent()));
                g.setFont(fnt);
                g.setColor(col);
            }

        }
        catch (Throwable t)
        {
        }

        g.setClip(originalClip);
    }

    boolean isShowParagraphs()
    {
        // Without an owning editor, paragraph marks are never shown.
        HTMLEditor editor = EditorUtils.getEditor(this);

        if (editor == null)
            return false;

        return EditorUtils.getEditor(this).isShowParagraphsEnabled();
    }

    public View createRow()
    {
        Element frag = this.getElement();
        // Every row is a ParagraphRowView over the same element; paint, the float passes and the
        // layout methods cast children to that type.
        View row = new ParagraphRowView(frag);

        return row;
    }


    public Shape getChildAllocation(int index, Shape a)
    {
        Shape retShape = a;

        if (a != null)
        {
            retShape = super.getChildAllocation(index, a);

            // While the layout is invalid, a zero-width, zero-height child rectangle is reported
            // as null, so callers treat the child as not yet placed.
            if (retShape != null && !this.isAllocationValid())
            {
                Rectangle r = retShape instanceof Rectangle ? (Rectangle) retShape : retShape.getBounds();

                if (r.width == 0 && r.height == 0)
                {
                    retShape = null;
                }

            }
        }

        return retShape;
    }

    public View getLastRow()
    {
        return lastRow;
    }

    public void setLeftInset(short left)
    {
        this.leftInset = left;
    }

    public void setRightInset(short right)
    {
        this.rightInset = right;
    }

    protected short getTopInset()
    {
        // BoxView reads the top and bottom insets through these overrides, so they come from the
        // cached spans narrowed to short; a span above 32767 wraps to a negative value.
        return (short) getTopInsetSpan();
    }

    protected short getBottomInset()
    {
        return (short) getBottomInsetSpan();
    }

    protected void updateLayout(DocumentEvent.ElementChange ec, DocumentEvent e, Shape a)
    {
        super.updateLayout(ec, e, a);
    }

    public short getLeftInset()
    {
        int wantedSpan = 0;

        // The stored leftInset field is not used here; the value comes from the style-derived
        // span.
        return (short) getLeftInsetSpan();
    }

    public short getRightInset()
    {
        int wantedSpan = 0;

        return (short) getRightInsetSpan();
    }

    public int indexOfView(View child)
    {
        // The search is by identity and returns -1 when the view is not a child of this box.
        int n = getViewCount();

        for (int i = 0; i < n; i++)
        {
            if (getView(i) == child)
                return i;
        }

        return -1;
    }

    public short getBaseLeftInset()
    {
        // These return the values stored by the superclass's setInsets, bypassing the span-based
        // overrides of this class.
        return super.getLeftInset();
    }

    public short getBaseRightInset()
    {
        return super.getRightInset();
    }

    public short getBaseTopInset()
    {
        return super.getTopInset();
    }

    public short getBaseBottomInset()
    {
        return super.getBottomInset();
    }

    public void setInsets(short top, short left, short bottom, short right)
    {
        super.setInsets(top, left, bottom, right);
    }

    protected void layoutFloatsFor(View v, int start, int end, int[] leftMargin, int[] rightMargin)
    {
        try
        {
            // Scans the siblings of v before index start. Floats found in rows of ParagraphBox
            // siblings with hasFloatChildren pile up in one list across the whole scan, each as a
            // ViewRange built from the float view, its box, and its bottom and top in parent
            // coordinates.
            int baseline = 0;

            Vector floats = new Vector();

            v.getViewCount();

            for (int i = 0; i < start; i++)
            {

                View child = v.getView(i);
                // The threshold is this box's own leading offset, not the sibling's, so it stays
                // the same for every pass of the loop.
                int offset = this.getLeadingOffset();

                if (child instanceof ParagraphBox)
                {
                    ParagraphBox box = (ParagraphBox) child;

                    if (box.hasFloatChildren)
                    {
                        for (int cnt = 0; cnt < box.getViewCount(); cnt++)
                        {

                            View rv = ((ParagraphRowView) box.getView(cnt)).getFloatView();

                            if (rv == null || rv.getParent() == null || (rv.getParent().getParent() != box))
                                continue;

                            int offs = box.indexOfView(rv.getParent());

                            if (offs == -1)
                                continue;

                            // The row's offset inside the sibling plus the sibling's leading
                            // offset gives the float top; with a row at 20, a sibling at 100 and a
                            // float 50 tall, the top is 120 and the bottom 170.
                            offs = box.getOffset(Y_AXIS, offs);
                            floats.addElement(new ViewRange(rv, offs + box.getLeadingOffset() + (int) rv.getPreferredSpan(Y_AXIS), offs + box.getLeadingOffset(), box));
                        }
                    }
                }

                for (int f = 0; f < floats.size(); f++)
                {
                    ViewRange range = (ViewRange) floats.elementAt(f);
                    boolean isLeft = this.isLeftFloated(range.startView);

                    // For a left float from another box at or below the threshold, the margin of
                    // row start becomes the previous margin plus the accumulated left float extent
                    // of the sibling just before start, and the right margin becomes end minus
                    // that left margin. This reads index start - 1, so start must be at least 1.
                    if (isLeft && (range.startOffset >= offset) && range.endView != this)
                    {

                        if (v.getView(start - 1) instanceof ParagraphBox)
                        {

                            baseline = (int) (((ParagraphBox) v.getView(start - 1)).accumulatedWidth);

                            leftMargin[start] = leftMargin[start - 1] + baseline;

                            rightMargin[start] = end - leftMargin[start];

                        }
                    }

                    boolean isRight = this.isRightFloated(range.startView);

                    if ((isRight && (range.startOffset >= offset) && (range.endView != this)))
                    {
                    }

                }

            }
        }
        catch (Exception ex)
        {
            // Failures are printed and dropped, so the margins keep whatever values they had
            // reached.
            ex.printStackTrace();
        }

    }

    protected void layoutChildFloats(View v, int width)
    {
        try
        {
            this.getIndexInParent();
            Vector floats = new Vector();

            // Children of v are visited in order, and floats from every ParagraphBox child seen so
            // far, including the current one, stay in one growing list.
            int n = v.getViewCount();

            for (int i = 0; i < n; i++)
            {

                View child = v.getView(i);
                int offset = 0;

                // The leading offset of each child is its top within v; only floats whose range
                // lies at or below it affect that child.
                if (child instanceof ParagraphBox)
                    offset = ((ParagraphBox) child).getLeadingOffset();
                else if (child instanceof BlockBoxView)
                    offset = ((BlockBoxView) child).getLeadingOffset();

                if (child instanceof ParagraphBox)
                {
                    ParagraphBox box = (ParagraphBox) child;

                    if (box.hasFloatChildren)
                    {
                        for (int cnt = 0; cnt < box.getViewCount(); cnt++)
                        {

                            View rv = ((ParagraphRowView) ((ParagraphBox) child).getView(cnt)).getFloatView();

                            if (rv == null || rv.getParent() == null || (rv.getParent().getParent() != child))
                                continue;

                            int offs = box.indexOfView(rv.getParent());

                            if (offs == -1)
                                continue;

                            offs = box.getOffset(Y_AXIS, offs);
                            floats.addElement(new ViewRange(rv, offs + offset + (int) rv.getPreferredSpan(Y_AXIS), offs + offset, box));
                        }
                    }

                    // Indents are reset first, so each layout pass derives them afresh from the
                    // floats rather than adding to old values.
                    box.leftInset = 0;
                    box.rightInset = 0;

                    for (int f = 0; f < floats.size(); f++)
                    {
                        ViewRange range = (ViewRange) floats.elementAt(f);
                        boolean isLeft = this.isLeftFloated(range.startView);

                        // Each matching float assigns rather than adds, so when several apply, the
                        // last one in the list decides the indent, floatHeight and floatTop.
                        if (isLeft && (range.startOffset >= offset) && (range.endView != box))
                        {
                            // A left float takes the owning box's accumulated left extent as this
                            // box's left indent; an extent of 0 leaves the indent at 0.
                            if ((((ParagraphBox) range.endView).accumulatedWidth != 0))
                            {
                                box.setLeftInset((short) ((int) ((ParagraphBox) range.endView).accumulatedWidth));
                            }

                            box.floatHeight = (int) range.startView.getPreferredSpan(Y_AXIS);
                            box.floatTop = range.offset;
                        }

                        boolean isRight = this.isRightFloated(range.startView);

                        if ((isRight && (range.startOffset >= offset) && (range.endView != box)))
                        {
                            // A right float's indent is its preferred width plus the owner's own
                            // right indent; a 120-pixel float with an owner indent of 10 gives
                            // 130.
                            box.setRightInset((short) (((short) (int) range.startView.getPreferredSpan(X_AXIS)) +
                                                        ((ParagraphBox) range.endView).rightInset));
                            box.floatHeight = (int) range.startView.getPreferredSpan(Y_AXIS);
                            box.floatTop = range.offset;
                        }
                    }

                }
                else if (child instanceof BlockBoxView)
                {
                    BlockBoxView box = (BlockBoxView) child;
                    box.leftFloatIndent = 0;
                    box.rightFloatIndent = 0;

                    for (int f = 0; f < floats.size(); f++)
                    {
                        // A block child whose leading offset is 0 is never indented, whatever
                        // floats precede it.
                        if (offset != 0)
                        {
                            ViewRange range = (ViewRange) floats.elementAt(f);
                            boolean isLeft = this.isLeftFloated(range.startView);

                            if (isLeft && (range.startOffset >= offset) && (range.endView != child))
                            {
                                try
                                {
                                    if (child instanceof BlockBoxView && ((ParagraphBox) range.endView).accumulatedWidth != 0)
                                        box.leftFloatIndent = (short) (int) ((ParagraphBox) range.endView).accumulatedWidth;
                                }
                                catch (Throwable t)
                                {
                                }
                                // A float already counted as a left float is not tested again as a
                                // right float.
                                continue;
                            }

                            boolean isRight = this.isRightFloated(range.startView);

                            if ((isRight && (range.startOffset >= offset) && (range.endView != child)))
                            {
                                try
                                {
                                    if (child instanceof BlockBoxView)
                                        box.rightFloatIndent = (int) range.startView.getPreferredSpan(X_AXIS);
                                }
                                catch (Throwable t)
                                {
                                }
                            }
                        }
                    }

                }

            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    public void layoutFloatRows(int width, int[] leftMargin, int[] rightMargin)
    {
        // Walks the rows with a stack of rows that opened a float. Each open float narrows the
        // following rows until their summed height exceeds the opener's tallest child; then it
        // closes and the opener below it on the stack resumes.
        int n = getViewCount();
        int mark = -1;
        float accum = 0;
        ParagraphRowView opened = null;
        Vector openParagraphs = new Vector();
        Hashtable indexes = new Hashtable();
        Hashtable offsets = new Hashtable();
        Hashtable rootIndexes = new Hashtable();
        float leftFloatSpan = 0f;
        float rightFloatSpan = 0f;

        ParagraphRowView row;
        View rowView;
        float minor;

        for (int i = 0; i < n; i++)
        {

            row = (ParagraphRowView) super.getView(i);

            if (row == null)
                return;

            rowView = row.getFloatView();
            minor = row.getPreferredSpan(Y_AXIS);

            if (rowView != null)
            {
                // Opening a float pushes the row, adds its float spans to the running totals,
                // saves its index and the height gathered so far, and restarts the height count.
                opened = row;
                mark = i;
                leftFloatSpan += opened.getLeftFloatSpan();
                rightFloatSpan += opened.getRightFloatSpan();
                openParagraphs.addElement(opened);
                indexes.put(opened, new Integer(i));
                offsets.put(opened, new Float(accum));
                rootIndexes.put(rowView, new Integer(i));
                accum = 0;

                // The float becomes lastRow when there is none, when the current one is not from
                // this pass, or when this float's row offset plus its tallest child reaches lower
                // than the current one's.
                if (this.lastRow == null || rootIndexes.get(this.lastRow) == null ||
                    this.getOffset(Y_AXIS, i) + opened.tallestChild.getPreferredSpan(Y_AXIS) >
                    this.getOffset(Y_AXIS, ((Integer) rootIndexes.get(this.lastRow)).intValue()) + this.lastRow.getPreferredSpan(Y_AXIS))
                    this.lastRow = rowView;
            }

            if (row != opened)
            {
                if (mark != -1 && i > mark)
                {
                    View child = opened.tallestChild;

                    if (child != null)
                    {
                        float currMinor = child.getPreferredSpan(Y_AXIS);
                        // The opener's own height is counted first, through the else branch. With
                        // an opener 20 tall and a float 60 tall, following rows of 20 reach 40 and
                        // 60 and are narrowed, while the next reaches 80 and closes the float.
                        accum += minor;
                        int comp = (accum < currMinor) ? -1 : ((accum == currMinor) ? 0 : 1);

                        if (comp <= 0)
                        {
                            // A covered row gets the total open left extent as its left margin,
                            // and both extents are taken from its right margin.
                            leftMargin[i] = (int) leftFloatSpan;
                            rightMargin[i] = rightMargin[i] - (int) leftFloatSpan - (int) rightFloatSpan;
                        }
                        else
                        {
                            // Closing removes the opener's spans and resumes the previous opener,
                            // adding back the height saved when that opener was interrupted.
                            leftFloatSpan -= opened.getLeftFloatSpan();
                            rightFloatSpan -= opened.getRightFloatSpan();
                            openParagraphs.removeElement(opened);
                            indexes.remove(opened);

                            if (openParagraphs.size() > 0)
                            {
                                opened = (ParagraphRowView) openParagraphs.elementAt(openParagraphs.size() - 1);
                                mark = ((Integer) indexes.get(opened)).intValue();
                                accum += ((Float) offsets.get(opened)).floatValue();

                            }
                            else
                            {
                                opened = null;
                                mark = -1;
                                accum = 0;
                                leftFloatSpan = 0;
                            }
                        }
                    }
                }
            }
            else
                accum += minor;

            // Updated after every row, so after the loop these hold the extents still open at the
            // last row.
            this.accumulatedWidth = leftFloatSpan;
            this.accumulatedHeight = rightFloatSpan;

        }

    }

    public void layoutRowsBySpan()
    {
        // Same stack walk as layoutFloatRows, but covered rows receive their float offsets through
        // their setters instead of margin arrays, and the accumulated extents are left untouched.
        int n = getViewCount();
        int mark = -1;
        float accum = 0;
        ParagraphRowView opened = null;
        Vector openParagraphs = new Vector();
        Hashtable indexes = new Hashtable();
        Hashtable offsets = new Hashtable();
        Hashtable rootIndexes = new Hashtable();
        float leftFloatSpan = 0f;
        float rightFloatSpan = 0f;

        ParagraphRowView row;
        View rowView;
        float minor;

        for (int i = 0; i < n; i++)
        {

            row = (ParagraphRowView) getView(i);

            if (row == null)
                return;

            rowView = row.getFloatView();
            minor = row.getPreferredSpan(Y_AXIS);

            if (rowView != null)
            {
                opened = row;
                mark = i;
                leftFloatSpan += opened.getLeftFloatSpan();
                rightFloatSpan += opened.getRightFloatSpan();
                openParagraphs.addElement(opened);
                indexes.put(opened, new Integer(i));
                offsets.put(opened, new Float(accum));
                rootIndexes.put(rowView, new Integer(i));
                accum = 0;

                if (this.lastRow == null || rootIndexes.get(this.lastRow) == null ||
                    this.getOffset(Y_AXIS, i) + opened.tallestChild.getPreferredSpan(Y_AXIS) >
                    this.getOffset(Y_AXIS, ((Integer) rootIndexes.get(this.lastRow)).intValue()) + this.lastRow.getPreferredSpan(Y_AXIS))
                    this.lastRow = rowView;
            }

            if (row != opened)
            {
                if (mark != -1 && i > mark)
                {
                    View child = opened.tallestChild;

                    if (child != null)
                    {
                        float currMinor = child.getPreferredSpan(Y_AXIS);
                        accum += minor;
                        int comp = (accum < currMinor) ? -1 : ((accum == currMinor) ? 0 : 1);

                        if (comp <= 0)
                        {
                            // Values are narrowed from float through int to short.
                            row.setLeftFloatOffset((short) (int) leftFloatSpan);
                            row.setRightFloatOffset((short) (int) rightFloatSpan);
                        }
                        else
                        {
                            leftFloatSpan -= opened.getLeftFloatSpan();
                            rightFloatSpan -= opened.getRightFloatSpan();
                            openParagraphs.removeElement(opened);
                            indexes.remove(opened);

                            if (openParagraphs.size() > 0)
                            {
                                opened = (ParagraphRowView) openParagraphs.elementAt(openParagraphs.size() - 1);
                                mark = ((Integer) indexes.get(opened)).intValue();
                                accum += ((Float) offsets.get(opened)).floatValue();

                            }
                            else
                            {
                                opened = null;
                                mark = -1;
                                accum = 0;
                                leftFloatSpan = 0;
                            }
                        }
                    }
                }
            }
            else
                accum += minor;

        }
    }

    public void layoutAllRows()
    {
        // layoutRow needs row 0 first to reset its float lists, so rows are always processed in
        // order from the start.
        for (int i = 0; i < this.getViewCount(); i++)
                this.layoutRow(i);
    }

    public void layoutRowsUpTo(int index)
    {
        // On platforms whose name starts with the textLookup string, boxes without float children
        // skip this pass altogether.
        if (EditorUtils.getPlatformName().startsWith(textLookup("")))
        {
            if (!this.hasFloatChildren)
                return;

            // layoutRow carries state from the previous row, so the pass always restarts at row 0
            // and runs up to and including index.
            for (int i = 0; i <= index; i++)
            {
                this.layoutRow(i);
            }
            return;
        }

        for (int i = 0; i <= index; i++)
        {
            this.layoutRow(i);
        }
     }

     public void layoutRowsFrom(int index)
      {
          // Starting part-way reuses float lists left by earlier rows, so rows before index must
          // already have been processed in the same pass.
          for (int i = index; i < this.getViewCount(); i++)
                 this.layoutRow(i);
      }

    public void layoutRow(int index)
    {
        // Negative indices are ignored. Row 0 clears the float lists and the running height, so a
        // full pass starts from a clean state.
        if (index < 0)
            return;

        if (index == 0)
        {
            leftFloats.removeAllElements();
            rightFloats.removeAllElements();
            this.floatBottom = 0;
        }

        ParagraphRowView row = (ParagraphRowView) getView(index);
        // y is this row's top edge; floatBottom then advances to its bottom, which the pruning
        // below compares against.
        int y = this.floatBottom;
        this.floatBottom += row.getPreferredSpan(Y_AXIS);
        View rootView = row.getFloatView();

        if (index > 0)
        {
            ParagraphRowView prev = (ParagraphRowView) getView(index - 1);

            if (prev == null) return;

            // A row inherits, on each side, the previous row's float offset plus that row's own
            // float span; a previous left offset of 0 with a span of 100 gives 100.
            int rightOffset = prev.rightFloatOffset + prev.rightFloatSpan;
            int leftOffset = prev.leftFloatOffset + prev.leftFloatSpan;
            row.rightFloatOffset = (short) rightOffset;
            row.leftFloatOffset = (short) leftOffset;

            this.accumulatedWidth = row.leftFloatOffset;
            this.accumulatedHeight = row.rightFloatOffset;

            Rectangle[] lefts = new Rectangle[leftFloats.size()];
            leftFloats.copyInto(lefts);

            // Floats are popped from the end while their bottom lies above the new row's bottom,
            // each taking its width off the inherited offset. The first float that still reaches
            // past the row stops the popping, since later indices no longer match the list's last
            // position.
            for (int i = lefts.length - 1; i >= 0; i--)
            {
                Rectangle left = lefts[i];
                Rectangle bounds = left;

                if ((bounds != null) && ((bounds.y + left.height) < this.floatBottom) &&
                    (i == leftFloats.size() - 1))
                {
                    row.leftFloatOffset -= left.width;
                    leftFloats.removeElement(left);
                }
            }

            Rectangle[] rights = new Rectangle[rightFloats.size()];
            rightFloats.copyInto(rights);

            for (int i = rights.length - 1; i >= 0; i--)
            {
                Rectangle right = rights[i];
                Rectangle bounds = right;

                if ((bounds != null) && ((bounds.y + right.height) < this.floatBottom) &&
                    (i == rightFloats.size() - 1))
                {
                    row.rightFloatOffset -= right.width;
                    rightFloats.removeElement(right);
                }
            }

            // Only the final row adds its own float spans to the accumulated extents.
            if (index == (this.getViewCount() - 1))
            {
                this.accumulatedWidth += row.leftFloatSpan;
                this.accumulatedHeight += row.rightFloatSpan;
            }
       }
        else
       {
           // The first row's extents are just its own float spans.
           this.accumulatedWidth = row.leftFloatSpan;
           this.accumulatedHeight = row.rightFloatSpan;
       }

       if (!row.leftFloats.isEmpty())
         {
            for (int i = 0; i < row.leftFloats.size(); i++)
             {
                 View v = (View) row.leftFloats.elementAt(i);
                 // Each of the row's floats is recorded at the row's top, with x from the row's
                 // float offset plus the row child offset at the float's list index, and sized by
                 // the float's preferred spans.
                 Rectangle r = new Rectangle(row.leftFloatOffset + row.getOffset(X_AXIS, i), y,
                                 (int) v.getPreferredSpan(X_AXIS), (int) v.getPreferredSpan(Y_AXIS));

                 this.leftFloats.addElement(r);
             }
          }

          if (!row.rightFloats.isEmpty())
             for (int i = 0; i < row.rightFloats.size(); i++)
             {
                 View v = (View) row.rightFloats.elementAt(i);
                 Rectangle r = new Rectangle(row.rightFloatOffset + row.getOffset(X_AXIS, i), y,
                                 (int) v.getPreferredSpan(X_AXIS), (int) v.getPreferredSpan(Y_AXIS));

                 this.rightFloats.addElement(r);

             }
    }

    void layoutFloatingRows(int width)
    {
        // Same stack walk as layoutRowsBySpan, setting float offsets on covered rows; the open
        // extents are copied to the accumulated fields once, after the loop.
        int n = getViewCount();
        int mark = -1;
        float accum = 0;
        ParagraphRowView opened = null;
        Vector openParagraphs = new Vector();
        Hashtable indexes = new Hashtable();
        Hashtable offsets = new Hashtable();
        Hashtable rootIndexes = new Hashtable();
        float leftFloatSpan = 0f;
        float rightFloatSpan = 0f;

        ParagraphRowView row;
        View rowView;
        float minor;

        for (int i = 0; i < n; i++)
        {

            row = (ParagraphRowView) super.getView(i);

            if (row == null)
                return;

            rowView = row.getFloatView();
            minor = row.getPreferredSpan(Y_AXIS);

            if (rowView != null)
            {
                opened = row;
                mark = i;
                leftFloatSpan += opened.getLeftFloatSpan();
                rightFloatSpan += opened.getRightFloatSpan();
                openParagraphs.addElement(opened);
                indexes.put(opened, new Integer(i));
                offsets.put(opened, new Float(accum));
                rootIndexes.put(rowView, new Integer(i));
                accum = 0;

                if (this.lastRow == null || rootIndexes.get(this.lastRow) == null ||
                    this.getOffset(Y_AXIS, i) + opened.tallestChild.getPreferredSpan(Y_AXIS) >
                    this.getOffset(Y_AXIS, ((Integer) rootIndexes.get(this.lastRow)).intValue()) + this.lastRow.getPreferredSpan(Y_AXIS))
                    this.lastRow = rowView;
            }

            if (row != opened)
            {
                if (mark != -1 && i > mark)
                {
                    View child = opened.tallestChild;

                    if (child != null)
                    {
                        float currMinor = child.getPreferredSpan(Y_AXIS);
                        accum += minor;
                        int comp = (accum < currMinor) ? -1 : ((accum == currMinor) ? 0 : 1);

                        if (comp <= 0)
                        {
                            row.setLeftFloatOffset((short) (int) leftFloatSpan);
                            row.setRightFloatOffset((short) (int) rightFloatSpan);
                        }
                        else
                        {
                            leftFloatSpan -= opened.getLeftFloatSpan();
                            rightFloatSpan -= opened.getRightFloatSpan();
                            openParagraphs.removeElement(opened);
                            indexes.remove(opened);

                            if (openParagraphs.size() > 0)
                            {
                                opened = (ParagraphRowView) openParagraphs.elementAt(openParagraphs.size() - 1);
                                mark = ((Integer) indexes.get(opened)).intValue();
                                accum += ((Float) offsets.get(opened)).floatValue();

                            }
                            else
                            {
                                opened = null;
                                mark = -1;
                                accum = 0;
                                leftFloatSpan = 0;
                            }
                        }
                    }
                }
            }
            else
                accum += minor;

        }

        this.accumulatedWidth = leftFloatSpan;
        this.accumulatedHeight = rightFloatSpan;

    }

    boolean isLastChild()
    {
        View p = getParent();

        if (p == null)
            return false;

        // Compared by identity with the parent's final child; an unparented box is never the last
        // child.
        View lastChild = p.getView(p.getViewCount() - 1);

        return lastChild == this;
    }

    public int getPreferredHeight()
    {
        // Uses the superclass size directly, skipping the explicit-height and float handling of
        // getPreferredSpan.
        return (int) super.getPreferredSpan(Y_AXIS);
    }

    public int getIndexInParent()
    {
        View parent = getParent();
        // Identity search over the parent's children; -1 when this box is not among them.
        int n = parent.getViewCount();

        for (int i = 0; i < n; i++)
        {
            if (parent.getView(i) == this)
                return i;
        }

        return -1;
    }

    public int getLeadingOffset()
    {
        View parent = getParent();

        // Under a ContainerView the parent's laid-out offset is used; any other parent gets the
        // sum of the preferred heights of earlier siblings, so siblings 30 and 45 tall put this
        // box at 75.
        if (parent instanceof ContainerView)
        {
            return ((ContainerView) parent).getOffset(Y_AXIS, this.getIndexInParent());
        }

        int n = parent.getViewCount();

        int offset = 0;

        for (int i = 0; i < n; i++)
        {
            View v = parent.getView(i);

            if (v == this)
                return offset;

            offset = (int) (offset + v.getPreferredSpan(Y_AXIS));
        }

        return offset;
    }

    public int getViewOffset()
    {
        try
        {
            int offset = -1;

            View parent = getParent();

            // ParagraphBox and ContainerView parents report their laid-out offset; other parents
            // are summed in the loop, and any failure returns 0.
            if (parent instanceof ParagraphBox)
            {
                return ((ParagraphBox) parent).getOffset(Y_AXIS, this.getIndexInParent());
            }

            if (parent instanceof ContainerView)
            {
                return ((BlockBoxView) parent).getOffset(Y_AXIS, this.getIndexInParent());
            }

            int n = parent.getViewCount();

            for (int i = 0; i < n; i++)
            {
                View v = parent.getView(i);

                if (v == this)
                    return offset;

                offset = (int) (offset + v.getPreferredSpan(Y_AXIS));
            }

            return offset;
        }
        catch (Throwable t)
        {
            return 0;
        }
    }

    int computeSpaceTotal()
    {
        int pending = -1;

        int n = this.getViewCount();
        int total = 0;

        // Until the first float row, each row adds its height plus space above and below; from
        // then on only float rows add, each with its float span plus row height. Rows 10 and 10
        // followed by a float row with span 50 and height 12 give 82.
        for (int i = 0; i < n; i++)
        {
            ParagraphRowView rowView = (ParagraphRowView) this.getView(i);
            int floatSpan = rowView.floatSpan;

            if (floatSpan != 0)
            {
                pending = i;
                total = total + rowView.floatSpan + rowView.rowSpan;
            }

            if (pending == -1)
                total = (int) ((int) (total + rowView.rowSpan + StyleConstants.getSpaceAbove(rowView.getAttributes())) + StyleConstants.getSpaceBelow(rowView.getAttributes()));

        }

        return total;

    }

     int computeFloatSpan(ParagraphBox box)
      {
          int pending = -1;

          int n = box.getViewCount();
          int total = 0;
          int consumed = 0;

          // Like computeSpaceTotal, except that plain rows also wait until clearance falls to 0.
          // Clearance and hasFloatChildren are written on this box, not on the box being measured.
          for (int i = 0; i < n; i++)
          {
              ParagraphRowView rowView = (ParagraphRowView) box.getView(i);
              int floatSpan = rowView.floatSpan;

              if (floatSpan != 0)
              {
                  pending = i;
                  total = total + rowView.floatSpan + rowView.rowSpan;
                  this.clearance = rowView.floatSpan;
                  this.hasFloatChildren = true;
              }

              if (pending == -1 && this.clearance == 0)
                  total = (int) ((int) (total + rowView.rowSpan + StyleConstants.getSpaceAbove(rowView.getAttributes())) + StyleConstants.getSpaceBelow(rowView.getAttributes()));

              // consumed is counted from the first row and never reset, so clearance clears once
              // the total row height exceeds the most recent float span.
              consumed += rowView.rowSpan;
              if (consumed > this.clearance)
                  this.clearance = 0;
          }

          return total;

      }

     int getExplicitTotal()
      {
          int explicit = 0;
          View parent = this.getParent();
          int n = parent.getViewCount();

          // Cleared before the loop; since computeFloatSpan writes them on this box, clearance
          // carries from one sibling box to the next.
          this.clearance = 0;
          this.hasFloatChildren = false;

          for (int i = 0; i < n; i++)
          {
              // Every sibling counts, this box included: paragraph boxes through computeFloatSpan,
              // other views by preferred height.
              View v = parent.getView(i);
              boolean isBox = v instanceof ParagraphBox;
              if (isBox)
              {
                  explicit += this.computeFloatSpan((ParagraphBox) v);
              }
              else
                  explicit = (int) (explicit + v.getPreferredSpan(Y_AXIS));

          }

          return explicit;

      }

    public float getExplicitHeight()
    {
        float floatHeight = -1f;

        CSS.Attribute wantHeight = CSS.Attribute.HEIGHT;

        // A CSS height parsed by EditorUtils.parseLength wins when it is not -1.
        if (EditorUtils.getCssValue(this.getStyleSheet(), this.getAttributes(), wantHeight) != null)
        {
            floatHeight = EditorUtils.parseLength(EditorUtils.getCssValue(this.getStyleSheet(), this.getAttributes(), wantHeight).toString());

            if (floatHeight != -1)
                return floatHeight;
        }

        AttributeSet htmlAttr = this.getElement().getAttributes();

        // Otherwise a string value is looked up under a textLookup key on the element and then the
        // view, and under StyleValue.height on each after that.
        String temp = (String) htmlAttr.getAttribute(textLookup(""));

        AttributeSet viewAttr = this.getAttributes();

        if (temp == null)
        {
            temp = (String) viewAttr.getAttribute(textLookup(""));
        }

        if (temp == null)
        {
            temp = (String) htmlAttr.getAttribute(StyleValue.height);
        }

        if (temp == null)
        {
            temp = (String) viewAttr.getAttribute(StyleValue.height);
        }

        // A value counts only if its key is defined locally on the element or the view; otherwise
        // -1 means no explicit height.
        if (!((temp != null && htmlAttr.isDefined(textLookup(""))) ||
              viewAttr.isDefined(StyleValue.height) ||
              (htmlAttr.isDefined(StyleValue.height))))
            return floatHeight;

        // The first two forms scale parseFactor's result by a font size, this box's font or the
        // root view's font; a factor of 1.5 with a 12-point font gives 18. Both mark the size as
        // relative.
        if (temp != null && temp.indexOf(textLookup("")) != -1 && temp.indexOf(textLookup("")) == -1)
        {
            float newHeight = EditorUtils.parseFactor(temp);
            if (newHeight != -1f)
            {
                Font f = this.getStyleSheet().getFont(this.getAttributes());
                float size = f.getSize();

                int res = (int) (size * newHeight);
                relativeSize = true;
                return res;
            }
            else
                return floatHeight;
        }

        if (temp != null && (temp.indexOf(textLookup("")) != -1))
        {
            float newHeight = EditorUtils.parseFactor(temp);
            if (newHeight != -1)
            {
                // With no container there is no root view to read a font from, so -1 is returned.
                Container c = this.getContainer();

                if (c != null)
                {
                    View view = ((JEditorPane) this.getContainer()).getUI().getRootView((JEditorPane) this.getContainer());

                    Font f = this.getStyleSheet().getFont(view.getAttributes());
                    float size = f.getSize();

                    int res = (int) (size * newHeight);
                    relativeSize = true;
                    return res;
                }
            }

            return floatHeight;
        }

        if (temp == null || temp.indexOf("") == -1)
        {
            return floatHeight;
        }

        try
        {
            // For the remaining form, the parsed number times the parent BoxView's width divided
            // by 100 is returned; any other parent or a parse failure gives -1.
            String substr = temp.substring(0, temp.indexOf(""));

            float res = Float.parseFloat(substr);

            if (res == -1)
                return floatHeight;

            if (!(this.getParent() instanceof BoxView))
                return floatHeight;

            return (int) (((BoxView) this.getParent()).getWidth() * res / 100.0F);
        }
        catch (Throwable t)
        {
            return floatHeight;
        }
    }

    public float getExplicitWidth()
    {
        float floatWidth = -1f;

        // A CSS width from EditorUtils.getCssWidth wins when it is not -1; otherwise the attribute
        // lookup mirrors getExplicitHeight with width keys.
        floatWidth = EditorUtils.getCssWidth(this.getStyleSheet(), this);

        if (floatWidth != -1)
            return floatWidth;

        AttributeSet htmlAttr = this.getElement().getAttributes();

        String temp = (String) htmlAttr.getAttribute(textLookup(""));

        AttributeSet viewAttr = this.getAttributes();

        if (temp == null)
        {
            temp = (String) viewAttr.getAttribute(textLookup(""));
        }

        if (temp == null)
        {
            temp = (String) htmlAttr.getAttribute(StyleValue.width);
        }

        if (temp == null)
        {
            temp = (String) viewAttr.getAttribute(StyleValue.width);
        }

        // The value must exist and at least one of the four width keys must be defined locally for
        // an explicit width to be reported.
        boolean defined = temp != null;
        defined &= (htmlAttr.isDefined(textLookup("")) ||
                    viewAttr.isDefined(textLookup("")) ||
                    viewAttr.isDefined(StyleValue.width) ||
                    htmlAttr.isDefined(StyleValue.width));

        if (defined)
        {

            if (temp != null && temp.indexOf(textLookup("")) != -1 && temp.indexOf(textLookup("")) == -1)
            {
                float newWidth = EditorUtils.parseFactor(temp);
                if (newWidth != -1)
                {
                    Font f = this.getStyleSheet().getFont(this.getAttributes());
                    float size = f.getSize();

                    int res = (int) (size * newWidth);
                    relativeSize = true;
                    return res;
                }
                else
                    return floatWidth;
            }

            if (temp != null && (temp.indexOf(textLookup("")) != -1))
            {
                float newWidth = EditorUtils.parseFactor(temp);
                if (newWidth != -1)
                {
                    Container c = this.getContainer();

                    if (c != null)
                    {
                        View view = ((JEditorPane) this.getContainer()).getUI().getRootView((JEditorPane) this.getContainer());

                        Font f = this.getStyleSheet().getFont(view.getAttributes());
                        float size = f.getSize();

                        int res = (int) (size * newWidth);
                        relativeSize = true;
                        return res;
                    }
                }

                return floatWidth;
            }

            if (temp == null || temp.indexOf("") == -1)
            {
                return floatWidth;
            }

            try
            {
                String substr = temp.substring(0, temp.indexOf(""));

                float res = Float.parseFloat(substr);

                if (res == -1)
                    return floatWidth;

                // Under a ContainerView the percentage is taken of its available width; 50 of 600
                // gives 300. When this box is content-box its own insets are subtracted, and when
                // the parent is content-box the parent's insets too, so 10 and 10 leave 280.
                if (this.getParent() instanceof ContainerView)
                {
                    int width = (int) (((ContainerView) this.getParent()).getAvailableWidth() * res / 100.0F);

                    if (EditorUtils.isContentBox(this))
                        width = width - this.getLeftInsetSpan() - this.getRightInsetSpan();

                    if (EditorUtils.isContentBox(this.getParent()))
                        width = width - ((ContainerView) this.getParent()).getLeftInsetSpan() -
                                ((ContainerView) this.getParent()).getRightInsetSpan();

                    return width;
                }

                if (!(this.getParent() instanceof BoxView))
                    return floatWidth;

                return (int) (((BoxView) this.getParent()).getWidth() * res / 100.0F);
            }
            catch (Throwable t)
            {
                return floatWidth;
            }
        }

        return floatWidth;

    }

    public int getVerticalInsets()
    {
        AttributeSet attr = this.getAttributes();

        // Only attribute spacing is summed here, not the EditorUtils inset spans.
        int top = EditorUtils.getTopSpacing(attr, this.getElement());
        int bottom = EditorUtils.getBottomSpacing(attr, this.getElement());

        return top + bottom;
    }

    public int getHorizontalInsets()
    {
        AttributeSet attr = this.getAttributes();

        int left = EditorUtils.getLeftSpacing(attr, this.getElement());
        int right = EditorUtils.getRightSpacing(attr, this.getElement());

        return left + right;
    }

    public float getMaximumSpan(int axis)
    {
        try
        {
            // Visibility is checked twice; a failure during the first check is ignored and the
            // second check still applies.
            if (!isVisible())
                return 0;
        }
        catch (Throwable t)
        {
        }

        if (EditorUtils.isHidden(this, getStyleSheet()))
            return 0;

        if (axis == X_AXIS)
        {
            // An explicit width wins. For content-box it is enlarged by the inset spans and
            // spacing, since the declared width excludes them.
            float explicit = getExplicitWidth();

            if (explicit != -1)
            {
                explicit = EditorUtils.isContentBox(this) ?
                        (explicit + getLeftInsetSpan() + getRightInsetSpan() + getHorizontalInsets())
                        : explicit;

                if (explicit != -1)
                    return explicit;
            }

            // Fixed size, auto size or no-wrap boxes do not stretch: their maximum is their
            // preferred width.
            if (EditorUtils.isFixedSize(this.getElement().getAttributes(), getStyleSheet()))
                return this.getPreferredSpan(axis);

            if (EditorUtils.isFixedSize(this.getAttributes(), getStyleSheet()))
                return this.getPreferredSpan(axis);

            if (EditorUtils.isAutoSize(this.getElement().getAttributes(), getStyleSheet()))
                return this.getPreferredSpan(axis);

            if (EditorUtils.isAutoSize(this.getAttributes(), getStyleSheet()))
                return this.getPreferredSpan(axis);

            if (this.isNoWrap())
                return this.getPreferredSpan(axis);
        }

        float explicit = -1;

        // Any axis other than X returns the superclass maximum; the float adjustment is applied
        // only for the last child of a ContainerView, and the larger value is returned.
        if (axis != X_AXIS)
        {
            float maxSpan = super.getMaximumSpan(axis);
            if (axis != Y_AXIS)
                return maxSpan;

            if (!isLastChild())
                return maxSpan;

            if (!(this.getParent() instanceof ContainerView))
                return maxSpan;

            float floatHeight = adjustForFloats(maxSpan);

            return (floatHeight > maxSpan) ? floatHeight : maxSpan;
        }

        explicit = getExplicitWidth();

        // Failures while reading the superclass maximum or minimum fall back to 0 rather than
        // propagating.
        try
        {
            if (explicit == -1)
                explicit = super.getMaximumSpan(axis);
        }
        catch (Throwable t)
        {
            explicit = 0;
        }

        float minimum = 0;

        try
        {
            minimum = super.getMinimumSpan(axis);
        }
        catch (Throwable t)
        {
            explicit = 0;
        }

        // The result is the larger of the superclass maximum (plus inset spans for content-box)
        // and the superclass minimum; content-box with a maximum of 500 and insets of 8 and 8
        // gives 516.
        return EditorUtils.isContentBox(this) ?
               ((explicit + getLeftInsetSpan() + getRightInsetSpan()) >
                minimum) ?
               (explicit +
                getLeftInsetSpan() +
                getRightInsetSpan())
                : minimum
                : (explicit > minimum) ? explicit : minimum;
    }

    public float getMinimumSpan(int axis)
    {
        try
        {
            if (!isVisible())
                return 0;
        }
        catch (Throwable t)
        {
        }

        if (EditorUtils.isHidden(this, getStyleSheet()))
            return 0;

        // The superclass minimum is the fallback; explicit sizes replace it when present.
        float retValue = super.getMinimumSpan(axis);

        if (axis == X_AXIS)
        {
            float explicitWidth = getExplicitWidth();

            if (explicitWidth != -1)
            {
                // A content-box explicit width of 200 with insets 5 and 5 and spacing 10 yields a
                // minimum of 220.
                explicitWidth = EditorUtils.isContentBox(this) ?
                        (explicitWidth + getLeftInsetSpan() + getRightInsetSpan() + getHorizontalInsets())
                        : explicitWidth;

                if (explicitWidth != -1)
                    return explicitWidth;
            }

        }

        if (axis == Y_AXIS)
        {
            float explicitHeight = getExplicitHeight();

            if (explicitHeight != -1)
            {
                // Explicit heights get the same content-box enlargement using the top and bottom
                // spans and vertical spacing.
                explicitHeight = EditorUtils.isContentBox(this) ?
                        (explicitHeight + getTopInsetSpan() + getBottomInsetSpan() + getVerticalInsets())
                        : explicitHeight;

                if (explicitHeight != -1)
                    return explicitHeight;
            }
        }

        if (axis != Y_AXIS)
            return retValue;

        // Only the last child of a ContainerView gets the float adjustment, and the larger value
        // is kept.
        if (!isLastChild())
            return retValue;

        if (!(this.getParent() instanceof ContainerView))
            return retValue;

        float floatHeight = adjustForFloats(retValue);

        return (floatHeight > retValue) ? floatHeight : retValue;
    }

    public float getPreferredSpan(int axis)
    {
        try
        {
            if (!isVisible())
                return 0;
        }
        catch (Throwable t)
        {
        }

        if (EditorUtils.isHidden(this, getStyleSheet()))
            return 0;

        try
        {
            float retValue;

            if (axis == X_AXIS)
            {
                // Explicit width and height are tried first, enlarged for content-box in the same
                // way as the minimum.
                float explicit = getExplicitWidth();

                if (explicit != -1)
                {
                    explicit = EditorUtils.isContentBox(this) ?
                            (explicit + getLeftInsetSpan() + getRightInsetSpan() + getHorizontalInsets())
                            : explicit;

                    if (explicit != -1)
                        return explicit;
                }
            }

            if (axis == Y_AXIS)
            {
                float explicit = getExplicitHeight();

                if (explicit != -1)
                {
                    explicit = EditorUtils.isContentBox(this) ?
                            (explicit + getTopInsetSpan() + getBottomInsetSpan() + getVerticalInsets())
                            : explicit;

                    if (explicit != -1)
                        return explicit;
                }
            }

            retValue = super.getPreferredSpan(axis);

            if (axis == X_AXIS)
            {
                // Without an explicit width the superclass preferred width is used, enlarged by
                // the inset spans for content-box and never below the superclass minimum.
                float explicit = getExplicitWidth();

                if (explicit == -1)
                    explicit = super.getPreferredSpan(axis);

                float minimum = super.getMinimumSpan(X_AXIS);
                return EditorUtils.isContentBox(this) ?
                       ((explicit + getLeftInsetSpan() + getRightInsetSpan()) >
                        minimum) ?
                       (explicit + getLeftInsetSpan() + getRightInsetSpan())
                        : minimum
                        : (explicit > minimum) ? explicit : minimum;
            }

            if (axis != Y_AXIS)
            {
                return retValue;
            }

            // The float adjustment is only asked for by a ContainerView parent that adjusts for
            // floats, and only for its last child.
            if (!(this.getParent() instanceof ContainerView))
                return retValue;

            if (!((ContainerView) this.getParent()).adjustsForFloats)
                return retValue;

            if (!this.isLastChild())
                return retValue;

            return adjustForFloats(retValue);
        }
        catch (Throwable t)
        {
            // Any failure while sizing reports 0, which makes the box take no space.
            return 0;
        }
    }

    float adjustForFloats(float base)
    {
        // Float adjustment is disabled; the loop below is never reached.
        if (this != null)
            return base;

        View current;
        int cnt = 0;

        for (int i = cnt; i < this.getParent().getViewCount(); i++)
        {
            current = this.getParent().getView(i);

            if (!(current instanceof ParagraphBox))
                continue;

            Vector leftFloats = ((ParagraphBox) this.getParent().getView(i)).leftFloats;

            for (int j = 0; j < leftFloats.size(); j++)
            {
                Rectangle descr = (Rectangle) leftFloats.elementAt(j);

                if ((((ParagraphBox) this.getParent().getView(i)).getLeadingOffset() + descr.y + descr.height) > (this.getLeadingOffset() + base))
                {
                    base = (((ParagraphBox) this.getParent().getView(i)).getLeadingOffset() + descr.y +
                            descr.height - this.getLeadingOffset());
                }
            }

            Vector rightFloats = ((ParagraphBox) this.getParent().getView(i)).rightFloats;

            for (int j = 0; j < rightFloats.size(); j++)
            {
                Rectangle descr = (Rectangle) rightFloats.elementAt(j);

                if ((((ParagraphBox) this.getParent().getView(i)).getLeadingOffset() + descr.y + descr.height) > (this.getLeadingOffset() + base))
                {
                    base = (((ParagraphBox) this.getParent().getView(i)).getLeadingOffset() + descr.y +
                            descr.height - this.getLeadingOffset());
                }
            }

        }

        return base;
    }

    public float getCssWidth(int axis)
    {
        float min;

        try
        {
            // The superclass minimum is the floor, or 0 if it cannot be computed.
            min = super.getMinimumSpan(axis);
        }
        catch (Throwable t)
        {
            min = 0;
        }

        float max = min;

        try
        {

            if (axis == X_AXIS)
            {
                CSS.Attribute wantWidth = CSS.Attribute.WIDTH;

                Object temp = EditorUtils.getCssValue(this.getStyleSheet(), this.getAttributes(), wantWidth);

                if (temp != null)
                {
                    temp = EditorUtils.getCssValue(this.getStyleSheet(), this.getAttributes(), wantWidth);
                    // For X, a CSS width parsed as a length is returned when it exceeds the floor.
                    max = EditorUtils.parseLength(temp.toString());
                }

                return max > min ? max : min;
            }

            int count = getViewCount();

            // For Y, the first row whose offset plus float span exceeds the floor returns that
            // sum; a floor of 40 and a row at 30 with span 25 give 55.
            for (int i = 0; i < count; i++)
            {
                ParagraphRowView row = (ParagraphRowView) getView(i);
                float offset = this.getOffset(Y_AXIS, i) + row.floatSpan;

                if (offset > max)
                    return this.getOffset(Y_AXIS, i) + row.floatSpan;
            }

            return max;
        }
        catch (Throwable t)
        {
            return 0;
        }
    }

    public void insertUpdate(DocumentEvent changes, Shape a, ViewFactory f)
    {
        // Stale before delegating, so the next getAttributes call refreshes styles after the
        // insertion.
        attributesStale = true;
        super.insertUpdate(changes, a, f);

        if (this.hasFloatChildren || this.floatsPending)
        {

            // Only direct child elements of this paragraph are examined, and only when floats are
            // present; one added element whose name matches the textLookup string triggers a
            // relayout at the current size.
            DocumentEvent.ElementChange change = changes.getChange(getElement());

            if (change == null)
                return;

            Element[] children = change.getChildrenAdded();
            if (children != null)
            {
                for (int i = 0; i < children.length; i++)
                {
                    if (children[i].getName().equals(textLookup("")))
                    {
                        layout(this.getWidth(), this.getHeight());
                        break;
                    }
                }
            }
        }
    }

    public void removeUpdate(DocumentEvent changes, Shape a, ViewFactory f)
    {
        attributesStale = true;
        // Mirrors insertUpdate, checking the removed children instead.
        super.removeUpdate(changes, a, f);

        if (this.hasFloatChildren || this.floatsPending)
        {

            DocumentEvent.ElementChange change = changes.getChange(getElement());

            if (change == null)
                return;

            Element[] children = change.getChildrenRemoved();

            if (children != null)
            {
                for (int i = 0; i < children.length; i++)
                {
                    if (children[i].getName().equals(textLookup("")))
                    {
                        layout(this.getWidth(), this.getHeight());
                        break;
                    }
                }
            }
        }

    }

    public int getFlowSpan(int index)
    {
        ParagraphRowView row = (ParagraphRowView) getView(index);

        // The row learns the full layout width before the flow span is shrunk around floats.
        row.availableWidth = this.layoutSpan;

        // With floats present, float offsets are recomputed from row 0 up to this row before the
        // span is measured.
        if (this.hasFloatChildren || this.floatsPending)
            this.layoutRowsUpTo(index);

        int span = super.getFlowSpan(index);
        // The flow span is reduced by the left float offset, the row's left inset, the right float
        // offset and the text indent, clamped at 0; 500 minus 100, 0, 50 and 20 leaves 330.
        span = span - row.leftFloatOffset - row.getLeftInset() - row.rightFloatOffset - row.getTextIndent();
        return (span > 0) ? span : 0;

    }


    protected void layoutMinorAxis(int targetSpan, int axis,
                                   int[] offsets, int[] spans)
    {
        int nchildren = getViewCount();

        for (int i = 0; i < nchildren; i++)
        {
            ParagraphRowView row = (ParagraphRowView) getView(i);

            row.availableWidth = targetSpan;

            int min = (int) row.getMinimumSpan(axis);
            int max = (int) row.getMaximumSpan(axis);

            // A row narrower than the target sits in the free space by its alignment: target 400,
            // maximum 300 and alignment 0.5 give offset 50 plus indent. A wider row starts at its
            // indent with at least the target width.
            if (max < targetSpan)
            {
                int align = (int) ((targetSpan - max) * row.getAlignment(axis));

                offsets[i] = align + row.getTextIndent();
                spans[i] = max;
            }
            else
            {
                offsets[i] = row.getTextIndent();
                spans[i] = Math.max(min, targetSpan);
            }

            // Every row is then shifted right by its left float offset.
            offsets[i] += row.leftFloatOffset;
        }
    }

    protected int getNextEastWestVisualPositionFrom(int pos, Position.Bias b, Shape a,
                                                    int direction,
                                                    Position.Bias[] biasRet)
            throws BadLocationException
    {
        return super.getNextEastWestVisualPositionFrom(pos, b, a, direction, biasRet);
    }

    protected void baselineLayout(int targetSpan, int axis, int[] offsets, int[] spans)
    {
        super.baselineLayout(targetSpan, axis, offsets, spans);
    }

    protected SizeRequirements calculateMinorAxisRequirements(int axis,
                                                              SizeRequirements r)
    {
        if (r == null)
        {
            r = new SizeRequirements();
        }

        // The superclass fills the requirements; a null argument is replaced first with a new
        // object.
        SizeRequirements req = super.calculateMinorAxisRequirements(axis, r);
        return req;
    }

    protected void loadChildren(ViewFactory f)
    {
        super.loadChildren(f);
    }

    protected void layout(int width, int height)
    {

        // The width is recorded before layout, and any failure in the superclass layout is
        // discarded.
        layoutWidth = width;

        try
        {
            super.layout(width, height);
        }
        catch (Throwable t)
        {

        }
    }

    protected void layoutMajorAxis(int targetSpan, int axis, int[] major, int[] minor)
    {
        // Despite its name, the second array receives spans; the first receives offsets.
        majorOffsets = major;

        minorSpans = minor;

        long min = 0;
        long max = 0;
        long pref = 0;

        int n = getViewCount();
        // Preferred, minimum and maximum totals are summed in long to avoid int overflow across
        // many rows.
        for (int i = 0; i < n; i++)
        {
            View v = getView(i);
            minor[i] = (int) v.getPreferredSpan(axis);
            pref += minor[i];
            // tally up the minimum and maximum layout
            min = (long) (min + v.getMinimumSpan(axis));
            max = (long) (max + v.getMaximumSpan(axis));
        }

        long target = targetSpan - pref;

        // A positive gap grows rows toward their maximum, a negative gap shrinks them toward their
        // minimum; the factor is the gap over the room available, clamped to between -1 and 1.
        float stretchFactor = (target < 0) ? -1 : ((target == 0) ? 0 : 1);
        float adjustmentFactor = 0.0f;

        if (stretchFactor != 0)
        {
            long trans = target;

            float denominator = (target > 0) ?
                    ((float) (max - pref)) : ((float) (pref - min));

            float totalDiff = (denominator == 0f) ? 0f :
                    Math.min((float) trans / denominator, 1.0f);
            adjustmentFactor = (denominator == 0f) ? 0f : Math.max(totalDiff, -1.0f);
        }

        int offset = 0;

        for (int i = 0; i < n; i++)
        {
            View v = getView(i);
            major[i] = offset;

            int delta;
            int span;

            if (adjustmentFactor > 0)
            {
                // Each row changes by the factor times its own room; with target 300, total
                // preferred 200 and total maximum 400 the factor is 0.5, so a row of 100 with a
                // maximum of 200 grows by 50.
                span = minor[i];
                int childMax = (int) v.getMaximumSpan(axis);

                delta = childMax - span;
            }
            else
            {
                span = minor[i];
                int childMin = (int) v.getMinimumSpan(axis);
                delta = span - childMin;
            }

            float localAdjustment = adjustmentFactor * delta;

            // Adding or subtracting 0.5 before truncating rounds half away from zero.
            localAdjustment = localAdjustment < 0f ? localAdjustment - 0.5f : localAdjustment + 0.5f;
            minor[i] += (int) localAdjustment;
            // Offsets accumulate and are capped at Integer.MAX_VALUE.
            offset = (int) Math.min((long) offset + minor[i], Integer.MAX_VALUE);
        }

        // The first layout only records the span; any later change in width schedules another
        // layout.
        if (this.lastMajorSpan != -1 && this.lastMajorSpan != targetSpan)
        {
            scheduleRelayout();
        }
        this.lastMajorSpan = targetSpan;

    }

    private void scheduleRelayout()
    {
        // On the event thread the height change is reported straight away; from other threads a
        // StyleRefresher is queued onto the event thread.
        if (SwingUtilities.isEventDispatchThread())
        {
            preferenceChanged(null, false, true);
        }
        else
        {
            SwingUtilities.invokeLater(new StyleRefresher(this));
        }
    }


    protected void setLineSpacing(float lineSpacing)
    {
    }

    /**
     * Stored here as well so getJustificationValue can return it.
     */
    protected void setJustification(int j)
    {
        this.justification = j;
        super.setJustification(j);
    }

    public float getJustificationValue()
    {
        return this.justification;
    }

    public boolean isLeftFloated(View v)
    {
        try
        {

            // EditorUtils.isFloatLeft decides first; otherwise the HTML align attribute is used,
            // or the CSS float value when align is absent.
            AttributeSet attr = v.getElement().getAttributes();
            Object align = attr.getAttribute(HTML.Attribute.ALIGN);
            v.getElement().getAttributes().getAttribute(StyleConstants.NameAttribute);

            boolean bret = EditorUtils.isFloatLeft(v, ((HTMLDocument) this.getElement().getDocument()).getStyleSheet());

            if (bret)
                return true;

            bret = false;

            if (align == null)
            {
                if (EditorUtils.getCssAttribute(v.getElement(), CSS.Attribute.FLOAT) != null)
                {
                    align = EditorUtils.getCssAttribute(v.getElement(), CSS.Attribute.FLOAT).toString();
                    bret = true;
                }
            }

            if (align != null)
            {

                // An align value matching the textLookup string counts only when the element's own
                // attributes hold ALIGN with that same string.
                boolean bFloated = ((String) align).equalsIgnoreCase(textLookup(""));

                if (bFloated)
                {
                    bFloated = v.getElement().getAttributes().containsAttribute(HTML.Attribute.ALIGN, textLookup(""));

                    if (bFloated)
                        return true;
                }

            }

            // A CSS float value counts when it equals the textLookup string; a non-String align or
            // any failure gives false.
            return (align != null && bret && align.equals(textLookup("")));

        }
        catch (Throwable t)
        {
            return false;
        }
    }

    public boolean isRightFloated(View v)
    {
        try
        {

            AttributeSet attr = v.getElement().getAttributes();
            Object align = attr.getAttribute(HTML.Attribute.ALIGN);
            v.getElement().getAttributes().getAttribute(StyleConstants.NameAttribute);

            // Same decision order as isLeftFloated, using EditorUtils.isFloatRight and the
            // right-side strings.
            boolean bret = EditorUtils.isFloatRight(v, ((HTMLDocument) this.getElement().getDocument()).getStyleSheet());

            if (bret)
                return true;

            bret = false;

            if (align == null)
            {
                if (EditorUtils.getCssAttribute(v.getElement(), CSS.Attribute.FLOAT) != null)
                {
                    align = EditorUtils.getCssAttribute(v.getElement(), CSS.Attribute.FLOAT).toString();
                    bret = true;
                }
            }

            if (align != null)
            {

                boolean bFloated = ((String) align).equalsIgnoreCase(textLookup(""));

                if (bFloated)
                {
                    bFloated = v.getElement().getAttributes().containsAttribute(HTML.Attribute.ALIGN, textLookup(""));

                    if (bFloated)
                        return true;
                }

            }

            return (align != null && bret && align.equals(textLookup("")));

        }
        catch (Throwable t)
        {
            return false;
        }
    }

    public View getLayoutPoolView()
    {
        // Exposes FlowView's pool of logical child views, from which the rows are filled.
        return layoutPool;
    }


    // Decodes an encoded string literal.
    private static String textLookup(String s)
    {
        char[] chars = s.toCharArray();
        int i = 0;

        while (i < chars.length)
        {
            int key;

            // The key cycles through five fixed values by position modulo 5, so the sixth
            // character reuses the first key. XOR with the same key restores a character, so
            // applying the method twice returns its input.
            switch (i % 5)
            {
                case 0:
                    key = 102;
                    break;
                case 1:
                    key = 58;
                    break;
                case 2:
                    key = 11;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 46;
                    break;
            }

            chars[i] = (char) (chars[i] ^ key);
            i++;
        }

        return new String(chars);
    }
}

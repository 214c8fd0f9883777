package obnotia.administration.editors;

import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.GlyphView;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.text.TabExpander;
import javax.swing.text.View;
import javax.swing.text.html.CSS;

/**
 * Glyph painter that measures and draws text with the metrics of the view's font.
 */
class FontGlyphPainter extends GlyphView.GlyphPainter {

    /**
     * The graphics context.
     */
    Graphics2D graphics2D;
    /**
     * The metrics of the current font.
     */
    FontMetrics fontMetrics;
    static char[] spaceChars = new char[]{' '};

    /**
     * Enables fractional metrics and bicubic interpolation on the given
     * context and uses it for later measurements.
     */
    public void setGraphics(Graphics2D g2D) {
        g2D.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        g2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        graphics2D =  g2D;
    }

    /**
     * Fetches the span along the x direction that is
     * covered by the given range.
     *
     * @param v  the view to use as the source of the
     *   text (can't be null).
     * @param startOffset  the starting offset in the model
     *   >= 0.
     * @param endOffset  the ending offset in the model
     *   >= startOffset.
     * @param tabEffect controls how tabs effect the span
     *   calculation.
     * @param x  starting location that the text
     *   would be rendered at (>= 0).  This can be
     *   used for doing things like tab calculations.
     * @return the span >= 0.
     */
    public float getSpan(GlyphView v, int startOffset, int endOffset, TabExpander tabEffect, float x) {
        updateFontMetrics(v);
        Segment text = getSegment(v, startOffset, endOffset);
        int[] justificationData = getJustificationData(v);
        return measureWidth(v, text, fontMetrics, x, tabEffect, startOffset, justificationData);
    }

    /**
     * Fetches the height that is needed to render
     * the given View, as given by the font metrics.
     *
     * @param v  the view that represents text where it's
     *  rendering is of interest.
     * @return the height > 0
     */
    public float getHeight(GlyphView v) {
        updateFontMetrics(v);
        return fontMetrics.getHeight();
    }

    /**
     * Fetches the portion of the height that is above
     * the baseline.
     *
     * @param v  the view that represents text where it's
     *  rendering is of interest.
     * @return the ascent > 0
     */
    public float getAscent(GlyphView v) {
        updateFontMetrics(v);
        return fontMetrics.getAscent();
    }

    /**
     * Fetches the portion of the height that is below
     * the baseline.
     *
     * @param v  the view that represents text where it's
     *  rendering is of interest.
     * @return the descent > 0
     */
    public float getDescent(GlyphView v) {
        updateFontMetrics(v);
        return fontMetrics.getDescent();
    }

    /**
     * Paints the given View.
     *
     * @param v  the view to render
     * @param g  the graphics context to use for rendering
     * @param a  the allocated region to render into.
     * @param startOffset  the starting offset in the model of the text to render
     * @param endOffset  the ending offset >= startOffset
     */
    public void paint(GlyphView v, Graphics g, Shape a, int startOffset, int endOffset) {

        int isCalculated = EditorUtils.isCalculated;

        graphics2D = (Graphics2D) g;

        updateFontMetrics(v);
        TabExpander expander = v.getTabExpander();
        Rectangle alloc = (isCalculated == 0)
            ? ((a instanceof Rectangle) ? (Rectangle) a : a.getBounds())
            : a.getBounds();
        float x = alloc.x + ((TextRunView) v).getLeftInset();
        int viewStart = v.getStartOffset();
        int[] justificationData = getJustificationData(v);
        float y;
        if (isCalculated == 0) {
            if (startOffset != viewStart) {
                x += measureWidth(v, getSegment(v, viewStart, startOffset), fontMetrics, x, expander, viewStart, justificationData);
            }
            y = alloc.y + fontMetrics.getHeight() - fontMetrics.getDescent();
        } else {
            y = viewStart - startOffset;
        }
        Segment text = getSegment(v, startOffset, endOffset);
        g.setFont(fontMetrics.getFont());
        drawSegment(v, text, x, y, g, expander, startOffset, justificationData);
    }

    /**
     * Determines the range an glyph covers for
     * the painter.  This converts from the model
     * coordinate space to the view coordinate space.
     * This calculation may be dependent upon
     * the container for the view.
     *
     * @param v  the view containing the coordinate information
     * @param pos  the position >= 0
     * @param b    the bias of the position
     * @param a    the allocated region of the view
     *
     * @return a zero-width rectangle at the given position
     * @exception BadLocationException if the position lies outside
     *   of this view's range
     */
    public Shape modelToView(GlyphView v, int pos, Position.Bias b, Shape a) throws BadLocationException {

        int isCalculated = EditorUtils.isCalculated;

        updateFontMetrics(v);
        Rectangle alloc = (isCalculated == 0)
            ? ((a instanceof Rectangle) ? (Rectangle) a : a.getBounds())
            : a.getBounds();
        int startOffset = v.getStartOffset();
        int endOffset = v.getEndOffset();
        TabExpander expander = v.getTabExpander();
        if (isCalculated == 0) {
            if (pos == endOffset) {
                return new Rectangle(alloc.x + alloc.width, alloc.y, 0, fontMetrics.getHeight());
            }
            if (pos < startOffset) {
                throw new BadLocationException(xorDecode(""), endOffset);
            }
        }
        if (pos <= endOffset) {
            Segment text = getSegment(v, startOffset, pos);
            int[] justificationData = getJustificationData(v);
            int width = (int) measureWidth(v, text, fontMetrics, alloc.x, expander, startOffset, justificationData);
            return new Rectangle(alloc.x + width, alloc.y, 0, fontMetrics.getHeight());
        }
        throw new BadLocationException(xorDecode(""), endOffset);
    }

    /**
     * Provides a mapping from the view coordinate space to the logical
     * coordinate space of the model.
     *
     * @param v  the view containing the coordinate information
     * @param x  x coordinate of the view location to convert >= 0
     * @param y  y coordinate of the view location to convert >= 0
     * @param a  the allocated region within which the glyphs are rendered.
     * @param biasReturn  filled in by the implementation to indicate
     *   what direction the bias indicates
     * @return the location within the model that best represents the
     *  given point of view >= 0.  The bias return is set to
     *  <em>Position.Bias.Forward</em>.
     */
    public int viewToModel(GlyphView v, float x, float y, Shape a, Position.Bias[] biasReturn) {
        updateFontMetrics(v);
        int isCalculated = EditorUtils.isCalculated;

        Rectangle alloc = (isCalculated == 0)
                        ?((a instanceof Rectangle) ? (Rectangle) a : a.getBounds())
                        :a.getBounds();
        int startOffset = v.getStartOffset();
        int endOffset = v.getEndOffset();
        TabExpander expander = v.getTabExpander();
        Segment text = getSegment(v, startOffset, endOffset);
        int[] justificationData = getJustificationData(v);
        int offs = startOffset + findOffsetForWidth(v, text, fontMetrics, alloc.x, (int) x, expander, startOffset, true, justificationData);
        if (isCalculated == 0) {
            if (offs == endOffset) {
                offs--;
            }
            biasReturn[0] = Position.Bias.Forward;
        }
        return offs;
    }

    /**
     * Provides a way to determine the next visually represented model
     * location that one might place a caret.
     *
     * @param v  the view containing the position
     * @param startOffset  the position to convert >= 0
     * @param x  x coordinate of the view location to convert >= 0
     * @param dx the displacement in pixels to advance from the x
     *   coordinate of the given model location
     *
     * @return the location within the model that best represents the
     *  next location visual represented.
     * @see View
     */
    public int getBoundedPosition(GlyphView v, int startOffset, float x, float dx) {
        updateFontMetrics(v);
        TabExpander expander = v.getTabExpander();
        Segment s = getSegment(v, startOffset, v.getEndOffset());
        int[] justificationData = getJustificationData(v);
        return startOffset + findOffsetForWidth(v, s, fontMetrics, (int) x, (int) (x + dx), expander, startOffset, false, justificationData);
    }


    /**
     * Update font metrics (if needed).
     */
    void updateFontMetrics(GlyphView v) {
        Font f = v.getFont();
        if ((fontMetrics == null) || (!f.equals(fontMetrics.getFont()))) {
            Container c = v.getContainer();
            fontMetrics = ((EditorUtils.isCalculated == 0)
                ? ((c == null)
                        ? Toolkit.getDefaultToolkit().getFontMetrics(f)
                        : c.getFontMetrics(f))
                : (c.getFontMetrics(f)));
        }
    }

    private int[] getJustificationData(GlyphView v) {
        return null;
    }

    /**
     * Fetches the text of the given range into a new segment.  When the
     * view's CSS font family matches a given name, middle dots or section
     * signs are replaced by bullet characters.
     *
     * @param v the view to render
     */
    static Segment getSegment(View v, int startOffset, int endOffset) {
        Segment text = new Segment();
        try {
            text.array = v.getDocument().getText(startOffset, endOffset - startOffset).toCharArray();

            AttributeSet attributes = v.getAttributes();

            if (attributes != null
                    && attributes.getAttribute(CSS.Attribute.FONT_FAMILY) != null
                    && attributes.containsAttribute(CSS.Attribute.FONT_FAMILY,
                                                attributes.getAttribute(CSS.Attribute.FONT_FAMILY))
                    && attributes.
                        getAttribute(CSS.Attribute.FONT_FAMILY).toString().
                    equalsIgnoreCase(xorDecode(""))) {
                char[] modifiedChars = new char[text.array.length];
                for (int i = 0; i < modifiedChars.length; i++) {
                    if (text.array[i] == '\u00b7') {
                        modifiedChars[i] = '\u25CF';
                    } else {
                        modifiedChars[i] = text.array[i];
                    }
                }
                text.array = modifiedChars;
            } else if (attributes != null
                    && attributes.getAttribute(CSS.Attribute.FONT_FAMILY) != null
                    && attributes.containsAttribute(CSS.Attribute.FONT_FAMILY,
                                                attributes.getAttribute(CSS.Attribute.FONT_FAMILY))
                    && attributes.
                        getAttribute(CSS.Attribute.FONT_FAMILY).toString().
                    equalsIgnoreCase(xorDecode(""))) {
                char[] modifiedChars = new char[text.array.length];
                for (int i = 0; i < modifiedChars.length; i++) {
                    if (text.array[i] == '\u00a7') {
                        modifiedChars[i] = '\u25AA';
                    } else {
                        modifiedChars[i] = text.array[i];
                    }
                }
                text.array = modifiedChars;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        text.offset = 0;
        text.count = endOffset - startOffset;
        return text;
    }

    /**
     * Calculates the width of some content that may
     * contain tabs and/or spaces and/or newlines.
     * The start position is used to determine
     * relative placement of tab expansions.
     */
    float measureWidth(View view, Segment text, FontMetrics metrics, float startX, TabExpander tabExpander, int startPosition, int[] justificationData) {
        int isCalculated = EditorUtils.isCalculated;
        float x = startX;
        char[] txt = text.array;
        String textString = new String(txt);
        int textOffset = text.offset;
        int end = text.offset + text.count;
        int n = 0;
        int spaceAddon = 0;
        int spaceAddonLeftoverEnd = -1;
        int startJustifiableContent = 0;
        int endJustifiableContent = 0;
        if (justificationData != null) {
            int offset = -startPosition + textOffset;
            View parent;
            if (isCalculated == 0) {
                parent = (view == null) ? null : view.getParent();
            } else {
                parent = view;
            }
            if (parent != null) {
                offset += parent.getStartOffset();
            }
            spaceAddon = justificationData[0];
            spaceAddonLeftoverEnd = justificationData[1] + offset;
            startJustifiableContent = justificationData[2] + offset;
            endJustifiableContent = justificationData[3] + offset;
        }
        for (int i = textOffset; i < end; i++) {
            // tabs, and spaces inside the justifiable range, end the pending run
            boolean endsRun = txt[i] == 9
                    || (txt[i] == 32
                        && (spaceAddon != 0 || i <= spaceAddonLeftoverEnd)
                        && startJustifiableContent <= i
                        && i <= endJustifiableContent);
            if (!endsRun) {
                if (txt[i] != 10) {
                    n++;
                    continue;
                }
                x += (float) metrics.getStringBounds(textString, i - n, i, graphics2D).getWidth();
                n = 0;
                continue;
            }
            x += metrics.getStringBounds(textString, i - n, i, graphics2D).getWidth();
            n = 0;
            if (txt[i] == 9) {
                if (tabExpander != null) {
                    x = tabExpander.nextTabStop(x, startPosition + i - textOffset);
                } else {
                    x = (int) (float) (x + metrics.getStringBounds(spaceChars, 0, 1, graphics2D).getWidth());
                }
            } else if (txt[i] == 32) {
                x = (int) (float) (x + (metrics.getStringBounds(spaceChars, 0, 1, graphics2D).getWidth() + spaceAddon));
                if (i <= spaceAddonLeftoverEnd) {
                    x += 1.0F;
                }
            }
        }
        x += metrics.getStringBounds(textString, end - n, end, graphics2D).getWidth();
        return x - startX;
    }

    /**
     * Draws some content that may contain tabs and/or spaces and/or newlines.
     * The start position is used to determine relative placement of
     * tab expansions.
     */
    float drawSegment(View view, Segment text, float x, float y, Graphics g, TabExpander tabExpander, int startPosition, int[] justificationData) {
        int isCalculated = EditorUtils.isCalculated;
        float nextX = x;
        char[] txt = text.array;
        String textString = new String(txt);
        int textOffset = text.offset;
        int n = 0;
        int strPos = text.offset;
        int spaceAddon = 0;
        int spaceAddonLeftoverEnd = -1;
        int startJustifiableContent = 0;
        int endJustifiableContent = 0;
        if (justificationData != null) {
            int offset = -startPosition + textOffset;
            View parent;
            if (isCalculated == 0) {
                parent = (view == null) ? null : view.getParent();
            } else {
                parent = view;
            }
            if (parent != null) {
                offset += parent.getStartOffset();
            }
            spaceAddon = justificationData[0];
            spaceAddonLeftoverEnd = justificationData[1] + offset;
            startJustifiableContent = justificationData[2] + offset;
            endJustifiableContent = justificationData[3] + offset;
        }
        int end = text.offset + text.count;

        for (int i = textOffset; i < end; i++) {
            boolean endsRun = txt[i] == 9
                    || (txt[i] == 32
                        && (spaceAddon != 0 || i <= spaceAddonLeftoverEnd)
                        && startJustifiableContent <= i
                        && i <= endJustifiableContent);
            if (endsRun) {
                if (n > 0) {
                    ((Graphics2D) g).drawString(textString.substring(strPos, strPos + n), x, y);
                    nextX += fontMetrics.getStringBounds(textString, strPos, strPos + n, graphics2D).getWidth();
                    n = 0;
                }
                strPos = i + 1;
                if (txt[i] == 9) {
                    if (tabExpander != null) {
                        nextX = tabExpander.nextTabStop(nextX, startPosition + i - textOffset);
                    } else {
                        nextX = (int) (nextX + (float) fontMetrics.getStringBounds(spaceChars, 0, 1, graphics2D).getWidth());
                    }
                } else if (txt[i] == 32) {
                    nextX += (float) fontMetrics.getStringBounds(spaceChars, 0, 1, graphics2D).getWidth() + spaceAddon;
                    if (i <= spaceAddonLeftoverEnd) {
                        nextX += 1.0F;
                    }
                }
                x = nextX;
                continue;
            }
            if ((txt[i] != 10) && (txt[i] != 13)) {
                n++;
                continue;
            }
            // a line break flushes the pending run
            if (n > 0) {
                ((Graphics2D) g).drawString(textString.substring(strPos, strPos + n), x, y);
                nextX += fontMetrics.getStringBounds(textString, strPos, strPos + n, graphics2D).getWidth();
                n = 0;
            }
            strPos = i + 1;
            x = nextX;
        }
        // Draw trailing chars
        if (n > 0) {
            ((Graphics2D) g).drawString(textString.substring(strPos, strPos + n), x, y);
            nextX += fontMetrics.getStringBounds(textString, strPos, strPos + n, graphics2D).getWidth();
        }
        return nextX;
    }

    /**
     * Finds the offset within the segment whose glyph covers the given
     * x position.  When rounding, the nearer glyph edge decides the offset.
     */
    int findOffsetForWidth(View view, Segment text, FontMetrics metrics, int startX, int width, TabExpander tabExpander, int startPosition, boolean round, int[] justificationData) {
        int isCalculated = EditorUtils.isCalculated;
        if (isCalculated == 0 && startX >= width) {
            return 0;
        }

        float currentX = startX;
        float nextX = currentX;
        char[] txt = text.array;
        int textOffset = text.offset;
        int count = text.count;
        int spaceAddon = 0;
        int spaceAddonLeftoverEnd = -1;
        int startJustifiableContent = 0;
        int endJustifiableContent = 0;

        if (justificationData != null) {
            int offset = -startPosition + textOffset;
            View parent;
            if (isCalculated == 0) {
                parent = (view == null) ? null : view.getParent();
            } else {
                parent = view;
            }
            if (parent != null) {
                offset += parent.getStartOffset();
            }
            spaceAddon = justificationData[0];
            spaceAddonLeftoverEnd = justificationData[1] + offset;
            startJustifiableContent = justificationData[2] + offset;
            endJustifiableContent = justificationData[3] + offset;
        }
        int end = text.offset + text.count;
        for (int i = textOffset; i < end; i++) {
            boolean endsRun = txt[i] == 9
                    || (txt[i] == 32
                        && (spaceAddon != 0 || i <= spaceAddonLeftoverEnd)
                        && startJustifiableContent <= i
                        && i <= endJustifiableContent);
            if (!endsRun) {
                nextX += metrics.getStringBounds(txt, i, i + 1, graphics2D).getWidth();
            } else if (txt[i] == 9) {
                if (tabExpander != null) {
                    nextX = (int) tabExpander.nextTabStop(nextX, startPosition + i - textOffset);
                } else {
                    nextX += metrics.getStringBounds(spaceChars, 0, 1, graphics2D).getWidth();
                }
            } else if (txt[i] == 32) {
                nextX = (int) (float) (nextX + (metrics.getStringBounds(spaceChars, 0, 1, graphics2D).getWidth() + spaceAddon));
                if (i <= spaceAddonLeftoverEnd) {
                    nextX += 1.0F;
                }
            }
            if (width >= currentX && width < nextX) {
                if (round) {
                    return
                        (width - currentX < nextX - width ? i - textOffset : i + 1 - textOffset);
                } else {
                    return i - textOffset;
                }
            }
            currentX = nextX;
        }
        return count;
    }

    private static String xorDecode(String toDecode) {
        char[] codedChars = toDecode.toCharArray();
        final int length = codedChars.length;
        int i = 0;
        while (i < length) {
            int ord;
            switch (i % 5) {
                case 0: ord = 18; break;
                case 1: ord = 67; break;
                case 2: ord = 60; break;
                case 3: ord = 93; break;
                default: ord = 92; break;
            }
            codedChars[i] = (char) (codedChars[i] ^ ord);
            i++;
        }
        return new String(codedChars);
    }

}

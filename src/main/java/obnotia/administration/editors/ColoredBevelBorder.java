package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.BevelBorder;

/**
 * A bevel border with fixed two-pixel insets whose colors, when not
 * specified, are derived from the component's background color.
 **/
public class ColoredBevelBorder extends BevelBorder {

    /**
     * Creates a bevel border using the specified bevel type.
     * @param bevelType The type of bevel for the border.
     * (either RAISED or LOWERED)
     */
    public ColoredBevelBorder(int bevelType) {
        super(bevelType);
    }

    /**
     * Creates a bevel border with the specified bevel type and highlight
     * shadow colors.
     * @param bevelType The type of bevel for the border.
     * @param highlight The color to use for the border highlight.
     * @param shadow The color to use for the border shadow.
     */
    public ColoredBevelBorder(int bevelType, Color highlight,
                                    Color shadow) {
        super(bevelType, highlight.brighter(), highlight, shadow, shadow.brighter());
    }

    /**
     * Creates a bevel border with the specified bevel type and shadows.
     * @param bevelType The type of bevel for the border.
     * @param highlightOuter The color to use for the bevel outer highlight.
     * @param highlightInner The color to use for the bevel inner highlight.
     * @param shadowOuter The color to use for the bevel outer shadow.
     * @param shadowInner The color to use for the bevel inner shadow.
     */
    public ColoredBevelBorder(int bevelType, Color highlightOuter,
                                    Color highlightInner,
                                    Color shadowOuter, Color shadowInner) {
        super(bevelType, highlightOuter, highlightInner, shadowOuter, shadowInner);
    }

  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    if (bevelType == RAISED) {
      paintRaisedBevel(c, g, x, y, width, height);
    }
    else if (bevelType == LOWERED) {
      paintLoweredBevel(c, g, x, y, width, height);
    }
  }

  public Insets getBorderInsets(Component c) {
    return new Insets(2, 2, 2, 2);
  }

  public Insets getBorderInsets(Component c, Insets insets) {
    insets.left = insets.top = insets.right = insets.bottom = 2;
    return insets;
  }

  /**
   * Returns the outer highlight color of the bevel border
   * when rendering on the given component.
   * If no highlight color was specified at instantiation,
   * the highlight color is derived from the specified component's background color.
   * @param c The component for which this border is being painted
   * @return The highlight color of the border for the given component.
   * @see #getHighlightOuterColor
   */
  public Color getHighlightOuterColor(Component c) {
    Color color = getHighlightOuterColor();
    if (color != null) return color;
    color = c.getBackground();
    return color.brighter().brighter();
  }

  /**
   * Returns the inner highlight color of the bevel border
   * when rendering on the given component.
   * If no highlight color was specified at instantiation,
   * the highlight color is derived from the specified component's background color.
   * @param c The component for which this border is being painted
   * @return The highlight color of the border for the given component.
   * @see #getHighlightInnerColor
   */
  public Color getHighlightInnerColor(Component c) {
    Color color = getHighlightInnerColor();
    if (color != null) return color;
    color = c.getBackground();
    return color.brighter();
  }

  /**
   * Returns the inner shadow color of the bevel border
   * when rendering on the given component.
   * If no shadow color was specified at instantiation,
   * the shadow color is derived from the specified component's background color.
   * @param c The component for which this border is being painted
   * @return The shadow color of the border for the given component.
   * @see #getShadowInnerColor
   */
  public Color getShadowInnerColor(Component c) {
    Color color = getShadowInnerColor();
    if (color != null) return color;
    color = c.getBackground();
    return color.darker();
  }

  /**
   * Returns the outer shadow color of the bevel border
   * when rendering on the given component.
   * If no shadow color was specified at instantiation,
   * the shadow color is derived from the specified component's background color.
   * @param c The component for which this border is being painted
   * @return The shadow color of the border for the given component.
   * @see #getShadowOuterColor
   */
  public Color getShadowOuterColor(Component c) {
    Color color = getShadowOuterColor();
    if (color != null) return color;
    color = c.getBackground();
    return color.darker().darker();
  }

  /**
   * Returns the outer highlight color of the bevel border
   * @return the outer highlight color of the bevel border
   * @see #getHighlightOuterColor(Component)
   */
  public Color getHighlightOuterColor() {
    return highlightOuter;
  }

  /**
   * Returns the inner highlight color of the bevel border
   * @return the inner highlight color of the bevel border
   * @see #getHighlightInnerColor(Component)
   */
  public Color getHighlightInnerColor() {
    return highlightInner;
  }

  /**
   * Returns the inner shadow color of the bevel border
   * @return the inner shadow color of the bevel border
   * @see #getShadowInnerColor(Component)
   */
  public Color getShadowInnerColor() {
    return shadowInner;
  }

  /**
   * Returns the outer shadow color of the bevel border
   * @return the outer shadow color of the bevel border
   * @see #getShadowOuterColor(Component)
   */
  public Color getShadowOuterColor() {
    return shadowOuter;
  }

  /**
   * Returns the bevel type.
   * @return an int specifying the bevel type.
   */
  public int getBevelType() {
    return this.bevelType;
  }

  /**
   * Returns whether or not the border is opaque; this border
   * always reports itself as opaque.
   */
  public boolean isBorderOpaque() {
    return true;
  }

  /**
   * Paints a raised bevel border.
   * Define in subclass to override.
   */
  protected void paintRaisedBevel(Component c, Graphics g, int x, int y, int width, int height) {
    Color oldColor = g.getColor();
    int h = height;
    int w = width;

    g.translate(x, y);
    g.setColor(getHighlightOuterColor(c));
    g.drawLine(0, 0, 0, h - 2);
    g.drawLine(1, 0, w - 2, 0);

    g.setColor(getShadowOuterColor(c));
    g.drawLine(0, h - 1, w - 1, h - 1);
    g.drawLine(w - 1, 0, w - 1, h - 2);

    g.translate(-x, -y);
    g.setColor(oldColor);
  }

  /**
   * Paints a lowered bevel border.
   * Define in subclass to override.
   */
  protected void paintLoweredBevel(Component c, Graphics g, int x, int y, int width, int height) {
    Color oldColor = g.getColor();
    int h = height;
    int w = width;

    g.translate(x, y);

    g.setColor(getShadowInnerColor(c));
    g.drawLine(0, 0, 0, h - 1);
    g.drawLine(1, 0, w - 1, 0);

    g.setColor(getHighlightOuterColor(c));
    g.drawLine(1, h - 1, w - 1, h - 1);
    g.drawLine(w - 1, 1, w - 1, h - 2);

    g.translate(-x, -y);
    g.setColor(oldColor);
  }

}

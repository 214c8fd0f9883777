/*
 * Paints four strips inside a box inset 10 pixels left and right and 5 top and bottom. Each
 * strip's thickness and color are read through ControlFlags from the panel's current attributes
 * and element.
 */
package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;

/**
 * The preview of the borders dialog: a box with the borders that the dialog's
 * attributes give each side.
 */
class PreviewPanel extends JComponent {

    private final AttributePanel panel;

    PreviewPanel(AttributePanel panel) {
        this.panel = panel;
    }

    protected void paintComponent(Graphics g) {
        AttributeSet attributes = panel.attributes;
        Element element = panel.element;
        // Until the panel has both attributes and an element, nothing is painted and the preview
        // stays blank.
        if (attributes == null || element == null) {
            return;
        }
        int x = 10;
        int y = 5;
        int width = getWidth() - 20;
        int height = getHeight() - 10;
        int top = ControlFlags.getMargin(attributes, element);
        int right = ControlFlags.getSpacing(attributes, element);
        int bottom = ControlFlags.getBorderWidth(attributes, element);
        int left = ControlFlags.getPadding(attributes, element);
        // Strips are drawn top, right, bottom and left, so later strips cover the corners of
        // earlier ones. On a 200 by 100 panel with 3 for the right side, that strip starts at x =
        // 10 + 180 - 3 = 187.
        fill(g, ControlFlags.getBackgroundColor(element, attributes), x, y, width, top);
        fill(g, ControlFlags.getFontColor(element, attributes), x + width - right, y, right, height);
        fill(g, ControlFlags.getBorderColor(element, attributes), x, y + height - bottom, width, bottom);
        fill(g, ControlFlags.getForegroundColor(element, attributes), x, y, left, height);
    }

    private static void fill(Graphics g, Color color, int x, int y, int width, int height) {
        // A null color falls back to black, so the strip still shows.
        g.setColor(color == null ? Color.black : color);
        g.fillRect(x, y, width, height);
    }
}

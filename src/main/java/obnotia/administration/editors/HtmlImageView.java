/*
 * Lays out an embedded image element in an EditorDocument as a Swing component of fixed size. Its
 * maximum, preferred and minimum spans are worked out the same way. The width or height is taken
 * from the style sheet through EditorUtils, then from the element's WIDTH or HEIGHT attribute, and
 * otherwise becomes 0. The component is a blank JPanel. When the element has a SRC attribute, an
 * HtmlPreviewRunner for this view is queued on the Swing event thread.
 */
package obnotia.administration.editors;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.ComponentView;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.html.HTML;

public class HtmlImageView extends ComponentView {

    /**
     * Set by createComponent, which replaces it with a new panel on each call.
     */
    JPanel panel;
    /**
     * When null, getAttributes falls back to the style sheet's view attributes for this view.
     */
    AttributeSet attributes;

    public HtmlImageView(Element element) {
        super(element);
    }

    /**
     * Assumes the element's document is an EditorDocument, since the fallback path casts it.
     */
    public AttributeSet getAttributes() {
        return attributes != null ? attributes
                : ((EditorDocument)getElement().getDocument()).getStyleSheet().getViewAttributes(this);
    }

    /**
     * The three span methods give identical results, so layout can neither stretch nor shrink the
     * image below or above its set size.
     */
    public float getMaximumSpan(int axis) {
        float span;
        try {
            if (axis == View.X_AXIS) {
                span = EditorUtils.widthFromStyle(((EditorDocument)getElement().getDocument()).getStyleSheet(), this);
                // -1 means the style sheet gives no width, so the WIDTH attribute is used
                if (span == -1F) {
                    Object width = getElement().getAttributes().getAttribute(HTML.Attribute.WIDTH);
                    if (width != null)
                        span = EditorUtils.parseLength(getElement().getAttributes().getAttribute(HTML.Attribute.WIDTH).toString());
                }
                // A -1 still left after both lookups becomes 0, so layout is never given that
                // sentinel as a size.
                if (span == -1F) {
                    span = 0;
                }
                return span;
            }
            if (axis == View.Y_AXIS) {
                span = EditorUtils.heightFromStyle(((EditorDocument)getElement().getDocument()).getStyleSheet(), this);
                // -1 means the style sheet gives no height, so the HEIGHT attribute is used
                if (span == -1F) {
                    Object height = getElement().getAttributes().getAttribute(HTML.Attribute.HEIGHT);
                    if (height != null)
                        span = EditorUtils.parseLength(getElement().getAttributes().getAttribute(HTML.Attribute.HEIGHT).toString());
                }
                if (span == -1F) {
                    span = 0;
                }
                return span;
            } else {
                // Only the X and Y axes have a size; any other axis value gets 0.
                return 0;
            }
        }
        catch(Throwable ignored) {
            return 0;
        }
    }

    /**
     * Same lookup order as getMaximumSpan. For example, a style sheet giving no width, together
     * with a WIDTH attribute, yields EditorUtils.parseLength of that attribute's text.
     */
    public float getPreferredSpan(int axis) {
        float span;
        try {
            if (axis == View.X_AXIS) {
                span = EditorUtils.widthFromStyle(((EditorDocument)getElement().getDocument()).getStyleSheet(), this);
                if (span == -1F) {
                    Object width = getElement().getAttributes().getAttribute(HTML.Attribute.WIDTH);
                    if (width != null)
                        span = EditorUtils.parseLength(getElement().getAttributes().getAttribute(HTML.Attribute.WIDTH).toString());
                }
                if (span == -1F) {
                    span = 0;
                }
                return span;
            }
            if (axis == View.Y_AXIS) {
                span = EditorUtils.heightFromStyle(((EditorDocument)getElement().getDocument()).getStyleSheet(), this);
                if (span == -1F) {
                    Object height = getElement().getAttributes().getAttribute(HTML.Attribute.HEIGHT);
                    if (height != null)
                        span = EditorUtils.parseLength(getElement().getAttributes().getAttribute(HTML.Attribute.HEIGHT).toString());
                }
                if (span == -1F) {
                    span = 0;
                }
                return span;
            } else {
                return 0;
            }
        }
        catch(Throwable ignored) {
            return 0;
        }
    }

    /**
     * Same lookup order as the other span methods, so the minimum matches the preferred size.
     */
    public float getMinimumSpan(int axis) {
        float span;
        try {
            if (axis == View.X_AXIS) {
                span = EditorUtils.widthFromStyle(((EditorDocument)getElement().getDocument()).getStyleSheet(), this);
                if (span == -1F) {
                    Object width = getElement().getAttributes().getAttribute(HTML.Attribute.WIDTH);
                    if (width != null)
                        span = EditorUtils.parseLength(getElement().getAttributes().getAttribute(HTML.Attribute.WIDTH).toString());
                }
                if (span == -1F) {
                    span = 0;
                }
                return span;
            }
            if (axis == View.Y_AXIS) {
                span = EditorUtils.heightFromStyle(((EditorDocument)getElement().getDocument()).getStyleSheet(), this);
                if (span == -1F) {
                    Object height = getElement().getAttributes().getAttribute(HTML.Attribute.HEIGHT);
                    if (height != null)
                        span = EditorUtils.parseLength(getElement().getAttributes().getAttribute(HTML.Attribute.HEIGHT).toString());
                }
                if (span == -1F) {
                    span = 0;
                }
                return span;
            } else {
                return 0;
            }
        }
        catch(Throwable ignored) {
            return 0;
        }
    }

    /**
     * The panel is returned empty. Loading for a SRC attribute is left to the queued runner.
     */
    protected Component createComponent() {
        panel = new JPanel();
        if (getElement().getAttributes().getAttribute(HTML.Attribute.SRC) != null)
            try {
                // invokeLater runs the runner after createComponent has returned, so the panel
                // exists by the time the runner receives this view.
                SwingUtilities.invokeLater(new HtmlPreviewRunner(this));
            }
            catch(Throwable ignored) { }
        return panel;
    }
}

package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.ImageObserver;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * The view of an image: it loads the picture of its element's source, keeps
 * it in a cache shared by all images, and draws it in the size its element
 * asks for, with its border and spacing.
 */
public class CachedImageView extends View implements ImageObserver {

    // images by address, shared by all image views
    static Hashtable imageCache = new Hashtable();
    static MediaTracker tracker;
    static int trackerId;

    // flags: the element gives a width, a height
    static final int WIDTH_FLAG = 4;
    static final int HEIGHT_FLAG = 8;

    Image image;
    /**
     * Images report their loading progress to this view unless another observer is set here.
     */
    ImageObserver imageObserver = this;
    boolean loading;
    int flags;
    int preferredWidth = -1;
    int preferredHeight = -1;
    int leftInset;
    int rightInset;
    int topInset;
    int bottomInset;
    int borderWidth;

    // the bounds of the last painting
    Rectangle paintBounds = new Rectangle();
    Rectangle allocation = new Rectangle();

    public CachedImageView(Element element) {
        super(element);
        updateSizes();
    }

    public void setParent(View parent) {
        super.setParent(parent);
        // Loading starts once the view has a parent, and only once: a loaded or loading picture is
        // not fetched again.
        if (parent != null && image == null && !loading) {
            loadImage();
        }
    }

    /**
     * The address of the picture, resolved against the document's base.
     */
    URL imageKey() {
        Object src = getElement().getAttributes().getAttribute(HTML.Attribute.SRC);
        if (src == null) {
            return null;
        }
        try {
            // A relative source is resolved against the document base. Any failure, a malformed
            // address or a document that is not an HTMLDocument, gives null, so nothing loads and
            // the missing-image icon shows.
            return new URL(((HTMLDocument) getDocument()).getBase(), src.toString());
        } catch (Exception e) {
            return null;
        }
    }

    // starts loading the picture, or takes it from the cache
    void loadImage() {
        URL url = imageKey();
        if (url == null) {
            return;
        }
        // The cache is keyed by the resolved URL. A cached picture that is still loading is queued
        // for ImageLoadTask on the event thread.
        Image cached = (Image) imageCache.get(url);
        if (cached != null) {
            image = cached;
            if (!isImageReady(image)) {
                SwingUtilities.invokeLater(new ImageLoadTask(this, image));
            }
            return;
        }
        loading = true;
        ImageFetcher fetcher = new ImageFetcher(this, url);
        // A file URL is fetched on the calling thread and any other on a new thread; loading stays
        // true until imageUpdate or refreshView clears it.
        if (isSynchronousLoading()) {
            fetcher.run();
        } else {
            new Thread(fetcher).start();
        }
    }

    /**
     * Whether the picture is loaded before the view is shown: local files are.
     */
    boolean isSynchronousLoading() {
        URL url = imageKey();
        return url != null && "file".equals(url.getProtocol());
    }

    boolean isImageReady(Image img) {
        // Image sizes are -1 while unknown, so a picture counts as ready only when both sizes are
        // positive.
        return img != null && img.getWidth(null) > 0 && img.getHeight(null) > 0;
    }

    /**
     * The picture once it is loaded, else null.
     */
    public Image getLoadedImage() {
        return isImageReady(image) ? image : null;
    }

    public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
        // A finished frame, a complete image, an error or an abort ends loading and causes
        // relayout and repaint. The return value asks for further updates until the image is
        // complete, failed or aborted; after a single animation frame they continue.
        if ((infoflags & (ALLBITS | FRAMEBITS | ERROR | ABORT)) != 0) {
            loading = false;
            refreshView(this);
            repaintView(this);
        }
        return (infoflags & (ALLBITS | ERROR | ABORT)) == 0;
    }

    /**
     * Lays out the image's line again, now that its size is known.
     */
    static void refreshView(CachedImageView view) {
        view.loading = false;
        // preferenceChanged must run on the event thread, so a call from the loader thread is
        // queued there.
        if (SwingUtilities.isEventDispatchThread()) {
            view.preferenceChanged(null, true, true);
        } else {
            SwingUtilities.invokeLater(() -> view.preferenceChanged(null, true, true));
        }
    }

    static void repaintView(CachedImageView view) {
        Container c = view.getContainer();
        if (c != null) {
            c.repaint();
        }
    }

    /**
     * Whether the image floats at a side of its line.
     */
    public boolean isFloated() {
        return EditorUtils.isFloatingView(this);
    }

    /**
     * Reads the size, the border and the spacing that the element asks for.
     */
    protected void updateSizes() {
        AttributeSet a = getElement().getAttributes();
        preferredWidth = size(a, HTML.Attribute.WIDTH, CSS.Attribute.WIDTH);
        preferredHeight = size(a, HTML.Attribute.HEIGHT, CSS.Attribute.HEIGHT);
        // A size is -1 when the element gives none or gives only a percentage, and then its flag
        // stays unset.
        flags = (preferredWidth != -1 ? WIDTH_FLAG : 0) | (preferredHeight != -1 ? HEIGHT_FLAG : 0);
        Object border = a.getAttribute(HTML.Attribute.BORDER);
        // A negative border width becomes 0.
        borderWidth = border == null ? 0 : Math.max(0, (int) EditorUtils.parseLength(border.toString()));
        // Each inset is spacing plus border: spacing 4 and border 2 give 6. Left equals right and
        // top equals bottom.
        leftInset = rightInset = EditorUtils.getLeftSpacing(a, getElement()) + borderWidth;
        topInset = bottomInset = EditorUtils.getTopSpacing(a, getElement()) + borderWidth;
    }

    private static int size(AttributeSet a, HTML.Attribute html, CSS.Attribute css) {
        // The CSS size wins over the HTML attribute. A percentage or a negative length counts as
        // not given, and fractions are cut: 12.7 becomes 12.
        Object value = a.getAttribute(css);
        if (value == null) {
            value = a.getAttribute(html);
        }
        float size = value == null || value.toString().endsWith("%") ? -1 : EditorUtils.parseLength(value.toString());
        return size < 0 ? -1 : (int) size;
    }

    public float getPreferredSpan(int axis) {
        if (axis == X_AXIS) {
            // The given size wins, then the loaded picture's size, then the icon's, then 16 when
            // no icon is installed. A width of 100 with insets of 6 gives 112.
            int width = preferredWidth != -1 ? preferredWidth
                    : isImageReady(image) ? image.getWidth(imageObserver) : iconWidth();
            return width + leftInset + rightInset;
        }
        int height = preferredHeight != -1 ? preferredHeight
                : isImageReady(image) ? image.getHeight(imageObserver) : iconHeight();
        return height + topInset + bottomInset;
    }

    private int iconWidth() {
        Icon icon = getLoadingIcon();
        return icon == null ? 16 : icon.getIconWidth();
    }

    private int iconHeight() {
        Icon icon = getLoadingIcon();
        return icon == null ? 16 : icon.getIconHeight();
    }

    public float getAlignment(int axis) {
        // Along y the view aligns at its bottom edge.
        return axis == Y_AXIS ? 1.0f : super.getAlignment(axis);
    }

    /**
     * The icon drawn while the picture loads, or where it cannot be loaded.
     */
    Icon getLoadingIcon() {
        // The pending icon shows while loading; after a failed load, or when there is no source,
        // the missing icon shows.
        return UIManager.getIcon(loading ? "html.pendingImage" : "html.missingImage");
    }

    /**
     * The view drawn beside the icon; an image has none.
     */
    View getContentView() {
        return null;
    }

    /**
     * Whether the selection of the pane covers the image.
     */
    boolean isSelected() {
        Container c = getContainer();
        if (!(c instanceof JTextComponent)) {
            return false;
        }
        JTextComponent text = (JTextComponent) c;
        // The image counts as selected only when a non-empty selection spans its whole element.
        return text.getSelectionStart() != text.getSelectionEnd() && text.getSelectionStart() <= getStartOffset()
                && text.getSelectionEnd() >= getEndOffset();
    }

    // the sizes follow the element's attributes
    void prepareForPaint() {
        updateSizes();
    }

    void paintBorder(Graphics g, Shape a) {
        paintBorder(g, a.getBounds());
    }

    void paintBorder(Graphics g, Rectangle r) {
        if (borderWidth > 0) {
            g.setColor(getContainer() == null ? Color.black : getContainer().getForeground());
            // Each pass draws one ring, from the outer edge inward, so a border of 3 gives three
            // nested one-pixel rectangles around the picture area.
            for (int i = 0; i < borderWidth; i++) {
                g.drawRect(r.x + leftInset - borderWidth + i, r.y + topInset - borderWidth + i,
                        r.width - leftInset - rightInset + 2 * (borderWidth - i) - 1,
                        r.height - topInset - bottomInset + 2 * (borderWidth - i) - 1);
            }
        }
    }

    public void paint(Graphics g, Shape a) {
        Rectangle r = a.getBounds();
        paintBounds.setBounds(r);
        allocation.setBounds(r);
        paintBorder(g, r);
        // The picture is scaled to fit the bounds minus the insets.
        Rectangle inner = new Rectangle(r.x + leftInset, r.y + topInset, r.width - leftInset - rightInset,
                r.height - topInset - bottomInset);
        if (isImageReady(image)) {
            g.drawImage(image, inner.x, inner.y, inner.width, inner.height, imageObserver);
        } else {
            Icon icon = getLoadingIcon();
            if (icon != null) {
                icon.paintIcon(getContainer(), g, inner.x, inner.y);
            }
        }
        if (isSelected()) {
            g.setColor(Color.black);
            g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
        }
        // the areas of the image's map, over the picture
        MapArea map = getDocument() instanceof EditorDocument ? ((EditorDocument) getDocument()).mapOf(getElement().getAttributes()) : null;
        if (map != null) {
            map.paint(g, inner, r);
        }
    }

    public Shape modelToView(int pos, Shape a, Position.Bias b) throws BadLocationException {
        int start = getStartOffset();
        int end = getEndOffset();
        // An offset outside the element throws. The end offset maps to the right edge, with zero
        // width.
        if (pos < start || pos > end) {
            throw new BadLocationException("", pos);
        }
        Rectangle r = a.getBounds();
        if (pos == end) {
            r.x += r.width;
        }
        r.width = 0;
        return r;
    }

    public int viewToModel(float x, float y, Shape a, Position.Bias[] bias) {
        Rectangle r = a.getBounds();
        bias[0] = Position.Bias.Forward;
        // A point in the left half maps to the start offset and one in the right half maps to the
        // end offset.
        return x < r.x + r.width / 2 ? getStartOffset() : getEndOffset();
    }
}

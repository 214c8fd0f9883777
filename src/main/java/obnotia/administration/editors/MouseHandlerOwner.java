package obnotia.administration.editors;

import java.awt.Cursor;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;

import javax.swing.JEditorPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.Position;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * The mouse over the images of the visual editor: a click selects an image and
 * puts the caret before it, a double click opens its properties, and when the
 * editor is set to draw an area of an image map, a drag over an image draws it.
 */
class MouseHandlerOwner {

    /**
     * Values for areaShape. Any other value draws a rectangle, and -1 disarms drawing.
     */
    static final int RECTANGLE = 0;
    static final int CIRCLE = 1;

    private final HTMLEditor editor;

    // the shape that the next drag over an image draws, or -1
    int areaShape = -1;

    // the area being drawn, the map it goes to, where the drag began and
    // where the image lies
    private Shape area;
    private MapArea map;
    private Point start;
    private Rectangle origin;

    MouseHandlerOwner(HTMLEditor editor) {
        this.editor = editor;
    }

    static void dispatchMousePressed(MouseHandlerOwner owner, MouseEvent e) {
        owner.onMousePress(e);
    }

    static void handleMouseDragged(MouseHandlerOwner owner, MouseEvent e) {
        owner.onMouseDrag(e);
    }

    static void handleMouseMoved(MouseHandlerOwner owner, MouseEvent e) {
        owner.onMouseMove(e);
    }

    private JEditorPane pane() {
        return editor.getInternalJEditorPane();
    }

    private void onMousePress(MouseEvent e) {
        View view = imageViewAt(e.getPoint());
        // A press away from any image clears the selection, because both fields become null.
        editor.currentImageView = view;
        editor.selectedImage = view == null ? null : view.getElement();
        if (view != null) {
            pane().setCaretPosition(view.getStartOffset());
        }
        // A double click opens the properties dialog instead of starting to draw an area.
        if (view != null && e.getClickCount() == 2) {
            editor.showImageDialog();
        } else if (view != null && areaShape != -1) {
            map = mapOf(view.getElement());
            // Measured from the image's picture, which imageViewAt set in origin during this same
            // press. area is reset, so a release without a drag adds nothing.
            start = new Point(e.getX() - origin.x, e.getY() - origin.y);
            area = null;
        }
    }

    private void onMouseMove(MouseEvent e) {
        boolean drawing = areaShape != -1 && imageViewAt(e.getPoint()) != null;
        pane().setCursor(Cursor.getPredefinedCursor(drawing ? Cursor.CROSSHAIR_CURSOR : Cursor.TEXT_CURSOR));
    }

    private void onMouseDrag(MouseEvent e) {
        if (start == null) {
            return;
        }
        // The previous preview comes out before the new one goes in, so the map holds only one
        // shape while dragging.
        map.shapes.remove(area);
        int x = e.getX() - origin.x;
        int y = e.getY() - origin.y;
        if (areaShape == CIRCLE) {
            // The radius is the distance from the press point: a press at (10,10) dragged to
            // (13,14) gives 5.
            area = map.createCircle(start.x, start.y, (int) start.distance(x, y));
        } else {
            // Min and abs let the drag go in any direction: a drag from (50,40) to (20,10) gives
            // Rectangle(20,10,30,30).
            area = new Rectangle(Math.min(start.x, x), Math.min(start.y, y), Math.abs(x - start.x), Math.abs(y - start.y));
        }
        map.shapes.addElement(area);
        map.selected = area;
        pane().repaint();
    }

    void onMouseRelease(MouseEvent e) {
        if (start == null) {
            return;
        }
        // Reset first, so each arming draws exactly one area, even when the link dialog is
        // cancelled.
        start = null;
        areaShape = -1;
        map.shapes.remove(area);
        // A click without a drag, or a shape with zero width or height, is dropped.
        if (area == null || area.getBounds().isEmpty()) {
            return;
        }
        AttributeSet link = editor.askLink(new SimpleAttributeSet());
        // A null answer from the link dialog means no area is added.
        if (link != null) {
            map.addArea(area, (MutableAttributeSet) link);
            storeMap(map, editor.selectedImage);
        }
        pane().repaint();
    }

    // the map that the image uses; one is made for an image that has none
    private MapArea mapOf(Element image) {
        EditorDocument document = (EditorDocument) image.getDocument();
        if (document.mapOf(image.getAttributes()) != null) {
            return document.mapOf(image.getAttributes());
        }
        int number = 1;
        // The first free name is used: with map1 and map2 taken, the new map is map3.
        while (document.areaMaps.get("map" + number) != null) {
            number++;
        }
        String name = "map" + number;
        SimpleAttributeSet attributes = new SimpleAttributeSet();
        attributes.addAttribute(HTML.Attribute.NAME, name);
        MapArea created = new MapArea(document, attributes);
        document.areaMaps.put(name, created);
        SimpleAttributeSet usemap = new SimpleAttributeSet();
        usemap.addAttribute(HTML.Attribute.USEMAP, "#" + name);
        // Covers the image's single character, so the image now points at the new map.
        document.setCharacterAttributes(image.getStartOffset(), 1, usemap, false);
        return created;
    }

    // the map goes into the document's own list of maps, which its writer
    // puts out, through the reader that HTMLDocument reads with: the
    // editor's reader would make a map of its own from the areas
    private void storeMap(MapArea map, Element image) {
        HTMLDocument.HTMLReader reader = ((HTMLDocument) image.getDocument()).new HTMLReader(image.getStartOffset());
        reader.handleStartTag(HTML.Tag.BODY, new SimpleAttributeSet(), 0);
        reader.handleStartTag(HTML.Tag.MAP, new SimpleAttributeSet(map.attributes), 0);
        for (int i = 0; i < map.attributeSets.size(); i++) {
            reader.handleSimpleTag(HTML.Tag.AREA, new SimpleAttributeSet((AttributeSet) map.attributeSets.elementAt(i)), 0);
        }
        reader.handleEndTag(HTML.Tag.MAP, 0);
        reader.handleEndTag(HTML.Tag.BODY, 0);
    }

    // the view of the image under the point, or null; origin is left where
    // its picture lies
    private View imageViewAt(Point point) {
        JEditorPane pane = pane();
        int offset = pane.viewToModel2D(point);
        Insets insets = pane.getInsets();
        // viewToModel2D returns the nearest boundary, so a point on an image can map just after
        // it. Checking offset-1 as well catches that case.
        for (int at = Math.max(offset - 1, 0); at <= offset; at++) {
            View view = pane.getUI().getRootView(pane);
            Shape allocation = new Rectangle(insets.left, insets.top, pane.getWidth() - insets.left - insets.right,
                    pane.getHeight() - insets.top - insets.bottom);
            // Descends from the root view, narrowing the allocation at each level, until it
            // reaches a leaf or the position falls outside every child.
            while (view.getViewCount() > 0 && allocation != null) {
                int index = view.getViewIndex(at, Position.Bias.Forward);
                if (index < 0) {
                    break;
                }
                allocation = view.getChildAllocation(index, allocation);
                view = view.getView(index);
            }
            if (allocation != null && view.getElement().getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.IMG
                    && allocation.contains(point)) {
                origin = allocation.getBounds();
                // The insets move the origin onto the picture itself, past any border or space
                // around it.
                if (view instanceof CachedImageView) {
                    origin.translate(((CachedImageView) view).leftInset, ((CachedImageView) view).topInset);
                }
                return view;
            }
        }
        return null;
    }
}

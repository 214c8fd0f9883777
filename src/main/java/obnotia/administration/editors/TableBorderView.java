/*
 * Paints cell borders and selection tints for an HTML table by walking the rows and cells of the
 * BoxView it wraps, while claiming no space of its own and passing model and view mapping on to
 * that box. paint() works out each cell's rectangle and stores it twice, once keyed by cell view
 * and once by cell element, after a vertical shift that it tracks across paints through
 * startIndex, endIndex, lastRowY and yOffset. paintBorders draws one cell's edges using widths,
 * colors and styles from three method families (get*BorderWidth, get*BorderColor,
 * get*BorderStyle), each falling back from side-specific CSS keys to shorthand keys. Most methods
 * first read EditorUtils.branchFlag, and when it is nonzero they skip their attribute lookups and
 * jump to their last fallback.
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
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.BoxView;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * A view with no layout of its own: every span and alignment method returns 0, so it takes no
 * room, and its work is painting over the table that box lays out.
 */
public class TableBorderView extends View {
  /**
   * The table's layout view, cast from the constructor argument; every row and cell allocation
   * below comes from it, so a view that is not a BoxView fails with ClassCastException when the
   * object is built.
   */
  BoxView box;
  /**
   * The system text-highlight color with alpha 125 of 255, about half transparent, so a selected
   * cell is tinted rather than hidden.
   */
  Color highlightColor;
  /**
   * Y of the first row from the last paint in which the row count did not change; a later paint
   * compares the new first-row y with it to grow yOffset.
   */
  int lastRowY = 0;
  /**
   * Row-view count remembered from an earlier paint; -1 means paint has not run yet, and the first
   * paint replaces it with the current count.
   */
  int startIndex = -1;
  /**
   * Row-view count seen by the current paint; when it differs from startIndex, the rows are
   * treated as changed.
   */
  int endIndex = -1;
  /**
   * Accumulated vertical shift, subtracted from stored cell rectangles, from the table bounds and
   * from every border line paintBorders draws.
   */
  int yOffset = 0;
  int gap = 0;
  boolean enabled = true;
  boolean collapseBorders;
  /**
   * A one-element dash array, so dashes and gaps alternate at the same 2-unit length.
   */
  static float[] unitDashPattern = {2.0F};
  /**
   * One shared dashed stroke, 1 unit wide with butt caps, built once for the class from
   * unitDashPattern.
   */
  static BasicStroke dashedStroke = new BasicStroke(1.0F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0F, unitDashPattern, 0.0F);
  boolean dirty = false;
  /**
   * Reused by each paint: x, y and width come from the allocation, while height comes from the
   * box's own height.
   */
  Rectangle bounds = new Rectangle(0, 0, 0, 0);
  /**
   * Table border width read from the element in paint; it stays 0 until a parse succeeds, and
   * paintBorders uses a value above 0 to choose the single Swing border path.
   */
  int borderWidth = 0;
  /**
   * Cell rectangles keyed by cell View; cleared at the start of each paint and then refilled.
   */
  Hashtable viewAllocations = new Hashtable();
  /**
   * The same rectangles keyed by cell Element, so a cell can be looked up by either its view or
   * its model element.
   */
  Hashtable elementAllocations = new Hashtable();
  /**
   * Dot pattern for createBorderStroke: 2 units on, 2 off.
   */
  float[] dotPattern = {2.0F};
  /**
   * Dash pattern for createBorderStroke: 7 units on, 7 off, since a one-element array repeats for
   * both dash and gap.
   */
  float[] dashPattern = {7.0F};

  /**
   * Wraps the given table view; the view must be a BoxView, and collapse is stored in
   * collapseBorders as given.
   */
  public TableBorderView(Element element, View view, boolean collapse) {
    super(element);
    this.box = (BoxView) view;

    // The highlight's red, green and blue are copied one by one so a new Color can be built with
    // its own alpha.
    int r = SystemColor.textHighlight.getRed();
    int g = SystemColor.textHighlight.getGreen();
    int b = SystemColor.textHighlight.getBlue();
    this.highlightColor = new Color(r, g, b, 125);
    this.collapseBorders = collapse;
  }

  /**
   * Returns the wrapped table view; paint also hands it to the style sheet's box painter when
   * asking for insets.
   */
  public View getBox() {
    return this.box;
  }

  /**
   * Records where each TD or TH cell sits and applies the selection color, returning at once when
   * allocation or g is null; allocation must be a Rectangle. Any Throwable in the body is caught
   * and its stack trace printed, so one failing cell ends this paint without passing the error on
   * to the caller.
   */
  public void paint(Graphics g, Shape allocation) {
    int _boundaries = EditorUtils.branchFlag;
    try {
      if (allocation == null) {
        return;
      }
      if (g == null) {
        return;
      }
      // The element must be an AbstractElement, which allows direct attribute reads.
      AbstractDocument.AbstractElement element = (AbstractDocument.AbstractElement) getElement();

      Object border = element.getAttribute(HTML.Attribute.BORDER);
      Object borderWidthValue = element.getAttribute(decryptString(""));
      // Both tables are emptied before refilling so that cells removed since the last paint leave
      // no stale entries behind.
      this.viewAllocations.clear();
      this.elementAllocations.clear();
      // Works on a clone so that the caller's allocation Rectangle is left unchanged.
      Rectangle r = (Rectangle) ((Rectangle) allocation).clone();
      this.bounds.x = r.x;
      this.bounds.y = r.y;
      this.bounds.width = r.width;
      this.bounds.height = this.box.getHeight();
      // tableBounds is the bounds field itself, not a copy, so the shift at the end of paint also
      // changes this.bounds until the next paint resets it.
      Rectangle tableBounds = this.bounds;
      // Runs when the flag is nonzero or the element carries the width attribute; with a nonzero
      // flag, borderWidth is kept rather than re-read.
      if (_boundaries != 0 || borderWidthValue != null) {
        try {
          if (_boundaries == 0) {
            // A value such as "3" gives 3; a non-numeric or non-String value throws, the empty
            // catch swallows it, and borderWidth keeps its previous value.
            this.borderWidth = Integer.parseInt((String) borderWidthValue);
          }
          int cellCount = this.borderWidth;
          if (_boundaries == 0 && cellCount > 0) {
            cellCount = ((EditorDocument) getDocument()).selectedCells.size();
          }
        } catch (Exception exception) {}
      }

      // set when the number of rows changed since the last paint
      boolean rowsChanged = false;
      if (_boundaries == 0) {
        // Everything below needs Graphics2D for stroke handling; any other Graphics skips the cell
        // pass and only the final shift of tableBounds runs.
        if (g instanceof Graphics2D) {
          Stroke bs = ((Graphics2D) g).getStroke();
          // The table's top and left CSS margins, both 0 unless defined; cell rectangles are moved
          // up and left by these amounts.
          double topInset = 0.0D;
          double leftInset = 0.0D;
          try {
            if (this.box.getAttributes().getAttribute(CSS.Attribute.MARGIN_TOP) != null
                && this.box.getAttributes().isDefined(CSS.Attribute.MARGIN_TOP)) {
              // The margin is only used when it is both present and defined on the box's own
              // attributes; the parsed length is cut to an int, and any failure leaves the inset
              // at 0.
              topInset = (int) EditorUtils.parseLength(
                  this.box.getAttributes().getAttribute(CSS.Attribute.MARGIN_TOP).toString());
            }
          } catch (Throwable ignored) {}
          try {
            ((HTMLDocument) getElement().getDocument()).getStyleSheet()
                .getBoxPainter(element.getAttributes()).getInset(BOTTOM, getBox());
          } catch (Throwable ignored) {}
          try {
            if (this.box.getAttributes().getAttribute(CSS.Attribute.MARGIN_LEFT) != null
                && this.box.getAttributes().isDefined(CSS.Attribute.MARGIN_LEFT)) {
              // Same rule as the top margin: used only when present and defined, cut to an int,
              // and 0 on any failure.
              leftInset = (int) EditorUtils.parseLength(
                  this.box.getAttributes().getAttribute(CSS.Attribute.MARGIN_LEFT).toString());
            }
          } catch (Throwable ignored) {}
          try {
            ((HTMLDocument) getElement().getDocument()).getStyleSheet()
                .getBoxPainter(element.getAttributes()).getInset(RIGHT, getBox());
          } catch (Throwable ignored) {}

          // On the first paint the current count becomes the baseline, so that paint never counts
          // as a row change.
          if (this.startIndex == -1) {
            this.startIndex = this.box.getViewCount();
          }
          // Example: startIndex 5 and a table that now has 6 row views gives endIndex 6, so
          // rowsChanged is set; with 5 again nothing changes.
          this.endIndex = this.box.getViewCount();
          if (this.endIndex == this.startIndex) {
            this.startIndex = this.endIndex;
          } else {
            rowsChanged = true;
          }
          // Only children tagged TR are handled; a child with no NameAttribute makes equals throw,
          // and the outer catch ends this paint.
          for (int i = 0; i < this.box.getViewCount(); i++) {
            View view = this.box.getView(i);

            AbstractDocument.AbstractElement el = (AbstractDocument.AbstractElement) view.getElement();

            if (el.getAttribute(StyleConstants.NameAttribute).equals(HTML.Tag.TR)) {
              // The row's rectangle inside the table bounds; it must be a Rectangle for the cast.
              Shape childAllocation = this.box.getChildAllocation(i, tableBounds);
              Rectangle rowAlloc = (Rectangle) childAllocation;
              if (rowsChanged && i == 0) {
                // Only on the first row after a change: for example, lastRowY 20, a new first-row
                // y of 35 and yOffset 0 give yOffset 15. startIndex then catches up, so the next
                // paint with the same count sees no change.
                this.yOffset = this.yOffset + rowAlloc.y - this.lastRowY;
                this.startIndex = this.endIndex;
              }
              // When nothing changed, the first row's y becomes the new reference for the next
              // comparison.
              if (i == 0 && !rowsChanged) {
                this.lastRowY = rowAlloc.y;
              }
              // Each child of the row counts as a cell only if tagged TD or TH; other children are
              // skipped.
              for (int j = 0; j < view.getViewCount(); j++) {
                View cellView = view.getView(j);
                AbstractDocument.AbstractElement cellElement = (AbstractDocument.AbstractElement) cellView.getElement();
                boolean isCell = cellElement.getAttribute(StyleConstants.NameAttribute).equals(HTML.Tag.TD)
                    || cellElement.getAttribute(StyleConstants.NameAttribute).equals(HTML.Tag.TH);
                if (isCell) {
                  // The cell's rectangle inside the row's allocation, moved by the table margins:
                  // leftInset 4 turns x 100 into 96.
                  Rectangle cellAlloc = (Rectangle) view.getChildAllocation(j, childAllocation);

                  cellAlloc.x -= (int) leftInset;
                  cellAlloc.y -= (int) topInset;
                  g.setColor(Color.lightGray);

                  // Each of the four sides gets its own width lookup; a width of 0 or less skips
                  // that side's color and stroke changes, and the prior stroke is put back before
                  // the next side.
                  int bw = getBottomBorderWidth(cellElement.getAttributes(), cellView.getElement());
                  if (bw > 0) {
                    Stroke oldStroke = ((Graphics2D) g).getStroke();
                    g.setColor(getBottomBorderColor(cellView.getAttributes()));
                    ((Graphics2D) g).setStroke(new BasicStroke(bw));
                    ((Graphics2D) g).setStroke(oldStroke);
                  }
                  bw = getTopBorderWidth(cellView.getAttributes(), cellView.getElement());
                  if (bw > 0) {
                    Stroke oldStroke = ((Graphics2D) g).getStroke();
                    g.setColor(getTopBorderColor(cellView.getAttributes()));
                    ((Graphics2D) g).setStroke(new BasicStroke(bw));
                    ((Graphics2D) g).setStroke(oldStroke);
                  }
                  bw = getRightBorderWidth(cellView.getAttributes(), cellView.getElement());
                  if (bw > 0) {
                    Stroke oldStroke = ((Graphics2D) g).getStroke();
                    g.setColor(getRightBorderColor(cellView.getAttributes()));
                    ((Graphics2D) g).setStroke(new BasicStroke(bw));
                    ((Graphics2D) g).setStroke(oldStroke);
                  }
                  bw = getLeftBorderWidth(cellView.getAttributes(), cellView.getElement());
                  if (bw > 0) {
                    Stroke oldStroke = ((Graphics2D) g).getStroke();
                    g.setColor(getLeftBorderColor(cellView.getAttributes()));
                    ((Graphics2D) g).setStroke(new BasicStroke(bw));
                    ((Graphics2D) g).setStroke(oldStroke);
                  }

                  // The document must be an EditorDocument; selection is tested with
                  // Vector.contains, which relies on the element's equals.
                  Vector v = ((EditorDocument) getDocument()).selectedCells;
                  if (v.contains(cellElement)) {
                    g.setColor(this.highlightColor);
                    // Paint mode is set so the highlight color is not applied in XOR mode.
                    g.setPaintMode();
                  }
                  // The vertical shift is taken out before the rectangle is stored, so both tables
                  // hold shifted coordinates.
                  cellAlloc.y -= this.yOffset;
                  // Each table gets its own clone, so the two tables never share one Rectangle and
                  // later changes to cellAlloc do not reach either.
                  this.viewAllocations.put(cellView, cellAlloc.clone());

                  this.elementAllocations.put(cellElement, cellAlloc.clone());
                }
              }
            }
          }
        }
        // This runs on both the Graphics2D and the plain Graphics path whenever the flag is zero,
        // and it changes the bounds field through its alias.
        tableBounds.y -= this.yOffset;
      }
    } catch (Throwable exception) {
      exception.printStackTrace();
    }
  }

  /**
   * For each TR child of the given view, passes each of that row's children, with its allocation,
   * to paintCells. It returns at the first child when the flag is nonzero, and every Throwable is
   * swallowed without being reported.
   */
  void paintRows(View row, Shape allocation, Graphics g) {
    int _boundaries = EditorUtils.branchFlag;
    try {
      for (int i = 0; i < row.getViewCount(); i++) {
        View rowView = row.getView(i);
        AbstractDocument.AbstractElement el = (AbstractDocument.AbstractElement) rowView.getElement();

        // The allocation is computed before the flag check, so even the early return depends on
        // getChildAllocation succeeding.
        Shape rowAlloc = row.getChildAllocation(i, allocation);

        if (_boundaries != 0) {
          return;
        }
        if (el.getAttribute(StyleConstants.NameAttribute).equals(HTML.Tag.TR)) {
          for (int j = 0; j < rowView.getViewCount(); j++) {
            paintCells(rowView.getView(j), g, rowView.getChildAllocation(j, rowAlloc));
          }
        }
      }
    } catch (Throwable exception) {}
  }

  /**
   * Paints selected child views of a cell: for each child it first paints the style sheet's box
   * background, then the child itself, in the child's rectangle, which must be a Rectangle.
   */
  void paintCells(View cell, Graphics g, Shape cellAlloc) {
    int _boundaries = EditorUtils.branchFlag;
    for (int l = 0; l < cell.getViewCount(); l++) {
      View lineView = cell.getView(l);
      Rectangle lineAlloc = (Rectangle) cell.getChildAllocation(l, cellAlloc);

      // A nonzero flag stops the loop at the first child, after its allocation has already been
      // computed.
      if (_boundaries != 0) {
        break;
      }
      // Painting happens only when the editor's version string starts with a fixed prefix and the
      // child's class name equals a fixed name; every other child is left unpainted here.
      if (HTMLEditor.versionString.startsWith(decryptString(""))) {
        if (lineView.getClass().getName().equals(decryptString(""))) {
          ((HTMLDocument) getDocument()).getStyleSheet().getBoxPainter(lineView.getAttributes())
              .paint(g, lineAlloc.x, lineAlloc.y, lineAlloc.width, lineAlloc.height, this);
          lineView.paint(g, lineAlloc);
        }
      }
    }
  }

  /**
   * Draws one cell's borders and changes cellAlloc in place, so callers should pass a rectangle
   * they can spare. With the flag zero and a table borderWidth above 0, one Swing Border is drawn
   * around the whole cell and the method returns. Otherwise each side is drawn as lines with its
   * own width, color and style. The per-side path casts g to Graphics2D without checking.
   */
  public void paintBorders(View cell, Rectangle cellAlloc, Graphics g) {
    int _boundaries = EditorUtils.branchFlag;
    int width = this.borderWidth;
    String style = "";
    if (_boundaries == 0) {
      if (this.box.getAttributes().getAttribute(CSS.Attribute.BORDER_STYLE) != null) {
        this.box.getAttributes().getAttribute(CSS.Attribute.BORDER_STYLE).toString();
      }
      style = decryptString("");
    }
    Border border = null;

    // Width restarts from the cell view's own width, so the cell must be a BoxView; the padding
    // and margin changes below build on this value.
    cellAlloc.width = ((BoxView) cell).getWidth();
    if (_boundaries == 0) {
      if (cell.getAttributes().getAttribute(CSS.Attribute.PADDING_LEFT) != null
          && cell.getAttributes().isDefined(CSS.Attribute.PADDING_LEFT)) {
        int padding = (int) EditorUtils.parseLength(cell.getAttributes().getAttribute(CSS.Attribute.PADDING_LEFT).toString());

        // Each defined horizontal padding adds its value plus 1: width 50 with padding-left 3 and
        // padding-right 2 becomes 50 + 4 + 3 = 57.
        cellAlloc.width += padding + 1;
      }
      if (cell.getAttributes().getAttribute(CSS.Attribute.PADDING_RIGHT) != null
          && cell.getAttributes().isDefined(CSS.Attribute.PADDING_RIGHT)) {
        int padding = (int) EditorUtils.parseLength(cell.getAttributes().getAttribute(CSS.Attribute.PADDING_RIGHT).toString());

        cellAlloc.width += padding + 1;
      }
      if (cell.getAttributes().getAttribute(CSS.Attribute.PADDING_TOP) != null
          && cell.getAttributes().isDefined(CSS.Attribute.PADDING_TOP)) {
        EditorUtils.parseLength(cell.getAttributes().getAttribute(CSS.Attribute.PADDING_TOP).toString());
      }
      if (cell.getAttributes().getAttribute(CSS.Attribute.PADDING_BOTTOM) != null
          && cell.getAttributes().isDefined(CSS.Attribute.PADDING_BOTTOM)) {
        EditorUtils.parseLength(cell.getAttributes().getAttribute(CSS.Attribute.PADDING_BOTTOM).toString());
      }
      if (cell.getAttributes().getAttribute(CSS.Attribute.MARGIN_BOTTOM) != null
          && cell.getAttributes().isDefined(CSS.Attribute.MARGIN_BOTTOM)) {
        int margin = (int) EditorUtils.parseLength(cell.getAttributes().getAttribute(CSS.Attribute.MARGIN_BOTTOM).toString());

        // A defined bottom margin adds margin + 1 to the height: height 30 with margin-bottom 4
        // becomes 35.
        cellAlloc.height += margin + 1;
      }
      if (cell.getAttributes().getAttribute(CSS.Attribute.MARGIN_TOP) != null
          && cell.getAttributes().isDefined(CSS.Attribute.MARGIN_TOP)) {
        int margin = (int) EditorUtils.parseLength(cell.getAttributes().getAttribute(CSS.Attribute.MARGIN_TOP).toString());

        // Subtracting margin - 1 works out to height - margin + 1: height 30 with margin-top 4
        // becomes 27.
        cellAlloc.height -= margin - 1;
      }
      if (cell.getAttributes().getAttribute(CSS.Attribute.MARGIN_LEFT) != null
          && cell.getAttributes().isDefined(CSS.Attribute.MARGIN_LEFT)) {
        int margin = (int) EditorUtils.parseLength(cell.getAttributes().getAttribute(CSS.Attribute.MARGIN_LEFT).toString());

        // Same arithmetic for the left margin: width 57 with margin-left 4 becomes 54.
        cellAlloc.width -= margin - 1;
      }

      // This single-border path takes priority over the per-side lines whenever the table's border
      // width is positive.
      if (width > 0) {
        if (style.equals(decryptString(""))) {
          Color borderColor = EditorUtils.getBorderColor(this.box.getElement(), this.box.getAttributes());

          // The lowered etched border takes its color from EditorUtils, not from this class's
          // getBorderColor; it paints with a null component and one extra pixel of height.
          border = new EtchedBorder(EtchedBorder.LOWERED, borderColor.brighter(), borderColor.darker());
          border.paintBorder(null, g, cellAlloc.x, cellAlloc.y, cellAlloc.width, cellAlloc.height + 1);
          return;
        }
        if (style.equals(decryptString(""))) {
          Color borderColor = getBorderColor(this.box.getAttributes());

          // The raised variant takes its color from this class's getBorderColor; both etched
          // variants return right after painting.
          border = new EtchedBorder(EtchedBorder.RAISED, borderColor.brighter(), borderColor.darker());
          border.paintBorder(null, g, cellAlloc.x, cellAlloc.y, cellAlloc.width, cellAlloc.height + 1);
          return;
        }
        if (style.equals(decryptString(""))) {
          Color borderColor = getBorderColor(this.box.getAttributes());

          // A LineBorder built from just a color is one pixel thick.
          border = new LineBorder(borderColor);
        }
        border.paintBorder(null, g, cellAlloc.x, cellAlloc.y, cellAlloc.width, cellAlloc.height + 1);
        return;
      }
    }

    int bottomInset = (int) ((HTMLDocument) getElement().getDocument()).getStyleSheet()
        .getBoxPainter(this.box.getElement().getAttributes()).getInset(BOTTOM, getBox());
    int topInset = (int) ((HTMLDocument) getElement().getDocument()).getStyleSheet()
        .getBoxPainter(this.box.getElement().getAttributes()).getInset(TOP, getBox());
    // The bottom line runs from x - bw to x + width + bw so it meets the vertical sides drawn at
    // those x values; with x 10, width 40 and bw 2 it spans 8 to 52.
    int bw = getBottomBorderWidth(cell.getAttributes(), cell.getElement());

    if (_boundaries == 0) {
      if (bw > 0) {
        Stroke oldStroke = ((Graphics2D) g).getStroke();
        // Side colors here come from EditorUtils's per-side getters, which take the element as
        // well as the attributes.
        g.setColor(EditorUtils.getBottomBorderColor(cell.getElement(), cell.getAttributes()));
        String bottomStyle = getBottomBorderStyle(cell.getAttributes());
        Stroke wideStroke = createBorderStroke(oldStroke, bw, bottomStyle);

        ((Graphics2D) g).setStroke(wideStroke);
        ((Graphics2D) g).drawLine(cellAlloc.x - bw, cellAlloc.y - this.yOffset + cellAlloc.height,
            cellAlloc.x + cellAlloc.width + bw, cellAlloc.y - this.yOffset + cellAlloc.height);
        // For one style value a second, parallel line is drawn 2 * bw below the first, without the
        // end extensions.
        if (bottomStyle.equals(decryptString(""))) {
          ((Graphics2D) g).drawLine(cellAlloc.x, cellAlloc.y - this.yOffset + cellAlloc.height + 2 * bw,
              cellAlloc.x + cellAlloc.width, cellAlloc.y - this.yOffset + cellAlloc.height + 2 * bw);
        }
        ((Graphics2D) g).setStroke(oldStroke);
      }
      // The top line sits at the cell's shifted y; its optional second line is drawn 2 * bw above.
      bw = getTopBorderWidth(cell.getAttributes(), cell.getElement());
      if (bw > 0) {
        Stroke oldStroke = ((Graphics2D) g).getStroke();
        g.setColor(EditorUtils.getTopBorderColor(cell.getElement(), cell.getAttributes()));
        String topStyle = getTopBorderStyle(cell.getAttributes());
        Stroke wideStroke = createBorderStroke(oldStroke, bw, topStyle);

        ((Graphics2D) g).setStroke(wideStroke);
        ((Graphics2D) g).drawLine(cellAlloc.x - bw, cellAlloc.y - this.yOffset,
            cellAlloc.x + cellAlloc.width + bw, cellAlloc.y - this.yOffset);
        if (topStyle.equals(decryptString(""))) {
          ((Graphics2D) g).drawLine(cellAlloc.x, cellAlloc.y - this.yOffset - 2 * bw,
              cellAlloc.x + cellAlloc.width, cellAlloc.y - this.yOffset - 2 * bw);
        }
        ((Graphics2D) g).setStroke(oldStroke);
      }
      // The right line sits at x + width + bw; its optional second line is drawn at x + width + 2
      // * bw.
      bw = getRightBorderWidth(cell.getAttributes(), cell.getElement());
      if (bw > 0) {
        Stroke oldStroke = ((Graphics2D) g).getStroke();
        g.setColor(EditorUtils.getRightBorderColor(cell.getElement(), cell.getAttributes()));
        String rightStyle = getRightBorderStyle(cell.getAttributes());
        Stroke wideStroke = createBorderStroke(oldStroke, bw, rightStyle);

        ((Graphics2D) g).setStroke(wideStroke);
        ((Graphics2D) g).drawLine(cellAlloc.x + cellAlloc.width + bw, cellAlloc.y - this.yOffset,
            cellAlloc.x + cellAlloc.width + bw, cellAlloc.y - this.yOffset + cellAlloc.height);
        if (rightStyle.equals(decryptString(""))) {
          ((Graphics2D) g).drawLine(cellAlloc.x + cellAlloc.width + 2 * bw, cellAlloc.y - this.yOffset,
              cellAlloc.x + cellAlloc.width + 2 * bw, cellAlloc.y - this.yOffset + cellAlloc.height);
        }
        ((Graphics2D) g).setStroke(oldStroke);
      }
      bw = getLeftBorderWidth(cell.getAttributes(), cell.getElement());
    }
    // This block is outside the flag-zero branch, so with a nonzero flag bw still holds the bottom
    // width; the drawing itself stays guarded below, leaving only a stroke set and restore.
    if (bw > 0) {
      style = getLeftBorderStyle(cell.getAttributes());

      Stroke oldStroke = ((Graphics2D) g).getStroke();
      g.setColor(EditorUtils.getLeftBorderColor(cell.getElement(), cell.getAttributes()));

      Stroke wideStroke = createBorderStroke(oldStroke, bw, style);

      ((Graphics2D) g).setStroke(wideStroke);
      if (_boundaries == 0) {
        ((Graphics2D) g).drawLine(cellAlloc.x - bw, cellAlloc.y - this.yOffset, cellAlloc.x - bw,
            cellAlloc.y - this.yOffset + cellAlloc.height);
        // For the same two-line style, the second left line is drawn at x - 2 * bw.
        if (style.equals(decryptString(""))) {
          ((Graphics2D) g).drawLine(cellAlloc.x - 2 * bw, cellAlloc.y - this.yOffset, cellAlloc.x - 2 * bw,
              cellAlloc.y - this.yOffset + cellAlloc.height);
        }
      }
      ((Graphics2D) g).setStroke(oldStroke);
    }
  }

  /**
   * Builds a stroke of width bw: a dashed stroke from dashPattern for one style name, a dotted
   * stroke from dotPattern for another, and a plain solid stroke otherwise. With a nonzero flag it
   * always returns the solid stroke.
   */
  public Stroke createBorderStroke(Stroke oldStroke, int bw, String style) {
    int _boundaries = EditorUtils.branchFlag;
    boolean matches = style.equals(decryptString(""));
    if (_boundaries == 0) {
      if (matches) {
        return new BasicStroke(bw, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0F, this.dashPattern, 0.0F);
      }
      if (style.equals(decryptString(""))) {
        return new BasicStroke(bw, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0F, this.dotPattern, 0.0F);
      }
    }
    return new BasicStroke(bw);
  }

  /**
   * Uses border-color unless it is absent, the flag is nonzero, or its text equals a fixed name
   * ignoring case; in those cases the border shorthand is parsed, which gives gray when it too is
   * absent.
   */
  public Color getBorderColor(AttributeSet sas) {
    int _boundaries = EditorUtils.branchFlag;
    Object borderColor = sas.getAttribute(CSS.Attribute.BORDER_COLOR);
    if (_boundaries == 0 && borderColor != null
        && !sas.getAttribute(CSS.Attribute.BORDER_COLOR).toString().equalsIgnoreCase(decryptString(""))) {
      return parseColor(sas, CSS.Attribute.BORDER_COLOR);
    }
    return parseColor(sas, CSS.Attribute.BORDER);
  }

  /**
   * The fallback order is border-top, then border-color, then border. A gray result from
   * border-top is compared by reference with the Color.gray that parseColor returns for a miss,
   * and is treated as not found.
   */
  public Color getTopBorderColor(AttributeSet sas) {
    int _boundaries = EditorUtils.branchFlag;
    Object borderColor = sas.getAttribute(CSS.Attribute.BORDER_TOP);
    if (_boundaries == 0) {
      if (borderColor != null) {
        Color color = parseColor(sas, CSS.Attribute.BORDER_TOP);
        if (color != Color.gray) {
          return color;
        }
      }
      borderColor = sas.getAttribute(CSS.Attribute.BORDER_COLOR);
      if (borderColor != null
          && !sas.getAttribute(CSS.Attribute.BORDER_COLOR).toString().equalsIgnoreCase(decryptString(""))) {
        return parseColor(sas, CSS.Attribute.BORDER_COLOR);
      }
    }
    return parseColor(sas, CSS.Attribute.BORDER);
  }

  /**
   * Same fallback chain as the top side, starting from the border-bottom shorthand.
   */
  public Color getBottomBorderColor(AttributeSet sas) {
    int _boundaries = EditorUtils.branchFlag;
    Object borderColor = sas.getAttribute(CSS.Attribute.BORDER_BOTTOM);
    if (_boundaries == 0) {
      if (borderColor != null) {
        Color color = parseColor(sas, CSS.Attribute.BORDER_BOTTOM);
        if (color != Color.gray) {
          return color;
        }
      }
      borderColor = sas.getAttribute(CSS.Attribute.BORDER_COLOR);
      if (borderColor != null
          && !sas.getAttribute(CSS.Attribute.BORDER_COLOR).toString().equalsIgnoreCase(decryptString(""))) {
        return parseColor(sas, CSS.Attribute.BORDER_COLOR);
      }
    }
    return parseColor(sas, CSS.Attribute.BORDER);
  }

  /**
   * Same fallback chain as the top side, starting from the border-right shorthand.
   */
  public Color getRightBorderColor(AttributeSet sas) {
    int _boundaries = EditorUtils.branchFlag;
    Object borderColor = sas.getAttribute(CSS.Attribute.BORDER_RIGHT);
    if (_boundaries == 0) {
      if (borderColor != null) {
        Color color = parseColor(sas, CSS.Attribute.BORDER_RIGHT);
        if (color != Color.gray) {
          return color;
        }
      }
      borderColor = sas.getAttribute(CSS.Attribute.BORDER_COLOR);
      if (borderColor != null
          && !sas.getAttribute(CSS.Attribute.BORDER_COLOR).toString().equalsIgnoreCase(decryptString(""))) {
        return parseColor(sas, CSS.Attribute.BORDER_COLOR);
      }
    }
    return parseColor(sas, CSS.Attribute.BORDER);
  }

  /**
   * Same fallback chain as the top side, starting from the border-left shorthand.
   */
  public Color getLeftBorderColor(AttributeSet sas) {
    int _boundaries = EditorUtils.branchFlag;
    Object borderColor = sas.getAttribute(CSS.Attribute.BORDER_LEFT);
    if (_boundaries == 0) {
      if (borderColor != null) {
        Color color = parseColor(sas, CSS.Attribute.BORDER_LEFT);
        if (color != Color.gray) {
          return color;
        }
      }
      borderColor = sas.getAttribute(CSS.Attribute.BORDER_COLOR);
      if (borderColor != null
          && !sas.getAttribute(CSS.Attribute.BORDER_COLOR).toString().equalsIgnoreCase(decryptString(""))) {
        return parseColor(sas, CSS.Attribute.BORDER_COLOR);
      }
    }
    return parseColor(sas, CSS.Attribute.BORDER);
  }

  /**
   * Turns the attribute under key into a Color through the HTML document's style sheet, returning
   * Color.gray when the attribute is absent; callers treat that gray as a miss. A border-color
   * value is converted whole, while shorthand values are first searched for a color part.
   */
  public Color parseColor(AttributeSet sas, Object key) {
    int _boundaries = EditorUtils.branchFlag;
    Object value = sas.getAttribute(key);
    if (_boundaries == 0) {
      if (value == null) {
        return Color.gray;
      }
      value = sas.getAttribute(key);
    }
    String border = value.toString();
    if (key == CSS.Attribute.BORDER_COLOR) {
      return ((HTMLDocument) this.box.getElement().getDocument()).getStyleSheet().stringToColor(border);
    }
    // A shorthand is first searched for a fixed marker; if the marker is missing, the value is
    // split into tokens and matched against known color words.
    int start = border.indexOf(decryptString(""));
    if (_boundaries == 0) {
      if (start == -1) {
        // no explicit color value: look for a known color token
        StringTokenizer tokenizer = new StringTokenizer(border, decryptString(""));
        // Tokens are tried from left to right, and the first one that passes any test decides the
        // color; each match is turned into a color from a fixed name.
        while (tokenizer.hasMoreTokens()) {
          String token = tokenizer.nextToken();
          if (token.startsWith("")) {
            return ((HTMLDocument) this.box.getElement().getDocument()).getStyleSheet().stringToColor(token);
          }
          if (token.equalsIgnoreCase(decryptString(""))) {
            return ((HTMLDocument) this.box.getElement().getDocument()).getStyleSheet().stringToColor(decryptString(""));
          }
          if (token.equalsIgnoreCase(decryptString(""))) {
            return ((HTMLDocument) this.box.getElement().getDocument()).getStyleSheet().stringToColor(decryptString(""));
          }
          if (token.equalsIgnoreCase(decryptString(""))) {
            return ((HTMLDocument) this.box.getElement().getDocument()).getStyleSheet().stringToColor(decryptString(""));
          }
          if (token.equalsIgnoreCase(decryptString(""))) {
            return ((HTMLDocument) this.box.getElement().getDocument()).getStyleSheet().stringToColor(decryptString(""));
          }
          if (token.equalsIgnoreCase(decryptString(""))) {
            return ((HTMLDocument) this.box.getElement().getDocument()).getStyleSheet().stringToColor(decryptString(""));
          }
          if (token.equalsIgnoreCase(decryptString(""))) {
            return ((HTMLDocument) this.box.getElement().getDocument()).getStyleSheet().stringToColor(decryptString(""));
          }
          if (token.equalsIgnoreCase(decryptString(""))) {
            return ((HTMLDocument) this.box.getElement().getDocument()).getStyleSheet().stringToColor(decryptString(""));
          }
          if (token.equalsIgnoreCase(decryptString(""))) {
            return ((HTMLDocument) this.box.getElement().getDocument()).getStyleSheet().stringToColor(decryptString(""));
          }
          if (token.equalsIgnoreCase(decryptString(""))) {
            return ((HTMLDocument) this.box.getElement().getDocument()).getStyleSheet().stringToColor(decryptString(""));
          }
          if (token.equalsIgnoreCase(decryptString(""))) {
            return ((HTMLDocument) this.box.getElement().getDocument()).getStyleSheet().stringToColor(decryptString(""));
          }
          if (token.equalsIgnoreCase(decryptString(""))) {
            return ((HTMLDocument) this.box.getElement().getDocument()).getStyleSheet().stringToColor(decryptString(""));
          }
          if (token.equalsIgnoreCase(decryptString(""))) {
            return ((HTMLDocument) this.box.getElement().getDocument()).getStyleSheet().stringToColor(decryptString(""));
          }
          if (token.equalsIgnoreCase(decryptString(""))) {
            return ((HTMLDocument) this.box.getElement().getDocument()).getStyleSheet().stringToColor(decryptString(""));
          }
          if (token.equalsIgnoreCase(decryptString(""))) {
            return ((HTMLDocument) this.box.getElement().getDocument()).getStyleSheet().stringToColor(decryptString(""));
          }
          if (token.equalsIgnoreCase(decryptString(""))) {
            return ((HTMLDocument) this.box.getElement().getDocument()).getStyleSheet().stringToColor(decryptString(""));
          }
          if (token.equalsIgnoreCase(decryptString(""))) {
            return ((HTMLDocument) this.box.getElement().getDocument()).getStyleSheet().stringToColor(decryptString(""));
          }
          if (token.equalsIgnoreCase(decryptString(""))) {
            return ((HTMLDocument) this.box.getElement().getDocument()).getStyleSheet().stringToColor(decryptString(""));
          }
        }
        // No token matched, so the same gray miss value as an absent attribute is returned.
        return Color.gray;
      }
      start = border.indexOf(decryptString(""));
    }
    int end = border.indexOf("", start);
    return ((HTMLDocument) this.box.getElement().getDocument()).getStyleSheet()
        .stringToColor(border.substring(start, end + 1));
  }

  /**
   * Checks a fixed attribute name first, then border-top, then the border shorthand, and lets
   * getBorderStyle turn the chosen value into a style name; a nonzero flag goes straight to the
   * shorthand.
   */
  public String getTopBorderStyle(AttributeSet sas) {
    int _boundaries = EditorUtils.branchFlag;

    Object openStyle = sas.getAttribute(decryptString(""));
    if (_boundaries == 0) {
      if (openStyle != null) {
        return getBorderStyle(sas, decryptString(""));
      }
      if (sas.getAttribute(CSS.Attribute.BORDER_TOP) != null) {
        return getBorderStyle(sas, CSS.Attribute.BORDER_TOP);
      }
    }
    return getBorderStyle(sas, CSS.Attribute.BORDER);
  }

  /**
   * Same order as the top style, with border-bottom as the side key.
   */
  public String getBottomBorderStyle(AttributeSet sas) {
    int _boundaries = EditorUtils.branchFlag;

    Object openStyle = sas.getAttribute(decryptString(""));
    if (_boundaries == 0) {
      if (openStyle != null) {
        return getBorderStyle(sas, decryptString(""));
      }
      if (sas.getAttribute(CSS.Attribute.BORDER_BOTTOM) != null) {
        return getBorderStyle(sas, CSS.Attribute.BORDER_BOTTOM);
      }
    }
    return getBorderStyle(sas, CSS.Attribute.BORDER);
  }

  /**
   * Same order as the top style, with border-left as the side key.
   */
  public String getLeftBorderStyle(AttributeSet sas) {
    int _boundaries = EditorUtils.branchFlag;

    Object openStyle = sas.getAttribute(decryptString(""));
    if (_boundaries == 0) {
      if (openStyle != null) {
        return getBorderStyle(sas, decryptString(""));
      }
      if (sas.getAttribute(CSS.Attribute.BORDER_LEFT) != null) {
        return getBorderStyle(sas, CSS.Attribute.BORDER_LEFT);
      }
    }
    return getBorderStyle(sas, CSS.Attribute.BORDER);
  }

  /**
   * Same order as the top style, with border-right as the side key.
   */
  public String getRightBorderStyle(AttributeSet sas) {
    int _boundaries = EditorUtils.branchFlag;

    Object openStyle = sas.getAttribute(decryptString(""));
    if (_boundaries == 0) {
      if (openStyle != null) {
        return getBorderStyle(sas, decryptString(""));
      }
      if (sas.getAttribute(CSS.Attribute.BORDER_RIGHT) != null) {
        return getBorderStyle(sas, CSS.Attribute.BORDER_RIGHT);
      }
    }
    return getBorderStyle(sas, CSS.Attribute.BORDER);
  }

  /**
   * Maps the attribute under key to one of a fixed set of style names, returning a default name
   * when the attribute is absent. The text is scanned with case-sensitive substring tests in a
   * fixed order and the first hit wins, so reordering the tests can change the result for values
   * that contain more than one keyword. The result is later compared with equals in paintBorders
   * and createBorderStroke.
   */
  public String getBorderStyle(AttributeSet sas, Object key) {
    int _boundaries = EditorUtils.branchFlag;
    Object value = sas.getAttribute(key);
    if (_boundaries == 0) {
      if (value == null) {
        return decryptString("");
      }
      value = sas.getAttribute(key);
    }
    String border = value.toString();
    int start = border.indexOf(decryptString(""));
    if (_boundaries == 0) {
      if (start != -1) {
        return decryptString("");
      }
      start = border.indexOf(decryptString(""));
      if (start != -1) {
        return decryptString("");
      }
      start = border.indexOf(decryptString(""));
      if (start != -1) {
        return decryptString("");
      }
      start = border.indexOf(decryptString(""));
      if (start != -1) {
        return decryptString("");
      }
      start = border.indexOf(decryptString(""));
      if (start != -1) {
        return decryptString("");
      }
      start = border.indexOf(decryptString(""));
      if (start != -1) {
        return decryptString("");
      }
      start = border.indexOf(decryptString(""));
      if (start != -1) {
        return decryptString("");
      }
      start = border.indexOf(decryptString(""));
      if (start != -1) {
        return decryptString("");
      }
      start = border.indexOf(decryptString(""));
      if (start != -1) {
        return decryptString("");
      }
      start = border.indexOf(decryptString(""));
    }
    // With a nonzero flag only this last test runs, and it reuses the index found by the first
    // search.
    if (start != -1) {
      return decryptString("");
    }
    return decryptString("");
  }

  /**
   * Resolves the top width in the order border-top-width, border-top, border-width, border. The
   * values are read from the element through EditorUtils.getCssAttribute, and a miss at every
   * level ends as 0 from parseBorderWidth.
   */
  public int getTopBorderWidth(AttributeSet sas, Element element) {
    int _boundaries = EditorUtils.branchFlag;

    Object openStyle = EditorUtils.getCssAttribute(element, CSS.Attribute.BORDER_TOP_WIDTH);
    if (_boundaries == 0) {
      if (openStyle != null) {
        return parseBorderWidth(sas, CSS.Attribute.BORDER_TOP_WIDTH, element);
      }
      openStyle = EditorUtils.getCssAttribute(element, CSS.Attribute.BORDER_TOP);
      if (openStyle != null) {
        return parseBorderWidth(sas, CSS.Attribute.BORDER_TOP, element);
      }
      openStyle = EditorUtils.getCssAttribute(element, CSS.Attribute.BORDER_WIDTH);
      if (openStyle != null) {
        return parseBorderWidth(sas, CSS.Attribute.BORDER_WIDTH, element);
      }
    }
    return parseBorderWidth(sas, CSS.Attribute.BORDER, element);
  }

  /**
   * Same fallback order as the top width, with the right side's keys.
   */
  public int getRightBorderWidth(AttributeSet sas, Element element) {
    int _boundaries = EditorUtils.branchFlag;
    Object openStyle = EditorUtils.getCssAttribute(element, CSS.Attribute.BORDER_RIGHT_WIDTH);
    if (_boundaries == 0) {
      if (openStyle != null) {
        return parseBorderWidth(sas, CSS.Attribute.BORDER_RIGHT_WIDTH, element);
      }
      openStyle = EditorUtils.getCssAttribute(element, CSS.Attribute.BORDER_RIGHT);
      if (openStyle != null) {
        return parseBorderWidth(sas, CSS.Attribute.BORDER_RIGHT, element);
      }
      openStyle = EditorUtils.getCssAttribute(element, CSS.Attribute.BORDER_WIDTH);
      if (openStyle != null) {
        return parseBorderWidth(sas, CSS.Attribute.BORDER_WIDTH, element);
      }
    }
    return parseBorderWidth(sas, CSS.Attribute.BORDER, element);
  }

  /**
   * Same fallback order as the top width, with the left side's keys.
   */
  public int getLeftBorderWidth(AttributeSet sas, Element element) {
    int _boundaries = EditorUtils.branchFlag;
    Object openStyle = EditorUtils.getCssAttribute(element, CSS.Attribute.BORDER_LEFT_WIDTH);
    if (_boundaries == 0) {
      if (openStyle != null) {
        return parseBorderWidth(sas, CSS.Attribute.BORDER_LEFT_WIDTH, element);
      }
      openStyle = EditorUtils.getCssAttribute(element, CSS.Attribute.BORDER_LEFT);
      if (openStyle != null) {
        return parseBorderWidth(sas, CSS.Attribute.BORDER_LEFT, element);
      }
      openStyle = EditorUtils.getCssAttribute(element, CSS.Attribute.BORDER_WIDTH);
      if (openStyle != null) {
        return parseBorderWidth(sas, CSS.Attribute.BORDER_WIDTH, element);
      }
    }
    return parseBorderWidth(sas, CSS.Attribute.BORDER, element);
  }

  /**
   * Turns a width value into whole units: 0 for an absent value. When a unit marker is present,
   * the text before it is trimmed and only its last word is kept, so a value whose text before the
   * marker is "solid 3" gives 3. Three keyword markers map to fixed widths of 2, 5 and 10, and a
   * fourth to 4. Anything else is parsed as a plain integer, giving 0 on failure.
   */
  public int parseBorderWidth(AttributeSet sas, Object key, Element element) {
    int _boundaries = EditorUtils.branchFlag;
    Object value = EditorUtils.getCssAttribute(element, (CSS.Attribute) key);
    if (_boundaries == 0) {
      if (value == null) {
        return 0;
      }
      value = EditorUtils.getCssAttribute(element, (CSS.Attribute) key);
    }
    String border = value.toString();
    int start = border.indexOf(decryptString(""));
    parse: {
      if (_boundaries == 0) {
        if (start != -1) {
          border = border.substring(0, border.indexOf(decryptString(""))).trim();
          int m = border.indexOf(" ");
          if (m != -1) {
            border = border.substring(border.lastIndexOf(" ")).trim();
          }
          try {
            return Integer.parseInt(border);
          } catch (Throwable t) {
            // A failed parse, such as "3.5", jumps past the keyword checks to the plain parse of
            // the same cut text, which fails too and returns 0.
            break parse;
          }
        }
        start = border.indexOf(decryptString(""));
        if (start != -1) {
          border = border.substring(0, border.indexOf(decryptString(""))).trim();
          int m = border.indexOf(" ");
          if (m != -1) {
            border = border.substring(border.lastIndexOf(" ")).trim();
          }
          try {
            return Integer.parseInt(border);
          } catch (Throwable t) {
            break parse;
          }
        }
        // The keyword checks run only when neither unit marker was found, and they are tried in
        // this order.
        start = border.indexOf(decryptString(""));
        if (start != -1) {
          return 2;
        }
        start = border.indexOf(decryptString(""));
        if (start != -1) {
          return 5;
        }
        start = border.indexOf(decryptString(""));
        if (start != -1) {
          return 10;
        }
        start = border.indexOf(decryptString(""));
      }
      if (start != -1) {
        return 4;
      }
    }
    // Reached with the whole value when nothing matched: "3" gives 3, and a non-numeric value
    // gives 0.
    try {
      return Integer.parseInt(border);
    } catch (Throwable t) {
      return 0;
    }
  }

  /**
   * Same fallback order as the top width, with the bottom side's keys.
   */
  public int getBottomBorderWidth(AttributeSet sas, Element element) {
    int _boundaries = EditorUtils.branchFlag;
    Object openStyle = EditorUtils.getCssAttribute(element, CSS.Attribute.BORDER_BOTTOM_WIDTH);
    if (_boundaries == 0) {
      if (openStyle != null) {
        return parseBorderWidth(sas, CSS.Attribute.BORDER_BOTTOM_WIDTH, element);
      }
      openStyle = EditorUtils.getCssAttribute(element, CSS.Attribute.BORDER_BOTTOM);
      if (openStyle != null) {
        return parseBorderWidth(sas, CSS.Attribute.BORDER_BOTTOM, element);
      }
      openStyle = EditorUtils.getCssAttribute(element, CSS.Attribute.BORDER_WIDTH);
      if (openStyle != null) {
        return parseBorderWidth(sas, CSS.Attribute.BORDER_WIDTH, element);
      }
    }
    return parseBorderWidth(sas, CSS.Attribute.BORDER, element);
  }

  /**
   * Both insets are 0 because this view adds no margins of its own around the table.
   */
  public int getLeftInset() {
    return 0;
  }

  public int getTopInset() {
    return 0;
  }

  /**
   * Every span is 0, so layout gives this view no room and it only paints over the table.
   */
  public float getMaximumSpan(int axis) {
    return 0.0F;
  }

  public float getMinimumSpan(int axis) {
    return 0.0F;
  }

  public float getPreferredSpan(int axis) {
    return 0.0F;
  }

  /**
   * Positions are mapped by the wrapped table, so caret and selection geometry match the box's
   * layout.
   */
  public Shape modelToView(int pos, Shape a, Position.Bias b) throws BadLocationException {
    return this.box.modelToView(pos, a, b);
  }

  public float getAlignment(int axis) {
    return 0.0F;
  }

  /**
   * Delegates to the box child at index count minus 2 and passes the table allocation a to it
   * unchanged; the box needs at least two children for that index to exist.
   */
  public int viewToModel(float x, float y, Shape a, Position.Bias[] bias) {
    int i = this.box.getViewCount() - 2;
    View v = this.box.getView(i);
    this.box.getChildAllocation(i, a);
    return v.viewToModel(x, y, a, bias);
  }

  // Decodes an obfuscated string constant with a repeating five-value XOR key.
  private static String decryptString(String enc) {
    // Works on a char copy, so the argument is left unchanged; because XOR undoes itself, running
    // the routine twice returns the input.
    char[] arr = enc.toCharArray();
    int i = 0;
    while (i < arr.length) {
      // The key value is chosen by index modulo 5: for example, index 7 uses case 2, and indexes
      // 4, 9, 14 and so on fall to the default case.
      switch (i % 5) {
        case 0:
          arr[i] = ((char) (arr[i] ^ 0x17));
          break;
        case 1:
          arr[i] = ((char) (arr[i] ^ 0x20));
          break;
        case 2:
          arr[i] = ((char) (arr[i] ^ 0x1C));
          break;
        case 3:
          arr[i] = ((char) (arr[i] ^ 0x19));
          break;
        default:
          arr[i] = ((char) (arr[i] ^ 0x30));
      }
      i++;
    }
    return new String(arr);
  }
}

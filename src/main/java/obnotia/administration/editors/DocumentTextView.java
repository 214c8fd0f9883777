/*
 * Lays out an HTML table as a vertical box of rows, acting as its own view factory so that direct
 * rows become TableRowView and their cells become CssBoxView. Before every size query and layout,
 * updateGrid rebuilds the row list, the first column of each cell and the column count, because
 * rows and cells can change between calls. Column widths come from calculateColumnRequirements,
 * and layoutTiled shares the width among them through columnLayout. Row heights come from
 * rowLayout through the same routine, and the resulting row offsets and spans are kept for
 * getRowsSpan.
 */
package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SizeRequirements;
import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BoxView;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * The view of a table: rows (TableRowView) of cells (CssBoxView) on a grid
 * of columns, where cells may span several columns and rows. It makes the
 * views of its rows and cells itself and leaves the cells' content to the
 * factory of the pane.
 */
public class DocumentTextView extends BoxView implements ViewFactory {

    /**
     * Both sizes are read once from the element's cellspacing and cellpadding, with defaults of 2
     * and 1.
     */
    int cellSpacing;
    int cellPadding;
    /**
     * One entry per grid column; updateGrid rebuilds them every time, and reallocates the array
     * and the column arrays only when the count changes.
     */
    SizeRequirements[] columnRequirements = new SizeRequirements[0];
    boolean hasMultiRowCells;
    boolean hasRelativeWidths;
    Vector rows = new Vector();
    /**
     * Maps each cell view to the grid column where it starts, as the last updateGrid found it.
     */
    Hashtable cellColumns = new Hashtable();

    // read and cleared by the deferred replacement task (ViewReplaceTask)
    boolean dirty;

    // whether a TableBorderView over the rows keeps the cells' bounds
    boolean bordered;

    ColumnSpanLayout columnLayout = new ColumnSpanLayout(this);
    RowSpanLayout rowLayout = new RowSpanLayout(this);
    int[] columnOffsets = new int[0];
    int[] columnSpans = new int[0];
    /**
     * Indexed by child view index, not by row number, because layoutMajorAxis fills them per
     * child.
     */
    int[] rowOffsets = new int[0];
    int[] rowSpans = new int[0];
    AttributeSet attributes;

    public DocumentTextView(Element element, boolean bordered) {
        super(element, View.Y_AXIS);
        this.bordered = bordered;
        AttributeSet a = element.getAttributes();
        cellSpacing = htmlSize(a, HTML.Attribute.CELLSPACING, 2);
        cellPadding = htmlSize(a, HTML.Attribute.CELLPADDING, 1);
    }

    public DocumentTextView(Element element) {
        this(element, false);
    }

    /**
     * A missing or negative value gives the default; for example, no cellpadding gives 1.
     */
    private static int htmlSize(AttributeSet a, HTML.Attribute key, int defaultSize) {
        Object value = a.getAttribute(key);
        float size = value == null ? -1 : EditorUtils.parseLength(value.toString());
        return size < 0 ? defaultSize : (int) size;
    }

    //
    // the views of rows and cells
    //

    public ViewFactory getViewFactory() {
        return this;
    }

    public View create(Element e) {
        // rows and cells of this table; a row or cell elsewhere in it (where
        // the reader nested one in a cell) is left to the pane's factory
        Object tag = e.getAttributes().getAttribute(StyleConstants.NameAttribute);
        // Only a row that is a direct child of this table's element is handled here, so the grid
        // covers this table alone.
        if (tag == HTML.Tag.TR && e.getParentElement() == getElement()) {
            return new TableRowView(e);
        }
        if ((tag == HTML.Tag.TD || tag == HTML.Tag.TH) && e.getParentElement().getParentElement() == getElement()) {
            CssBoxView cell = new CssBoxView(e);
            // The cell padding becomes the cell's own insets on all four sides.
            cell.setInsets((short) cellPadding, (short) cellPadding, (short) cellPadding, (short) cellPadding);
            return cell;
        }
        View parent = getParent();
        ViewFactory f = parent == null ? null : parent.getViewFactory();
        // Returns null when no parent or parent factory is there to delegate to.
        return f == null ? null : f.create(e);
    }

    protected void loadChildren(ViewFactory f) {
        // Goes through setViewFactory so that the deferred loader and the normal load share the
        // same empty-view guard.
        setViewFactory(f);
    }

    /**
     * Loads the rows with the given factory, and the border view over them
     * (the deferred loading task calls it too).
     */
    public void setViewFactory(ViewFactory f) {
        // The guard keeps a second call from adding the rows and the border view twice.
        if (getViewCount() == 0) {
            super.loadChildren(f);
            if (bordered) {
                // Appended after the rows, so it is the last child; it gets zero width and height
                // in both layouts.
                append(new TableBorderView(getElement(), this, true));
            }
        }
        dirty = false;
    }

    //
    // the grid
    //

    public int getRowCount() {
        return rows.size();
    }

    public TableRowView getRow(int index) {
        return index >= 0 && index < rows.size() ? (TableRowView) rows.elementAt(index) : null;
    }

    public int getRowSpan(View cell) {
        // A missing, non-numeric, zero or negative rowspan all give 1.
        return spanOf(cell, HTML.Attribute.ROWSPAN);
    }

    public int getColumnSpan(View cell) {
        return spanOf(cell, HTML.Attribute.COLSPAN);
    }

    private static int spanOf(View cell, HTML.Attribute key) {
        Object value = cell.getElement().getAttributes().getAttribute(key);
        try {
            return value == null ? 1 : Math.max(1, Integer.parseInt(value.toString().trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // finds the rows, the columns that cells of rows above take, and the
    // number of columns
    void updateGrid() {
        rows.removeAllElements();
        for (int i = 0; i < getViewCount(); i++) {
            if (getView(i) instanceof TableRowView) {
                TableRowView row = (TableRowView) getView(i);
                // Stores the view index, not the position in rows, because rowOffsets and rowSpans
                // are indexed by view.
                row.rowIndex = i;
                row.clearFilledColumns();
                rows.addElement(row);
            }
        }
        hasMultiRowCells = false;
        hasRelativeWidths = false;
        cellColumns.clear();
        int columns = 0;
        for (int r = 0; r < rows.size(); r++) {
            TableRowView row = getRow(r);
            int col = 0;
            for (int i = 0; i < row.getViewCount(); i++) {
                View cell = row.getView(i);
                if (!(cell instanceof CssBoxView)) {
                    continue;
                }
                // Skips columns taken by rowspanning cells from rows above; for example, a cell in
                // row 0 with rowspan 2 at column 0 makes the first cell of row 1 start at column
                // 1.
                while (row.isColumnFilled(col)) {
                    col++;
                }
                int rowSpan = getRowSpan(cell);
                int colSpan = getColumnSpan(cell);
                cellColumns.put(cell, Integer.valueOf(col));
                if (rowSpan > 1) {
                    hasMultiRowCells = row.hasMultiRowCells = true;
                    // Marks the columns the cell covers in each later row it reaches, stopping at
                    // the last row even if the rowspan goes further.
                    for (int j = r + 1; j < r + rowSpan && j < rows.size(); j++) {
                        for (int c = col; c < col + colSpan; c++) {
                            getRow(j).fillColumn(c);
                        }
                    }
                }
                Object width = cell.getAttributes().getAttribute(CSS.Attribute.WIDTH);
                // Records whether any cell gives its CSS width as a percentage.
                hasRelativeWidths |= width != null && width.toString().endsWith("%");
                col += colSpan;
            }
            // Filled columns past the last cell of this row still count toward the width of the
            // grid.
            for (int c = col; row.isColumnFilled(c); c++) {
                col = c + 1;
            }
            columns = Math.max(columns, col);
        }
        if (columnRequirements.length != columns) {
            columnRequirements = new SizeRequirements[columns];
            columnOffsets = new int[columns];
            columnSpans = new int[columns];
        }
        for (int c = 0; c < columns; c++) {
            columnRequirements[c] = new SizeRequirements(0, 0, 0, 0.5f);
        }
    }

    // the widths the columns need, from cells of one column first, then
    // spread for cells over several columns
    void calculateColumnRequirements() {
        updateGrid();
        // Pass 0 takes single-column cells and pass 1 spreads spanning cells. Keeping them apart
        // matters because the hashtable's order is arbitrary, so a spanning cell would otherwise
        // see columns whose single-column sizes were not yet set.
        for (int pass = 0; pass < 2; pass++) {
            for (Enumeration cells = cellColumns.keys(); cells.hasMoreElements();) {
                View cell = (View) cells.nextElement();
                int col = columnOf(cell);
                // Clips the span to the columns that exist, so that spread never reads past the
                // array.
                int colSpan = Math.min(getColumnSpan(cell), columnRequirements.length - col);
                int min = (int) cell.getMinimumSpan(X_AXIS);
                int pref = (int) cell.getPreferredSpan(X_AXIS);
                float width = EditorUtils.getCssWidth(null, cell);
                if (width != -1) {
                    // A fixed CSS width raises the cell's minimum and preferred width but never
                    // lowers them.
                    min = Math.max(min, (int) width);
                    pref = Math.max(min, (int) width);
                }
                if (pass == 0 && colSpan == 1) {
                    SizeRequirements req = columnRequirements[col];
                    req.minimum = Math.max(req.minimum, min);
                    req.preferred = Math.max(req.preferred, pref);
                    req.maximum = Integer.MAX_VALUE;
                } else if (pass == 1 && colSpan > 1) {
                    spread(col, colSpan, min, pref);
                }
            }
        }
    }

    /**
     * The first column of a cell, as the last look at the grid found it.
     */
    int columnOf(View cell) {
        Integer col = (Integer) cellColumns.get(cell);
        // A cell that the last grid pass did not see falls back to column 0.
        return col == null ? 0 : col.intValue();
    }

    // gives the columns under a cell the width it lacks, in equal parts
    private void spread(int col, int colSpan, int min, int pref) {
        // The spacing between the spanned columns already counts toward the cell's width.
        int gaps = (colSpan - 1) * cellSpacing;
        int haveMin = gaps;
        int havePref = gaps;
        for (int c = col; c < col + colSpan; c++) {
            haveMin += columnRequirements[c].minimum;
            havePref += columnRequirements[c].preferred;
        }
        for (int c = col; c < col + colSpan; c++) {
            SizeRequirements req = columnRequirements[c];
            // Worked example with cellSpacing 2, two columns of minimum 30 and 40, and a cell
            // minimum of 100: haveMin is 72, the shortfall of 28 is split into 14 each, and the
            // columns become 44 and 54.
            req.minimum += Math.max(0, min - haveMin) / colSpan;
            req.preferred = Math.max(req.minimum, req.preferred + Math.max(0, pref - havePref) / colSpan);
            req.maximum = Integer.MAX_VALUE;
        }
    }

    /**
     * Lays out items one after the other in the target span: each starts at
     * its preferred span, then the items that may change (those without a
     * fixed size first) grow toward their maximum or shrink toward their
     * minimum, and the spacing of the layout lies between them.
     */
    static void layoutTiled(LayoutMetrics m, int targetSpan) {
        int n = m.getCount();
        float[] spans = new float[n];
        float[] minimum = new float[n];
        float[] maximum = new float[n];
        float total = 0;
        float trailing = 0;
        for (int i = 0; i < n; i++) {
            m.setCount(i);
            // By its use here, scaleHeight gives the starting span, scaleWidth the floor and
            // scaleDepth the ceiling, each for the item chosen by setCount.
            spans[i] = m.scaleHeight(targetSpan);
            minimum[i] = m.scaleWidth(targetSpan);
            maximum[i] = m.scaleDepth(targetSpan);
            // The gap between items is the larger of the previous item's trailing amount
            // (getRatio) and this item's spacing; for example, trailing 4 with spacing 2 gives a
            // gap of 4.
            total += spans[i] + Math.max(trailing, m.getSpacing());
            trailing = m.getRatio();
        }
        // Also leaves room for the last item's trailing amount; a positive result means the items
        // must grow, a negative one that they must shrink.
        float diff = targetSpan - total - trailing;
        // Goes through the groups given by getSize from 0 upward and stops once less than one
        // pixel is left to share.
        for (int weight = 0; weight <= LayoutMetrics.DEFAULT_FLAG + 1 && Math.abs(diff) >= 1; weight++) {
            double room = 0;
            for (int i = 0; i < n; i++) {
                m.setCount(i);
                if (m.getSize() == weight) {
                    room += diff > 0 ? maximum[i] - spans[i] : spans[i] - minimum[i];
                }
            }
            if (room <= 0) {
                continue;
            }
            // Example: a diff of 30 and two items with room 20 and 40 give a room of 60 and a
            // share of 0.5, so the items grow by 10 and 20; the share is capped at 1 so that no
            // item passes its bound.
            double share = Math.min(1.0, Math.abs(diff) / room);
            for (int i = 0; i < n; i++) {
                m.setCount(i);
                if (m.getSize() == weight) {
                    float change = (float) (share * (diff > 0 ? maximum[i] - spans[i] : minimum[i] - spans[i]));
                    spans[i] += change;
                    diff -= change;
                }
            }
        }
        float offset = 0;
        trailing = 0;
        for (int i = 0; i < n; i++) {
            m.setCount(i);
            offset += Math.max(trailing, m.getSpacing());
            m.setMode(Math.round(offset));
            // The span is worked out from rounded end positions, so rounding never builds up and
            // each item starts where the one before it ends.
            m.setIndent(Math.round(offset + spans[i]) - Math.round(offset));
            offset += spans[i];
            trailing = m.getRatio();
        }
    }

    //
    // layout: columns across, rows down
    //

    protected SizeRequirements calculateMinorAxisRequirements(int axis, SizeRequirements r) {
        calculateColumnRequirements();
        // The sum starts with one spacing and adds a column plus a spacing for each column; for
        // example, three columns of 50 with spacing 2 give 158.
        long min = cellSpacing;
        long pref = cellSpacing;
        for (int c = 0; c < columnRequirements.length; c++) {
            min += columnRequirements[c].minimum + cellSpacing;
            pref += columnRequirements[c].preferred + cellSpacing;
        }
        if (r == null) {
            r = new SizeRequirements();
        }
        r.minimum = (int) min;
        r.preferred = (int) Math.max(min, pref);
        float width = EditorUtils.getCssWidth(null, this);
        if (width != -1) {
            // A fixed CSS table width sets both minimum and preferred, but never below what the
            // columns need.
            r.minimum = r.preferred = Math.max(r.minimum, (int) width);
        }
        // The maximum equals the preferred width, so the table does not stretch past it.
        r.maximum = r.preferred;
        r.alignment = 0;
        return r;
    }

    protected void layoutMinorAxis(int targetSpan, int axis, int[] offsets, int[] spans) {
        calculateColumnRequirements();
        // The column layout writes its result into columnOffsets and columnSpans for the rows to
        // read.
        columnLayout.setSpanArrays(columnOffsets, columnSpans, targetSpan);
        layoutTiled(columnLayout, targetSpan);
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] = 0;
            // Every row takes the full width; other children, such as the border view, get zero.
            spans[i] = getView(i) instanceof TableRowView ? targetSpan : 0;
            // the cells of every row move with the columns
            if (getView(i) instanceof TableRowView) {
                ((TableRowView) getView(i)).layoutChanged(X_AXIS);
            }
        }
    }

    protected SizeRequirements calculateMajorAxisRequirements(int axis, SizeRequirements r) {
        updateGrid();
        rowLayout.prepareSpans();
        float total = cellSpacing;
        for (int i = 0; i < rows.size(); i++) {
            rowLayout.setCount(i);
            // scaleHeight(0) gives each row's height; the total has one spacing above each row and
            // one below the last.
            total += rowLayout.scaleHeight(0) + cellSpacing;
        }
        if (r == null) {
            r = new SizeRequirements();
        }
        // Minimum, preferred and maximum are all equal, so the table's height is fixed by its
        // rows.
        r.minimum = r.preferred = r.maximum = (int) total;
        r.alignment = 0;
        return r;
    }

    protected void layoutMajorAxis(int targetSpan, int axis, int[] offsets, int[] spans) {
        updateGrid();
        rowLayout.prepareSpans();
        for (int i = 0; i < offsets.length; i++) {
            // Zeroed first, so that children which are not rows keep an empty span.
            offsets[i] = 0;
            spans[i] = 0;
        }
        rowLayout.setSpanArrays(offsets, spans);
        layoutTiled(rowLayout, targetSpan);
        // Kept for getRowsSpan, which reads the last layout.
        rowOffsets = offsets;
        rowSpans = spans;
        for (int i = 0; i < rows.size(); i++) {
            getRow(i).layoutChanged(Y_AXIS);
        }
    }

    /**
     * The span of the rows from one index on, as the last layout gave them.
     */
    int getRowsSpan(int rowIndex, int count) {
        // Example: rows at offsets 2 and 30 with spans 26 and 20 give 30 + 20 - 2 = 48 for two
        // rows starting at row 0; an index out of range gives 0.
        int last = Math.min(rowIndex + count, rows.size()) - 1;
        TableRowView first = getRow(rowIndex);
        TableRowView end = getRow(last);
        if (first == null || end == null || end.rowIndex >= rowOffsets.length) {
            return 0;
        }
        return rowOffsets[end.rowIndex] + rowSpans[end.rowIndex] - rowOffsets[first.rowIndex];
    }

    //
    // painting
    //

    public void paint(Graphics g, Shape a) {
        Rectangle r = a.getBounds();
        AttributeSet attributes = getAttributes();
        // The background fills the whole allocation before the rows paint over it.
        Color background = ((HTMLDocument) getDocument()).getStyleSheet().getBackground(attributes);
        if (background != null) {
            g.setColor(background);
            g.fillRect(r.x, r.y, r.width, r.height);
        }
        super.paint(g, a);
        // A missing or negative border attribute means no border.
        int border = htmlSize(getElement().getAttributes(), HTML.Attribute.BORDER, 0);
        if (border > 0) {
            g.setColor(EditorUtils.getBorderColor(getElement(), getElement().getAttributes()));
            for (int i = 0; i < border; i++) {
                // Each pass draws a rectangle one pixel further in, so a border of 3 draws three
                // nested frames.
                g.drawRect(r.x + i, r.y + i, r.width - 2 * i - 1, r.height - 2 * i - 1);
            }
        }
    }

    public AttributeSet getAttributes() {
        if (attributes == null) {
            // Cached until changedUpdate clears it.
            attributes = ((HTMLDocument) getDocument()).getStyleSheet().getViewAttributes(this);
        }
        return attributes;
    }

    public void changedUpdate(DocumentEvent e, Shape a, ViewFactory f) {
        attributes = null;
        super.changedUpdate(e, a, f);
        // Attributes such as widths or spacing may have changed, so the parent is asked to lay the
        // table out again along both axes.
        preferenceChanged(null, true, true);
    }
}

package obnotia.administration.editors;

import java.util.BitSet;

import javax.swing.SizeRequirements;
import javax.swing.text.BoxView;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * A row of a table (DocumentTextView): its cells stand in the columns of the
 * table, and a cell that spans rows reaches down over the rows below.
 */
public class TableRowView extends BoxView {

    // the index of the row among the table's views
    int rowIndex;

    // whether a cell of the row spans several rows
    boolean hasMultiRowCells;

    // read and cleared by the deferred replacement task (ViewReplaceTask)
    boolean pending;

    // columns that cells of rows above take in this row
    private final BitSet filledColumns = new BitSet();

    public TableRowView(Element element) {
        super(element, View.X_AXIS);
    }

    DocumentTextView getTable() {
        return (DocumentTextView) getParent();
    }

    public boolean isColumnFilled(int column) {
        return filledColumns.get(column);
    }

    void fillColumn(int column) {
        filledColumns.set(column);
    }

    void clearFilledColumns() {
        filledColumns.clear();
        hasMultiRowCells = false;
    }

    protected SizeRequirements calculateMajorAxisRequirements(int axis, SizeRequirements r) {
        if (r == null) {
            r = new SizeRequirements();
        }
        // The width comes from the table, so every row is as wide as the table itself.
        r.minimum = (int) getTable().getMinimumSpan(axis);
        r.preferred = (int) getTable().getPreferredSpan(axis);
        r.maximum = Integer.MAX_VALUE;
        r.alignment = 0;
        return r;
    }

    // each cell takes the columns it spans
    protected void layoutMajorAxis(int targetSpan, int axis, int[] offsets, int[] spans) {
        DocumentTextView table = getTable();
        for (int i = 0; i < getViewCount(); i++) {
            View cell = getView(i);
            int col = table.columnOf(cell);
            // Clamped to the table's column count, so a span that reaches past the last column
            // stops there. For example, col 2 with span 3 in a four-column table gives last = 3.
            int last = Math.min(col + table.getColumnSpan(cell), table.columnOffsets.length) - 1;
            // Views that are not CssBoxView, and cells whose start column lies past the end, get
            // offset 0 and span 0.
            boolean placed = cell instanceof CssBoxView && last >= col;
            offsets[i] = placed ? table.columnOffsets[col] : 0;
            // Runs from the start of the first column to the end of the last, so the gaps between
            // the spanned columns are included.
            spans[i] = placed ? table.columnOffsets[last] + table.columnSpans[last] - offsets[i] : 0;
        }
    }

    protected SizeRequirements calculateMinorAxisRequirements(int axis, SizeRequirements r) {
        int height = 0;
        for (int i = 0; i < getViewCount(); i++) {
            View cell = getView(i);
            // Cells spanning several rows are left out, so they do not make this row taller; their
            // height is handled in layoutMinorAxis.
            if (cell instanceof CssBoxView && getTable().getRowSpan(cell) == 1) {
                height = Math.max(height, (int) cell.getPreferredSpan(axis));
            }
        }
        if (r == null) {
            r = new SizeRequirements();
        }
        // Minimum, preferred and maximum are equal, so the row neither shrinks nor grows in
        // height.
        r.minimum = r.preferred = r.maximum = height;
        r.alignment = 0;
        return r;
    }

    // a cell that spans rows reaches over them
    protected void layoutMinorAxis(int targetSpan, int axis, int[] offsets, int[] spans) {
        for (int i = 0; i < getViewCount(); i++) {
            View cell = getView(i);
            int rowSpan = cell instanceof CssBoxView ? getTable().getRowSpan(cell) : 1;
            offsets[i] = 0;
            // A multi-row cell is at least as tall as getRowsSpan gives for the rows it covers,
            // counted from this row's index in the table.
            spans[i] = rowSpan > 1 ? Math.max(targetSpan, getTable().getRowsSpan(getTable().rows.indexOf(this), rowSpan))
                    : targetSpan;
        }
    }

    /**
     * Loads the cells with the given factory (the deferred loading task calls
     * it).
     */
    public void setFactory(ViewFactory f) {
        // Children are loaded only when the row has none, so a second call does not add the cells
        // twice. pending is cleared in either case.
        if (getViewCount() == 0) {
            super.loadChildren(f);
        }
        pending = false;
    }
}

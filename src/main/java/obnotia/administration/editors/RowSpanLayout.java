/*
 * Computes row heights for a table-like DocumentTextView, adding extra height where cells span
 * several rows. prepareSpans fills spans, one extra amount per row, from each multi-row cell's
 * preferred height. setCount selects a row; each scale method returns the same value for it, the
 * row's preferred height plus spacing and extra. setMode and setIndent write into the caller's
 * arrays at the row's own rowIndex.
 */
package obnotia.administration.editors;

import javax.swing.text.View;

class RowSpanLayout extends LayoutMetrics
{
  DocumentTextView box;

  private int index;

  /**
   * Extra height per row; null when the box has no multi-row cells, which makes the extra zero.
   */
  private int[] spans;

  private int[] starts;

  private int[] lengths;

  RowSpanLayout(DocumentTextView box)
  {
    this.box = box;
  }

  /**
   * Must run before the scale methods so spans matches the current rows.
   */
  void prepareSpans()
  {
    int flag = EditorUtils.branchFlag;
    if ((flag == 0) && (this.box.hasMultiRowCells))
    {
      int rowCount = this.box.getRowCount();
      this.spans = new int[rowCount];
      for (int rowIndex = 0; rowIndex < rowCount; rowIndex++)
      {
        TableRowView row = this.box.getRow(rowIndex);
        if (row.hasMultiRowCells)
        {
          int columnCount = row.getViewCount();
          for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
          {
            View cell = row.getView(columnIndex);
            int span = this.box.getRowSpan(cell);
            if (span > 1)
              distributeSpan((int)cell.getPreferredSpan(View.Y_AXIS), span, rowIndex);
          }
        }
      }
    }
    else
    {
      this.spans = null;
    }
  }

  /**
   * Adds to spans only what the rows covered by a cell lack compared with the cell's required
   * height.
   */
  void distributeSpan(int requiredSpan, int cellSpan, int rowIndex)
  {
    int flag = EditorUtils.branchFlag;

    // clip the span to the rows that exist
    if ((flag == 0) && (rowIndex + cellSpan > getCount()))
    {
      cellSpan = getCount() - rowIndex;
      if (cellSpan < 1)
        return;
    }
    int rowSpan = 0;
    for (int targetRow = 0; targetRow < cellSpan; targetRow++)
    {
      TableRowView row = this.box.getRow(rowIndex + targetRow);
      rowSpan = (int)(rowSpan + row.getPreferredSpan(View.Y_AXIS));
      if (flag != 0)
        return;
    }
    if (requiredSpan <= rowSpan)
      return;
    // The shortfall is split evenly and the remainder goes to the first row: a shortfall of 30
    // over 4 rows gives 9 to the first row and 7 to each of the others.
    int extraSpan = (requiredSpan - rowSpan) / cellSpan;
    int adjustedSpan = extraSpan + (requiredSpan - rowSpan - extraSpan * cellSpan);
    this.box.getRow(rowIndex);
    // Taking the maximum keeps overlapping cells from adding their shortfalls together.
    this.spans[rowIndex] = Math.max(
        this.spans[rowIndex], adjustedSpan);
    for (int targetRow = 1; targetRow < cellSpan; targetRow++)
    {
      this.spans[(rowIndex + targetRow)] = Math.max(
          this.spans[(rowIndex + targetRow)],
          extraSpan);
    }
  }

  void setSpanArrays(int[] start, int[] indent)
  {
    this.starts = start;
    this.lengths = indent;
  }

  void setMode(int mode)
  {
    // Writes go to the row's rowIndex position; nothing is stored when no row is found.
    TableRowView row = this.box.getRow(this.index);
    if (row != null)
      this.starts[row.rowIndex] = mode;
  }

  int getMode()
  {
    TableRowView row = this.box.getRow(this.index);
    if (row != null)
      return this.starts[row.rowIndex];
    return 0;
  }

  void setIndent(int indent)
  {
    TableRowView row = this.box.getRow(this.index);
    if (row != null)
      this.lengths[row.rowIndex] = indent;
  }

  int getIndent()
  {
    TableRowView row = this.box.getRow(this.index);
    if (row != null)
      return this.lengths[row.rowIndex];
    return 0;
  }

  int getCount()
  {
    return this.box.rows.size();
  }

  void setCount(int count)
  {
    this.index = count;
  }

  /**
   * Minimum, preferred and maximum are all the same value.
   */
  float scaleWidth(float width)
  {
    return scaleHeight(width);
  }

  float scaleHeight(float height)
  {
    TableRowView row = this.box.getRow(this.index);
    int flag = EditorUtils.branchFlag;
    if (row != null)
    {
      // Cell spacing is counted on both sides of the row: with spacing 2, extra 7 and a preferred
      // height of 20, the result is 31.
      return (((flag == 0) && (this.spans == null)) ? 0 : this.spans[this.index])
          + 2 * this.box.cellSpacing + row.getPreferredSpan(this.box.getAxis());
    }
    return 0.0F;
  }

  float scaleDepth(float depth)
  {
    return scaleHeight(depth);
  }

  float getSpacing()
  {
    return this.box.cellSpacing;
  }

  float getRatio()
  {
    return this.box.cellSpacing;
  }

  int getSize()
  {
    // Rows never report a locked size.
    return 0;
  }
}

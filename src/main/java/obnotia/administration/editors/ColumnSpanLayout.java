/*
 * Derives fixed column widths for a table-like DocumentTextView from the width attributes of its
 * cells and serves per-column minimum, preferred and maximum spans from them. setSpanArrays stores
 * the caller's start and length arrays and runs computeSpans. setCount then selects a column for
 * the accessor and scale methods. When no widths can be fixed, spans is null and every scale
 * method falls back to box.columnRequirements.
 */
package obnotia.administration.editors;

import javax.swing.text.AttributeSet;
import javax.swing.text.View;
import javax.swing.text.html.CSS;

class ColumnSpanLayout extends LayoutMetrics
{
  DocumentTextView box;

  /**
   * Column chosen by setCount; all accessors and scale methods read or write at this position.
   */
  private int index;

  /**
   * One width per column taken from cell attributes; null or 0 means the column has no fixed
   * width.
   */
  private int[] spans;

  /**
   * Set to 1 for each column covered by a cell that has a width attribute; getSize reports it for
   * the current column.
   */
  private int[] locked;

  private int[] starts;

  private int[] lengths;

  public ColumnSpanLayout(DocumentTextView box)
  {
    this.box = box;
  }

  void reset()
  {
    // Until setSpanArrays runs again, the scale methods use only the column requirements.
    this.spans = null;
  }

  /**
   * Walks every row and cell, turning width attributes into column spans within maxSpan; any cell
   * that does not fit sets spans to null and stops.
   */
  private void computeSpans(int maxSpan)
  {
    int flag = EditorUtils.branchFlag;
    try
    {
      this.locked = new int[this.box.columnRequirements.length];
      for (int columnIndex = 0; columnIndex < this.box.columnRequirements.length; columnIndex++)
      {
        this.locked[columnIndex] = 0;
        if (flag != 0)
          break;
      }
      if (this.box.hasRelativeWidths)
        this.spans = new int[this.box.columnRequirements.length];
      else
        this.spans = new int[this.box.columnRequirements.length];
      int rowCount = this.box.getRowCount();
      int[] columnSpans = new int[this.box.columnRequirements.length];
      for (int rowIndex = 0; rowIndex < rowCount; rowIndex++)
      {
        int totalSpan = 0;
        TableRowView row = this.box.getRow(rowIndex);
        int effectiveColumn = 0;
        int columnCount = row.getViewCount();
        float percentTotal = 0.0F;
        if (flag != 0)
          return;
        // effectiveColumn counts table columns, not views, so it is pulled back for non-cell views
        // and pushed past columns already filled.
        for (int viewIndex = 0; viewIndex < columnCount; viewIndex++, effectiveColumn++)
        {
          View cellView = row.getView(viewIndex);
          boolean isSpanningCell = cellView instanceof CssBoxView;
          // views that are not cells take no column
          if (!isSpanningCell)
          {
            effectiveColumn--;
            continue;
          }
          // skip columns already taken by cells from earlier rows
          while (row.isColumnFilled(effectiveColumn))
            effectiveColumn++;
          this.box.getRowSpan(cellView);
          int cellSpan = this.box.getColumnSpan(cellView);
          AttributeSet attributes = cellView.getAttributes();
          Object widthValue = attributes.getAttribute(CSS.Attribute.WIDTH);
          // A cell without a CSS width may still carry a width under StyleValue.widthKey.
          if (widthValue == null)
            widthValue = attributes.getAttribute(StyleValue.widthKey);
          if (widthValue != null)
          {
            boolean percentUnit = widthValue.toString().endsWith("%");
            float parsedWidth = EditorUtils.parseLength(widthValue.toString());
            float cellWidth = parsedWidth;
            // A cell that would push the row past maxSpan cancels all fixed widths.
            if (totalSpan + cellWidth > maxSpan)
            {
              this.spans = null;
              return;
            }
            if (percentUnit)
            {
              try
              {
                // The text before "%" becomes a fraction, so "25%" gives 0.25; if parsing fails,
                // the parseLength value is kept.
                parsedWidth = Float.parseFloat(widthValue.toString().substring(0,
                    widthValue.toString().indexOf("%"))) / 100.0F;
              }
              catch (Throwable ignored)
              {
              }
              percentTotal += parsedWidth;
              if (parsedWidth > 1.0F)
              {
                parsedWidth = 1.0F;
                cellWidth = parsedWidth;
              }
              // The new cell's width is taken from the nearest earlier column that can give it up
              // and still keep more than its own minimum; if none can, spans is dropped.
              if ((percentTotal > 1.0F) && (viewIndex > 0))
              {
                // percentages exceed the full width: take the room from an earlier cell
                cellWidth = Math.max(this.spans[effectiveColumn],
                    Math.round(cellView.getMinimumSpan(View.X_AXIS)));
                boolean reduced = false;
                for (int avoidedIndex = viewIndex - 1; avoidedIndex >= 0; avoidedIndex--)
                {
                  int candidateMinSpan = Math.round(row.getView(avoidedIndex)
                      .getMinimumSpan(View.X_AXIS));
                  if (columnSpans[avoidedIndex] < candidateMinSpan)
                    columnSpans[avoidedIndex] = candidateMinSpan;
                  if ((this.spans[avoidedIndex] > cellWidth)
                      && (this.spans[avoidedIndex] - cellWidth > candidateMinSpan))
                  {
                    this.spans[avoidedIndex] -= Math.round(cellWidth);
                    totalSpan -= Math.round(cellWidth);
                    this.spans[effectiveColumn] = Math.round(cellWidth);
                    totalSpan += this.spans[effectiveColumn];
                    reduced = true;
                    break;
                  }
                }
                if (!reduced)
                {
                  this.spans = null;
                  return;
                }
              }
              else
              {
                // A share of the full width split over the spanned columns: 0.25 of 800 across 2
                // columns gives 100 each.
                cellWidth = parsedWidth * maxSpan / cellSpan;
              }
            }
            // Percent widths raise each spanned column to at least cellWidth; absolute widths only
            // add to the running total.
            for (int avoidedIndex = 0; avoidedIndex < cellSpan; avoidedIndex++)
            {
              if ((percentUnit) && (this.spans != null))
              {
                if (effectiveColumn + avoidedIndex > this.spans.length)
                  break;
                this.spans[(effectiveColumn + avoidedIndex)] = Math.max(
                    this.spans[(effectiveColumn + avoidedIndex)], Math
                    .round(cellWidth));
                totalSpan += this.spans[(effectiveColumn + avoidedIndex)];
                // When a single-column cell lands at index columnCount with room left, that column
                // takes the rest: with maxSpan 800 and total 700 it gains 100.
                if ((effectiveColumn + avoidedIndex == columnCount)
                    && (totalSpan < maxSpan) && (cellSpan == 1))
                {
                  this.spans[(effectiveColumn + avoidedIndex)] += maxSpan - totalSpan;
                  totalSpan += maxSpan - totalSpan;
                }
              }
              else
              {
                totalSpan = (int)(totalSpan + cellWidth);
              }
              this.locked[(effectiveColumn + avoidedIndex)] = 1;
            }
          }
          effectiveColumn += cellSpan - 1;
        }
      }
    }
    catch (Throwable e)
    {
      // Any error is printed and swallowed, leaving spans and locked as far as they got.
      e.printStackTrace();
    }
  }

  /**
   * count is passed on as the maximum total width for computeSpans; start and indent are kept and
   * written through setMode and setIndent.
   */
  public void setSpanArrays(int[] start, int[] indent, int count)
  {
    this.starts = start;
    this.lengths = indent;
    computeSpans(count);
  }

  int getCount()
  {
    return this.box.columnRequirements.length;
  }

  void setCount(int count)
  {
    this.index = count;
  }

  void setMode(int mode)
  {
    this.starts[this.index] = mode;
  }

  int getMode()
  {
    return this.starts[this.index];
  }

  void setIndent(int indent)
  {
    this.lengths[this.index] = indent;
  }

  int getIndent()
  {
    return this.lengths[this.index];
  }

  float scaleWidth(float width)
  {
    int flag = EditorUtils.branchFlag;
    // A fixed width counts only when nonzero and never drops below the column minimum.
    if ((this.spans != null) && (flag == 0) && (this.spans[this.index] != 0))
      return Math.max(this.spans[this.index],
          this.box.columnRequirements[this.index].minimum);
    return this.box.columnRequirements[this.index].minimum;
  }

  float scaleHeight(float height)
  {
    int flag = EditorUtils.branchFlag;
    if ((this.spans != null) && (flag == 0) && (this.spans[this.index] != 0))
      return Math.max(this.spans[this.index],
          this.box.columnRequirements[this.index].preferred);
    return this.box.columnRequirements[this.index].preferred;
  }

  float scaleDepth(float depth)
  {
    int flag = EditorUtils.branchFlag;
    if ((this.spans != null) && (flag == 0) && (this.spans[this.index] != 0))
    {
      int limit = Math.max(this.spans[this.index],
          this.box.columnRequirements[this.index].maximum);
      // The result is depth capped at the larger of the fixed width and the column maximum.
      if ((flag != 0) || (depth >= limit))
        return limit;
      return depth;
    }
    return this.box.columnRequirements[this.index].maximum;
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
    return this.locked[this.index];
  }
}

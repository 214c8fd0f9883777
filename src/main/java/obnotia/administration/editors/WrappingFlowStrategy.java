/*
 * Lays out a ParagraphBox as a stack of rows, rebuilding them all from the box's start offset
 * whenever layout runs. layout adds an empty row and lets layoutRow fill it with views taken one
 * by one from the box's layout pool. Each view's preferred span is charged against the row's flow
 * span, and filling stops at a forced break or when no space is left. Views whose elements carry
 * CustomTag attributes change that budget, so some tagged content is not charged. When the last
 * view overflows, adjustRow splits the row at its best break opportunity and hands the cut views
 * back to the pool, using reparentChildren and containsView.
 */
package obnotia.administration.editors;

import javax.swing.text.FlowView;
import javax.swing.text.TabableView;
import javax.swing.text.View;

public class WrappingFlowStrategy extends FlowView.FlowStrategy {

    protected View getLogicalView(FlowView flowView) {
        // The flow view must be a ParagraphBox, or the cast throws ClassCastException.
        // FlowStrategy.createView draws views from this pool, and adjustRow returns views to it.
        return ((ParagraphBox) flowView).getLayoutPoolView();
    }

    public void layout(FlowView flowView) {
        int guard = ControlFlags.guard;
        int start = flowView.getStartOffset();
        int end = flowView.getEndOffset();
        getLogicalView(flowView).getViewCount();
        // Every old row is dropped, so each pass rebuilds the rows from the start offset instead
        // of patching them.
        flowView.removeAll();
        int rowIndex = 0;
        // One row per pass: layoutRow returns the offset just past the row's content, and that
        // offset becomes the next row's start.
        while (start < end) {
            View row = ((ParagraphBox) flowView).createRow();
            flowView.append(row);
            int next = layoutRow(flowView, rowIndex, start);
            int result = row.getViewCount();
            if (guard == 0) {
                // A row that took no views still gets one view from start with an unbounded span,
                // so its end offset moves past start and the progress check below holds.
                if (result == 0) {
                    row.append(createView(flowView, start, Integer.MAX_VALUE, rowIndex));
                    next = row.getEndOffset();
                }
                result = next;
            }
            if (guard == 0) {
                // the row must advance, otherwise layout would never finish
                if (result <= start) {
                    throw new Error(defaultCryptor(""));
                }
                result = next;
            }
            start = result;
            rowIndex++;
            if (guard != 0) {
                break;
            }
        }
    }

    /**
     * Fills row rowIndex with views starting at pos and returns the offset where the next row must
     * begin.
     */
    protected int layoutRow(FlowView flowView, int rowIndex, int pos) {
        int guard = ControlFlags.guard;
        View row = flowView.getView(rowIndex);
        // x and spanLeft start at the flow start and flow span that the FlowView reports for this
        // row index.
        int x = flowView.getFlowStart(rowIndex);
        int spanLeft = flowView.getFlowSpan(rowIndex);
        int end = flowView.getEndOffset();
        // rowSpan is the row's full span, widened by every view carrying both tags. After the
        // loop, any paired-over-primary surplus is taken off it and the result is passed to
        // adjustRow as the span to fit.
        int rowSpan = spanLeft;
        // These two sums hold the preferred spans of views with only CustomTag.primaryTag and of
        // views with both tags.
        int primaryOnlySpan = 0;
        int pairedTagSpan = 0;
        // the part of pairedTagSpan - primaryOnlySpan already taken from spanLeft
        int appliedDifference = 0;
        // rowStart keeps the first flow position, so adjustRow measures breaks from the row's
        // beginning even after x has advanced.
        int rowStart = x;
        int axis = flowView.getFlowAxis();
        // Set to 1 once a view reports a break weight of at least 3000 (View.ForcedBreakWeight);
        // the row ends after that view is placed.
        int forcedBreak = 0;
        View lastView = null;
        int result;
        while (true) {
            layoutStep:
            {
                // Views keep being taken while content remains and spanLeft is not negative.
                // Failing either test falls through to the overflow handling with result equal to
                // spanLeft.
                if (pos < end) {
                    result = spanLeft;
                    if (guard != 0) {
                        break;
                    }
                    if (result >= 0) {
                        View view = createView(flowView, pos, spanLeft, rowIndex);
                        float preferred = view.getPreferredSpan(axis);
                        Object attribute = view.getElement().getAttributes().getAttribute(CustomTag.primaryTag);
                        // views carrying both tags widen the row, views carrying only the primary tag are counted separately
                        tagCheck:
                        {
                            if (guard == 0) {
                                if (attribute != null) {
                                    attribute = view.getElement().getAttributes().getAttribute(CustomTag.fallbackTag);
                                    if (guard == 0) {
                                        if (attribute != null) {
                                            rowSpan = (int) (rowSpan + preferred);
                                            spanLeft = (int) (spanLeft + preferred);
                                            pairedTagSpan = (int) (pairedTagSpan + preferred);
                                            if (guard == 0) {
                                                break tagCheck;
                                            }
                                        }
                                        attribute = view.getElement().getAttributes().getAttribute(CustomTag.primaryTag);
                                    }
                                } else {
                                    attribute = view.getElement().getAttributes().getAttribute(CustomTag.primaryTag);
                                }
                            }
                            if (guard == 0) {
                                if (attribute == null) {
                                    break tagCheck;
                                }
                                attribute = view.getElement().getAttributes().getAttribute(CustomTag.fallbackTag);
                            }
                            if (attribute == null) {
                                primaryOnlySpan = (int) (primaryOnlySpan + preferred);
                            }
                        }
                        // The current surplus of paired over primary-only span replaces the
                        // previous deduction from spanLeft. Example: spanLeft 100 and a both-tag
                        // view of 40 give 140, then 100 after the 40 surplus is deducted, then 60
                        // once the view is charged. A following primary-only view of 30 shrinks
                        // the surplus to 10, lifting spanLeft to 90, and it is 60 again after
                        // charging 30.
                        int left = pairedTagSpan;
                        int right = primaryOnlySpan;
                        if (guard == 0) {
                            if (left > right) {
                                left = spanLeft + appliedDifference;
                                right = appliedDifference = pairedTagSpan - primaryOnlySpan;
                                spanLeft = left - right;
                            } else {
                                spanLeft += appliedDifference;
                                appliedDifference = 0;
                            }
                        } else {
                            spanLeft = left - right;
                        }
                        if (view != null) {
                            int span = spanLeft;
                            if (guard == 0) {
                                // With no space left, a view with positive preferred span ends the
                                // row without being appended. A view whose preferred span is not
                                // positive is still placed.
                                if (span == 0) {
                                    span = preferred > 0.0F ? 1 : preferred == 0.0F ? 0 : -1;
                                    if (guard == 0) {
                                        if (span > 0 && guard == 0) {
                                            break layoutStep;
                                        }
                                        span = (int) preferred;
                                    }
                                } else {
                                    span = (int) preferred;
                                }
                            }
                            int chunk = span;
                            int breakWeight = view.getBreakWeight(axis, pos, spanLeft);
                            // 3000 equals View.ForcedBreakWeight; the weight is queried at the
                            // current position with the space that remains.
                            int threshold = 3000;
                            if (guard == 0) {
                                if (breakWeight >= threshold) {
                                    int count = row.getViewCount();
                                    if (guard == 0) {
                                        breakPart:
                                        {
                                            // A forced break on a view that is not first in the
                                            // row is split with breakView, so only the part before
                                            // the break joins the row and chunk becomes that
                                            // piece's preferred span. If breakView returns null,
                                            // nothing is appended and chunk is 0. A first view
                                            // stays whole, and forcedBreak is set either way.
                                            if (count > 0) {
                                                view = view.breakView(axis, pos, x, spanLeft);
                                                if (view != null) {
                                                    int size = axis;
                                                    if (guard == 0) {
                                                        if (size == 0) {
                                                            size = view instanceof TabableView ? 1 : 0;
                                                            if (guard == 0) {
                                                                if (size != 0) {
                                                                    chunk = (int) view.getPreferredSpan(axis);
                                                                    if (guard == 0) {
                                                                        break breakPart;
                                                                    }
                                                                }
                                                                size = (int) view.getPreferredSpan(axis);
                                                            }
                                                        } else {
                                                            size = (int) view.getPreferredSpan(axis);
                                                        }
                                                    }
                                                    chunk = size;
                                                    if (guard != 0) {
                                                        chunk = 0;
                                                    }
                                                } else {
                                                    chunk = 0;
                                                }
                                            }
                                        }
                                        count = 1;
                                    }
                                    forcedBreak = count;
                                }
                                // chunk is charged against spanLeft and x moves past it, so the
                                // next view is created and measured where this one ends.
                                spanLeft -= chunk;
                                breakWeight = x;
                                threshold = chunk;
                            }
                            int next = breakWeight + threshold;
                            if (guard == 0) {
                                x = next;
                                // pos moves to the appended view's end offset, so the next
                                // createView starts right after it. A null view leaves pos
                                // unchanged.
                                if (view != null) {
                                    row.append(view);
                                    pos = view.getEndOffset();
                                }
                                next = forcedBreak;
                            }
                            // Without a forced break, the view is remembered for the overflow
                            // check and another view is requested. A forced break leaves the loop
                            // here.
                            if (next == 0 || guard != 0) {
                                lastView = view;
                                if (guard == 0) {
                                    continue;
                                }
                            }
                        }
                    }
                }
            }
            result = spanLeft;
            break;
        }
        if (guard == 0) {
            View last;
            // spanLeft at or below zero means the row is exactly full or overflowed. If the last
            // placed view has positive width along X, adjustRow re-breaks the row and the row's
            // end offset is returned.
            if (result <= 0) {
                last = lastView;
                if (guard != 0) {
                    result = last.getViewCount();
                } else if (last != null) {
                    float preferred = lastView.getPreferredSpan(View.X_AXIS);
                    result = preferred > 0.0F ? 1 : preferred == 0.0F ? 0 : -1;
                    if (guard == 0) {
                        if (result > 0) {
                            int left = pairedTagSpan;
                            int right = primaryOnlySpan;
                            if (guard == 0) {
                                if (left > right) {
                                    // The surplus is removed from the budget. For example, rowSpan
                                    // 100 widened to 140 by a 40-wide paired view, with 30 of
                                    // primary-only views, becomes 140 - 10 = 130.
                                    left = rowSpan;
                                    right = pairedTagSpan - primaryOnlySpan;
                                    rowSpan = left - right;
                                }
                            } else {
                                rowSpan = left - right;
                            }
                            adjustRow(flowView, rowIndex, rowSpan, rowStart);
                            if (guard == 0) {
                                int rowEnd = row.getEndOffset();
                                return rowEnd;
                            }
                        }
                        last = row;
                        result = last.getViewCount();
                    }
                } else {
                    last = row;
                    result = last.getViewCount();
                }
            } else {
                last = row;
                result = last.getViewCount();
            }
        }
        if (guard != 0) {
            return result;
        }
        // An empty row gets one view with an unbounded span, so layout always advances.
        if (result == 0) {
            row.append(createView(flowView, pos, Integer.MAX_VALUE, rowIndex));
        }
        result = row.getEndOffset();
        return result;
    }

    /**
     * Shortens an overfull row so that it fits desiredSpan measured from x, by breaking the child
     * with the best break opportunity.
     */
    protected void adjustRow(FlowView flowView, int rowIndex, int desiredSpan, int x) {
        int guard = ControlFlags.guard;
        int axis = flowView.getFlowAxis();
        View row = flowView.getView(rowIndex);
        int count = row.getViewCount();
        // span sums the preferred spans of the children before index. bestIndex, bestWeight and
        // bestSpan record the chosen child, its weight and where it starts.
        int span = 0;
        int bestWeight = 0;
        int bestSpan = 0;
        int bestIndex = -1;
        int index = 0;
        int result;
        // find the child with the best break opportunity
        while (true) {
            int left;
            int right;
            scanDone:
            {
                searchEnd:
                {
                    if (index < count) {
                        View child = row.getView(index);
                        // Each child is asked how well it breaks at its own start, x + span, given
                        // only the space still left, desiredSpan - span.
                        int weight = child.getBreakWeight(axis, x + span, desiredSpan - span);
                        left = weight;
                        if (guard == 0) {
                            right = bestWeight;
                            if (guard != 0) {
                                break scanDone;
                            }
                            // A positive weight that ties or beats the best so far takes over, so
                            // among equal weights the later child wins. A weight of 3000 or more
                            // ends the scan at once, without adding that child's span.
                            if (left >= right) {
                                left = weight;
                                if (guard == 0) {
                                    if (left > 0) {
                                        bestWeight = weight;
                                        bestIndex = index;
                                        bestSpan = span;
                                        left = weight;
                                        if (guard == 0) {
                                            if (left >= 3000 && guard == 0) {
                                                break searchEnd;
                                            }
                                            left = (int) child.getPreferredSpan(axis);
                                        }
                                    } else {
                                        left = (int) child.getPreferredSpan(axis);
                                    }
                                }
                            } else {
                                left = (int) child.getPreferredSpan(axis);
                            }
                        }
                        span += left;
                        index++;
                        if (guard == 0) {
                            continue;
                        }
                    }
                }
                result = bestIndex;
                if (guard != 0) {
                    break;
                }
                // If no child has a positive break weight, the row is left unchanged.
                if (result < 0) {
                    return;
                }
                // The broken piece gets the space left from its start. Example: desiredSpan 130
                // and children of 50, 60 and 40 with weights 1000, 0 and 2000 make index 2 win,
                // with bestSpan 110 and breakSpan 20.
                left = desiredSpan;
                right = bestSpan;
            }
            result = left - right;
            break;
        }
        int breakSpan = result;
        View candidate = row.getView(bestIndex);
        // The chosen child is broken from its own start offset at flow position x + bestSpan. The
        // single resulting piece replaces that child and every child after it.
        View broken = candidate.breakView(axis, candidate.getStartOffset(), x + bestSpan, breakSpan);
        View[] replacement = new View[1];
        replacement[0] = broken;
        View logicalView = getLogicalView(flowView);
        // hand the replaced views back to the logical view
        int i = bestIndex;
        // Before the replace, each child that is a direct child of the pool gets the pool back as
        // its parent, and any other child is searched for pool members among its descendants.
        // Their parent is then no longer the row when the replace detaches them.
        while (i < count) {
            View child = row.getView(i);
            if (guard != 0) {
                return;
            }
            int contained = containsView(logicalView, child) ? 1 : 0;
            reparent:
            {
                if (guard == 0) {
                    if (contained != 0) {
                        child.setParent(logicalView);
                        if (guard == 0) {
                            break reparent;
                        }
                    }
                    contained = child.getViewCount();
                }
                if (contained > 0) {
                    reparentChildren(child, logicalView);
                }
            }
            i++;
            if (guard != 0) {
                break;
            }
        }
        // Children from bestIndex to the end are swapped for the one broken view, and their
        // parents now point at the pool.
        row.replace(bestIndex, count - bestIndex, replacement);
    }

    /**
     * Walks view's children depth first. A child that is a direct child of logicalView gets
     * logicalView as its parent and is not descended into; any other child is searched the same
     * way, so pool views nested at any depth are found. Leaves not in the pool are left alone.
     */
    private void reparentChildren(View view, View logicalView) {
        int guard = ControlFlags.guard;
        int count = view.getViewCount();
        int i = 0;
        while (i < count) {
            View child = view.getView(i);
            View first = logicalView;
            View second = child;
            reparent:
            {
                if (guard == 0) {
                    if (containsView(first, second)) {
                        child.setParent(logicalView);
                        if (guard == 0) {
                            break reparent;
                        }
                    }
                    first = child;
                    second = logicalView;
                }
                reparentChildren(first, second);
            }
            i++;
            if (guard != 0) {
                break;
            }
        }
    }

    /**
     * Identity check over parent's direct children only: a view nested deeper is not found, and a
     * parent with no children gives false.
     */
    private boolean containsView(View parent, View child) {
        int count = parent.getViewCount();
        int i = 0;
        while (i < count) {
            if (parent.getView(i) == child) {
                return true;
            }
            i++;
            if (ControlFlags.guard != 0) {
                break;
            }
        }
        return false;
    }

    // decodes an obfuscated string literal
    private static String defaultCryptor(String encoded) {
        // Same index % 5 XOR scheme as UndoableGapContent's helper, with its own keys. Its result
        // here serves only as the Error message.
        char[] text = encoded.toCharArray();
        int textLength = text.length;
        int index = 0;
        boolean initReady = textLength != 1;
        while (true) {
            if (initReady) {
                if (index >= textLength) {
                    return new String(text);
                }
                initReady = false;
                continue;
            }
            int key;
            switch (index % 5) {
                case 0:
                    key = 44;
                    break;
                case 1:
                    key = 66;
                    break;
                case 2:
                    key = 77;
                    break;
                case 3:
                    key = 36;
                    break;
                default:
                    key = 5;
                    break;
            }
            text[index] = (char) (text[index] ^ key);
            index++;
            initReady = true;
        }
    }
}

/*
 * Turns lines and control keys from a styled editor into paragraph markup appended to the output
 * buffer of a shared EditorState, and leaves the actual emission of text, styles and breaks to
 * subclasses. processLine decides for each line whether to drop it, open a paragraph, hold it back
 * until the body starts, or run marker substitution and pass it to emitLine. handleKey reacts to
 * control keys by starting the body, closing paragraphs or a pending table, or inserting breaks.
 * The paragraph and section helpers build style strings from the paragraph and font attributes and
 * keep the shared paragraphOpen flag current. Almost every method first reads the static
 * HtmlParser.flowGuard, and when it is set skips most of the state checks.
 */
package obnotia.administration.editors.html;

import java.util.Dictionary;
import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import obnotia.administration.editors.EditorUtils;

abstract class StyledParagraphFilter extends FilterBase implements Finishable {
    /**
     * The state object is also handed to FilterBase, so both classes read and write its flags,
     * pending values and output buffer directly rather than through accessors.
     */
    private final EditorState state;

    public StyledParagraphFilter(final EditorState state) {
        super(state);
        this.state = state;
        // Resetting paragraphOpen lets the first qualifying line in processLine open a paragraph.
        // Because the state is shared, building this filter partway through a document also drops
        // any record of a paragraph that was already open.
        this.state.paragraphOpen = false;
    }

    @Override
    public void applyAttributes(final Dictionary attributes) {
        super.applyAttributes(attributes);
    }

    @Override
    public void processLine(String line) {
        boolean guard = HtmlParser.flowGuard;
        // pendingLine is cleared on every call, so only the latest deferred line survives until
        // handleKey flushes it.
        this.state.pendingLine = "";
        boolean flag = this.state.singleUrl;
        if (!guard) {
            // With singleUrl set, every line after the first written URL line is dropped.
            if (flag && this.state.urlWritten) {
                return;
            }
            // When a filter is required but neither URL mode nor filterEnabled is on, lines are
            // swallowed until handleKey sets filterEnabled.
            if (this.state.filterRequired
                    && !this.state.urlFilter
                    && !this.state.filterEnabled) {
                return;
            }
            if (this.state.urlFilter) {
                // url filter: only the marked lines are written
                if (line.trim().startsWith(this.decrypt(""))) {
                    if (line.trim().indexOf(" ") <= -1) {
                        return;
                    }
                    this.state.properties.put(this.decrypt(""), line.
                            trim().substring(line.trim().indexOf(" ") + 1));
                    this.currentArgument = line.trim().substring(line.trim().indexOf(" ") + 1);
                    return;
                }
                // An exact match emits an empty line with the current text attributes and records
                // urlWritten, which the singleUrl check above then reads.
                if (line.trim().equals(this.decrypt(""))) {
                    line = "";
                    this.emitLine(line, this.getTextAttributes());
                    this.state.urlWritten = true;
                    return;
                }
                // In URL mode any other line is discarded. The remaining path emits an empty line
                // and sets urlWritten, as the branch above does.
                if (!line.trim().equals(this.decrypt(""))) {
                    return;
                }
                line = "";
                this.emitLine(line, this.getTextAttributes());
                this.state.urlWritten = true;
                return;
            }
            // Blank lines open a paragraph only when allowEmptyParagraphs is set, so runs of empty
            // input do not create empty paragraphs by default.
            if (!this.state.paragraphOpen
                    && (!line.trim().equals("") || this.state.allowEmptyParagraphs)) {
                this.startParagraph();
            }
            // flag is reused here. On this path it now holds tableOpen, while under guard it still
            // holds singleUrl, which the substitution check below reads.
            flag = this.state.tableOpen;
            if (flag && !this.state.bodyStarted) {
                // While a table is open and the body has not started, the line is parked rather
                // than written. handleKey emits it when the body-start key arrives.
                this.state.pendingLine = line;
                return;
            }
        }
        // Substitution is skipped only when the guard and flag are both set.
        if (!(guard && flag)) {
            try {
                // Two substitutions are applied in a fixed order, the second working on the output
                // of the first. If either throws, the trace is printed and the line is dropped.
                line = EditorUtils.replace(EditorUtils.replace(line, "", this.decrypt("")), "", this.decrypt(""));
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            // Failures from the subclass are printed and swallowed, so one bad line does not stop
            // the rest of the document.
            this.emitLine(line, this.getTextAttributes());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Subclasses write the text with the run attributes the callers pass in, which always come
     * from getTextAttributes here.
     */
    abstract void emitLine(final String text, final AttributeSet attributes);

    @Override
    public void finish() {
        // Flushes the style of a paragraph that is still open before the base class finishes. No
        // closing marker is appended here.
        if (!HtmlParser.flowGuard && this.state.paragraphOpen) {
            this.emitStyle(this.getParagraphAttributes(), this.getTextAttributes());
        }
        super.finish();
    }

    @Override
    public boolean handleKey(String key) {
        boolean guard = HtmlParser.flowGuard;
        if (!guard) {
            // Carriage return and newline are translated to other key strings before any
            // comparison, so the branches below see the translated key.
            if (key.equals("\r")) {
                key = this.decrypt("");
            } else if (key.equals("\n")) {
                key = this.decrypt("");
            }
        }
        boolean matches = key.equals(this.decrypt(""));
        // Under guard only the match result is reported, and nothing is written or changed.
        if (guard) {
            return matches;
        }
        if (matches) {
            this.state.output.append(this.decrypt(""));
        }
        // The body-start key sets bodyStarted and flushes the line deferred by processLine, then
        // clears it so it cannot be emitted twice.
        if (key.equals(this.decrypt(""))) {
            this.state.bodyStarted = true;
            if (!this.state.pendingLine.equals("")) {
                this.emitLine(this.state.pendingLine, this.getTextAttributes());
                this.state.pendingLine = "";
            }
            return true;
        }
        if (key.equals(this.decrypt(""))) {
            // A table still open before the body started is closed first: the paragraph is ended,
            // a marker appended, tableOpen cleared, and buildColumns then resolves the cell
            // placeholders. The endParagraph call after this block then sees paragraphOpen already
            // false.
            if (!this.state.bodyStarted && this.state.tableOpen) {
                this.endParagraph();
                this.state.output.append(this.decrypt(""));
                this.state.tableOpen = false;
                this.buildColumns();
            }
            this.endParagraph();
            return true;
        }
        if (key.equals(this.decrypt(""))) {
            this.insertBreak();
            return true;
        }
        // This flag lets processLine pass lines through when filterRequired is set. The key still
        // falls through to the base class.
        if (key.equals(this.decrypt(""))) {
            this.state.filterEnabled = true;
        }
        if (key.equals(this.decrypt(""))) {
            this.state.altFilterEnabled = true;
        }
        return super.handleKey(key);
    }

    /**
     * Replaces the cell placeholders in the output with column spans
     * computed from the collected cell widths.
     */
    void buildColumns() {
        // Uses three read passes over tableRows, each entry a Vector of Integer cell widths, to
        // find the largest width, the smallest width and the smallest and largest row sizes. A
        // final pass then replaces each cell placeholder in the output.
        boolean guard = HtmlParser.flowGuard;
        int maxRowSize = 0;
        int minRowSize = -1;
        Vector widestRow = null;
        int maxValue = 0;
        if (!guard) {
            for (int row = 0; row < this.state.tableRows.size(); row++) {
                final Vector cells = (Vector) this.state.tableRows.elementAt(row);
                for (int col = 0; col < cells.size(); col++) {
                    final int value = (Integer) cells.elementAt(col);
                    if (value > maxValue) {
                        maxValue = value;
                    }
                }
            }
        }
        int minValue = 0;
        int ratio = 0;
        if (!guard) {
            for (int row = 0; row < this.state.tableRows.size(); row++) {
                final Vector cells = (Vector) this.state.tableRows.elementAt(row);
                for (int col = 0; col < cells.size(); col++) {
                    final int value = (Integer) cells.elementAt(col);
                    // A minValue of 0 means unset. A zero width therefore resets it, and the next
                    // width becomes the new minimum; for example 5, 0, 7 ends at 7.
                    if (minValue == 0) {
                        minValue = value;
                    } else if (value < minValue) {
                        minValue = value;
                    }
                }
            }
            // For widths 30, 60 and 90 the ratio is round(90 / 30) = 3. Under guard the ratio
            // stays 0, which gives every cell a span of 1.
            ratio = Math.round((float) maxValue / minValue);
        }
        if (!guard) {
            for (int row = 0; row < this.state.tableRows.size(); row++) {
                final Vector cells = (Vector) this.state.tableRows.elementAt(row);
                // minRowSize starts from row 0. widestRow is the first row with the largest cell
                // count, since later rows of equal size do not replace it.
                if (row == 0) {
                    minRowSize = cells.size();
                }
                if (cells.size() > maxRowSize) {
                    maxRowSize = cells.size();
                    widestRow = (Vector) this.state.tableRows.elementAt(row);
                }
                if (cells.size() < minRowSize) {
                    minRowSize = cells.size();
                }
            }
        }
        for (int row = 0; row < this.state.tableRows.size(); row++) {
            final Vector cells = (Vector) this.state.tableRows.elementAt(row);
            for (int col = 0; col < cells.size(); col++) {
                final int value = (Integer) cells.elementAt(col);
                // reads the matching cell of the widest row; the value is unused
                ((Integer) widestRow.elementAt(col)).intValue();
                int span;
                // With ratio 3, a width of 60 gives span round(60 / 3) = 20. With ratio 1, for
                // example all widths 40, the span equals the width and is forced to 1.
                if (ratio == 0) {
                    span = 1;
                } else {
                    span = Math.round((float) value / ratio);
                    if (span == value) {
                        span = 1;
                    }
                }
                // Ragged tables, whose rows have different cell counts, get a replacement carrying
                // the span. Uniform tables get a single space. The placeholder text is built from
                // the row and column indices.
                if (minRowSize != maxRowSize && minRowSize != -1) {
                    // Each replacement rebuilds the whole output buffer, so the work grows with
                    // the output length times the number of cells.
                    this.state.output = new StringBuffer(EditorUtils.replace(
                            this.state.output.toString(),
                            this.decrypt("") + row + "" + col + "",
                            this.decrypt("") + span + ""
                    ));
                } else {
                    this.state.output = new StringBuffer(EditorUtils.replace(
                            this.state.output.toString(),
                            this.decrypt("") + row + "" + col + "",
                            " "
                    ));
                }
            }
            // Under guard only the first row's placeholders are replaced.
            if (guard) {
                return;
            }
        }
    }

    protected void startParagraph() {
        boolean guard = HtmlParser.flowGuard;
        // The flag is set before the style is built, so it is already true when the check at the
        // end of the method runs.
        this.state.paragraphOpen = true;
        AttributeSet attributes = this.getParagraphAttributes();
        String alignStyle = "";
        if (!guard
                && attributes.getAttribute(StyleConstants.Alignment) != null
                && attributes.isDefined(StyleConstants.Alignment)) {
            // These are the StyleConstants values ALIGN_LEFT (0), ALIGN_CENTER (1), ALIGN_RIGHT
            // (2) and ALIGN_JUSTIFIED (3). Any other value leaves alignStyle empty, and then
            // nothing is added for alignment.
            int alignment = StyleConstants.getAlignment(attributes);
            if (alignment == 0) {
                alignStyle = this.decrypt("");
            } else if (alignment == 2) {
                alignStyle = this.decrypt("");
            } else if (alignment == 1) {
                alignStyle = this.decrypt("");
            } else if (alignment == 3) {
                alignStyle = this.decrypt("");
            }
            if (!alignStyle.equals("")) {
                alignStyle = this.decrypt("") + alignStyle + "";
            }
        }

        // Each indent is scaled by 1.33 and written as a float; for example a left indent of 12
        // becomes 15.96.
        float leftIndent = (float) (StyleConstants.getLeftIndent(attributes) * 1.33);
        String indentStyle = this.decrypt("") + leftIndent + this.decrypt("");
        float rightIndent = (float) (StyleConstants.getRightIndent(attributes) * 1.33);
        indentStyle = indentStyle + this.decrypt("") + rightIndent + this.decrypt("");
        float firstLineIndent = (float) (StyleConstants.getFirstLineIndent(attributes) * 1.33);
        indentStyle = indentStyle + this.decrypt("") + firstLineIndent + this.decrypt("");
        float spaceBelow = 0.0F;
        // Space below counts only when the attribute is defined on this set itself. Otherwise 0.0
        // is written.
        boolean hasSpaceBelow = attributes.isDefined(StyleConstants.SpaceBelow);
        if (!guard && hasSpaceBelow) {
            hasSpaceBelow = attributes.containsAttribute(StyleConstants.SpaceBelow,
                    attributes.getAttribute(StyleConstants.SpaceBelow));
        }
        if (hasSpaceBelow) {
            spaceBelow = (float) (StyleConstants.getSpaceBelow(attributes) * 1.33);
        }

        String spacingStyle = this.decrypt("") + spaceBelow + this.decrypt("");
        String sizeStyle = "";
        if (!guard) {
            // A pendingLeadingSize of 0 or more marks a pending value. It is written once and
            // reset to -1, so it applies to a single paragraph. If only the attribute is present,
            // the reset value -1.0 is what gets written.
            if (attributes.getAttribute(this.decrypt("")) != null
                    || this.state.pendingLeadingSize >= 0.0F) {
                sizeStyle = this.decrypt("") + this.state.pendingLeadingSize + this.decrypt("");
                this.state.pendingLeadingSize = -1.0F;
            }
        } else {
            this.state.pendingLeadingSize = -1.0F;
        }
        // The trailing size is appended after any leading size. It is reset to -1 whenever the
        // attribute exists, even under guard, where nothing is written.
        if (attributes.getAttribute(this.decrypt("")) != null
                || (!guard && this.state.pendingTrailingSize >= 0.0F)) {
            if (!guard) {
                if (sizeStyle.equals("")) {
                    sizeStyle = this.decrypt("") + this.state.pendingTrailingSize + this.decrypt("");
                } else {
                    sizeStyle = sizeStyle + this.decrypt("") + this.state.pendingTrailingSize + this.decrypt("");
                }
            }
            this.state.pendingTrailingSize = -1.0F;
        }

        String fontFamily = StyleConstants.getFontFamily(this.fontAttributes);
        String fontStyle;
        // Unlike the other three builders, this method writes only a fixed prefix when there is no
        // explicit font family, and omits the font size. Under guard the family and size are
        // always written.
        if (!guard && this.fontAttributes.getAttribute(StyleConstants.FontFamily) == null) {
            fontStyle = this.decrypt("");
        } else {
            fontStyle = this.decrypt("") + fontFamily + this.decrypt("")
                    + StyleConstants.getFontSize(this.fontAttributes) + this.decrypt("");
        }
        // The style parts are joined in a fixed order: spacing, indents, sizes, alignment, then
        // font.
        this.state.output.append(this.decrypt("") + spacingStyle + indentStyle + sizeStyle + alignStyle
                + fontStyle + this.decrypt(""));
        if (guard || !this.state.paragraphOpen) {
            this.state.paragraphOpen = true;
        }
    }

    protected void endParagraph() {
        boolean guard = HtmlParser.flowGuard;
        AttributeSet attributes = this.getParagraphAttributes();
        // Pending run styling is flushed before the paragraph is closed, so it lands inside the
        // paragraph.
        this.emitStyle(attributes, this.getTextAttributes());
        boolean open = this.state.paragraphOpen;
        if (!guard) {
            // An open paragraph only gets its closing marker appended and is marked closed.
            if (open) {
                this.state.output.append(this.decrypt(""));
                this.state.paragraphOpen = false;
                return;
            }
            // Once the body has started and empty paragraphs are allowed, closing a paragraph that
            // is not open writes nothing unless alwaysWriteParagraph is set.
            if (!this.state.alwaysWriteParagraph
                    && this.state.allowEmptyParagraphs
                    && this.state.bodyStarted) {
                return;
            }
            open = this.state.paragraphOpen;
        }
        // Otherwise a complete styled block is written for a paragraph that was never opened, and
        // paragraphOpen is left false. Repeated closes therefore each add one such block.
        if (!open) {
            String alignStyle = "";
            if (!guard
                    && attributes.getAttribute(StyleConstants.Alignment) != null
                    && attributes.isDefined(StyleConstants.Alignment)) {
                int alignment = StyleConstants.getAlignment(attributes);
                if (alignment == 0) {
                    alignStyle = this.decrypt("");
                } else if (alignment == 2) {
                    alignStyle = this.decrypt("");
                } else if (alignment == 1) {
                    alignStyle = this.decrypt("");
                } else if (alignment == 3) {
                    alignStyle = this.decrypt("");
                }
                if (!alignStyle.equals("")) {
                    alignStyle = this.decrypt("") + alignStyle + "";
                }
            }

            float leftIndent = (float) (StyleConstants.getLeftIndent(attributes) * 1.33);
            String indentStyle = this.decrypt("") + leftIndent + this.decrypt("");
            float rightIndent = (float) (StyleConstants.getRightIndent(attributes) * 1.33);
            indentStyle = indentStyle + this.decrypt("") + rightIndent + this.decrypt("");
            float firstLineIndent = (float) (StyleConstants.getFirstLineIndent(attributes) * 1.33);
            indentStyle = indentStyle + this.decrypt("") + firstLineIndent + this.decrypt("");
            float spaceBelow = 0.0F;
            boolean hasSpaceBelow = attributes.isDefined(StyleConstants.SpaceBelow);
            if (!guard && hasSpaceBelow) {
                hasSpaceBelow = attributes.containsAttribute(StyleConstants.SpaceBelow,
                        attributes.getAttribute(StyleConstants.SpaceBelow));
            }
            if (hasSpaceBelow) {
                spaceBelow = (float) (StyleConstants.getSpaceBelow(attributes) * 1.33);
            }

            String spacingStyle = this.decrypt("") + spaceBelow + this.decrypt("");
            String sizeStyle = "";
            if (!guard) {
                if (attributes.getAttribute(this.decrypt("")) != null
                        || this.state.pendingLeadingSize >= 0.0F) {
                    sizeStyle = this.decrypt("") + this.state.pendingLeadingSize + this.decrypt("");
                    this.state.pendingLeadingSize = -1.0F;
                }
            } else {
                this.state.pendingLeadingSize = -1.0F;
            }
            if (attributes.getAttribute(this.decrypt("")) != null
                    || (!guard && this.state.pendingTrailingSize >= 0.0F)) {
                if (!guard) {
                    if (sizeStyle.equals("")) {
                        sizeStyle = this.decrypt("") + this.state.pendingTrailingSize + this.decrypt("");
                    } else {
                        sizeStyle = sizeStyle + this.decrypt("") + this.state.pendingTrailingSize + this.decrypt("");
                    }
                }
                this.state.pendingTrailingSize = -1.0F;
            }

            String fontFamily = StyleConstants.getFontFamily(this.fontAttributes);
            String fontStyle;
            // Without an explicit family the font size is still written here, unlike in
            // startParagraph.
            if (!guard && this.fontAttributes.getAttribute(StyleConstants.FontFamily) == null) {
                fontStyle = this.decrypt("") + StyleConstants.getFontSize(this.fontAttributes) + this.decrypt("");
            } else {
                fontStyle = this.decrypt("") + fontFamily + this.decrypt("")
                        + StyleConstants.getFontSize(this.fontAttributes) + this.decrypt("");
            }
            this.state.output.append(this.decrypt("") + spacingStyle + indentStyle + sizeStyle + alignStyle
                    + fontStyle + this.decrypt(""));
            this.state.paragraphOpen = false;
        }
    }

    protected void beginSection() {
        boolean guard = HtmlParser.flowGuard;
        // Any open paragraph is closed before the new section begins, so sections never nest
        // inside an open paragraph.
        if (!guard && this.state.paragraphOpen) {
            this.state.output.append(this.decrypt(""));
        }
        // The flag is set before the style is built. The builder then follows the same steps as
        // startParagraph, except that the font size is also written when there is no explicit font
        // family.
        this.state.paragraphOpen = true;
        AttributeSet attributes = this.getParagraphAttributes();
        String alignStyle = "";
        if (!guard
                && attributes.getAttribute(StyleConstants.Alignment) != null
                && attributes.isDefined(StyleConstants.Alignment)) {
            int alignment = StyleConstants.getAlignment(attributes);
            if (alignment == 0) {
                alignStyle = this.decrypt("");
            } else if (alignment == 2) {
                alignStyle = this.decrypt("");
            } else if (alignment == 1) {
                alignStyle = this.decrypt("");
            } else if (alignment == 3) {
                alignStyle = this.decrypt("");
            }
            if (!alignStyle.equals("")) {
                alignStyle = this.decrypt("") + alignStyle + "";
            }
        }

        float leftIndent = (float) (StyleConstants.getLeftIndent(attributes) * 1.33);
        String indentStyle = this.decrypt("") + leftIndent + this.decrypt("");
        float rightIndent = (float) (StyleConstants.getRightIndent(attributes) * 1.33);
        indentStyle = indentStyle + this.decrypt("") + rightIndent + this.decrypt("");
        float firstLineIndent = (float) (StyleConstants.getFirstLineIndent(attributes) * 1.33);
        indentStyle = indentStyle + this.decrypt("") + firstLineIndent + this.decrypt("");
        float spaceBelow = 0.0F;
        boolean hasSpaceBelow = attributes.isDefined(StyleConstants.SpaceBelow);
        if (!guard && hasSpaceBelow) {
            hasSpaceBelow = attributes.containsAttribute(StyleConstants.SpaceBelow,
                    attributes.getAttribute(StyleConstants.SpaceBelow));
        }
        if (hasSpaceBelow) {
            spaceBelow = (float) (StyleConstants.getSpaceBelow(attributes) * 1.33);
        }

        String spacingStyle = this.decrypt("") + spaceBelow + this.decrypt("");
        String sizeStyle = "";
        if (!guard) {
            if (attributes.getAttribute(this.decrypt("")) != null
                    || this.state.pendingLeadingSize >= 0.0F) {
                sizeStyle = this.decrypt("") + this.state.pendingLeadingSize + this.decrypt("");
                this.state.pendingLeadingSize = -1.0F;
            }
        } else {
            this.state.pendingLeadingSize = -1.0F;
        }
        if (attributes.getAttribute(this.decrypt("")) != null
                || (!guard && this.state.pendingTrailingSize >= 0.0F)) {
            if (!guard) {
                if (sizeStyle.equals("")) {
                    sizeStyle = this.decrypt("") + this.state.pendingTrailingSize + this.decrypt("");
                } else {
                    sizeStyle = sizeStyle + this.decrypt("") + this.state.pendingTrailingSize + this.decrypt("");
                }
            }
            this.state.pendingTrailingSize = -1.0F;
        }

        String fontFamily = StyleConstants.getFontFamily(this.fontAttributes);
        String fontStyle;
        if (!guard && this.fontAttributes.getAttribute(StyleConstants.FontFamily) == null) {
            fontStyle = this.decrypt("") + StyleConstants.getFontSize(this.fontAttributes) + this.decrypt("");
        } else {
            fontStyle = this.decrypt("") + fontFamily + this.decrypt("")
                    + StyleConstants.getFontSize(this.fontAttributes) + this.decrypt("");
        }
        this.state.output.append(this.decrypt("") + spacingStyle + indentStyle + sizeStyle + alignStyle
                + fontStyle + this.decrypt(""));
        if (guard || !this.state.paragraphOpen) {
            this.state.paragraphOpen = true;
        }
    }

    protected void endSection() {
        boolean guard = HtmlParser.flowGuard;
        AttributeSet attributes = this.getParagraphAttributes();
        // Run styling is flushed first, and then any open paragraph is closed.
        this.emitStyle(attributes, this.getTextAttributes());
        if (!guard) {
            if (this.state.paragraphOpen) {
                this.state.output.append(this.decrypt(""));
                this.state.paragraphOpen = false;
            }
            // When empty paragraphs are suppressed after the body start, the method stops after
            // the close and opens nothing new.
            if (!this.state.alwaysWriteParagraph
                    && this.state.allowEmptyParagraphs
                    && this.state.bodyStarted) {
                return;
            }
        }

        String alignStyle = "";
        if (!guard
                && attributes.getAttribute(StyleConstants.Alignment) != null
                && attributes.isDefined(StyleConstants.Alignment)) {
            int alignment = StyleConstants.getAlignment(attributes);
            if (alignment == 0) {
                alignStyle = this.decrypt("");
            } else if (alignment == 2) {
                alignStyle = this.decrypt("");
            } else if (alignment == 1) {
                alignStyle = this.decrypt("");
            } else if (alignment == 3) {
                alignStyle = this.decrypt("");
            }
            if (!alignStyle.equals("")) {
                alignStyle = this.decrypt("") + alignStyle + "";
            }
        }

        float leftIndent = (float) (StyleConstants.getLeftIndent(attributes) * 1.33);
        String indentStyle = this.decrypt("") + leftIndent + this.decrypt("");
        float rightIndent = (float) (StyleConstants.getRightIndent(attributes) * 1.33);
        indentStyle = indentStyle + this.decrypt("") + rightIndent + this.decrypt("");
        float firstLineIndent = (float) (StyleConstants.getFirstLineIndent(attributes) * 1.33);
        indentStyle = indentStyle + this.decrypt("") + firstLineIndent + this.decrypt("");
        float spaceBelow = 0.0F;
        boolean hasSpaceBelow = attributes.isDefined(StyleConstants.SpaceBelow);
        if (!guard && hasSpaceBelow) {
            hasSpaceBelow = attributes.containsAttribute(StyleConstants.SpaceBelow,
                    attributes.getAttribute(StyleConstants.SpaceBelow));
        }
        if (hasSpaceBelow) {
            spaceBelow = (float) (StyleConstants.getSpaceBelow(attributes) * 1.33);
        }

        String spacingStyle = this.decrypt("") + spaceBelow + this.decrypt("");
        String sizeStyle = "";
        if (!guard) {
            if (attributes.getAttribute(this.decrypt("")) != null
                    || this.state.pendingLeadingSize >= 0.0F) {
                sizeStyle = this.decrypt("") + this.state.pendingLeadingSize + this.decrypt("");
                this.state.pendingLeadingSize = -1.0F;
            }
        } else {
            this.state.pendingLeadingSize = -1.0F;
        }
        if (attributes.getAttribute(this.decrypt("")) != null
                || (!guard && this.state.pendingTrailingSize >= 0.0F)) {
            if (!guard) {
                if (sizeStyle.equals("")) {
                    sizeStyle = this.decrypt("") + this.state.pendingTrailingSize + this.decrypt("");
                } else {
                    sizeStyle = sizeStyle + this.decrypt("") + this.state.pendingTrailingSize + this.decrypt("");
                }
            }
            this.state.pendingTrailingSize = -1.0F;
        }

        String fontFamily = StyleConstants.getFontFamily(this.fontAttributes);
        String fontStyle;
        if (!guard && this.fontAttributes.getAttribute(StyleConstants.FontFamily) == null) {
            fontStyle = this.decrypt("") + StyleConstants.getFontSize(this.fontAttributes) + this.decrypt("");
        } else {
            fontStyle = this.decrypt("") + fontFamily + this.decrypt("")
                    + StyleConstants.getFontSize(this.fontAttributes) + this.decrypt("");
        }
        this.state.output.append(this.decrypt("") + spacingStyle + indentStyle + sizeStyle + alignStyle
                + fontStyle + this.decrypt(""));
        // Unlike endParagraph, this leaves a newly styled paragraph open for the content that
        // follows, so a later close or finish must end it.
        this.state.paragraphOpen = true;
    }

    /**
     * Receives the paragraph attributes and the run attributes. finish, endParagraph and
     * endSection call it before writing their own markers.
     */
    abstract void emitStyle(final AttributeSet paragraphStyle, final AttributeSet runStyle);

    /**
     * Called by handleKey for the break key. The subclass decides what a break writes.
     */
    abstract void insertBreak();

    private static String decrypt(final String text) {
        // Each character is XORed with a key that cycles through five values by index mod 5, so
        // the output has the same length as the input. Applying it twice from the same starting
        // index returns the original text.
        final char[] chars = text.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 119;
                    break;
                case 1:
                    key = 69;
                    break;
                case 2:
                    key = 79;
                    break;
                case 3:
                    key = 42;
                    break;
                default:
                    key = 127;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars);
    }
}

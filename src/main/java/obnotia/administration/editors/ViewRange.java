/*
 * Holds a start View, a start offset, a second offset and an end View in package-visible mutable
 * fields, which the constructor sets exactly as given.
 */
package obnotia.administration.editors;

import javax.swing.text.View;

class ViewRange {
    View startView;
    int startOffset;
    int offset;
    View endView;

    ViewRange(View startView, int startOffset, int offset, View endView) {
        this.startView = startView;
        this.startOffset = startOffset;
        this.offset = offset;
        this.endView = endView;
    }
}

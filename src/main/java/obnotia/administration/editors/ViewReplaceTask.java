/*
 * Runnable that replaces a range of child views with a given array. The target is a TableRowView
 * or a DocumentTextView, depending on the constructor used. After the replace, when offset is the
 * index of the element's last child and the target's pending or dirty flag is set, that flag is
 * cleared.
 */
package obnotia.administration.editors;

import javax.swing.text.BoxView;
import javax.swing.text.View;

class ViewReplaceTask implements Runnable {

		private final int offset;
        private final int length;
        private final View[] views;
        private final TableRowView view;
        private final DocumentTextView table;

		ViewReplaceTask(TableRowView view, int offset, int length, View[] views) {
			this.view = view;
			this.table = null;
			this.offset = offset;
            this.length = length;
            this.views = views;
		}

		ViewReplaceTask(DocumentTextView view, int offset, int length, View[] views) {
			this.view = null;
			this.table = view;
			this.offset = offset;
            this.length = length;
            this.views = views;
		}

		public void run() {
            int mode = ControlFlags.mode;
            // Exactly one of view and table is non-null, set by the constructor chosen.
            BoxView target = this.view != null ? this.view : this.table;
            target.replace(this.offset, length, views);
            // Example: for an element with 4 children, only offset 3 goes on to clear the flag.
            if (mode == 0 && this.offset != target.getElement().getElementCount() - 1) return;
            boolean pending = mode != 0 ? this.offset != 0 : (this.view != null ? this.view.pending : this.table.dirty);
            if (!pending) return;
            if (this.view != null) this.view.pending = false;
            else this.table.dirty = false;
        }
		
	}

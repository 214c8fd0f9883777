package obnotia.administration.editors;

import javax.swing.text.View;

class ViewReplaceTask implements Runnable {

		private final int offset;
        private final int length;
        private final View[] views;
        private final ParagraphView2 view;

		ViewReplaceTask(ParagraphView2 view, int offset, int length, View[] views) {
			this.view = view;
			this.offset = offset;
            this.length = length;
            this.views = views;
		}

		public void run() {
            int mode = ControlFlags.mode;
            this.view.replace(this.offset, length, views);
            if (mode == 0 && this.offset != this.view.getElement().getElementCount() - 1) return;
            boolean pending = mode != 0 ? this.offset != 0 : this.view.pending;
            if (!pending) return;
            this.view.pending = false;
        }
		
	}

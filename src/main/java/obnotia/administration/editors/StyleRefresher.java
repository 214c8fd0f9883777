/*
 * Runnable that reports a height-only preference change on a ParagraphBox, naming no child view.
 */
package obnotia.administration.editors;

class StyleRefresher implements Runnable {

		private final ParagraphBox view;

		StyleRefresher(ParagraphBox view) { this.view = view; }

		public void run() {
			view.preferenceChanged(null, false, true);
		}
		
	}

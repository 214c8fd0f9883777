/*
 * Runnable that, when run, passes a stored ViewFactory to a TableRowView's setFactory, so the
 * change can be scheduled for later.
 */
package obnotia.administration.editors;

import javax.swing.text.ViewFactory;

class ViewFactoryUpdater implements Runnable {

		private final ViewFactory factory;
		private final TableRowView view;

		ViewFactoryUpdater(TableRowView view, ViewFactory factory) {
			this.view = view;
			this.factory = factory;
		}
		
		public void run() { this.view.setFactory(factory); }
		
	}

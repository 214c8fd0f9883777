/*
 * Runnable that installs a stored ViewFactory on a ContainerView when run, so whoever schedules it
 * can defer the assignment.
 */
package obnotia.administration.editors;

import javax.swing.text.ViewFactory;

class ViewFactorySetter implements Runnable {

		private final ViewFactory factory;
		private final ContainerView view;

		ViewFactorySetter(ContainerView view, ViewFactory factory) {
			this.view = view;
			this.factory = factory;
		}
		
		public void run() { view.setFactory(this.factory); }
		
	}

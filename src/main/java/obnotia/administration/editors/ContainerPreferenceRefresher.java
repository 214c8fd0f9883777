/*
 * Runnable that reports a height-only preference change on a ContainerView, naming no child view.
 */
package obnotia.administration.editors;

class ContainerPreferenceRefresher implements Runnable {

	private final ContainerView view;

	ContainerPreferenceRefresher(ContainerView view) {
		this.view = view;
	}
	
	public void run() { view.preferenceChanged(null, false, true); }
	
}

/*
 * Runnable that marks the pane's root view as changed in both width and height, passing the root
 * view itself as the child.
 */
package obnotia.administration.editors;

class ViewRefresher implements Runnable {

	private final EditorHost pane;

	ViewRefresher(EditorHost pane) {
		this.pane = pane;
	}

	public void run() {
		pane.getUI().getRootView(pane).preferenceChanged(this.pane.getUI().getRootView(this.pane), true, true);
	}
	
}

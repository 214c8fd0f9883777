package obnotia.administration.editors;

class PreferenceRefresher2 implements Runnable {

	private final ContainerView view;

	PreferenceRefresher2(ContainerView view) {
		this.view = view;
	}
	
	public void run() { view.preferenceChanged(null, false, true); }
	
}

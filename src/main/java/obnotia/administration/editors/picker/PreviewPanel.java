package obnotia.administration.editors.picker;

public interface PreviewPanel {

	void show();

	boolean isVisible();

	String getTitle();

	// whether the user left the browser without choosing
	boolean isCancelled();

	// what the user chose
	String getSelectedPath();

	String getSelectedImagePath();

}

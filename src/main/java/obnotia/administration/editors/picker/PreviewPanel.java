package obnotia.administration.editors.picker;

public interface PreviewPanel {

	void show();

	boolean isVisible();

	String getTitle();

	// whether the user left it without choosing, and the path chosen
	boolean isCancelled();

	String getSelectedPath();

}

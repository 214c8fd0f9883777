package obnotia.administration.editors.picker;

public interface PreviewPanel {

	void show();

	boolean isVisible();

	String getTitle();

}

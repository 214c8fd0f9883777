/*
 * A dialog that can be shown and asked for its title, visibility, confirmation and selected URL;
 * default methods add alias names for these.
 */
package obnotia.administration.editors.picker;

public interface PreviewPanel {

	void show();

	boolean isVisible();

	String getTitle();

	String getSelectedUrl();

	boolean isConfirmed();

	// the names the editor's dialogs ask by
	default boolean isCancelled() {
		return !isConfirmed();
	}

	default String getSelectedPath() {
		return getSelectedUrl();
	}

	default String getSelectedImagePath() {
		return getSelectedUrl();
	}

	default String getSelectedLink() {
		return getSelectedUrl();
	}

}

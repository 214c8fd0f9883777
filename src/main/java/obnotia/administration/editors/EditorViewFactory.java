package obnotia.administration.editors;

import javax.swing.text.html.HTMLEditorKit;

/**
 * View factory of the editor's kit.
 */
public class EditorViewFactory extends HTMLEditorKit.HTMLFactory {

    // when set, the standard views are used
    public boolean useDefault;
}

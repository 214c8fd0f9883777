/*
 * Keeps one FormFinder for the editor. getCollector rescans the selected document before returning
 * it, so callers always get forms from the current content.
 */
package obnotia.html.forms;

import obnotia.administration.editors.HTMLEditor;

public class FormFinderHolder
{
    FormFinder collector;
    HTMLEditor editor;
    public static final int MODE_FIRST=0;
    public static final int MODE_SECOND=1;

    public FormFinderHolder(HTMLEditor editor)
    {
        this.editor=editor;
        collector=new FormFinder(editor);
    }

    public FormFinder getCollector()
    {
        collector.reload();
        return collector;
    }

}

/*
 * Uses NullTagHandler's behaviour unchanged and keeps its own reference to the owning EditorState.
 */
package obnotia.administration.editors.html;

class DefaultTagHandler extends NullTagHandler
    implements Finishable
{

    private final EditorState owner;

    DefaultTagHandler(EditorState editorstate)
    {
        super(editorstate);
        owner = editorstate;
    }
}

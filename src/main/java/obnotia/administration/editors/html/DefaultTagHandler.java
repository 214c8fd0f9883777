package obnotia.administration.editors.html;

class DefaultTagHandler extends NullTagHandler
    implements Finishable
{

    private final EditorState owner2;

    DefaultTagHandler(EditorState editorstate)
    {
        super(editorstate);
        owner2 = editorstate;
    }
}

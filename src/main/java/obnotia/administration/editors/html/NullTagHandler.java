/*
 * Does nothing for every Finishable callback and returns true for every tag and every named value,
 * so it accepts all input. DefaultTagHandler and EditorModel extend it and keep these defaults
 * unless they override them.
 */
package obnotia.administration.editors.html;

import java.util.Dictionary;

class NullTagHandler implements Finishable
{

    private final EditorState owner;

    NullTagHandler(EditorState editorstate)
    {
        owner = editorstate;
    }

    public void writeBytes(byte buffer[])
    {
    }

    public void handleText(String text)
    {
    }

    public boolean matchesTag(String tag)
    {
        return true;
    }

    public boolean setColorComponent(String attributeName, int attributeValue)
    {
        return true;
    }

    public void reset()
    {
    }

    public void setAttributes(Dictionary dictionary)
    {
    }

    public void applyColors()
    {
    }
}

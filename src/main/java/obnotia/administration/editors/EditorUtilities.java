package obnotia.administration.editors;

import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

/**
 * Static helpers of the style converter.
 */
public class EditorUtilities {

    public static int flowState = 0;

    /**
     * Whether the attributes are those of the given tag.
     */
    public static boolean isTag(AttributeSet attributes, HTML.Tag tag) {
        // This is an identity test on the shared HTML.Tag constants; a tag read as unknown is
        // another object and does not match.
        return attributes.getAttribute(StyleConstants.NameAttribute) == tag;
    }
}

/*
 * Defines the callbacks for the parser's active handler: raw bytes, text, tag matching, named
 * integer values, reset, attributes and a closing applyColors step.
 */
package obnotia.administration.editors.html;

import java.util.Dictionary;

interface Finishable
{

    public abstract void writeBytes(byte buffer[]);

    public abstract void handleText(String text);

    public abstract boolean matchesTag(String tagString);

    public abstract boolean setColorComponent(String tagString, int redValue);

    public abstract void reset();

    public abstract void setAttributes(Dictionary attributes);

    public abstract void applyColors();
}

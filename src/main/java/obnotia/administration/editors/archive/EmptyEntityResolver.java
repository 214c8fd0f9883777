/*
 * Answers every external entity request with empty input, so a parser using it reads no DTD or
 * other referenced resource and parses only the given text.
 */
package obnotia.administration.editors.archive;

import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class EmptyEntityResolver implements EntityResolver {
    static String aliases;

    public InputSource resolveEntity(final String publicId, final String systemId) {
        try {
            return new InputSource(new StringReader(""));
        }
        catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }
}

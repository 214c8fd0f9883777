package obnotia.administration.editors.archive;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * Lets the XML parser go on without reporting warnings and errors; a fatal
 * error still ends the parse.
 */
class QuietErrorHandler implements ErrorHandler {

    public void warning(SAXParseException e) {
    }

    public void error(SAXParseException e) {
    }

    public void fatalError(SAXParseException e) throws SAXParseException {
        // Rethrown so that the parse ends with this exception instead of going on quietly.
        throw e;
    }
}

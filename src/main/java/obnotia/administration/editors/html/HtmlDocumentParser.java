/*
 * Parses HTML from a reader against the editor's DTD and hands what it finds to the callback; each
 * call first copies strictMode into the inherited strict flag.
 */
package obnotia.administration.editors.html;

import java.io.IOException;
import java.io.Reader;

import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.DocumentParser;

/**
 * Parses a document against the editor's DTD.
 */
class HtmlDocumentParser extends DocumentParser {

    boolean strictMode;

    HtmlDocumentParser(HtmlDTD dtd) {
        super(dtd);
    }

    void parseDocument(Reader in, HTMLEditorKit.ParserCallback callback, boolean ignoreCharSet) throws IOException {
        strict = strictMode;
        parse(in, callback, ignoreCharSet);
    }
}

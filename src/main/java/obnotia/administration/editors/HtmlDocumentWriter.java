package obnotia.administration.editors;

import java.awt.Image;
import java.io.IOException;
import java.io.Writer;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import obnotia.administration.editors.archive.ImageZipWriter;

/**
 * Writes a document as HTML for an archive, and hands each picture to the
 * archive as it goes, numbered in their order and named after their file.
 */
public class HtmlDocumentWriter extends EditorHtmlWriter {

    // the pane the document is shown in, whose document has the base of the pictures
    public JEditorPane pane;
    /**
     * Receives each picture the document refers to while the HTML is written.
     */
    private final ImageZipWriter archive;
    /**
     * Counts pictures handed to the archive, from 0; a picture that cannot be read gets no number.
     */
    private int images;

    public HtmlDocumentWriter(Writer writer, EditorDocument document, int pos, int len, ImageZipWriter archive) {
        super(writer, document, pos, len);
        this.archive = archive;
    }

    protected void emptyTag(Element element) throws BadLocationException, IOException {
        Object source = element.getAttributes().getAttribute(HTML.Attribute.SRC);
        if (element.getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.IMG && source != null) {
            // pane must be set before writing; a relative src is resolved against the document's
            // base. ImageIO gives null when no reader knows the format, and that picture is then
            // skipped.
            Image image = ImageIO.read(new URL(((HTMLDocument) pane.getDocument()).getBase(), source.toString()));
            if (image != null) {
                try {
                    // The name is the text after the last '/': "img/logo.png" gives "logo.png"; a
                    // src without '/' is used whole.
                    archive.addImage(image, images++, source.toString().substring(source.toString().lastIndexOf('/') + 1));
                } catch (Exception e) {
                    // Any archive failure leaves as an IOException, the only checked kind this
                    // method may throw.
                    throw new IOException(e);
                }
            }
        }
        // The tag itself is always written, whether or not its picture went into the archive.
        super.emptyTag(element);
    }
}

package obnotia.administration.editors.archive;

import java.net.URL;
import java.util.zip.ZipFile;

import org.w3c.dom.Node;

/**
 * Writes the text of a part of a word-processing document as HTML, node by
 * node as the tree walker visits them. The archive it came from (a file or a
 * URL) is kept for the pictures the part refers to.
 */
class HtmlWriter implements NodeVisitor {

    final DocumentModel model;
    // whether the part is the document's body
    final boolean body;
    ZipFile zipFile;
    URL url;
    private final StringBuffer output = new StringBuffer();

    HtmlWriter(DocumentModel model, boolean body) {
        this.model = model;
        this.body = body;
    }

    HtmlWriter(DocumentModel model) {
        this(model, false);
    }

    void setZipFile(ZipFile zipFile) {
        this.zipFile = zipFile;
    }

    void setUrl(URL url) {
        this.url = url;
    }

    public String getOutput() {
        return output.toString();
    }

    public void processNode(Node node) {
        // Only non-empty text nodes give output. Elements add no tags, and endElement writes
        // nothing.
        if (node.getNodeType() == Node.TEXT_NODE && !isEmptyText(node)) {
            convertNode(node);
        }
    }

    public void endElement(Node node) {
    }

    // text, with the characters that HTML reserves written as entities
    public void convertNode(Node node) {
        String text = node.getNodeValue();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only <, > and & become entities and quotes stay as they are, so the output suits
            // element text, not attribute values. For example, a<b&c becomes a&lt;b&amp;c.
            output.append(c == '<' ? "&lt;" : c == '>' ? "&gt;" : c == '&' ? "&amp;" : String.valueOf(c));
        }
    }

    public boolean isEmptyText(Node node) {
        // A text node always has a value; processNode checks the node type before calling this.
        return node.getNodeValue().length() == 0;
    }
}

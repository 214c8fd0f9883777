/*
 * Builds a zip archive on disk from the HTML editor's current document. The constructor opens the
 * zip stream and writes every entry right away. The HTML is rendered first, and addImage can add
 * image entries to the same stream while that happens. The remaining entries come from strings
 * decoded when the object is created and from a text resource on the classpath. addImage also
 * appends to a text that is written as one of the last entries.
 */
package obnotia.administration.editors.archive;

import java.awt.Image;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JEditorPane;
import javax.swing.text.View;

import obnotia.administration.editors.HTMLEditor;
import obnotia.administration.editors.EditorUtils;
import obnotia.administration.editors.EditorDocument;
import obnotia.administration.editors.HtmlDocumentWriter;

/**
 * ImageZipWriter takes the HTML document of the current HTMLEditor and writes
 * it onto a hard disk as a zip file. The zip file "location" is given as :
 * <ul>
 *     <li>File object</li>
 *     <li>String file path.</li>
 *
 * </ul>
 */
public class ImageZipWriter {
    /**
     * Opened in writeArchive and closed at its end; addImage writes into it, so it can only be
     * called between those two points.
     */
    ZipOutputStream zipStream;
    HTMLEditor editor;
    File file;
    /**
     * Rebuilt in writeArchive by joining the resource's lines with no separators between them.
     */
    String comment = "";
    Vector pending = new Vector();

    /**
     * Field initializers run before the constructor body, so all of these are already decoded when
     * the constructor calls writeArchive.
     */
    String textOne = unscramble("");
    String textTwo = unscramble("");
    String textThree = unscramble("");
    String textFour = unscramble("");
    String header = unscramble("");
    String mimeType = unscramble("");
    String prefix = unscramble("");
    String text = unscramble("");

    // Decoded once, when the writer is created
    String entryPath = unscramble("");
    String entryExtension = unscramble("");
    String entryPrefix = unscramble("");

    /**
     * Creating the writer writes the whole archive; an exception from writeArchive escapes the
     * constructor, so no object is returned.
     */
    public ImageZipWriter(File file, HTMLEditor editor) throws Exception {
        this.file = file;
        this.editor = editor;
        writeArchive();
    }

    /**
     * Same as the File constructor; the path is only wrapped in a File, and FileOutputStream
     * resolves it later.
     */
    public ImageZipWriter(String path, HTMLEditor editor) throws Exception {
        this.file = new File(path);
        this.editor = editor;
        writeArchive();
    }

    /**
     * Each call appends a fragment holding no and n to entryExtension, which writeArchive writes
     * out after toHtml returns. The entry name is built from n, so two calls with the same n make
     * ZipOutputStream throw a ZipException for a duplicate entry.
     */
    public void addImage(Image image, int no, String n) throws Exception {
        entryExtension = entryExtension + unscramble("") + no + unscramble("") + n + unscramble("");
        ZipEntry entry = new ZipEntry(new StringBuffer(unscramble("")).append(n).toString());
        zipStream.putNextEntry(entry);
        // The image is converted to a BufferedImage first because ImageIO.write needs a
        // RenderedImage.
        ImageIO.write(EditorUtils.toBufferedImage(image), unscramble(""), zipStream);
        zipStream.closeEntry();
    }

    public String toHtml() throws Exception {
        EditorDocument doc = null;
        JEditorPane pane = editor.getSelectedEditorComponent();
        // When state is 0, the preview document is used only if the preview pane is selected;
        // otherwise the internal pane's document is used. For any other state, the selected pane's
        // document is used.
        if (DocumentModel.state == 0) {
            if (pane == editor.getPreviewJEditorPane()) {
                doc = (EditorDocument) editor.getPreviewJEditorPane().getDocument();
            } else {
                pane = editor.getInternalJEditorPane();
                doc = (EditorDocument) pane.getDocument();
            }
        } else {
            doc = (EditorDocument) pane.getDocument();
        }

        // The internal pane's root view is resized for layout, even when the preview document is
        // the one being written.
        View rootView = editor.getInternalJEditorPane().getUI().getRootView(editor.getInternalJEditorPane());
        PageFormat format = editor.getDefaultPrintPageFormat();
        if (DocumentModel.state == 0) {
            if (format == null) {
                PrinterJob pj = PrinterJob.getPrinterJob();
                format = pj.defaultPage();
            }
            // Width is the page's imageable width times 1.33, so 600 points gives 798. The height
            // is a float close to Integer.MAX_VALUE.
            rootView.setSize(((int) (format.getImageableWidth() * 1.33)),
                    2.1474836E09F);
        }
        int start = 0;
        int end = doc.getEndPosition().getOffset();
        StringWriter contentWriter = new StringWriter();
        HtmlDocumentWriter docWriter = new HtmlDocumentWriter(contentWriter, doc, start, end - start, this);
        // docWriter.pane is chosen by the same rules as the document above, so the writer renders
        // with the pane that owns that document.
        if (DocumentModel.state == 0) {

            if (editor.getSelectedEditorComponent() == editor.getPreviewJEditorPane()) {
                docWriter.pane = editor.getPreviewJEditorPane();
            } else {
                docWriter.pane = editor.getInternalJEditorPane();
            }

        }
        if (DocumentModel.state != 0) {
            docWriter.pane = editor.getInternalJEditorPane();
        }
        // The trace is printed here, but the exception is still rethrown, so writeArchive and the
        // constructor stop with it.
        try {
            docWriter.write();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        String text = contentWriter.toString();
        // The pane reference is dropped once writing is done; leading and trailing whitespace is
        // trimmed from the result.
        docWriter.pane = null;
        return text.trim();

    }

    public void writeArchive() throws Exception {
        zipStream = new ZipOutputStream(new FileOutputStream(file));
        // toHtml runs after the stream is opened, so any image entries added through addImage come
        // before the HTML entry in the archive.
        String textContents = toHtml();
        ZipEntry entry = new ZipEntry(unscramble(""));
        zipStream.putNextEntry(entry);
        // getBytes uses the platform default charset, so the bytes written depend on the machine.
        byte[] bytes = textContents.getBytes();
        zipStream.write(bytes, 0, bytes.length);
        zipStream.closeEntry();
        entry = new ZipEntry(unscramble(""));
        zipStream.putNextEntry(entry);
        bytes = textOne.getBytes();
        zipStream.write(bytes, 0, bytes.length);
        zipStream.closeEntry();
        entry = new ZipEntry(unscramble(""));
        zipStream.putNextEntry(entry);
        bytes = textTwo.getBytes();
        zipStream.write(bytes, 0, bytes.length);
        zipStream.closeEntry();
        entry = new ZipEntry(unscramble(""));
        zipStream.putNextEntry(entry);
        bytes = textThree.getBytes();
        zipStream.write(bytes, 0, bytes.length);
        zipStream.closeEntry();
        entry = new ZipEntry(unscramble(""));
        zipStream.putNextEntry(entry);
        bytes = textFour.getBytes();
        zipStream.write(bytes, 0, bytes.length);
        zipStream.closeEntry();
        entry = new ZipEntry(unscramble(""));
        zipStream.putNextEntry(entry);
        bytes = header.getBytes();
        zipStream.write(bytes, 0, bytes.length);
        zipStream.closeEntry();
        entry = new ZipEntry(unscramble(""));
        zipStream.putNextEntry(entry);
        // The resource is looked up relative to this class's package unless the decoded name
        // starts with a slash.
        InputStream resource = getClass().getResourceAsStream(unscramble(""));
        BufferedReader reader = new BufferedReader(new InputStreamReader(resource));
        String line = "";
        comment = "";
        // With state 0, continue keeps reading until readLine returns null, so every line is
        // appended. With any other state, the break leaves the loop after the first line.
        while (true) {
            if ((line = reader.readLine()) != null) {
                comment = comment + line;
                if (DocumentModel.state != 0) {
                    break;
                }
                if (DocumentModel.state == 0) {
                    continue;
                }
                HTMLEditor.flowCounter++;
            }
            reader.close();

            resource.close();
            bytes = comment.getBytes();
            zipStream.write(bytes, 0, bytes.length);
            zipStream.closeEntry();
            break;
        }
        entry = new ZipEntry(unscramble(""));
        zipStream.putNextEntry(entry);
        bytes = mimeType.getBytes();
        zipStream.write(bytes, 0, bytes.length);
        zipStream.closeEntry();
        entry = new ZipEntry(unscramble(""));
        zipStream.putNextEntry(entry);
        bytes = prefix.getBytes();
        zipStream.write(bytes, 0, bytes.length);
        zipStream.closeEntry();
        entry = new ZipEntry(unscramble(""));
        zipStream.putNextEntry(entry);
        bytes = text.getBytes();
        zipStream.write(bytes, 0, bytes.length);
        zipStream.closeEntry();
        entry = new ZipEntry(unscramble(""));
        zipStream.putNextEntry(entry);
        bytes = entryPath.getBytes();
        zipStream.write(bytes, 0, bytes.length);
        zipStream.closeEntry();
        entry = new ZipEntry(unscramble(""));
        zipStream.putNextEntry(entry);
        // Written after toHtml has finished, so it holds the fragments from every addImage call
        // made while the HTML was produced.
        bytes = (entryExtension + unscramble("")).getBytes();
        zipStream.write(bytes, 0, bytes.length);
        zipStream.closeEntry();
        entry = new ZipEntry(unscramble(""));
        zipStream.putNextEntry(entry);
        bytes = entryPrefix.getBytes();
        zipStream.write(bytes, 0, bytes.length);
        zipStream.closeEntry();
        // Closing finishes the zip's central directory and the file stream; later addImage calls
        // would fail on the closed stream.
        zipStream.close();

    }

    // Decodes a string stored with a repeating five-value XOR key.
    private static String unscramble(String in) {
        char[] chars = in.toCharArray();
        int k = 0;
        while (k < chars.length) {
            switch (k % 5) {
                case 0:
                    chars[k] ^= 9;
                    break;
                case 1:
                    chars[k] ^= 118;
                    break;
                case 2:
                    chars[k] ^= 27;
                    break;
                case 3:
                    chars[k] ^= 22;
                    break;
                default:
                    chars[k] ^= 120;
                    break;
            }
            k++;
        }

        return new String(chars);
    }

}

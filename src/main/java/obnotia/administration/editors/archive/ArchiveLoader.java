package obnotia.administration.editors.archive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ArchiveLoader {
    Document document;
    DocumentModel model;
    boolean closed;
    ZipInputStream zipStream;
    URL url;
    ZipFile zipFile;
    static DocumentBuilder sharedBuilder;
    static DocumentBuilderFactory builderFactory;
    static EmptyEntityResolver resolver;

    public ArchiveLoader() {
        this.closed = false;
    }

    public ArchiveLoader(final DocumentModel model) {
        this.closed = false;
        this.model = model;
    }

    public void loadFromUrl(final URL url) {
        final int state = DocumentModel.state;
        final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        this.closed = false;
        try {
            final DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setEntityResolver(new EmptyEntityResolver());
            this.url = url;
            final InputStream connectionStream = url.openConnection().getInputStream();
            final ZipInputStream stream = new GuardedZipInputStream(this, connectionStream);
            this.zipStream = stream;
            while (true) {
                final ZipEntry entry = stream.getNextEntry();
                if (entry == null) {
                    break;
                }
                if (state == 0) {
                    if (entry.getName().equals(xorText(""))) {
                        this.document = builder.parse(stream);
                        this.storeContent();
                    }
                    if (entry.getName().equals(xorText(""))) {
                        this.document = builder.parse(stream);
                        this.applyTransform();
                    }
                    if (entry.getName().equals(xorText(""))) {
                        this.document = builder.parse(stream);
                        this.applyTransformAndStore(true);
                    }
                }
                if (entry.getName().equals(xorText(""))) {
                    this.document = builder.parse(stream);
                    this.applyTransformAndStore(true);
                    if (state != 0) {
                        break;
                    }
                }
            }
        }
        catch (SAXParseException exception) {
            exception.printStackTrace();
        }
        catch (SAXException ex) {
            ex.getException();
        }
        catch (ParserConfigurationException ex) {
            ex.printStackTrace();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        try {
            if (state == 0) {
                if (this.zipStream == null) {
                    return;
                }
                this.closed = true;
            }
            this.zipStream.close();
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void loadFromUrlString(final String s) {
        try {
            this.loadFromUrl(new URL(s));
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void loadFromFile(final File file) {
        final int state = DocumentModel.state;
        final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            final DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setEntityResolver(new EmptyEntityResolver());
            this.zipFile = new ZipFile(file);
            ZipEntry entry = this.zipFile.getEntry(xorText(""));
            if (state == 0) {
                if (entry != null) {
                    final InputStream stream = this.zipFile.getInputStream(entry);
                    this.document = builder.parse(stream);
                    stream.close();
                    this.storeContent();
                }
                entry = this.zipFile.getEntry(xorText(""));
                if (entry != null) {
                    final InputStream stream = this.zipFile.getInputStream(entry);
                    this.document = builder.parse(stream);
                    stream.close();
                    this.applyTransform();
                }
                entry = this.zipFile.getEntry(xorText(""));
                if (entry != null) {
                    final InputStream stream = this.zipFile.getInputStream(entry);
                    this.document = builder.parse(stream);
                    stream.close();
                    this.applyTransformAndStore(true);
                }
                entry = this.zipFile.getEntry(xorText(""));
            }
            if (entry != null) {
                final InputStream inputStream = this.zipFile.getInputStream(entry);
                this.document = builder.parse(inputStream);
                inputStream.close();
                this.applyTransformAndStore(true);
            }
        }
        catch (SAXParseException exception) {
            exception.printStackTrace();
        }
        catch (SAXException ex) {
            ex.getException();
        }
        catch (ParserConfigurationException ex) {
            ex.printStackTrace();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        try {
            if (state == 0) {
                if (this.zipStream != null) {
                    this.closed = true;
                    this.zipStream.close();
                }
                if (this.zipFile == null) {
                    return;
                }
            }
            this.zipFile.close();
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void parseString(final String s) {
        final String header = xorText("");
        final String string = new StringBuffer().append(header).append("\n").append(s).toString();
        try {
            if (DocumentModel.state == 0) {
                if (ArchiveLoader.sharedBuilder == null) {
                    ArchiveLoader.sharedBuilder = ArchiveLoader.builderFactory.newDocumentBuilder();
                    ArchiveLoader.sharedBuilder.setEntityResolver(ArchiveLoader.resolver);
                    ArchiveLoader.sharedBuilder.setErrorHandler(new QuietErrorHandler());
                }
                this.document = ArchiveLoader.sharedBuilder.parse(new InputSource(new StringReader(string)));
            }
        }
        catch (Throwable t) {
            JOptionPane.showMessageDialog(null, new StringBuffer().append(xorText("")).append(t.getMessage()).toString(), xorText(""), JOptionPane.ERROR_MESSAGE);
        }
    }

    public void applyTransformAndStore(final boolean append) {
        final int state = DocumentModel.state;
        try {
            final TreeWalker treeWalker = new TreeWalker(this.document);
            final HtmlWriter htmlWriter = new HtmlWriter(this.model, append);
            if (state == 0 && this.zipFile != null) {
                htmlWriter.setZipFile(this.zipFile);
            }
            else {
                htmlWriter.setUrl(this.url);
            }
            treeWalker.setHandler(htmlWriter);
            treeWalker.visit(this.document.getDocumentElement());
            if (append) {
                this.model.appendContent(htmlWriter.getOutput());
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void applyTransform() {
        final int state = DocumentModel.state;
        try {
            final TreeWalker treeWalker = new TreeWalker(this.document);
            final HtmlWriter htmlWriter = new HtmlWriter(this.model);
            if (state == 0 && this.zipFile != null) {
                htmlWriter.setZipFile(this.zipFile);
            }
            else {
                htmlWriter.setUrl(this.url);
            }
            treeWalker.setHandler(htmlWriter);
            treeWalker.visit(this.document.getDocumentElement());
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void storeContent() {
        final int state = DocumentModel.state;
        try {
            final TreeWalker treeWalker = new TreeWalker(this.document);
            final HtmlWriter htmlWriter = new HtmlWriter(this.model);
            if (state == 0 && this.zipFile != null) {
                htmlWriter.setZipFile(this.zipFile);
            }
            else {
                htmlWriter.setUrl(this.url);
            }
            treeWalker.setHandler(htmlWriter);
            treeWalker.visit(this.document.getDocumentElement());
            this.model.setContent(htmlWriter.getOutput());
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void main(final String[] args) {
    }

    static {
        ArchiveLoader.builderFactory = DocumentBuilderFactory.newInstance();
        ArchiveLoader.resolver = new EmptyEntityResolver();
    }

    // Decodes an obfuscated string literal.
    private static String xorText(final String s) {
        final char[] array = s.toCharArray();
        final int length = array.length;
        int index = 0;
        boolean checkEnd;
        if (length == 1) {
            checkEnd = false;
        }
        else {
            checkEnd = true;
        }
        while (true) {
            if (checkEnd) {
                if (index >= length) {
                    break;
                }
                checkEnd = false;
            }
            else {
                array[index] ^= "\u0010\u0004@8P".charAt(index % "\u0010\u0004@8P".length());
                ++index;
                if (length == 0) {
                    continue;
                }
                checkEnd = true;
            }
        }
        return new String(array);
    }
}

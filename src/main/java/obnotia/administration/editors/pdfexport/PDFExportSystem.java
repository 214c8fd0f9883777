package obnotia.administration.editors.pdfexport;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import de.rototor.pdfbox.graphics2d.PdfBoxGraphics2D;
import de.rototor.pdfbox.graphics2d.PdfBoxGraphics2DFontTextDrawerDefaultFonts;

import obnotia.administration.printing.PrintableDocument;

/**
 * Writes the pages of a document to a PDF file: each page is drawn as it is
 * printed, onto a PDF page of the page format's size, with its text kept as
 * text. The fonts embedded in word-processing documents are registered here
 * when they are loaded, so that their text is written in them.
 */
public class PDFExportSystem {

    // font names (family and style, joined by '-') to the font files and to the fonts
    public static Hashtable fontNamesToFilesMapping = new Hashtable();
    public static Hashtable fontNamesToFontMapping = new Hashtable();

    public static void export(PrintableDocument document, File file) throws IOException {
        // The document is closed even when printing a page throws.
        try (PDDocument pdf = new PDDocument()) {
            // Every page takes the size of the one page format. PageFormat measures in 1/72 inch,
            // the PDF unit, so the values are used as they are.
            float width = (float) document.getPageFormat().getWidth();
            float height = (float) document.getPageFormat().getHeight();
            PdfBoxGraphics2DFontTextDrawerDefaultFonts text = new PdfBoxGraphics2DFontTextDrawerDefaultFonts();
            // Every font registered so far is given to the text drawer before any page is drawn.
            for (Enumeration names = fontNamesToFilesMapping.keys(); names.hasMoreElements();) {
                String name = (String) names.nextElement();
                text.registerFont(name, (File) fontNamesToFilesMapping.get(name));
            }
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                PDPage page = new PDPage(new PDRectangle(width, height));
                pdf.addPage(page);
                PdfBoxGraphics2D g = new PdfBoxGraphics2D(pdf, width, height);
                g.setFontTextDrawer(text);
                document.print(g, document.getPageFormat(), i);
                // getXFormObject is read only after dispose has ended the drawing.
                g.dispose();
                // A new content stream draws the finished form onto the page and is closed before
                // the next page.
                try (PDPageContentStream content = new PDPageContentStream(pdf, page)) {
                    content.drawForm(g.getXFormObject());
                }
            }
            // Called once, after the last page and before the file is written.
            document.finishPreview();
            pdf.save(file);
        }
    }
}

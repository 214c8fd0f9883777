/*
 * Runs the editor's printing, print preview, PDF export and picture archive jobs on one editor
 * that all tests share. The editor is loaded once with a 30×20 picture and 80 paragraphs, so the
 * document spans several pages. pages() lays the pane out as a PrintableDocument on the default
 * print page format and returns its page count, and each job's output is compared with that count.
 * Every job starts on the event thread, as it would from the editor's menus.
 */
package obnotia.administration.editors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;
import javax.print.StreamPrintServiceFactory;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import obnotia.administration.editors.archive.ImageZipWriter;
import obnotia.administration.printing.PrintableDocument;

class DocumentJobsTest {

    static HTMLEditor editor;
    static JFrame frame;
    @TempDir
    static File dir;

    @BeforeAll
    static void openEditor() throws Exception {
        // The picture is written into the temporary directory, and the first paragraph refers to
        // it by its file URI.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "pic.png"));
        StringBuilder html = new StringBuilder("<p>Hello <img src=\"" + new File(dir, "pic.png").toURI() + "\"> world</p>");
        for (int i = 0; i < 80; i++) {
            html.append("<p>Paragraph number ").append(i).append(" of the printing test.</p>");
        }
        SwingUtilities.invokeAndWait(() -> {
            editor = new HTMLEditor();
            frame = new JFrame();
            frame.setContentPane(editor);
            frame.setSize(800, 600);
            frame.setVisible(true);
        });
        // The content is set after the frame is showing.
        editor.setContent(html.toString());
    }

    @AfterAll
    static void close() throws Exception {
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    /**
     * Runs on the event thread because it lays out views. The assertion of more than one page
     * makes sure the tests really cut the document into pages.
     */
    static int pages() throws Exception {
        int[] pages = new int[1];
        SwingUtilities.invokeAndWait(() -> {
            PrintableDocument document = new PrintableDocument(editor.getInternalJEditorPane(), editor.getDefaultPrintPageFormat());
            pages[0] = document.getNumberOfPages();
            // Gives the views back the pane's size after the page-width layout, so the editor on
            // screen is not left at print width.
            document.finishPreview();
        });
        assertTrue(pages[0] > 1);
        return pages[0];
    }

    @Test
    void printingToAFileGivesEveryPage() throws Exception {
        File file = new File(dir, "out.ps");
        try (FileOutputStream out = new FileOutputStream(file)) {
            PrinterJob job = PrinterJob.getPrinterJob();
            // Uses the first stream print service that writes PostScript into out; the lookup's
            // array index fails if none is installed.
            job.setPrintService(StreamPrintServiceFactory.lookupStreamPrintServiceFactories(null, "application/postscript")[0]
                    .getPrintService(out));
            // as from the File menu: on the event thread, which lays out the views
            SwingUtilities.invokeAndWait(() -> {
                try {
                    editor.print(job);
                } catch (java.awt.print.PrinterException e) {
                    throw new RuntimeException(e);
                }
            });
        }
        String ps = Files.readString(file.toPath(), java.nio.charset.StandardCharsets.ISO_8859_1);
        // Counts the page markers: splitting on a line that starts a page, with limit -1, gives
        // one part more than there are markers, so 3 pages give 4 parts and 3.
        assertEquals(pages(), ps.split("\n%%Page: ", -1).length - 1);
    }

    @Test
    void previewListsEveryPageAndShowsThePicked() throws Exception {
        int pages = pages();
        // invokeLater leaves the test thread free to poll, for up to about ten seconds, for a
        // showing preview dialog while printPreview runs.
        SwingUtilities.invokeLater(editor::printPreview);
        PrintPreviewDialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof PrintPreviewDialog && w.isShowing()) {
                    dialog = (PrintPreviewDialog) w;
                }
            }
        }
        // A final copy that the lambda can capture, since dialog is assigned in the loop.
        PrintPreviewDialog shown = dialog;
        SwingUtilities.invokeAndWait(() -> {
            // The page list is the view of the scroll pane that is the dialog's first component;
            // picking index 1 makes the renderer, which is the first selection listener, show that
            // page at the page format's height.
            JList list = (JList) ((javax.swing.JScrollPane) shown.getContentPane().getComponent(0)).getViewport().getView();
            assertEquals(pages, list.getModel().getSize());
            list.setSelectedIndex(1);
            PagePreviewRenderer renderer = (PagePreviewRenderer) list.getListSelectionListeners()[0];
            assertEquals((int) editor.getDefaultPrintPageFormat().getHeight(), renderer.imageLabel.getIcon().getIconHeight());
            shown.dispose();
        });
        // Once the dialog is closed, the editor must have recorded the preview's bounds.
        assertTrue(editor.printPreviewBounds != null);
    }

    // as from the File menu: on the event thread
    static void exportToPDF(HTMLEditor editor, File file) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                editor.exportToPDF(file);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    void pdfExportKeepsTheTextOnEachPage() throws Exception {
        File file = new File(dir, "out.pdf");
        exportToPDF(editor, file);
        try (PDDocument pdf = Loader.loadPDF(file)) {
            assertEquals(pages(), pdf.getNumberOfPages());
            PDFTextStripper stripper = new PDFTextStripper();
            // Extracting only the last page shows that the last paragraph ends up there as text.
            stripper.setStartPage(pdf.getNumberOfPages());
            assertTrue(stripper.getText(pdf).contains("Paragraph number 79 of the printing test."));
        }
    }

    // cells side by side whose lines lie at other heights: a page ends between the lines of both
    @Test
    void pdfExportWritesEachLineOfSideBySideCellsOnOnePage() throws Exception {
        // Each line holds a small word or a word in 23px type, so the two cells' lines sit at
        // different heights. Every word must appear exactly once: \b keeps small1 from matching
        // inside small10, and a line cut at a page end would be counted zero times or twice.
        StringBuilder small = new StringBuilder();
        StringBuilder big = new StringBuilder();
        for (int i = 0; i < 80; i++) {
            small.append("small").append(i).append("<br>");
            big.append("<span style=\"font-size: 23px\">big").append(i).append("</span><br>");
        }
        HTMLEditor cells = EditorCoreTest.newEditor();
        RenderingViewsTest.load(cells, "<table><tr><td>" + small + "</td><td>" + big + "</td></tr></table>");
        File file = new File(dir, "cells.pdf");
        exportToPDF(cells, file);
        try (PDDocument pdf = Loader.loadPDF(file)) {
            String text = new PDFTextStripper().getText(pdf);
            for (int i = 0; i < 80; i++) {
                assertEquals(1, text.split("\\bsmall" + i + "\\b", -1).length - 1, "small" + i);
                assertEquals(1, text.split("\\bbig" + i + "\\b", -1).length - 1, "big" + i);
            }
        }
        EditorCoreTest.dispose(cells);
    }

    @Test
    void archiveGetsThePicturesAndTheContentUntilTheHiddenEntryNamesRepeat() throws Exception {
        File file = new File(dir, "out.zip");
        // the names of the other entries are hidden (empty): the second empty name is refused
        Exception refused = assertThrows(Exception.class, () -> SwingUtilities.invokeAndWait(() -> {
            try {
                new ImageZipWriter(file, editor);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }));
        assertTrue(refused.getCause().getCause() instanceof ZipException);
        // Reads the entries written before the refusal.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(file))) {
            // one entry for each picture, named after its file; the image format's name is hidden, so it holds no bytes
            assertEquals("pic.png", zip.getNextEntry().getName());
            assertEquals("", zip.getNextEntry().getName());
            // The content entry holds the document's text, down to the last paragraph.
            assertTrue(new String(zip.readAllBytes()).contains("Paragraph number 79"));
        }
    }
}

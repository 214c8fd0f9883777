/*
 * Tests for inserting tables and for editing table and cell properties through the editor's
 * dialogs, plus the enabling of the table menu items and the painting of selected cells. Before
 * each test a visible editor is built holding two paragraphs, ab and cd. Some tests add a table
 * straight through the document's reader. The dialogs are modal, so the test opens each one with
 * invokeLater, then polls for its window. It reaches the dialog's private fields by name through
 * reflection, types into them and clicks them. After the dialog closes, the test drains the event
 * queue before reading the collapsed body content.
 */
package obnotia.administration.editors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TableJobsTest {

    HTMLEditor editor;
    JFrame frame;

    @BeforeEach
    void open() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            editor = new HTMLEditor();
            frame = new JFrame();
            frame.getContentPane().add(editor);
            frame.setSize(700, 500);
            frame.setVisible(true);
            // The two short paragraphs give the caret known text to land on and let tests check
            // where a table went in.
            editor.setContent("<p>ab</p><p>cd</p>");
        });
    }

    @AfterEach
    void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    // a table of cells named rc, built through the document's reader: the parser
    // would flatten it
    void table(int rows, int columns) throws Exception {
        // The reader inserts at offset 3, popping one element and pushing none, and starts
        // inserting at the TABLE tag; each cell's text is its row and column digits, so a 2 by 2
        // table holds 00, 01, 10 and 11.
        SwingUtilities.invokeAndWait(() -> {
            try {
                HTMLEditorKit.ParserCallback reader = document().getReader(3, 1, 0, HTML.Tag.TABLE);
                reader.handleStartTag(HTML.Tag.TABLE, new SimpleAttributeSet(), 0);
                for (int r = 0; r < rows; r++) {
                    reader.handleStartTag(HTML.Tag.TR, new SimpleAttributeSet(), 0);
                    for (int c = 0; c < columns; c++) {
                        reader.handleStartTag(HTML.Tag.TD, new SimpleAttributeSet(), 0);
                        reader.handleText(("" + r + c).toCharArray(), 0);
                        reader.handleEndTag(HTML.Tag.TD, 0);
                    }
                    reader.handleEndTag(HTML.Tag.TR, 0);
                }
                reader.handleEndTag(HTML.Tag.TABLE, 0);
                // The read tags are only written into the document when the reader is flushed.
                reader.flush();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    EditorDocument document() {
        return (EditorDocument) editor.getInternalJEditorPane().getDocument();
    }

    void caretAt(String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                JEditorPane pane = editor.getInternalJEditorPane();
                // Puts the caret before the first occurrence of the text; an absent text gives -1,
                // which setCaretPosition rejects, and the error is rethrown wrapped.
                pane.setCaretPosition(document().getText(0, document().getLength()).indexOf(text));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    String content() throws Exception {
        String[] content = new String[1];
        // Every run of whitespace becomes one space, so the string checks below do not depend on
        // line breaks or indentation.
        SwingUtilities.invokeAndWait(() -> content[0] = editor.getBodyContent().replaceAll("\\s+", " "));
        return content[0];
    }

    /**
     * Checks up to 100 times, 50 milliseconds apart, so roughly five seconds, then fails with an
     * AssertionError.
     */
    static Window showing(Predicate<Window> wanted) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && wanted.test(window)) {
                    return window;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no such window shows");
    }

    static <T extends Window> T showing(Class<T> type) throws Exception {
        return type.cast(showing(type::isInstance));
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so the named field must be
        // declared in the dialog's own class, not in a superclass.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static void type(Object dialog, String name, String text) throws Exception {
        JTextComponent field = (JTextComponent) field(dialog, name);
        SwingUtilities.invokeAndWait(() -> field.setText(text));
    }

    static void click(Object dialog, String name) throws Exception {
        AbstractButton button = (AbstractButton) field(dialog, name);
        // invokeLater, because the click may open a modal message or close the dialog and must not
        // block the test thread.
        SwingUtilities.invokeLater(button::doClick);
    }

    // picks a colour in the colour dialog that the named button opens
    static void pickColor(Object dialog, String button, Color color) throws Exception {
        click(dialog, button);
        ColorChooserDialog chooser = showing(ColorChooserDialog.class);
        JColorChooser colors = (JColorChooser) field(chooser, "colorChooser");
        SwingUtilities.invokeAndWait(() -> colors.setColor(color));
        click(chooser, "okButton");
        // Waiting for the chooser to close keeps the next pickColor from finding this chooser
        // still showing.
        while (chooser.isShowing()) {
            Thread.sleep(20);
        }
    }

    /**
     * Waits about five seconds at most for the dialog to close, then drains the event queue so the
     * edits it posted are done before content is read.
     */
    static void await(Window dialog) throws Exception {
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            Thread.sleep(50);
        }
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void insertTableDialogInsertsRowsOfCells() throws Exception {
        // The caret in the first paragraph puts the new table after that paragraph, as the check
        // on "<p> ab </p> <table" expects.
        caretAt("b");
        SwingUtilities.invokeLater(editor::insertTable);
        StyleDialog dialog = showing(StyleDialog.class);
        type(dialog, "widthField", "2");
        type(dialog, "heightField", "3");
        click(dialog, "okButton");
        await(dialog);
        String content = content();
        // Splitting around "<table" gives one piece more than there are tables, so exactly one
        // table went in.
        assertEquals(1, content.split("<table").length - 1, content);
        assertTrue(content.contains("<p> ab </p> <table"), content);
        // Three pieces around "<tr>" mean two rows; each row splits into four pieces around
        // "<td>", meaning three cells, so 2 and 3 in these fields give two rows of three cells.
        String[] rows = content.split("<tr>");
        assertEquals(3, rows.length, content);
        assertEquals(3, rows[1].split("<td>").length - 1, content);
        assertEquals(3, rows[2].split("<td>").length - 1, content);
    }

    @Test
    void insertTableDialogRefusesLettersAndCancels() throws Exception {
        String before = content();
        SwingUtilities.invokeLater(editor::insertTable);
        StyleDialog dialog = showing(StyleDialog.class);
        type(dialog, "widthField", "two");
        type(dialog, "heightField", "3");
        click(dialog, "okButton");
        // The error message is a JDialog whose content pane holds a JOptionPane first; disposing
        // it must leave the table dialog open.
        Window message = showing(w -> w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane);
        SwingUtilities.invokeAndWait(message::dispose);
        assertTrue(dialog.isShowing());
        click(dialog, "cancelButton");
        await(dialog);
        // Cancelling after the refused entry must leave the document as it was.
        assertEquals(before, content());
    }

    @Test
    void tablePropertiesChangeWidthBorderAndBackground() throws Exception {
        table(2, 2);
        // The caret inside cell 11 makes that cell's table the one whose properties are edited.
        caretAt("11");
        SwingUtilities.invokeLater(editor::editTableProperties);
        TablePropertiesDialog dialog = showing(TablePropertiesDialog.class);
        type(dialog, "widthField", "300");
        type(dialog, "borderWidthField", "2");
        pickColor(dialog, "selectBackgroundColorButton", new Color(0x336699));
        pickColor(dialog, "selectBorderColorButton", new Color(0x112233));
        click(dialog, "okButton");
        await(dialog);
        String content = content();
        assertTrue(content.contains("width=\"300\""), content);
        assertTrue(content.contains("bgcolor=\"#336699\""), content);
        // The border width of 2 shows up as a CSS border width in the table's style.
        assertTrue(content.contains("border-top-width: 2"), content);
    }

    @Test
    void cellPropertiesSpanAndHeaderTheSelectedCells() throws Exception {
        table(2, 2);
        // The selection from offset 4 to 7 crosses from one cell into the next, and the document
        // records both cells as selected.
        SwingUtilities.invokeAndWait(() -> editor.getInternalJEditorPane().select(4, 7));
        assertEquals(2, document().selectedCells.size());
        SwingUtilities.invokeLater(editor::editCellProperties);
        TableCellDialog dialog = showing(TableCellDialog.class);
        type(dialog, "colspanField", "2");
        click(dialog, "headerCellCheckBox");
        pickColor(dialog, "selectBackgroundColorButton", new Color(0xff0000));
        pickColor(dialog, "selectBorderColorButton", new Color(0x00ff00));
        click(dialog, "okButton");
        await(dialog);
        String content = content();
        // Both selected cells become header cells with the picked background and a span of 2,
        // while the rest stay data cells.
        assertEquals(2, content.split("<th bgcolor=\"#ff0000\" colspan=\"2\"").length - 1, content);
        assertTrue(content.contains("<td>"), content);
        // an empty border width is no length: the dialog leaves the widths out
        assertFalse(content.contains("border-top-width"), content);
    }

    @Test
    void headerCellLoadsCheckedAndUncheckedBecomesDataCell() throws Exception {
        table(1, 1);
        // The element at offset 4, inside the only cell, is taken as the cell.
        Element cell = document().getAttributesAt(4);
        SimpleAttributeSet header = new SimpleAttributeSet(cell.getAttributes());
        // Renaming the copied attributes to TH, with replace set, turns the cell into a header
        // cell.
        header.addAttribute(StyleConstants.NameAttribute, HTML.Tag.TH);
        SwingUtilities.invokeAndWait(() -> document().setElementAttributes(cell, header, true));
        assertTrue(content().contains("<th>"), content());
        caretAt("00");
        SwingUtilities.invokeLater(editor::editCellProperties);
        TableCellDialog dialog = showing(TableCellDialog.class);
        // The dialog reads the header state from the cell, so its check box loads checked.
        assertTrue(((AbstractButton) field(dialog, "headerCellCheckBox")).isSelected());
        click(dialog, "headerCellCheckBox");
        pickColor(dialog, "selectBorderColorButton", Color.blue);
        click(dialog, "okButton");
        await(dialog);
        // Unchecking turns the cell back into a data cell, and the picked border colour lands in
        // its style attribute.
        assertTrue(content().contains("<td style"), content());
        assertFalse(content().contains("<th"), content());
    }

    @Test
    void tableItemsActOnlyInATable() throws Exception {
        table(2, 2);
        // Before the caret moves into a cell, the first table item is disabled.
        assertFalse(editor.tableItems[0].isEnabled());
        caretAt("01");
        assertTrue(editor.tableItems[0].isEnabled());
    }

    // a selection across cells paints the whole of each selected cell in the
    // selection colour, under the cells' text; the cells outside stay as they were
    @Test
    void selectedCellsPaintInTheSelectionColour() throws Exception {
        table(1, 3);
        int[][] pixels = new int[4][];
        SwingUtilities.invokeAndWait(() -> {
            try {
                JEditorPane pane = editor.getInternalJEditorPane();
                String text = document().getText(0, document().getLength());
                int first = text.indexOf("00");
                // The selection runs from the second character of 00 to the second character of
                // 01, leaving the first character of 00 and the last of 01 outside the selected
                // text, and cell 02 outside entirely.
                pane.select(first + 1, text.indexOf("01") + 1);
                BufferedImage image = new BufferedImage(pane.getWidth(), pane.getHeight(), BufferedImage.TYPE_INT_RGB);
                Graphics g = image.getGraphics();
                pane.paint(g);
                pane.paint(g);
                // under the first character of cell 00 and the last of cell 01 (both
                // outside the selected text), under the first of cell 02, and beside
                // the first character's strokes
                int[] offsets = {first, text.indexOf("01") + 1, text.indexOf("02")};
                pixels[3] = new int[10];
                for (int i = 0; i < 3; i++) {
                    Rectangle r = pane.modelToView(offsets[i]);
                    // The sample sits two pixels into the character box, on its bottom row, so it
                    // reads the cell's fill rather than the glyph.
                    pixels[i] = new int[] {image.getRGB(r.x + 2, r.y + r.height - 1)};
                    for (int x = 0; i == 0 && x < 10; x++) {
                        // Only the blue byte is kept, sampled across ten pixels at mid-height,
                        // where the first character's strokes cross.
                        pixels[3][x] = image.getRGB(r.x + x, r.y + r.height / 2) & 0xff;
                    }
                }
                // the selection colour under the translucent colour of selected cells
                BufferedImage expected = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
                g = expected.getGraphics();
                g.setColor(pane.getSelectionColor());
                g.fillRect(0, 0, 1, 1);
                g.setColor(CssBoxView.selectionColor);
                g.fillRect(0, 0, 1, 1);
                assertEquals(expected.getRGB(0, 0), pixels[0][0]);
                assertEquals(expected.getRGB(0, 0), pixels[1][0]);
                // Cell 02 is not selected, so its fill stays white.
                assertEquals(Color.white.getRGB(), pixels[2][0]);
                // At least one pixel darker than half the expected blue shows a glyph stroke drawn
                // over the fill, so the text paints above the cell colour.
                assertTrue(java.util.Arrays.stream(pixels[3]).min().getAsInt() < (expected.getRGB(0, 0) & 0xff) / 2);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}

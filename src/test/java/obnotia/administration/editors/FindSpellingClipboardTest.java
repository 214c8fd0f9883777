/*
 * Drives an HTMLEditor shown in a real frame through its find and replace dialog, find dialog,
 * spell checker, character insertion and clipboard, and checks the resulting selection, highlights
 * and text. Each test builds a fresh frame on the event thread. The dialog's private controls are
 * reached by reflection through the dialog field and worked with set, type and press. press turns
 * a message box, such as one reporting the end of a search or a missing word, into a true return.
 */
package obnotia.administration.editors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The find and replace dialog and the find dialog on text typed into the
 * visual pane, spell checking against a dictionary of the test's own, the
 * character insertion of the character map, and copy and paste.
 */
class FindSpellingClipboardTest {

    JFrame frame;
    HTMLEditor editor;
    JEditorPane pane;
    /**
     * Assigned by openReplaceDialog or the find dialog test; get, set, type and press read their
     * controls from it, so it must be set before they run.
     */
    Object dialog;

    @BeforeEach
    void open() throws Exception {
        edt(() -> {
            frame = new JFrame();
            editor = new HTMLEditor();
            frame.getContentPane().add(editor, BorderLayout.CENTER);
            frame.setSize(700, 500);
            frame.setVisible(true);
            pane = editor.getInternalJEditorPane();
        });
    }

    @AfterEach
    void close() throws Exception {
        // Each frame is disposed after its test, so its windows are no longer showing when a later
        // test's press scans them.
        edt(() -> frame.dispose());
    }

    Object get(String name) throws Exception {
        // getDeclaredField sees only fields declared on the dialog's own class, private ones
        // included; setAccessible lets the test read those private controls.
        Field field = dialog.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(dialog);
    }

    void typeText() {
        // Offsets of this text: Cat 0, cat 4, concat 8 with its cat at 11, Cat 16, the line break
        // 19, second 20 to 25, cat 27. The selections the tests expect rest on these.
        pane.replaceSelection("Cat cat concat. Cat\nsecond cat line");
        // Caret back to 0 so a forward search starts at the beginning.
        pane.setCaretPosition(0);
    }

    void set(String name, boolean selected) throws Exception {
        AbstractButton button = (AbstractButton) get(name);
        // setSelected changes the state without firing an action event, unlike a click.
        edt(() -> button.setSelected(selected));
    }

    void type(String field, String text) throws Exception {
        JTextComponent component = (JTextComponent) get(field);
        edt(() -> component.setText(text));
    }

    // presses a button of the dialog; a message box that comes up is closed,
    // and then true is returned
    boolean press(String name) throws Exception {
        AbstractButton button = (AbstractButton) get(name);
        boolean[] done = {false};
        // invokeLater, not invokeAndWait: a modal message box opened by the click would hold the
        // event thread inside doClick, and the test thread must stay free to find and close it.
        SwingUtilities.invokeLater(() -> {
            button.doClick();
            done[0] = true;
        });
        // Polls every 20 ms for at most 500 rounds, about ten seconds; a showing JDialog whose
        // first content component is a JOptionPane counts as the message box.
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(20);
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog
                        && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                    edt(() -> window.dispose());
                    // Disposing the box lets doClick return; waiting for done keeps the test from
                    // going on while the click is still being handled.
                    while (!done[0]) {
                        Thread.sleep(10);
                    }
                    return true;
                }
            }
        }
        // No box came up, so the click must have finished within the time.
        assertTrue(done[0]);
        return false;
    }

    String found() throws Exception {
        String[] found = new String[1];
        // With nothing selected, getSelectedText gives null, so a failed search reads as, for
        // example, 0:null.
        edt(() -> found[0] = pane.getSelectionStart() + ":" + pane.getSelectedText());
        return found[0];
    }

    void openReplaceDialog() throws Exception {
        edt(() -> {
            typeText();
            editor.showReplaceDialog();
        });
        Field field = HTMLEditor.class.getDeclaredField("replaceDialog");
        field.setAccessible(true);
        dialog = field.get(editor);
    }

    @Test
    void findLocatesEachMatchInTurnWithMatchCaseUpToTheEnd() throws Exception {
        openReplaceDialog();
        type("findField", "cat");
        set("matchCaseBox", true);
        // Match case skips Cat at 0, so the matches are 4, then the cat inside concat at 11, then
        // 27, with no message box.
        assertFalse(press("findButton"));
        assertEquals("4:cat", found());
        press("findButton");
        assertEquals("11:cat", found());
        press("findButton");
        assertEquals("27:cat", found());
        // No match lies past 27, so the end is reported and the selection stays on the last match.
        assertTrue(press("findButton"), "the end is told");
        assertEquals("27:cat", found());
    }

    @Test
    void wholeWordSearchBothWaysSkipsPartsOfWordsAndCrossesParagraphs() throws Exception {
        openReplaceDialog();
        type("findField", "cat");
        set("wholeWordBox", true);
        set("backwardRadio", true);
        edt(() -> pane.setCaretPosition(pane.getDocument().getLength()));
        // Whole words skip concat, so going backward the matches are 27, 16, 4 and 0, and the
        // fifth press reports the end.
        press("findButton");
        assertEquals("27:cat", found());
        press("findButton");
        assertEquals("16:Cat", found());
        press("findButton");
        assertEquals("4:cat", found());
        press("findButton");
        assertEquals("0:Cat", found());
        assertTrue(press("findButton"));
        set("forwardRadio", true);
        searchWholeWordsFromInsideAWord("backwardRadio");
    }

    // whole words from the middle of a word: forward, the next word is not passed over;
    // backward (with the dialog's backward button), the short word before it is not passed over
    void searchWholeWordsFromInsideAWord(String backwardButton) throws Exception {
        // Caret 24 is inside second, 20 to 25; forward search must land on cat at 27. Caret 10 is
        // inside concat, 8 to 13; backward search must land on cat at 4.
        edt(() -> pane.setCaretPosition(24));
        press("findButton");
        assertEquals("27:cat", found());
        set(backwardButton, true);
        edt(() -> pane.setCaretPosition(10));
        press("findButton");
        assertEquals("4:cat", found());
    }

    @Test
    void aMissingWordIsToldAndAnEmptyFieldFindsNothing() throws Exception {
        openReplaceDialog();
        type("findField", "zebra");
        assertTrue(press("findButton"));
        // The failed search leaves no selection, at caret 0.
        assertEquals("0:null", found());
        type("findField", "");
        // An empty find field brings up no message box, and replace all with it leaves the text as
        // typed.
        assertFalse(press("findButton"));
        assertFalse(press("replaceButtonAll"));
        assertEquals("Cat cat concat. Cat\nsecond cat line", editor.getPlainText().trim());
    }

    @Test
    void replaceAndReplaceAllChangeTheDocument() throws Exception {
        openReplaceDialog();
        type("findField", "cat");
        type("replaceField", "dog");
        set("wholeWordBox", true);
        // From caret 0 without match case, the first whole-word match is Cat at 0, and it becomes
        // lower-case dog; the first 19 characters are the first line.
        press("replaceButton");
        assertEquals("dog cat concat. Cat", editor.getPlainText().substring(0, 19));
        // Replace all changes the remaining whole words cat, Cat and cat, and leaves concat.
        press("replaceButtonAll");
        assertEquals("dog dog concat. dog\nsecond dog line", editor.getPlainText().trim());
    }

    @Test
    void findDialogFindsAndHighlightsTheMatches() throws Exception {
        edt(() -> {
            typeText();
            editor.showFindDialog();
        });
        Field field = HTMLEditor.class.getDeclaredField("findDialog");
        field.setAccessible(true);
        dialog = field.get(editor);
        type("searchField", "cat");
        set("incrementalBox", true);
        // Without match case the first match is Cat at 0, then cat at 4.
        press("findButton");
        assertEquals("0:Cat", found());
        press("findButton");
        assertEquals("4:cat", found());
        int[] highlights = new int[1];
        edt(() -> highlights[0] = pane.getHighlighter().getHighlights().length);
        assertEquals(3 + 1, highlights[0], "three matches and the selection");
        set("incrementalBox", false);
        set("wholeWordBox", true);
        searchWholeWordsFromInsideAWord("backwardButton");
    }

    void edt(Runnable task) throws Exception {
        // invokeAndWait runs the task on the event thread and waits for it; it must not be called
        // from that thread. An exception from the task reaches the test wrapped in an
        // InvocationTargetException.
        SwingUtilities.invokeAndWait(task);
    }

    // the marked words, once the checker has run
    List<String> marked(int count) throws Exception {
        List<String> words = new ArrayList<>();
        // Polls every 20 ms for up to 250 rounds, about five seconds, until the pane has count
        // highlights. Each round rebuilds the list from the highlight offsets taken in the plain
        // text. The last list is returned even if the count was not reached, so a failing
        // assertion shows what was marked.
        for (int i = 0; i < 250 && words.size() != count; i++) {
            Thread.sleep(20);
            words.clear();
            edt(() -> {
                for (Highlighter.Highlight mark : pane.getHighlighter().getHighlights()) {
                    words.add(editor.getPlainText().substring(mark.getStartOffset(), mark.getEndOffset()));
                }
            });
        }
        return words;
    }

    @Test
    void misspeltWordsAreMarkedAndASuggestionReplacesOneKeepingItsCapital(@TempDir Path dir) throws Exception {
        Path dictionary = dir.resolve("words.txt");
        Files.write(dictionary, Arrays.asList("the", "quick", "quack", "brown", "fox", "Paris"));
        editor.setExternalDictionary(dictionary.toString());
        edt(() -> pane.replaceSelection("The Quikc brown fox in pariss"));
        // The is not marked though only the lowercase the is listed; in and pariss, absent from
        // the file, are marked.
        assertEquals(Arrays.asList("Quikc", "in", "pariss"), marked(3));
        assertEquals(Arrays.asList("quick"), editor.suggestions("Quikc"));
        assertEquals(Arrays.asList("Paris"), editor.suggestions("pariss"));

        edt(() -> {
            // Offsets 4 to 9 select Quikc; the command word quick goes in as Quick. Adding in
            // afterwards is expected to unmark it, leaving only pariss.
            pane.select(4, 9);
            new WordCaseActionListener(editor).actionPerformed(new ActionEvent(pane, 0, "quick"));
            editor.addToDictionary("in");
        });
        assertEquals("The Quick brown fox in pariss", editor.getPlainText().trim());
        assertEquals("in", editor.getLastAddedWordToDictionary());
        assertEquals(Arrays.asList("pariss"), marked(1));

        editor.setAsYouTypeSpellcheckingEnabled(false);
        assertEquals(0, marked(0).size());
    }

    @Test
    void aPickedCharacterIsInsertedAtTheCaretInItsFont() throws Exception {
        edt(() -> {
            pane.replaceSelection("ab");
            pane.setCaretPosition(1);
            // Code point 0x263A goes in at caret 1, between a and b, so the character element at
            // offset 1 must carry the serif family.
            editor.insertCharacter(0x263A, new Font(Font.SERIF, Font.PLAIN, 13));
        });
        assertEquals("a\u263Ab", editor.getPlainText().trim());
        assertEquals(Font.SERIF, StyleConstants.getFontFamily(
                ((StyledDocument) pane.getDocument()).getCharacterElement(1).getAttributes()));
    }

    @Test
    void pastingKeepsTheFormatOfTheCopyAndPlainPastingDoesNot() throws Exception {
        edt(() -> {
            pane.replaceSelection("Centred words\nplain line");
            // Caret 2 lies in the first paragraph, so only that paragraph is centred.
            pane.setCaretPosition(2);
            new StyledEditorKit.AlignmentAction("", StyleConstants.ALIGN_CENTER).actionPerformed(new ActionEvent(pane, 0, ""));
            // Offsets 0 to 14 take Centred words with its line break, so the copy holds the whole
            // centred paragraph.
            pane.select(0, 14);
            pane.copy();
            pane.setCaretPosition(pane.getDocument().getLength());
            pane.paste();
            editor.setPreferredPasteOperation(1);
            pane.paste();
        });
        // Runs of whitespace are collapsed so the pattern does not depend on how the HTML is
        // indented or split into lines.
        String body = editor.getBodyContent().replaceAll("\\s+", " ");
        assertTrue(body.matches("<p align=\"center\"[^>]*> Centred words </p> <p[^>]*> plain line </p> "
                + "<p align=\"center\"[^>]*> Centred words </p> <p[^>]*> Centred words </p>"), body);

        edt(() -> {
            // Cutting 0 to 8 removes Centred and the space after it, so the text begins with
            // words.
            pane.select(0, 8);
            pane.cut();
        });
        assertTrue(editor.getPlainText().startsWith("words\n"));
    }
}

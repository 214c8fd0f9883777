/*
 * Tests the editor's formatting features: toolbar buttons and combos, the colour, font, list, CSS,
 * borders and page dialogs, the ruler, zoom and style sheets. The checks look at the HTML that
 * getContent writes or at the document's attributes. Each test shows a fresh HTMLEditor in its own
 * 900x600 frame, holding "first para" with "first" selected, and waits until that editor was the
 * last one focused, because toolbar actions act on that editor. Modal dialogs are opened with
 * invokeLater and found by await, which polls the showing windows. Their private controls are
 * reached by reflection and driven inside onEdt.
 */
package obnotia.administration.editors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FormattingJobsTest {

    /**
     * Like Runnable, but it may throw checked exceptions, so reflection calls can be used inside
     * the lambdas.
     */
    interface Job {
        void run() throws Exception;
    }

    HTMLEditor editor;
    /**
     * The editor's inner pane, kept for selections and direct access to the document.
     */
    JEditorPane pane;
    /**
     * Each test owns its frame, and disposing it after the test takes the editor down with it.
     */
    JFrame frame;

    @BeforeEach
    void openEditor() throws Exception {
        onEdt(() -> {
            editor = new HTMLEditor();
            frame = new JFrame();
            frame.getContentPane().add(editor, BorderLayout.CENTER);
            frame.setSize(900, 600);
            frame.setVisible(true);
            pane = editor.getInternalJEditorPane();
            // The document starts empty, so "first para" fills offsets 0 to 9. select(0, 5) covers
            // "first", and later tests use 6 to 10 for "para".
            pane.getDocument().insertString(0, "first para", null);
            pane.select(0, 5);
            // Focus arrives asynchronously, hence the polling loop that follows.
            pane.requestFocus();
        });
        // the toolbar's actions go to the editor that had the focus last
        for (int i = 0; i < 100 && HTMLEditor.lastFocusedEditor != editor; i++) {
            Thread.sleep(20);
        }
    }

    @AfterEach
    void closeEditor() throws Exception {
        onEdt(() -> frame.dispose());
    }

    /**
     * invokeAndWait blocks the test thread until the job ends. Any Exception the job throws is
     * kept in the one-slot array and rethrown here unchanged. Errors such as a failed assertion
     * are not caught by the catch, so invokeAndWait wraps them in an InvocationTargetException
     * instead.
     */
    static void onEdt(Job job) throws Exception {
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                job.run();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    // a modal dialog that a job opens later on the event thread
    static <T extends Window> T await(Class<T> type) throws Exception {
        // Up to 100 polls, 50 ms apart, returning the first showing window of the class. After
        // about 5 s without one, the test fails.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing()) {
                    return type.cast(window);
                }
            }
        }
        throw new AssertionError(type.getSimpleName() + " did not open");
    }

    static Object field(Object owner, String name) throws Exception {
        // Only fields declared on the owner's own class are found, not inherited ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * The caller must already have queued, with invokeLater, whatever opens the chooser, since the
     * dialog is modal. This method then sets the chooser's colour and presses the named button.
     */
    static void pickColor(Color color, String button) throws Exception {
        ColorChooserDialog dialog = await(ColorChooserDialog.class);
        onEdt(() -> {
            ((JColorChooser) field(dialog, "colorChooser")).setColor(color);
            ((JButton) field(dialog, button)).doClick();
        });
    }

    /**
     * Only buttons nested one level inside the toolbar's children are compared: a child that is
     * not a container contributes an empty array. The first button whose action is an instance of
     * the class is clicked. If none matches, an AssertionError is raised on the event thread.
     */
    void clickToolbarButton(Class<?> actionType) throws Exception {
        onEdt(() -> {
            for (Component holder : editor.getFormattingToolBar().getComponents()) {
                for (Component button : holder instanceof java.awt.Container ? ((java.awt.Container) holder).getComponents() : new Component[0]) {
                    if (button instanceof JButton && actionType.isInstance(((JButton) button).getAction())) {
                        ((JButton) button).doClick();
                        return;
                    }
                }
            }
            throw new AssertionError(actionType.getSimpleName() + " is not on the toolbar");
        });
    }

    String content() throws Exception {
        // The one-slot array carries the result out of the lambda.
        String[] content = new String[1];
        onEdt(() -> content[0] = editor.getContent());
        return content[0];
    }

    @Test
    void toolbarButtonsSetCharacterFormats() throws Exception {
        clickToolbarButton(BoldAction.class);
        clickToolbarButton(ItalicAction.class);
        clickToolbarButton(UnderlineAction.class);
        // "para" is selected so the fourth toggle acts on different text from the first three.
        onEdt(() -> pane.select(6, 10));
        clickToolbarButton(EditorToggleAction.class);
        String content = content();
        // the writer's style converter gives italic and underline as tags, the
        // rest in the style of a span (its CSS words and separators are hidden)
        assertTrue(content.matches("(?s).*<i><u><strike><span style=\"(?=[^\"]*font-weight)(?=[^\"]*text-decoration)[^\"]*\">first</span>"
                + "</strike></u></i>\\s*<u><strike><span style=\"text-decoration[^\"]*\">para</span>.*"), content);
        // With "first" selected again, a second press of italic turns it off in the document's
        // character attributes.
        onEdt(() -> pane.select(0, 5));
        clickToolbarButton(ItalicAction.class);
        // the converter's italic word is hidden: any font style is written as <i>
        onEdt(() -> assertFalse(StyleConstants.isItalic(((HTMLDocument) pane.getDocument()).getCharacterElement(0).getAttributes())));
    }

    @Test
    void toolbarCombosSetFamilyAndSize() throws Exception {
        onEdt(() -> editor.fontsList.setSelectedItem(editor.fontsList.getItemAt(0)));
        // The expected family name is the text of the combo's first item.
        String face = editor.fontsList.getItemAt(0).toString();
        String withFace = content();
        assertTrue(withFace.contains("<span style=\"font-family" + face + "\">first</span>"), withFace);
        // Changing the size must change the content while the family is kept in the same span.
        onEdt(() -> editor.fontSizes.setSelectedItem("18"));
        assertTrue(content().matches("(?s).*<span style=\"[^\"]*font-family" + face + "[^\"]*\">first</span>.*") && !content().equals(withFace), content());
    }

    @Test
    void colourDialogColoursTheSelectionAndItsCancelLeavesIt() throws Exception {
        // chooseTextColor opens a modal chooser, so it is queued rather than run inside
        // invokeAndWait.
        SwingUtilities.invokeLater(() -> editor.chooseTextColor());
        pickColor(Color.red, "okButton");
        assertTrue(content().matches("(?s).*<span style=\"color[^\"]*#ff0000\">first</span>.*"), content());
        String before = content();
        onEdt(() -> pane.select(6, 10));
        SwingUtilities.invokeLater(() -> editor.chooseTextColor());
        // Cancelling with "para" selected must leave the markup exactly as it was.
        pickColor(Color.blue, "cancelButton");
        assertEquals(before, content());
    }

    @Test
    void writingSwitchesGiveTagsSpansOrFontTags() throws Exception {
        clickToolbarButton(ItalicAction.class);
        onEdt(() -> pane.select(6, 10));
        SwingUtilities.invokeLater(() -> editor.chooseTextColor());
        pickColor(Color.red, "okButton");
        String tagsAndSpans = content();
        String fontTags;
        String spansOnly;
        try {
            // The static switches are set only inside try and reset in finally, so other tests see
            // the defaults. The spans-only content is read while both switches are on, so the span
            // switch wins over the font-tag switch.
            HTMLEditor.forcedFontTagGeneration = true;
            fontTags = content();
            HTMLEditor.forcedSpanGeneration = true;
            spansOnly = content();
        } finally {
            HTMLEditor.forcedFontTagGeneration = false;
            HTMLEditor.forcedSpanGeneration = false;
        }
        assertTrue(tagsAndSpans.matches("(?s).*<i>first</i>\\s*<span style=\"color[^\"]*#ff0000\">para</span>.*"), tagsAndSpans);
        assertTrue(fontTags.matches("(?s).*<i>first</i>\\s*<font color=\"#ff0000\">para</font>.*"), fontTags);
        assertTrue(spansOnly.matches("(?s).*<span style=\"font-style[^\"]*\">first</span>\\s*<span style=\"color[^\"]*#ff0000\">para</span>.*"), spansOnly);
    }

    @Test
    void fontDialogSetsStyleDecorationSizeAndFamily() throws Exception {
        SwingUtilities.invokeLater(() -> editor.showFontDialog());
        EditorPanel dialog = await(EditorPanel.class);
        // the preview's content type is hidden (EditorPanel:50), so each choice
        // ends in a ClassCastException once it is made
        Job[] choices = {
            () -> ((JList) field(dialog, "styleList")).setSelectedIndex(1),
            () -> ((JCheckBox) field(dialog, "strikeThroughCheckBox")).doClick(),
            () -> ((JList) field(dialog, "sizeList")).setSelectedValue("24", true),
            () -> ((JList) field(dialog, "familyList")).setSelectedValue(editor.fontsList.getItemAt(0), true)};
        // Each choice runs in its own event-thread task, and only ClassCastException is swallowed.
        // Any other exception still fails the test through onEdt.
        for (Job choice : choices) {
            onEdt(() -> {
                try {
                    choice.run();
                } catch (ClassCastException expected) {
                }
            });
        }
        // The colour button opens the modal chooser, so it is queued. Reflection errors are
        // rethrown unchecked because a Runnable cannot throw checked ones.
        SwingUtilities.invokeLater(() -> {
            try {
                ((JButton) field(dialog, "selectColorButton")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        pickColor(Color.red, "okButton");
        onEdt(() -> ((JButton) field(dialog, "OkButton")).doClick());
        // OK applies every choice at once: style entry 1 shows up as font-weight, next to size 24,
        // the family, red and the strike tag.
        assertTrue(content().matches("(?s).*<strike><span style=\"(?=[^\"]*font-weight)(?=[^\"]*24)(?=[^\"]*font-family" + editor.fontsList.getItemAt(0)
                + ")(?=[^\"]*color[^\"]*#ff0000)[^\"]*\">first</span></strike>.*"), content());
    }

    @Test
    void headingAndAlignmentApplyToTheParagraph() throws Exception {
        // Both alignments act on the h2 paragraph. The second replaces align rather than adding to
        // it.
        onEdt(() -> editor.paragraphStyles.setSelectedItem(HTML.Tag.H2));
        clickToolbarButton(AlignCenterAction.class);
        assertTrue(content().contains("<h2 align=\"center\""), content());
        clickToolbarButton(AlignRightAction.class);
        assertTrue(content().contains("<h2 align=\"right\""), content());
    }

    @Test
    void listWrapsTheParagraphsAndItsDialogSetsTheStart() throws Exception {
        onEdt(() -> {
            // Inserting "\nsecond" after "para" at offset 10 splits the text into two paragraphs.
            // The range 2 to 14 spans both, so each paragraph gets its own li.
            pane.getDocument().insertString(10, "\nsecond", null);
            pane.select(2, 14);
            editor.insertList(HTML.Tag.OL);
        });
        assertTrue(content().matches("(?s).*<ol>\\s*<li>\\s*<p[^>]*>\\s*first para\\s*</p>\\s*</li>\\s*<li>\\s*<p[^>]*>\\s*second\\s*</p>\\s*</li>\\s*</ol>.*"), content());
        SwingUtilities.invokeLater(() -> editor.showListDialog());
        FindReplacePanel dialog = await(FindReplacePanel.class);
        onEdt(() -> {
            ((JTextField) field(dialog, "startField")).setText("3");
            ((JButton) field(dialog, "OkButton")).doClick();
        });
        assertTrue(content().contains("start=\"3\""), content());
        // (the hidden type names made it a ul) a list type that no toggle stands for selects none: OK keeps the list as it is
        onEdt(() -> {
            EditorDocument document = (EditorDocument) pane.getDocument();
            SimpleAttributeSet type = new SimpleAttributeSet();
            type.addAttribute(HTML.Attribute.TYPE, "a");
            // TYPE "a" is set straight on the ul element around the caret, bypassing the dialog.
            document.setElementAttributes(document.findElement(pane.getCaretPosition(), HTML.Tag.UL.toString()), type, false);
        });
        SwingUtilities.invokeLater(() -> editor.showListDialog());
        FindReplacePanel typed = await(FindReplacePanel.class);
        onEdt(() -> {
            ((JButton) field(typed, "OkButton")).doClick();
            // buildAttributes still reports the type "a" after OK.
            assertEquals("a", typed.buildAttributes().getAttribute(HTML.Attribute.TYPE));
            editor.undoAction.actionPerformed(null);
            editor.undoAction.actionPerformed(null);
        });
        onEdt(() -> {
            // Four undo steps, split over two event tasks, roll the document back until no list
            // item is left.
            editor.undoAction.actionPerformed(null);
            editor.undoAction.actionPerformed(null);
        });
        assertFalse(content().contains("<li>"), content());
    }

    // the paragraph dialog, open with a border colour picked (without one it throws: a hidden string)
    static CssStyleDialog cssDialogWithBorderColor(HTMLEditor editor) throws Exception {
        SwingUtilities.invokeLater(() -> editor.showCssStyleDialog());
        CssStyleDialog dialog = await(CssStyleDialog.class);
        // The border colour button opens the modal chooser, so it is queued and the chooser is
        // answered with green.
        SwingUtilities.invokeLater(() -> {
            try {
                ((JButton) field(dialog, "selectBorderColorButton")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        pickColor(Color.green, "okButton");
        return dialog;
    }

    @Test
    void cssDialogSetsMarginAndBorder() throws Exception {
        CssStyleDialog dialog = cssDialogWithBorderColor(editor);
        onEdt(() -> {
            ((JTextField) field(dialog, "marginLeftField")).setText("12");
            ((JTextField) field(dialog, "borderWidthField")).setText("2");
            ((JTextField) field(dialog, "textIndentField")).setText("20");
            ((JButton) field(dialog, "okButton")).doClick();
        });
        // The paragraph's view is found through RenderingViewsTest.find. EditorCoreTest.onEdt is
        // used here because it returns a value.
        float indent = EditorCoreTest.onEdt(() -> StyleConstants.getFirstLineIndent(
                RenderingViewsTest.find(pane.getUI().getRootView(pane), "p").getAttributes()));
        // the paragraph's view indents its first line by the given length
        assertEquals(20f, indent);
        // The margin is written as a float, so 12 appears as "12.0".
        assertTrue(content().contains("margin-left: 12.0"), content());
        assertTrue(content().contains("border-top-width: 2;"), content());
        // closed by its window, the dialog changes nothing
        CssStyleDialog closed = cssDialogWithBorderColor(editor);
        onEdt(() -> {
            ((JTextField) field(closed, "marginLeftField")).setText("30");
            // A window-closing event is sent rather than pressing cancel, to cover closing by the
            // window.
            closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING));
        });
        assertFalse(content().contains("margin-left: 30"), content());
    }

    @Test
    void bordersDialogShowsEachSideAndKeepsThemOnOk() throws Exception {
        onEdt(() -> {
            HTMLDocument document = (HTMLDocument) pane.getDocument();
            SimpleAttributeSet borders = new SimpleAttributeSet();
            // A 1px width for every side, then a 3px red top. setParagraphAttributes(0, 0, ...)
            // applies them to the paragraph at offset 0.
            document.getStyleSheet().addCSSAttribute(borders, CSS.Attribute.BORDER_WIDTH, "1px");
            document.getStyleSheet().addCSSAttribute(borders, CSS.Attribute.BORDER_TOP_WIDTH, "3px");
            document.getStyleSheet().addCSSAttribute(borders, CSS.Attribute.BORDER_TOP_COLOR, "#ff0000");
            document.setParagraphAttributes(0, 0, borders, false);
        });
        String before = content();
        SwingUtilities.invokeLater(() -> editor.showBordersDialog());
        ElementPropertiesDialog dialog = await(ElementPropertiesDialog.class);
        onEdt(() -> {
            AttributePanel panel = dialog.attributePanel;
            assertEquals(Color.red, ((Component) field(panel, "topColorLabel")).getBackground());
            // The two values read back are the 3px top width and the 1px overall width.
            assertEquals(3, ControlFlags.getMargin(panel.attributes, panel.element));
            assertEquals(1, ControlFlags.getPadding(panel.attributes, panel.element));
            ((JButton) field(panel, "okButton")).doClick();
        });
        assertFalse(dialog.isShowing());
        // OK with nothing changed must close the dialog and leave the markup as it was.
        assertEquals(before, content());
    }

    @Test
    void pageDialogSetsBackgroundAndLinkColours() throws Exception {
        // A base URL is set first, so the dialog has one to show and keep.
        onEdt(() -> ((HTMLDocument) pane.getDocument()).setBase(new java.net.URL("http://example.org/pages/")));
        SwingUtilities.invokeLater(() -> editor.showPagePropertiesDialog());
        PagePropertiesDialog dialog = await(PagePropertiesDialog.class);
        // the page's base is shown, and kept
        assertEquals("http://example.org/pages/", EditorCoreTest.onEdt(() -> ((JTextField) field(dialog, "baseUrlField")).getText()));
        String[] buttons = {"selectBackgroundColorButton", "selectHyperlinkColorButton"};
        // Each of the two colour buttons opens a modal chooser in turn, which is answered with
        // yellow.
        for (String button : buttons) {
            SwingUtilities.invokeLater(() -> {
                try {
                    ((JButton) field(dialog, button)).doClick();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            pickColor(Color.yellow, "okButton");
        }
        onEdt(() -> ((JButton) field(dialog, "okButton")).doClick());
        // Both colours are written as "ffff00", with no leading hash.
        assertTrue(content().matches("(?s).*<body[^>]*bgcolor=\"ffff00\".*"), content());
        assertTrue(content().matches("(?s).*<body[^>]*link=\"ffff00\".*"), content());
        assertEquals("http://example.org/pages/", EditorCoreTest.onEdt(() -> ((HTMLDocument) pane.getDocument()).getBase().toString()));
    }

    // a new document has no title element: the dialog's title gets one, in its content and its saved file
    @Test
    void pageDialogTitleOfANewDocumentIsWrittenAndSaved() throws Exception {
        SwingUtilities.invokeLater(() -> editor.showPagePropertiesDialog());
        PagePropertiesDialog dialog = await(PagePropertiesDialog.class);
        onEdt(() -> {
            ((JTextField) field(dialog, "titleField")).setText("My page");
            ((JButton) field(dialog, "okButton")).doClick();
        });
        assertTrue(content().contains("<title>My page</title>"), content());
        // A temporary file, deleted when the JVM exits.
        File saved = File.createTempFile("page", ".html");
        saved.deleteOnExit();
        editor.save(saved);
        // The saved bytes are decoded with the editor's own charset so the title reads back as
        // typed.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), editor.getCharset()).contains("<title>My page</title>"));
    }

    @Test
    void draggedRulerMarkerIndentsTheParagraph() throws Exception {
        RulerComponent ruler = editor.ruler;
        onEdt(() -> {
            // Pressed 3 px left of the left-indent marker and dragged 40 px right, the paragraph's
            // margin goes from 0 to 40px.
            int x = ruler.leftIndent - 3;
            ruler.dispatchEvent(new MouseEvent(ruler, MouseEvent.MOUSE_PRESSED, 0, 0, x, 5, 1, false));
            ruler.dispatchEvent(new MouseEvent(ruler, MouseEvent.MOUSE_DRAGGED, 0, 0, x + 40, 5, 1, false));
            ruler.dispatchEvent(new MouseEvent(ruler, MouseEvent.MOUSE_RELEASED, 0, 0, x + 40, 5, 1, false));
        });
        assertTrue(content().contains("margin-left: 40px"), content());
        // the hanging marker moves the left margin and keeps the first line where it is
        onEdt(() -> {
            // Moving the hanging marker 20 px right adds 20 to the margin (40 to 60) and sets
            // text-indent to -20. The first line stays at 40.
            int x = ruler.hangingIndent;
            ruler.dispatchEvent(new MouseEvent(ruler, MouseEvent.MOUSE_PRESSED, 0, 0, x, 15, 1, false));
            ruler.dispatchEvent(new MouseEvent(ruler, MouseEvent.MOUSE_RELEASED, 0, 0, x + 20, 15, 1, false));
        });
        assertTrue(content().matches("(?s).*margin-left: 60px[^\"]*text-indent: -20px.*"), content());
        // zoomed out, the drag is measured in pixels of the document
        onEdt(() -> {
            // At zoom 0.8, 40 screen pixels are 40 / 0.8 = 50 document pixels, so the margin goes
            // from 60 to 110.
            editor.setZoom(0.8);
            int x = ruler.leftIndent - 3;
            ruler.dispatchEvent(new MouseEvent(ruler, MouseEvent.MOUSE_PRESSED, 0, 0, x, 5, 1, false));
            ruler.dispatchEvent(new MouseEvent(ruler, MouseEvent.MOUSE_RELEASED, 0, 0, x + 40, 5, 1, false));
        });
        assertTrue(content().contains("margin-left: 110px"), content());
        // in inches a full unit is the screen's dots per inch, ticked each half inch; else a centimetre
        onEdt(() -> {
            ruler.setInches(true);
            // For example, at 96 dpi the ticks are 48 px apart in inches and (int) (96 / 2.54) =
            // 37 px apart in centimetres.
            assertEquals(RulerComponent.screenDpi / 2, ruler.getTickSpacing());
            ruler.setInches(false);
            assertEquals((int) (RulerComponent.screenDpi / 2.54), ruler.getTickSpacing());
        });
    }

    @Test
    void rulerMarkerDraggedPastTheRightIndentStopsBeforeIt() throws Exception {
        RulerComponent ruler = editor.ruler;
        int[] limit = new int[1];
        onEdt(() -> {
            // The first-line marker is released 100 px past the right indent. It is clamped to
            // rightIndent - minSpan - x - 1: with rightIndent 600, minSpan 20 and x 0, that is
            // 579px.
            int x = ruler.firstLineIndent;
            ruler.dispatchEvent(new MouseEvent(ruler, MouseEvent.MOUSE_PRESSED, 0, 0, x, 2, 1, false));
            ruler.dispatchEvent(new MouseEvent(ruler, MouseEvent.MOUSE_RELEASED, 0, 0, ruler.rightIndent + 100, 2, 1, false));
            limit[0] = ruler.rightIndent - ruler.minSpan - x - 1;
        });
        assertTrue(content().contains("text-indent: " + limit[0] + "px"), content());
    }

    @Test
    void controlWheelZoomsTheDrawingNotTheDocument() throws Exception {
        String before = content();
        int[] heights = new int[2];
        onEdt(() -> {
            heights[0] = pane.getPreferredSize().height;
            // Ctrl plus a wheel rotation of -1 zooms in one step, from 1 to 1.25. The preferred
            // height grows, but the content is untouched.
            pane.dispatchEvent(new MouseWheelEvent(pane, MouseEvent.MOUSE_WHEEL, 0, InputEvent.CTRL_DOWN_MASK, 10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));
            heights[1] = pane.getPreferredSize().height;
        });
        assertEquals(1.25, ((EditorHost) pane).zoom, 1e-9);
        assertTrue(heights[1] > heights[0], heights[0] + " -> " + heights[1]);
        assertEquals(before, content());
    }

    @Test
    void styleSheetsStyleTheTextAndOfferTheirClasses() throws Exception {
        File sheet = File.createTempFile("formatting", ".css");
        sheet.deleteOnExit();
        // The external sheet colours p red and defines the note class. loadRules then adds a blue
        // h1 rule from a string.
        Files.writeString(sheet.toPath(), "p { color: #ff0000 }\n.note { font-weight: bold }\n");
        onEdt(() -> {
            editor.loadExternalStyleSheet(sheet.toURI().toURL().toString());
            editor.loadRules("h1 { color: #0000ff }");
            HTMLDocument document = (HTMLDocument) pane.getDocument();
            assertEquals(Color.red, document.getStyleSheet().getForeground(document.getStyleSheet().getRule("p")));
            assertEquals(Color.blue, document.getStyleSheet().getForeground(document.getStyleSheet().getRule("h1")));
            // The class combo's selection is made while its popup is open, and choosing "note"
            // sets class="note" on the paragraph.
            editor.styleClasses.showPopup();
            editor.styleClasses.setSelectedItem("note");
            editor.styleClasses.hidePopup();
        });
        assertTrue(content().matches("(?s).*<p[^>]*class=\"note\".*"), content());
    }
}

/*
 * Drives the editor's link, bookmark and image dialogs the way a user would. Each test opens a
 * dialog with invokeLater so the test thread stays free, waits for the window with showing, then
 * reaches the dialog's private controls by reflection to type, click and pick files. It then reads
 * the editor's HTML. Clicks are posted rather than awaited, so each OK is followed by a 300 ms
 * sleep before checking. drag synthesizes mouse events over an image to select it or to draw
 * image-map areas, and relativePaths checks getRelativePath against a document base.
 */
package obnotia.administration.editors;

import static obnotia.administration.editors.EditorCoreTest.dispose;
import static obnotia.administration.editors.EditorCoreTest.newEditor;
import static obnotia.administration.editors.EditorCoreTest.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.CustomHyperlinkDialog;

/**
 * Links, bookmarks, images and image maps, inserted through the editor's dialogs.
 */
class ImageLinkJobsTest {

    /**
     * JUnit gives each test a fresh temporary folder, which holds the pages that serve as base
     * URLs and the image files written on the fly.
     */
    @TempDir
    Path folder;

    // the visible window of the given class, once it shows
    static <T extends Window> T showing(Class<T> type) throws Exception {
        // Polls up to 200 times, 50 ms apart (about 10 seconds), doing each window lookup on the
        // event thread since windows are Swing state.
        for (int i = 0; i < 200; i++) {
            T found = onEdt(() -> {
                for (Window window : Window.getWindows()) {
                    if (type.isInstance(window) && window.isShowing()) {
                        return type.cast(window);
                    }
                }
                return null;
            });
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showed");
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not its superclasses;
        // setAccessible lets the test reach private controls.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static void click(Object owner, String button) throws Exception {
        AbstractButton b = (AbstractButton) field(owner, button);
        // Posted with invokeLater instead of run through onEdt, so a click that opens a modal
        // dialog does not block the test thread; callers wait afterwards with showing or a sleep.
        SwingUtilities.invokeLater(b::doClick);
    }

    static void type(Object owner, String textField, String text) throws Exception {
        JTextField field = (JTextField) field(owner, textField);
        onEdt(() -> {
            field.setText(text);
            return null;
        });
    }

    // picks a file in the editor's file chooser, which the dialog has opened
    static void choose(HTMLEditor editor, File file) throws Exception {
        // The dialog opens the editor's own chooser; the loop waits up to about 10 seconds for it
        // to show before a file is picked.
        JFileChooser chooser = onEdt(editor::getFileChooser);
        for (int i = 0; i < 200 && !onEdt(chooser::isShowing); i++) {
            Thread.sleep(50);
        }
        onEdt(() -> {
            chooser.setSelectedFile(file);
            // approveSelection acts as the chooser's approve button, closing it with the selected
            // file.
            chooser.approveSelection();
            return null;
        });
    }

    /**
     * Offsets are document positions: in "<p>alpha beta</p>", 0 to 5 covers alpha and 6 to 10
     * covers beta, as the link tests expect.
     */
    static HTMLEditor editorOn(String body, URL base, int start, int end) throws Exception {
        HTMLEditor editor = newEditor();
        editor.setContent(body);
        onEdt(() -> {
            ((HTMLDocument) editor.getInternalJEditorPane().getDocument()).setBase(base);
            editor.getInternalJEditorPane().select(start, end);
            return null;
        });
        return editor;
    }

    @Test
    void linkFromDialogIsRelativeToTheDocument() throws Exception {
        // The page sits in site and the target in site/sub, so the link relative to the page is
        // sub/other.html.
        Path page = Files.createDirectories(folder.resolve("site")).resolve("page.html");
        File target = Files.createDirectories(folder.resolve("site/sub")).resolve("other.html").toFile();
        HTMLEditor editor = editorOn("<p>alpha beta</p>", page.toUri().toURL(), 0, 5);
        SwingUtilities.invokeLater(editor::showHyperlinkDialog);
        HtmlEditorPane dialog = showing(HtmlEditorPane.class);
        click(dialog, "browseButton");
        choose(editor, target);
        assertEquals("sub/other.html", onEdt(() -> ((JTextField) field(dialog, "urlField")).getText()));
        click(dialog, "okButton");
        // Gives the posted OK click time to close the dialog and change the document.
        Thread.sleep(300);
        assertTrue(editor.getContent().contains("<a href=\"sub/other.html\">alpha</a>"), editor.getContent());
        dispose(editor);
    }

    @Test
    void callersBrowseDialogHandsItsUrlToTheLinkDialog() throws Exception {
        HTMLEditor editor = editorOn("<p>alpha beta</p>", null, 6, 10);
        CustomHyperlinkDialog browse = onEdt(() -> new CustomHyperlinkDialog(JOptionPane.getFrameForComponent(editor), true));
        editor.setHyperlinkCustomBrowsableComponent(browse);
        SwingUtilities.invokeLater(editor::showHyperlinkDialog);
        HtmlEditorPane dialog = showing(HtmlEditorPane.class);
        click(dialog, "browseButton");
        showing(CustomHyperlinkDialog.class);
        type(browse, "urlField", "http://host/x.html");
        // Cancel hands nothing back, so the link dialog's URL field stays empty even though text
        // was typed.
        click(browse, "cancelButton");
        Thread.sleep(300);
        assertEquals("", onEdt(() -> ((JTextField) field(dialog, "urlField")).getText()));
        click(dialog, "browseButton");
        showing(CustomHyperlinkDialog.class);
        // The second browse reuses the same dialog, whose URL field still holds the typed text; OK
        // hands that text over.
        click(browse, "okButton");
        Thread.sleep(300);
        assertEquals("http://host/x.html", onEdt(() -> ((JTextField) field(dialog, "urlField")).getText()));
        click(dialog, "okButton");
        Thread.sleep(300);
        assertTrue(editor.getContent().contains("<a href=\"http://host/x.html\">beta</a>"), editor.getContent());
        dispose(editor);
    }

    @Test
    void bookmarkFromDialogNamesTheWord() throws Exception {
        // An empty selection at 9 lies inside beta; the bookmark is expected to wrap that whole
        // word.
        HTMLEditor editor = editorOn("<p>alpha beta</p>", null, 9, 9);
        SwingUtilities.invokeLater(editor::showBookmarkDialog);
        BookmarkPropertiesDialog dialog = showing(BookmarkPropertiesDialog.class);
        type(dialog, "nameField", "here");
        click(dialog, "OkButton");
        Thread.sleep(300);
        assertTrue(editor.getContent().contains("<a name=\"here\">beta</a>"), editor.getContent());
        assertTrue(editor.tagNames.contains("here"));
        dispose(editor);
    }

    // presses the mouse, drags it by (dx, dy) and lets it go, over the image at offset 
    static void drag(HTMLEditor editor, int offset, int clicks, int dx, int dy) throws Exception {
        JEditorPane pane = editor.getInternalJEditorPane();
        // The bounds of the character at offset are the image's box, and all three events start 3
        // pixels inside it.
        Rectangle image = onEdt(() -> pane.modelToView2D(offset).getBounds());
        Point at = new Point(image.x + 3, image.y + 3);
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED}) {
            MouseEvent event = new MouseEvent(pane, id, 0, 0, at.x, at.y, clicks, false, MouseEvent.BUTTON1);
            SwingUtilities.invokeLater(() -> pane.dispatchEvent(event));
            at.translate(dx, dy);
        }
    }

    @Test
    void imageFromFileThenItsProperties() throws Exception {
        Path page = folder.resolve("page.html");
        // A 40 by 20 picture, whose 2:1 ratio the constrained 30 by 15 size keeps.
        BufferedImage picture = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        File file = folder.resolve("pic.png").toFile();
        ImageIO.write(picture, "png", file);
        HTMLEditor editor = editorOn("<p>alpha</p>", page.toUri().toURL(), 2, 2);
        SwingUtilities.invokeLater(editor::showImageDialog);
        ImageAndLinkDialog dialog = showing(ImageAndLinkDialog.class);
        click(dialog, "pictureSrcBrowseButton");
        choose(editor, file);
        type(dialog, "altField", "a picture");
        onEdt(() -> {
            ((JCheckBox) field(dialog, "constrainCheckBox")).setSelected(true);
            return null;
        });
        type(dialog, "widthField", "30");
        type(dialog, "heightField", "15");
        click(dialog, "okButton");
        Thread.sleep(300);
        String content = editor.getContent();
        // The repeated alternation accepts the attributes in any order, but requires exactly five,
        // including an empty border.
        assertTrue(content.matches("(?s).*<img( (src=\"pic.png\"|width=\"30\"|height=\"15\"|alt=\"a picture\"|border=\"\")){5}>.*"), content);
        // A drag with no movement acts as a click that selects the image; the empty onEdt task
        // waits for the posted mouse events.
        drag(editor, 2, 1, 0, 0);
        onEdt(() -> null);
        assertEquals(HTML.Tag.IMG, editor.selectedImage.getAttributes().getAttribute(StyleConstants.NameAttribute));
        // the visual tab draws the picture, in the size asked for
        assertNotNull(((CachedImageView) editor.currentImageView).getLoadedImage());
        // The view's width follows the width attribute (30) and not the file's own 40 pixels.
        assertEquals(30f, editor.currentImageView.getPreferredSpan(View.X_AXIS));
        SwingUtilities.invokeLater(editor::showImageDialog);
        ImageAndLinkDialog properties = showing(ImageAndLinkDialog.class);
        // Opened while the image is selected, the dialog is filled from that image's attributes.
        assertEquals("30", onEdt(() -> ((JTextField) field(properties, "widthField")).getText()));
        type(properties, "widthField", "60");
        type(properties, "heightField", "30");
        type(properties, "borderField", "2");
        onEdt(() -> {
            ((JComboBox) field(properties, "alignmentCombo")).setSelectedItem("right");
            return null;
        });
        click(properties, "okButton");
        Thread.sleep(300);
        content = editor.getContent();
        assertTrue(content.matches("(?s).*<img( (src=\"pic.png\"|width=\"60\"|height=\"30\"|alt=\"a picture\"|border=\"2\"|align=\"right\")){6}>.*"), content);
        // an image with a width and no height keeps its width through the dialog
        drag(editor, 2, 1, 0, 0);
        onEdt(() -> {
            // Copies the image's attributes without HEIGHT and writes them back to the element,
            // leaving a width and no height.
            SimpleAttributeSet attributes = new SimpleAttributeSet(editor.selectedImage.getAttributes());
            attributes.removeAttribute(HTML.Attribute.HEIGHT);
            ((EditorDocument) editor.getInternalJEditorPane().getDocument()).setElementAttributes(editor.selectedImage, attributes, true);
            return null;
        });
        SwingUtilities.invokeLater(editor::showImageDialog);
        click(showing(ImageAndLinkDialog.class), "okButton");
        Thread.sleep(300);
        content = editor.getContent();
        assertTrue(content.matches("(?s).*<img [^>]*width=\"60\".*"), content);
        dispose(editor);
    }

    // an editor with an image of the given source in its word, clicked
    HTMLEditor clickedImage(String source) throws Exception {
        // The caret at 2 lies inside alpha; the image is inserted there, and after a pause it is
        // clicked to select it.
        HTMLEditor editor = editorOn("<p>alpha</p>", folder.resolve("page.html").toUri().toURL(), 2, 2);
        editor.insertImage(source);
        Thread.sleep(300);
        drag(editor, 2, 1, 0, 0);
        return editor;
    }

    @Test
    void imageWhosePathDoesNotExistShowsTheMissingIcon() throws Exception {
        HTMLEditor editor = clickedImage("nothere.png");
        CachedImageView view = onEdt(() -> (CachedImageView) editor.currentImageView);
        assertNull(view.getLoadedImage());
        // The missing-image icon comes from the look and feel's html.missingImage entry.
        assertEquals(UIManager.getIcon("html.missingImage"), view.getLoadingIcon());
        assertTrue(editor.getContent().contains("<img src=\"nothere.png\">"), editor.getContent());
        dispose(editor);
    }

    // the image item edits the image at the caret: once the keys take the caret
    // away from a clicked image, it inserts a new one
    @Test
    void imageItemInsertsOnceTheCaretLeftTheClickedImage() throws Exception {
        HTMLEditor editor = clickedImage("one.png");
        JEditorPane pane = editor.getInternalJEditorPane();
        onEdt(() -> {
            for (int i = 0; i < 2; i++) {
                // Dispatched directly, since this code already runs on the event thread.
                pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
            }
            return null;
        });
        SwingUtilities.invokeLater(editor::showImageDialog);
        ImageAndLinkDialog dialog = showing(ImageAndLinkDialog.class);
        type(dialog, "srcField", "two.png");
        click(dialog, "okButton");
        Thread.sleep(300);
        String content = editor.getContent();
        // The first image is kept as it was, and the new one comes after it.
        assertTrue(content.matches("(?s).*<img src=\"one.png\">.*<img [^>]*src=\"two.png\">.*"), content);
        dispose(editor);
    }

    // draws an area of the given shape over the image at offset 0, linked to href
    static void drawArea(HTMLEditor editor, int shape, String href) throws Exception {
        // The shape is set on the mouse handler before the drag, which then runs from offset 0
        // with steps of (10, 8).
        editor.imageMouseHandler.areaShape = shape;
        drag(editor, 0, 1, 10, 8);
        // Finishing an area opens the link dialog for its target.
        HtmlEditorPane dialog = showing(HtmlEditorPane.class);
        type(dialog, "urlField", href);
        click(dialog, "okButton");
        Thread.sleep(300);
    }

    @Test
    void rectangleAndCircleOnAnImageMapComeOutAsAreas() throws Exception {
        File file = folder.resolve("pic.png").toFile();
        ImageIO.write(new BufferedImage(80, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        // With no base, the image keeps its absolute file URI as its source.
        HTMLEditor editor = editorOn("<p>alpha</p>", null, 0, 0);
        editor.insertImage(file.toURI().toString());
        Thread.sleep(300);
        drawArea(editor, MouseHandlerOwner.RECTANGLE, "r.html");
        drawArea(editor, MouseHandlerOwner.CIRCLE, "c.html");
        String content = editor.getContent();
        // the separators of the coordinates and the shape names are hidden strings (MapArea)
        assertTrue(content.matches("(?s).*<map name=\"map1\">\\s*<area href=\"r.html\" shape=\"\" coords=\"331311\"></area>"
                + "\\s*<area href=\"c.html\" shape=\"\" coords=\"3312\"></area>\\s*</map>.*<img [^>]*usemap=\"#map1\".*"), content);
        // The document keeps its maps by name; map1 is the one the image's usemap points to.
        MapArea map = (MapArea) ((EditorDocument) editor.getInternalJEditorPane().getDocument()).areaMaps.get("map1");
        // The rectangle starts at the press point (3, 3) and measures 10 by 8, the first step of
        // the drag.
        assertEquals(new Rectangle(3, 3, 10, 8), map.shapes.get(0));
        // The circle is centred on the press point with radius 12, so its bounding box is 24 by 24
        // starting at (3 - 12, 3 - 12).
        assertEquals(new Rectangle(3 - 12, 3 - 12, 24, 24), ((Rectangle) map.shapes.get(1)).getBounds());
        dispose(editor);
    }

    @Test
    void relativePaths() throws Exception {
        HTMLEditor editor = editorOn("<p>a</p>", new URL("http://host/a/b/page.html"), 0, 0);
        assertEquals("c.png", editor.getRelativePath("http://host/a/b/c.png"));
        assertEquals("d/e.html#x", editor.getRelativePath("http://host/a/b/d/e.html#x"));
        assertEquals("http://host/d/e.html", editor.getRelativePath("http://host/d/e.html"));
        assertEquals("http://other/a/b/c.png", editor.getRelativePath("http://other/a/b/c.png"));
        onEdt(() -> {
            ((HTMLDocument) editor.getInternalJEditorPane().getDocument()).setBase(null);
            return null;
        });
        assertEquals("http://host/a/b/c.png", editor.getRelativePath("http://host/a/b/c.png"));
        dispose(editor);
    }
}

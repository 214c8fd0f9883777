/*
 * Builds a test window around one HTMLEditor: a text field above a grid of buttons and a grid of
 * check boxes, an event log below them, and the editor filling the rest. The static methods each
 * take the frame and an event. They either pass the field's current text to an editor call, write
 * an editor result to the log, or turn a part or mode of the editor on or off from a check box's
 * new state. One DocumentEventLogger keeps following the editor's document, even after the pane is
 * given a new one.
 */
package obnotia.administration.editors;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * Shows how a program customizes the editor: each check box shows or hides a
 * part of it, each button calls its API with the text of the input field, and
 * the log below records the events of its document.
 */
public class HTMLEditorCustomizationDemo extends JFrame {

    // guards of the examples: false on every normal path
    public static boolean controlFlag = false;
    public static boolean limited = false;

    public HTMLEditor editor;
    /**
     * Its text is the argument of each button that sets or inserts something in the editor, read
     * at the moment of the click.
     */
    JTextField input = new JTextField();
    /**
     * Six rows by 40 columns set only its preferred size; it sits in a scroll pane, so a longer
     * log scrolls.
     */
    JTextArea eventLog = new JTextArea(6, 40);
    /**
     * Zero rows with four columns makes the grid add rows as needed, so the 13 buttons fill four
     * rows as 4, 4, 4 and 1.
     */
    JPanel buttons = new JPanel(new GridLayout(0, 4));
    /**
     * The eight check boxes fill exactly two rows of four.
     */
    JPanel checkBoxes = new JPanel(new GridLayout(0, 4));

    public HTMLEditorCustomizationDemo() {
        editor = new HTMLEditor();
        addWindowListener(new HTMLEditorDemoCloseListener(this));
        DocumentEventLogger logger = new DocumentEventLogger(this);
        // The logger created above is attached to the current document, and the property listener
        // attaches the same logger to each document the pane is given later; without it, edits
        // made after a new document is set would not reach the log.
        editor.getInternalJEditorPane().getDocument().addDocumentListener(logger);
        editor.getInternalJEditorPane().addPropertyChangeListener("document",
                e -> ((Document) e.getNewValue()).addDocumentListener(logger));

        // The order of these calls is the order of the buttons in the grid, left to right and row
        // by row.
        addButton(new ShowMessageAction(this));
        addButton(new RemovedMenusButtonListener(this));
        addButton(new RemovedMenuItemsButtonListener(this));
        addButton(new RemovedToolbarItemsButtonListener(this));
        addButton(new SetContentButtonListener(this));
        addButton(new InsertContentButtonListener(this));
        addButton(new LogContentButtonListener(this));
        addButton(new LogBodyContentButtonListener(this));
        addButton(new LogPlainTextButtonListener(this));
        addButton(new StatusMessageButtonListener(this));
        addButton(new InsertPlainButtonListener(this));
        addButton(new CreateToolBarButtonListener(this));
        addButton(new TranslationFileButtonListener(this));
        addCheckBox(new MainMenuCheckBoxListener(this), true);
        addCheckBox(new PopupMenuCheckBoxListener(this), true);
        addCheckBox(new ToolBarCheckBoxListener(this), true);
        addCheckBox(new SourceEditorCheckBoxListener(this), true);
        addCheckBox(new PreviewCheckBoxListener(this), true);
        addCheckBox(new StatusBarCheckBoxListener(this), true);
        addCheckBox(new SourceCodeModeOnlyCheckBoxListener(this), false);
        addCheckBox(new PreviewModeOnlyCheckBoxListener(this), false);

        // The south panel keeps its preferred height, the controls plus the six-row log, and the
        // editor in the center takes whatever height of the 800 by 700 frame is left.
        JPanel controls = new JPanel(new BorderLayout());
        controls.add(input, BorderLayout.NORTH);
        controls.add(buttons, BorderLayout.CENTER);
        controls.add(checkBoxes, BorderLayout.SOUTH);
        JPanel south = new JPanel(new BorderLayout());
        south.add(controls, BorderLayout.NORTH);
        south.add(new JScrollPane(eventLog), BorderLayout.CENTER);
        getContentPane().add(editor, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        setSize(800, 700);
    }

    private void addButton(ActionListener listener) {
        JButton button = new JButton();
        button.addActionListener(listener);
        buttons.add(button);
    }

    private void addCheckBox(ItemListener listener, boolean selected) {
        JCheckBox checkBox = new JCheckBox();
        // The state is set before the listener is added, so no ItemEvent fires now and the editor
        // keeps its own starting state. The first click then sends DESELECTED for the six boxes
        // that start checked and SELECTED for the two that start unchecked.
        checkBox.setSelected(selected);
        checkBox.addItemListener(listener);
        checkBoxes.add(checkBox);
    }

    /**
     * Each call adds one line, and text that holds line breaks of its own spans several lines in
     * the log.
     */
    private void log(String text) {
        eventLog.append(text + "\n");
    }

    /**
     * True for SELECTED and false for DESELECTED, the two state changes a check box reports, so
     * each box drives its setter as on or off.
     */
    private static boolean selected(ItemEvent e) {
        return e.getStateChange() == ItemEvent.SELECTED;
    }

    public static void main(String[] args) {
        new HTMLEditorCustomizationDemo().setVisible(true);
    }

    /**
     * Public access to the package-private log area of the given frame.
     */
    public static JTextArea getEventLog(HTMLEditorCustomizationDemo demo) {
        return demo.eventLog;
    }

    static void handleWindowClosing(HTMLEditorCustomizationDemo demo, WindowEvent e) {
        // Ends the whole JVM with status 0, whatever the event, so any other window of the program
        // closes with it.
        System.exit(0);
    }

    // the buttons

    static void setRemovedMenusFromInput(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        // The field's text is passed as typed, empty or not; the same holds for every input button
        // below.
        demo.editor.setRemovedMenus(demo.input.getText());
    }

    static void setRemovedMenuItemsFromInput(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        demo.editor.setRemovedMenuItems(demo.input.getText());
    }

    static void setRemovedToolbarItemsFromInput(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        demo.editor.setRemovedToolbarItems(demo.input.getText());
    }

    static void setContentFromInput(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        demo.editor.setContent(demo.input.getText());
    }

    static void insertContentFromInput(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        demo.editor.insertContent(demo.input.getText());
    }

    static void logContent(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        // Writes the editor's content as one log entry; the next two methods do the same for the
        // body content and the plain text, so the three can be compared in the log.
        demo.log(demo.editor.getContent());
    }

    static void logBodyContent(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        demo.log(demo.editor.getBodyContent());
    }

    static void logPlainText(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        demo.log(demo.editor.getPlainText());
    }

    static void setStatusMessageFromInput(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        demo.editor.setStatusMessage(demo.input.getText());
    }

    static void insertPlainFromInput(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        demo.editor.insertPlain(demo.input.getText());
    }

    static void createToolBarButtonFromInput(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        // The field's text goes into both the second and the fourth argument, with null as the
        // third, and the new button is placed on the tool bar that getEditingToolBar returns.
        demo.editor.createMenuButton(demo.editor.getEditingToolBar(), demo.input.getText(), null, demo.input.getText());
    }

    static void setTranslationFileFromInput(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        demo.editor.setTranslationFile(demo.input.getText());
    }

    // the check boxes

    static void toggleMainMenu(HTMLEditorCustomizationDemo demo, ItemEvent e) {
        // Checked shows the main menu and unchecked hides it; the five methods after this one
        // follow the same rule for their part.
        demo.editor.setMainMenuVisible(selected(e));
    }

    static void togglePopupMenu(HTMLEditorCustomizationDemo demo, ItemEvent e) {
        demo.editor.setPopupMenuVisible(selected(e));
    }

    static void toggleToolBar(HTMLEditorCustomizationDemo demo, ItemEvent e) {
        demo.editor.setToolBarVisible(selected(e));
    }

    static void toggleSourceEditor(HTMLEditorCustomizationDemo demo, ItemEvent e) {
        demo.editor.setSourceEditorVisible(selected(e));
    }

    static void togglePreview(HTMLEditorCustomizationDemo demo, ItemEvent e) {
        demo.editor.setPreviewVisible(selected(e));
    }

    static void toggleStatusBar(HTMLEditorCustomizationDemo demo, ItemEvent e) {
        demo.editor.setStatusBarVisible(selected(e));
    }

    static void toggleSourceCodeModeOnly(HTMLEditorCustomizationDemo demo, ItemEvent e) {
        // Unlike the boxes above, this one and the next start unchecked, so their first click
        // turns the mode on.
        demo.editor.setSourceCodeModeOnly(selected(e));
    }

    static void togglePreviewModeOnly(HTMLEditorCustomizationDemo demo, ItemEvent e) {
        demo.editor.setPreviewModeOnly(selected(e));
    }

    // the same jobs under the names that the listeners of package unnamed call

    public static void closeWindow(HTMLEditorCustomizationDemo demo, WindowEvent e) {
        // Each method in this block only forwards to its counterpart above, so changes to what a
        // control does belong there.
        handleWindowClosing(demo, e);
    }

    public static void removedMenusActionPerformed(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        setRemovedMenusFromInput(demo, e);
    }

    public static void removedMenuItemsActionPerformed(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        setRemovedMenuItemsFromInput(demo, e);
    }

    public static void removedToolbarItemsActionPerformed(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        setRemovedToolbarItemsFromInput(demo, e);
    }

    public static void setContentActionPerformed(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        setContentFromInput(demo, e);
    }

    public static void insertContentActionPerformed(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        insertContentFromInput(demo, e);
    }

    public static void logContentActionPerformed(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        logContent(demo, e);
    }

    public static void logBodyContentActionPerformed(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        logBodyContent(demo, e);
    }

    public static void logPlainTextActionPerformed(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        logPlainText(demo, e);
    }

    public static void statusMessageActionPerformed(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        setStatusMessageFromInput(demo, e);
    }

    public static void insertPlainActionPerformed(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        insertPlainFromInput(demo, e);
    }

    public static void createToolBarButtonActionPerformed(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        createToolBarButtonFromInput(demo, e);
    }

    public static void mainMenuItemStateChanged(HTMLEditorCustomizationDemo demo, ItemEvent e) {
        toggleMainMenu(demo, e);
    }

    public static void popupMenuItemStateChanged(HTMLEditorCustomizationDemo demo, ItemEvent e) {
        togglePopupMenu(demo, e);
    }

    public static void toolBarItemStateChanged(HTMLEditorCustomizationDemo demo, ItemEvent e) {
        toggleToolBar(demo, e);
    }

    public static void sourceEditorItemStateChanged(HTMLEditorCustomizationDemo demo, ItemEvent e) {
        toggleSourceEditor(demo, e);
    }

    public static void previewItemStateChanged(HTMLEditorCustomizationDemo demo, ItemEvent e) {
        togglePreview(demo, e);
    }

    public static void statusBarItemStateChanged(HTMLEditorCustomizationDemo demo, ItemEvent e) {
        toggleStatusBar(demo, e);
    }

    public static void sourceCodeModeOnlyItemStateChanged(HTMLEditorCustomizationDemo demo, ItemEvent e) {
        toggleSourceCodeModeOnly(demo, e);
    }
}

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
    JTextField input = new JTextField();
    JTextArea eventLog = new JTextArea(6, 40);
    JPanel buttons = new JPanel(new GridLayout(0, 4));
    JPanel checkBoxes = new JPanel(new GridLayout(0, 4));

    public HTMLEditorCustomizationDemo() {
        editor = new HTMLEditor();
        addWindowListener(new HTMLEditorDemoCloseListener(this));
        DocumentEventLogger logger = new DocumentEventLogger(this);
        editor.getInternalJEditorPane().getDocument().addDocumentListener(logger);
        editor.getInternalJEditorPane().addPropertyChangeListener("document",
                e -> ((Document) e.getNewValue()).addDocumentListener(logger));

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
        checkBox.setSelected(selected);
        checkBox.addItemListener(listener);
        checkBoxes.add(checkBox);
    }

    private void log(String text) {
        eventLog.append(text + "\n");
    }

    private static boolean selected(ItemEvent e) {
        return e.getStateChange() == ItemEvent.SELECTED;
    }

    public static void main(String[] args) {
        new HTMLEditorCustomizationDemo().setVisible(true);
    }

    public static JTextArea getEventLog(HTMLEditorCustomizationDemo demo) {
        return demo.eventLog;
    }

    static void handleWindowClosing(HTMLEditorCustomizationDemo demo, WindowEvent e) {
        System.exit(0);
    }

    // the buttons

    static void customizationAction(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        demo.editor.setRemovedMenus(demo.input.getText());
    }

    static void customizationActionTwo(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        demo.editor.setRemovedMenuItems(demo.input.getText());
    }

    static void customizationActionThree(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        demo.editor.setRemovedToolbarItems(demo.input.getText());
    }

    static void relayActionA(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        demo.editor.setContent(demo.input.getText());
    }

    static void relayActionE(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        demo.editor.insertContent(demo.input.getText());
    }

    static void relayActionF(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        demo.log(demo.editor.getContent());
    }

    static void relayActionG(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        demo.log(demo.editor.getBodyContent());
    }

    static void relayActionH(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        demo.log(demo.editor.getPlainText());
    }

    static void relayActionI(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        demo.editor.setStatusMessage(demo.input.getText());
    }

    static void relayActionJ(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        demo.editor.insertPlain(demo.input.getText());
    }

    static void relayActionK(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        demo.editor.createMenuButton(demo.editor.getEditingToolBar(), demo.input.getText(), null, demo.input.getText());
    }

    static void relayActionL(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        demo.editor.setTranslationFile(demo.input.getText());
    }

    // the check boxes

    static void relayItemA(HTMLEditorCustomizationDemo demo, ItemEvent e) {
        demo.editor.setMainMenuVisible(selected(e));
    }

    static void relayItemB(HTMLEditorCustomizationDemo demo, ItemEvent e) {
        demo.editor.setPopupMenuVisible(selected(e));
    }

    static void relayItemC(HTMLEditorCustomizationDemo demo, ItemEvent e) {
        demo.editor.setToolBarVisible(selected(e));
    }

    static void relayItemD(HTMLEditorCustomizationDemo demo, ItemEvent e) {
        demo.editor.setSourceEditorVisible(selected(e));
    }

    static void relayItemE(HTMLEditorCustomizationDemo demo, ItemEvent e) {
        demo.editor.setPreviewVisible(selected(e));
    }

    static void relayItemF(HTMLEditorCustomizationDemo demo, ItemEvent e) {
        demo.editor.setStatusBarVisible(selected(e));
    }

    static void relayItemG(HTMLEditorCustomizationDemo demo, ItemEvent e) {
        demo.editor.setSourceCodeModeOnly(selected(e));
    }

    static void relayItemH(HTMLEditorCustomizationDemo demo, ItemEvent e) {
        demo.editor.setPreviewModeOnly(selected(e));
    }

    // the same jobs under the names that the listeners of package unnamed call

    public static void closeWindow(HTMLEditorCustomizationDemo demo, WindowEvent e) {
        handleWindowClosing(demo, e);
    }

    public static void handleAction(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        customizationAction(demo, e);
    }

    public static void firstActionPerformed(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        customizationActionTwo(demo, e);
    }

    public static void secondActionPerformed(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        customizationActionThree(demo, e);
    }

    public static void thirdActionPerformed(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        relayActionA(demo, e);
    }

    public static void fourthActionPerformed(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        relayActionE(demo, e);
    }

    public static void fifthActionPerformed(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        relayActionF(demo, e);
    }

    public static void sixthActionPerformed(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        relayActionG(demo, e);
    }

    public static void seventhActionPerformed(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        relayActionH(demo, e);
    }

    public static void eighthActionPerformed(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        relayActionI(demo, e);
    }

    public static void ninthActionPerformed(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        relayActionJ(demo, e);
    }

    public static void tenthActionPerformed(HTMLEditorCustomizationDemo demo, ActionEvent e) {
        relayActionK(demo, e);
    }

    public static void handleFirstItemChange(HTMLEditorCustomizationDemo demo, ItemEvent e) {
        relayItemA(demo, e);
    }

    public static void handleSecondItemChange(HTMLEditorCustomizationDemo demo, ItemEvent e) {
        relayItemB(demo, e);
    }

    public static void handleThirdItemChange(HTMLEditorCustomizationDemo demo, ItemEvent e) {
        relayItemC(demo, e);
    }

    public static void handleFourthItemChange(HTMLEditorCustomizationDemo demo, ItemEvent e) {
        relayItemD(demo, e);
    }

    public static void handleFifthItemChange(HTMLEditorCustomizationDemo demo, ItemEvent e) {
        relayItemE(demo, e);
    }

    public static void handleSixthItemChange(HTMLEditorCustomizationDemo demo, ItemEvent e) {
        relayItemF(demo, e);
    }

    public static void handleSeventhItemChange(HTMLEditorCustomizationDemo demo, ItemEvent e) {
        relayItemG(demo, e);
    }
}

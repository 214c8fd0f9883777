package obnotia.administration.editors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.Position;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.Utilities;
import javax.swing.text.View;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.Option;
import javax.swing.text.html.StyleSheet;
import javax.swing.undo.UndoableEdit;

import obnotia.administration.dialog.FindReplaceDialog;
import obnotia.administration.editors.filechooser.HtmlFileChooser;
import obnotia.administration.panel.OptionsPanel;
import obnotia.administration.editors.picker.PreviewPanel;

/**
 * The HTML editor component: a visual editor, a source editor and a preview
 * in one tabbed pane, with its menu bar, its editing and formatting toolbars
 * and a status bar.
 */
public class HTMLEditor extends JRootPane {

    //
    // settings shared by all editors
    //

    public static JApplet hostApplet;
    public static boolean controlFlag = false;

    // environment strings that the views and readers look at
    public static String javaVersion = System.getProperty("java.version");
    public static String platformVersion = javaVersion;
    public static String versionString = javaVersion;
    public static String modeString = javaVersion;
    public static String environmentName = System.getProperty("os.name");
    public static String caseMode = "";
    public static String editorText = "";
    public static String blockTagPrefix = "";

    public static boolean skipDefaultAttributes = false;
    public static boolean ignoreCharset = false;
    public static boolean useFixedListFont = false;

    // values of form elements, by element and by value attribute
    public static Hashtable elementValues = new Hashtable();
    public static Hashtable elementValueMap = new Hashtable();

    // counts the link checks of the toolbar's toggle actions
    public static int toggleCounter;

    // the names of the fonts that the font list offers
    public static String[] fontNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();

    // the editor whose pane had the focus last
    static HTMLEditor lastFocusedEditor;

    // the trial window, created with the first editor
    static ListController trialWindow;

    //
    // the panes
    //

    EditorHost editorPane;
    JEditorPane sourcePane;
    JEditorPane previewPane;
    JTabbedPane editorTabs;
    JScrollPane scrollPane;
    JScrollPane sourceScrollPane;
    JScrollPane previewScrollPane;
    Component secondaryTab;
    ExtendedHTMLEditorKit editorKit;
    ExtendedHTMLEditorKit previewKit;

    // the tab the user left last, to carry its edits over
    private Component lastTab;

    boolean busy;
    boolean sourceEditorVisible;
    boolean previewVisible;
    boolean sourceCodeModeOnly;
    boolean previewModeOnly;
    boolean documentEdited;

    //
    // menus, toolbars and status bar
    //

    JMenuBar menuBar;
    JMenu fileMenu;
    JMenu editMenu;
    JMenu viewMenu;
    JMenu insertMenu;
    JMenu formatMenu;
    JMenu tableMenu;
    JMenu toolsMenu;
    JMenu helpMenu;
    JToolBar editingToolBar;
    JToolBar formattingToolBar;
    JPanel toolBarPanel;
    JPanel statusBar;
    JLabel statusLabel;
    boolean mainMenuVisible;
    boolean toolBarVisible;
    boolean statusBarVisible;
    boolean popupMenuVisible;

    JComboBox fontsList;
    // whether the font list draws each name in its own font
    boolean previewFontsInList = true;

    // whether links clicked in the preview open there
    boolean browsingInPreviewEnabled;

    //
    // actions and undo
    //

    UndoAction undoAction;
    RedoAction redoAction;
    BoldAction boldAction;
    UnderlineAction underlineAction;

    HistoryManager undoManager = new HistoryManager();
    HistoryManager secondaryUndoManager = new HistoryManager();
    UndoManagerListener undoListener;
    UndoableEdit lastUndoableEdit;
    boolean undoDisabled;
    // an undo that UndoWithNotice makes, and the warning it shows after it
    boolean undoInProgress;
    String undoMessage;

    //
    // document settings
    //

    String defaultFontFamily;
    String defaultFontColor;
    int defaultFontSize = -1;
    boolean defaultBold;
    boolean defaultBoldEnabled;
    boolean defaultItalic;
    boolean defaultItalicEnabled;

    // extra CSS rules and external style sheet of the loaded documents
    String extraRules;
    String externalStyles;

    // translations of the interface strings
    Properties translationProperties;

    // UI scale of the dialogs
    double scaleForUIElements = 1.0;
    boolean scaleForUIElementsSet;

    /**
     * Creates an editor with its menu bar, toolbars, source editor, preview
     * and status bar.
     */
    public HTMLEditor() {
        this(true, true, true, true, true, true);
    }

    /**
     * Creates an editor.
     *
     * @param mainMenuVisible     whether the menu bar shows
     * @param popupMenuVisible    whether the editing pane has a popup menu
     * @param toolBarVisible      whether the toolbars show
     * @param sourceEditorVisible whether the source tab shows
     * @param previewVisible      whether the preview tab shows
     * @param statusBarVisible    whether the status bar shows
     */
    public HTMLEditor(boolean mainMenuVisible, boolean popupMenuVisible, boolean toolBarVisible,
            boolean sourceEditorVisible, boolean previewVisible, boolean statusBarVisible) {
        if (trialWindow == null) {
            trialWindow = new ListController(this);
        }
        createPanes();
        createActions();
        createMenus();
        createToolBars();
        createStatusBar();

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(toolBarPanel, BorderLayout.NORTH);
        getContentPane().add(editorTabs, BorderLayout.CENTER);
        getContentPane().add(statusBar, BorderLayout.SOUTH);

        setMainMenuVisible_(mainMenuVisible);
        this.popupMenuVisible = popupMenuVisible;
        setToolBarVisible(toolBarVisible);
        setSourceEditorVisible_(sourceEditorVisible);
        setPreviewVisible_(previewVisible);
        setStatusBarVisible_(statusBarVisible);
        createRenderingItems();
        createFileItems();
        createFormattingItems();
        createTableItems();
        createFormItems();
        createFindSpellingAndClipboardItems();
        createRtfPaste();
        createPrintItems();
        createImageAndLinkItems();
    }

    private void createPanes() {
        editorKit = new ExtendedHTMLEditorKit();
        editorPane = new EditorHost();
        editorPane.setEditorKit(editorKit);
        editorPane.setCaret(new HtmlEditorCaret(this));
        editorPane.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                lastFocusedEditor = HTMLEditor.this;
            }
        });
        undoListener = new UndoManagerListener(this);
        // every edit of the document comes as an undoable edit; a change event
        // without one only asks the views to lay out again
        UndoableEditListener editListener = e -> documentEdited = !undoDisabled;
        editorPane.getDocument().addUndoableEditListener(undoListener);
        editorPane.getDocument().addUndoableEditListener(editListener);
        editorPane.addPropertyChangeListener("document", e -> {
            ((Document) e.getNewValue()).addUndoableEditListener(undoListener);
            ((Document) e.getNewValue()).addUndoableEditListener(editListener);
            undoManager.discardAllEdits();
        });
        scrollPane = new JScrollPane(editorPane);

        sourcePane = new JTextPane(new SyntaxHighlightDocument());
        sourcePane.setCaret(new CaretHandler());
        sourcePane.getCaret().setBlinkRate(UIManager.getInt("TextPane.caretBlinkRate"));
        sourcePane.getDocument().addUndoableEditListener(undoListener);
        sourceScrollPane = new JScrollPane(sourcePane);
        secondaryTab = sourceScrollPane;

        previewKit = new ExtendedHTMLEditorKit();
        previewPane = new EditorHost();
        ((EditorHost) previewPane).previewMode = true;
        previewPane.setEditorKit(previewKit);
        previewPane.setEditable(false);
        previewPane.addHyperlinkListener(e -> {
            if (browsingInPreviewEnabled && e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
                try {
                    // the page is opened here, not in the background, so that a missing one throws
                    ((HTMLDocument) previewPane.getDocument()).setAsynchronousLoadPriority(-1);
                    previewPane.setPage(e.getURL());
                } catch (IOException ex) {
                    setStatusMessage(ex.toString());
                }
            }
        });
        previewScrollPane = new JScrollPane(previewPane);

        editorTabs = new JTabbedPane(JTabbedPane.BOTTOM);
        editorTabs.addTab("", scrollPane);
        lastTab = scrollPane;
        editorTabs.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                tabChanged();
            }
        });
    }

    private void createActions() {
        undoAction = new UndoAction(this);
        redoAction = new RedoAction(this);
        boldAction = new BoldAction(this);
        underlineAction = new UnderlineAction(this);
        undoAction.updateEnabled();
    }

    private void createMenus() {
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        editMenu = new JMenu();
        viewMenu = new JMenu();
        insertMenu = new JMenu();
        formatMenu = new JMenu();
        tableMenu = new JMenu();
        toolsMenu = new JMenu();
        helpMenu = new JMenu();

        editMenu.add(new JMenuItem(undoAction));
        editMenu.add(new JMenuItem(redoAction));
        editMenu.addSeparator();
        editMenu.add(new JMenuItem(new DefaultEditorKit.CutAction()));
        editMenu.add(new JMenuItem(new DefaultEditorKit.CopyAction()));
        editMenu.add(new JMenuItem(new DefaultEditorKit.PasteAction()));

        formatMenu.add(new JMenuItem(boldAction));
        formatMenu.add(new JMenuItem(underlineAction));

        JMenuItem about = new JMenuItem();
        about.addActionListener(e -> {
            trialWindow.setLocationRelativeTo(this);
            trialWindow.setVisible(true);
        });
        helpMenu.add(about);

        menuBar.add(fileMenu);
        menuBar.add(editMenu);
        menuBar.add(viewMenu);
        menuBar.add(insertMenu);
        menuBar.add(formatMenu);
        menuBar.add(tableMenu);
        menuBar.add(toolsMenu);
        menuBar.add(helpMenu);
    }

    private void createToolBars() {
        editingToolBar = new JToolBar();
        formattingToolBar = new JToolBar();
        editingToolBar.setFloatable(false);
        formattingToolBar.setFloatable(false);
        editingToolBar.addContainerListener(new ButtonDecorator(this));
        formattingToolBar.addContainerListener(new ButtonDecorator(this));

        addToolBarButton(editingToolBar, undoAction);
        addToolBarButton(editingToolBar, redoAction);
        addToolBarButton(editingToolBar, new DefaultEditorKit.CutAction());
        addToolBarButton(editingToolBar, new DefaultEditorKit.CopyAction());
        addToolBarButton(editingToolBar, new DefaultEditorKit.PasteAction());

        fontsList = new JComboBox();
        fontsList.setRenderer(new FontCellRenderer(this));
        new FontListModelUpdater(this).run();
        fontsList.addActionListener(e -> {
            Object family = fontsList.getSelectedItem();
            if (family != null && fontsList.isShowing()) {
                MutableAttributeSet attributes = new SimpleAttributeSet();
                StyleConstants.setFontFamily(attributes, family.toString());
                setCharacterAttributes(attributes);
            }
        });
        // the renderer sets its text only when it paints: the list takes the size a plain one would have
        Dimension size = new JComboBox(fontNames).getPreferredSize();
        size.width = Math.min(size.width, 200);
        fontsList.setPreferredSize(size);
        fontsList.setMaximumSize(size);
        formattingToolBar.add(fontsList);
        addToolBarButton(formattingToolBar, boldAction);
        addToolBarButton(formattingToolBar, underlineAction);

        toolBarPanel = new JPanel();
        toolBarPanel.setLayout(new BoxLayout(toolBarPanel, BoxLayout.Y_AXIS));
        toolBarPanel.add(editingToolBar);
        toolBarPanel.add(formattingToolBar);
        editingToolBar.setAlignmentX(Component.LEFT_ALIGNMENT);
        formattingToolBar.setAlignmentX(Component.LEFT_ALIGNMENT);
    }

    // toolbar buttons stand in a panel of their own, which the decorator sees being added
    JButton addToolBarButton(JToolBar toolBar, Action action) {
        JButton button = new JButton(action);
        button.setFocusable(false);
        JPanel holder = new JPanel(new BorderLayout());
        holder.setOpaque(false);
        holder.add(button, BorderLayout.CENTER);
        holder.setMaximumSize(holder.getPreferredSize());
        toolBar.add(holder);
        return button;
    }

    private void createStatusBar() {
        statusBar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        statusLabel = new JLabel();
        statusBar.add(statusLabel);
    }

    //
    // tabs
    //

    private void tabChanged() {
        Component selected = editorTabs.getSelectedComponent();
        if (selected == lastTab) {
            return;
        }
        if (lastTab == sourceScrollPane) {
            boolean edited = documentEdited || secondaryUndoManager.canUndo();
            setContent_(getSourceContent());
            documentEdited = edited;
        }
        if (selected == sourceScrollPane) {
            undoListener.suspend();
            sourcePane.setText(getSourceText());
            sourcePane.setCaretPosition(0);
            undoListener.resume();
            secondaryUndoManager.discardAllEdits();
        } else if (selected == previewScrollPane) {
            refreshPreview();
        }
        lastTab = selected;
        undoAction.updateEnabled();
        redoAction.updateEnabledState();
    }

    private void refreshPreview() {
        EditorDocument document = (EditorDocument) previewKit.createDefaultDocument();
        document.setBase(((HTMLDocument) editorPane.getDocument()).getBase());
        previewPane.setDocument(document);
        previewPane.setText(preprocess(getVisualContent()));
        previewPane.setCaretPosition(0);
    }

    /**
     * The main tabbed pane with the visual editor, the source editor and the
     * preview.
     */
    public JTabbedPane getMainTabbedPane() {
        return editorTabs;
    }

    /**
     * Which tab is showing: 0 the visual editor, 1 the source editor, 2 the
     * preview.
     */
    public int getEditorState() {
        Component selected = editorTabs.getSelectedComponent();
        if (selected == sourceScrollPane) {
            return 1;
        }
        return selected == previewScrollPane ? 2 : 0;
    }

    /**
     * The editing pane of the visual tab.
     */
    public JEditorPane getInternalJEditorPane() {
        return editorPane;
    }

    public JEditorPane getSourceJEditorPane() {
        return sourcePane;
    }

    public JEditorPane getPreviewJEditorPane() {
        return previewPane;
    }

    /**
     * The pane of the tab that is showing.
     */
    public JEditorPane getSelectedEditorComponent() {
        Component selected = editorTabs.getSelectedComponent();
        if (selected == sourceScrollPane) {
            return sourcePane;
        }
        return selected == previewScrollPane ? previewPane : editorPane;
    }

    // the visual editing pane, under the names its users call it by
    static JEditorPane getEditorPane(HTMLEditor editor) {
        return editor.editorPane;
    }

    static JEditorPane editingPaneOf(HTMLEditor editor) {
        return editor.editorPane;
    }

    static JEditorPane editorPaneOf(HTMLEditor editor) {
        return editor.editorPane;
    }

    static JEditorPane getVisualEditorPane(HTMLEditor editor) {
        return editor.editorPane;
    }

    // the preview, whose document carries the base of the shown page
    static JEditorPane getSourcePane(HTMLEditor editor) {
        return editor.previewPane;
    }

    static JEditorPane documentPaneOf(HTMLEditor editor) {
        return editor.previewPane;
    }

    // the source editor, which has an undo history of its own
    static JEditorPane getAlternateEditorComponent(HTMLEditor editor) {
        return editor.sourcePane;
    }

    static JEditorPane getActiveEditorPane(HTMLEditor editor) {
        return editor.getSelectedEditorComponent();
    }

    //
    // content
    //

    /**
     * Replaces the document with the given HTML.
     */
    public void setContent(String content) {
        runOnEventThread(new SetContentTask(this, content));
    }

    void setContent_(String content) {
        undoDisabled = true;
        try {
            new LoadDocumentTask(this, content == null ? "" : content).run();
        } finally {
            undoDisabled = false;
        }
        if (getEditorState() == 1) {
            sourcePane.setText(getSourceText());
        } else if (getEditorState() == 2) {
            refreshPreview();
        }
        documentEdited = false;
        SwingUtilities.invokeLater(new ScrollToTopTask(this));
    }

    /**
     * The document as HTML; on the source tab, as its text gives it.
     */
    public String getContent() {
        if (getEditorState() == 1) {
            return getSourceContent();
        }
        return getVisualContent();
    }

    private String getVisualContent() {
        StringWriter out = new StringWriter();
        try {
            Document document = editorPane.getDocument();
            editorKit.write(out, document, 0, document.getLength());
        } catch (IOException | BadLocationException e) {
            e.printStackTrace();
        }
        return out.toString();
    }

    /**
     * The body of the document as HTML, without the body tags.
     */
    public String getBodyContent() {
        return bodyOf(getContent());
    }

    static String bodyOf(String content) {
        int[] body = bodyRange(content);
        if (body == null) {
            return content;
        }
        return content.substring(body[0], body[1]).trim();
    }

    // where the body's content starts and ends, without the body tags; null
    // without a body tag, and the end of the content without a closing one
    private static int[] bodyRange(String content) {
        String lower = content.toLowerCase();
        int start = lower.indexOf("<" + HTML.Tag.BODY);
        if (start == -1) {
            return null;
        }
        int end = lower.lastIndexOf("</" + HTML.Tag.BODY + ">");
        return new int[] {lower.indexOf('>', start) + 1, end == -1 ? content.length() : end};
    }

    /**
     * The text of the document without tags.
     */
    public String getPlainText() {
        try {
            Document document = editorPane.getDocument();
            return document.getText(0, document.getLength());
        } catch (BadLocationException e) {
            return "";
        }
    }

    /**
     * Whether the document changed since it was set.
     */
    public boolean isDocumentEdited() {
        return documentEdited;
    }

    /**
     * Inserts HTML at the caret of the visual editor.
     */
    public void insertContent(String content) {
        runOnEventThread(new InsertContentTask(this, content));
    }

    void insertContent_(String content) {
        insertContent_(content, editorPane.getCaretPosition());
    }

    // a fragment that starts with a tag that breaks the flow (a block, or a
    // whole document) goes in as blocks of its own; any other is read by the
    // kit, and its runs go in at the position as typed text does, so that they
    // stay in the paragraph there (the reader's own actions for b, i, u, span,
    // font and a never start an insert at a tag)
    void insertContent_(String content, int position) {
        try {
            HTMLDocument document = (HTMLDocument) editorPane.getDocument();
            Matcher tag = Pattern.compile("<(\\w+)").matcher(content);
            HTML.Tag first = tag.find() ? HTML.getTag(tag.group(1).toLowerCase()) : null;
            if (first != null && first.breaksFlow()) {
                editorKit.insertHTML(document, position, preprocess(content), 0, 0, null);
                return;
            }
            HTMLDocument read = (HTMLDocument) editorKit.createDefaultDocument();
            editorKit.read(new StringReader(preprocess(content)), read, 0);
            int end = read.getLength();
            while (end > 0 && read.getText(end - 1, 1).equals("\n")) {
                end--;
            }
            for (int offset = 0; offset < end;) {
                Element run = read.getCharacterElement(offset);
                int runEnd = Math.min(run.getEndOffset(), end);
                document.insertString(position + offset, read.getText(offset, runEnd - offset), run.getAttributes().copyAttributes());
                offset = runEnd;
            }
        } catch (BadLocationException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps a fragment in a document, so that it is read as the body.
     */
    String preprocess(String content) {
        String lower = content.toLowerCase();
        if (lower.indexOf("<" + HTML.Tag.HTML) == -1 && lower.indexOf("<" + HTML.Tag.BODY) == -1) {
            return "<" + HTML.Tag.HTML + "><" + HTML.Tag.BODY + ">" + content + "</" + HTML.Tag.BODY + "></" + HTML.Tag.HTML + ">";
        }
        return content;
    }

    /**
     * A new style sheet for a document of this editor.
     */
    public StyleSheet getNewStyleSheetInstance() {
        return new EditorStyleSheet(this);
    }

    /**
     * The address of the document, against which its links resolve; null when
     * it has none.
     */
    public URL getAbsoluteDocumentTranslationURL() {
        return ((HTMLDocument) editorPane.getDocument()).getBase();
    }

    /**
     * Adds an external style sheet to a document's style sheet.
     */
    public void loadExternalStyleSheet(StyleSheet styleSheet, String location) {
        if (location == null) {
            return;
        }
        try {
            styleSheet.importStyleSheet(new URL(((HTMLDocument) editorPane.getDocument()).getBase(), location));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // after a document is loaded: editing is possible again, and the state of
    // the actions follows the new document
    void refreshView() {
        editorPane.setEditable(!previewModeOnly);
        refreshEditorState();
    }

    void refreshEditorState() {
        undoAction.updateEnabled();
        redoAction.updateEnabledState();
        editorPane.revalidate();
        editorPane.repaint();
    }

    void refreshAfterUndo() {
        refreshEditorState();
    }

    private void runOnEventThread(Runnable task) {
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(task);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }

    //
    // character formats
    //

    /**
     * The editor an action applies to: the one whose pane sent it, or the one
     * that had the focus last.
     */
    public HTMLEditor getActiveHTMLEditor(ActionEvent e, EditorAction action) {
        JTextComponent component = action.getFocusedTextComponent(e);
        HTMLEditor editor = component == null ? null : EditorUtils.findEditor(component);
        if (editor != null) {
            return editor;
        }
        return lastFocusedEditor != null ? lastFocusedEditor : this;
    }

    /**
     * Whether a link clicked in the preview opens its target there.
     */
    public void setBrowsingInPreviewEnabled(boolean enabled) {
        browsingInPreviewEnabled = enabled;
    }

    /**
     * The editor that had the focus last, or null.
     */
    public HTMLEditor getActiveHTMLEditor() {
        return lastFocusedEditor;
    }

    void setBold() {
        MutableAttributeSet attributes = new SimpleAttributeSet();
        StyleConstants.setBold(attributes, !StyleConstants.isBold(inputAttributes()));
        setCharacterAttributes(attributes);
    }

    void setUnderline() {
        MutableAttributeSet attributes = new SimpleAttributeSet();
        StyleConstants.setUnderline(attributes, !StyleConstants.isUnderline(inputAttributes()));
        setCharacterAttributes(attributes);
    }

    private AttributeSet inputAttributes() {
        return ((StyledEditorKit) editorPane.getEditorKit()).getInputAttributes();
    }

    // applies character attributes to the selection, or to what is typed next
    void setCharacterAttributes(AttributeSet attributes) {
        int start = editorPane.getSelectionStart();
        int end = editorPane.getSelectionEnd();
        if (start != end) {
            ((HTMLDocument) editorPane.getDocument()).setCharacterAttributes(start, end - start, attributes, false);
        }
        ((StyledEditorKit) editorPane.getEditorKit()).getInputAttributes().addAttributes(attributes);
        documentEdited = true;
        editorPane.requestFocusInWindow();
    }

    //
    // menus, toolbars, status bar and tabs shown
    //

    public JToolBar getEditingToolBar() {
        return editingToolBar;
    }

    public JToolBar getFormattingToolBar() {
        return formattingToolBar;
    }

    /**
     * Lays the toolbars out side by side, as a flow.
     */
    public void setFlowToolbarLayout() {
        runOnEventThread(new FlowToolbarLayoutSetter(this));
    }

    void setFlowToolbarLayout_() {
        toolBarPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        toolBarPanel.revalidate();
    }

    public void setToolBarVisible(boolean visible) {
        toolBarVisible = visible;
        toolBarPanel.setVisible(visible);
    }

    public void setMainMenuVisible(boolean visible) {
        runOnEventThread(new MainMenuVisibilitySetter(this, visible));
    }

    void setMainMenuVisible_(boolean visible) {
        mainMenuVisible = visible;
        setJMenuBar(visible ? menuBar : null);
        revalidate();
    }

    public boolean isMainMenuVisible() {
        return mainMenuVisible;
    }

    public void setPopupMenuVisible(boolean visible) {
        popupMenuVisible = visible;
    }

    public void setStatusBarVisible(boolean visible) {
        runOnEventThread(new StatusBarVisibilitySetter(this, visible));
    }

    void setStatusBarVisible_(boolean visible) {
        statusBarVisible = visible;
        statusBar.setVisible(visible);
    }

    public void setStatusMessage(String message) {
        statusLabel.setText(message);
    }

    public void setSourceEditorVisible(boolean visible) {
        runOnEventThread(new SourceEditorVisibilitySetter(this, visible));
    }

    void setSourceEditorVisible_(boolean visible) {
        sourceEditorVisible = visible;
        showTab(sourceScrollPane, visible, 1);
    }

    public boolean isSourceEditorVisible() {
        return sourceEditorVisible;
    }

    public void setPreviewVisible(boolean visible) {
        runOnEventThread(new PreviewVisibilitySetter(this, visible));
    }

    void setPreviewVisible_(boolean visible) {
        previewVisible = visible;
        showTab(previewScrollPane, visible, editorTabs.getTabCount());
    }

    public boolean isPreviewVisible() {
        return previewVisible;
    }

    /**
     * Shows only the source editor.
     */
    public void setSourceCodeModeOnly(boolean sourceOnly) {
        runOnEventThread(new SourceCodeModeSetter(this, sourceOnly));
    }

    void setSourceCodeModeOnly_(boolean sourceOnly) {
        sourceCodeModeOnly = sourceOnly;
        if (sourceOnly) {
            setSourceEditorVisible_(true);
            editorTabs.setSelectedComponent(sourceScrollPane);
        }
        editorTabs.setEnabledAt(editorTabs.indexOfComponent(scrollPane), !sourceOnly);
        int preview = editorTabs.indexOfComponent(previewScrollPane);
        if (preview != -1) {
            editorTabs.setEnabledAt(preview, !sourceOnly);
        }
    }

    /**
     * Shows only the preview.
     */
    public void setPreviewModeOnly(boolean previewOnly) {
        runOnEventThread(new PreviewModeSetter(this, previewOnly));
    }

    void setPreviewModeOnly_(boolean previewOnly) {
        previewModeOnly = previewOnly;
        if (previewOnly) {
            setPreviewVisible_(true);
            editorTabs.setSelectedComponent(previewScrollPane);
        }
        for (int i = 0; i < editorTabs.getTabCount(); i++) {
            editorTabs.setEnabledAt(i, !previewOnly || editorTabs.getComponentAt(i) == previewScrollPane);
        }
        editorPane.setEditable(!previewOnly);
    }

    private void showTab(Component tab, boolean visible, int index) {
        int current = editorTabs.indexOfComponent(tab);
        if (visible && current == -1) {
            editorTabs.insertTab("", null, tab, null, Math.min(index, editorTabs.getTabCount()));
        } else if (!visible && current != -1) {
            if (editorTabs.getSelectedComponent() == tab) {
                editorTabs.setSelectedComponent(scrollPane);
            }
            editorTabs.remove(tab);
        }
    }

    // a toolbar button was used: the editing pane gets the focus back
    void handleToolbarMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_RELEASED) {
            SwingUtilities.invokeLater(() -> getSelectedEditorComponent().requestFocusInWindow());
        }
    }

    void handleToolbarKeyEvent(KeyEvent e) {
        if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            getSelectedEditorComponent().requestFocusInWindow();
        }
    }

    //
    // dialogs
    //

    /**
     * An interface string in the language of the editor: its translation when
     * one is loaded, else the string itself.
     */
    public String getTranslatedString(String key) {
        if (translationProperties != null) {
            String value = translationProperties.getProperty(key);
            if (value != null) {
                return value;
            }
        }
        return key;
    }

    public boolean isScaleForUIElementsSet() {
        return scaleForUIElementsSet;
    }

    public double getScaleForUIElements() {
        return scaleForUIElements;
    }

    /**
     * The version of the editor, under which its trial start is kept.
     */
    static String getEditorVersion() {
        return HTMLEditor.class.getName();
    }

    //
    // rendering
    //

    // whether the paragraphs show marks, and whether the images and
    // backgrounds of documents are left unloaded
    boolean showParagraphsEnabled;
    boolean dontLoadDocumentImages;

    // the width of the visual pane when its views were last laid out again
    int lastPaneWidth;

    public boolean isShowParagraphsEnabled() {
        return showParagraphsEnabled;
    }

    public boolean isDontLoadDocumentImages() {
        return dontLoadDocumentImages;
    }

    // when the visual pane changes its width, the views whose sizes follow
    // the pane's width are laid out again
    private void createRenderingItems() {
        editorPane.setHighlighter(new HtmlHighlighter());
        editorPane.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                if (editorPane.getWidth() != lastPaneWidth) {
                    SwingUtilities.invokeLater(new LayoutRefresher(HTMLEditor.this, true, editorPane));
                }
            }
        });
    }

    //
    // reading, writing and files
    //

    // switches of the reader: which tags it hands to its own tag actions, and
    // what it adds
    public static boolean underlineTagHidden;
    public static boolean newlineOnBlock;
    public static boolean skipInlineTagAttributes;
    public static boolean ignoreCharacterTags;
    boolean insertLeadingParagraph;

    // how the writers give character styles: as CSS in style attributes, as
    // span tags or as font tags; the style converter reads the font size mode
    static boolean forcedCSSGeneration;
    static boolean forcedSpanGeneration;
    static boolean forcedFontTagGeneration;
    public static String fontSizeMode = "";

    static boolean isForcedCSSGeneration() {
        return forcedCSSGeneration;
    }

    static boolean isForcedSpanGeneration() {
        return forcedSpanGeneration;
    }

    static boolean isForcedFontTagGeneration() {
        return forcedFontTagGeneration;
    }

    // the file the document was opened from or saved to, the charset of the
    // files and pages the editor reads and writes, and the chooser of the
    // File menu
    File documentFile;
    String defaultCharset;
    HtmlFileChooser fileChooser;

    // whether the visual editor takes the page a link opened in the preview
    boolean visualEditorFollowsPreview;

    private void createFileItems() {
        JMenuItem newItem = new JMenuItem();
        newItem.addActionListener(e -> newDocument());
        JMenuItem openItem = new JMenuItem();
        openItem.addActionListener(e -> open());
        JMenuItem openLocationItem = new JMenuItem();
        openLocationItem.addActionListener(e -> openLocation());
        JMenuItem saveItem = new JMenuItem();
        saveItem.addActionListener(e -> save());
        JMenuItem saveAsItem = new JMenuItem();
        saveAsItem.addActionListener(e -> saveAs());
        fileMenu.add(newItem);
        fileMenu.add(openItem);
        fileMenu.add(openLocationItem);
        fileMenu.addSeparator();
        fileMenu.add(saveItem);
        fileMenu.add(saveAsItem);
        previewPane.addPropertyChangeListener("page", e -> {
            if (visualEditorFollowsPreview) {
                SwingUtilities.invokeLater(new HtmlDocumentRefresher(this));
            }
        });
    }

    /**
     * Starts an empty document that belongs to no file.
     */
    public void newDocument() {
        documentFile = null;
        setBase(null);
        setContent("");
    }

    // asks for a file or a location, and opens it
    void open() {
        Window owner = SwingUtilities.getWindowAncestor(this);
        FilePickerDialog dialog = owner instanceof Dialog ? new FilePickerDialog((Dialog) owner, true)
                : new FilePickerDialog((Frame) owner, true);
        dialog.editor = this;
        dialog.setFileChooser(getFileChooser());
        dialog.setVisible(true);
        String path = dialog.getPath();
        if (path != null && path.trim().length() > 0) {
            openLocation(path.trim());
        }
    }

    // asks for the address of a page, and opens it
    void openLocation() {
        Window owner = SwingUtilities.getWindowAncestor(this);
        LinkDialog dialog = owner instanceof Dialog ? new LinkDialog((Dialog) owner, true)
                : new LinkDialog((Frame) owner, true);
        dialog.editor = this;
        dialog.setVisible(true);
        String url = dialog.getUrl();
        if (url != null && url.length() > 0) {
            openLocation(url);
        }
    }

    /**
     * Opens the document at an address, or at a file path when it is no
     * address.
     */
    public void openLocation(String location) {
        try {
            openLocation(urlOf(location));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the document at an address; its links and images resolve
     * against it.
     */
    public void openLocation(URL url) {
        try {
            InputStream in = (InputStream) AccessController.doPrivileged(
                    new UrlInputStreamAction(this, url.openConnection()));
            PipedReaderTask reader = new PipedReaderTask(this);
            PipedOutputStream pipe = new PipedOutputStream();
            reader.setPipedOutput(pipe);
            Thread thread = new Thread(reader);
            thread.start();
            try (InputStream from = in; OutputStream to = pipe) {
                from.transferTo(to);
            }
            thread.join();
            if (reader.getStringBuffer() == null) {
                return;
            }
            String content = reader.getStringBuffer().toString();
            runOnEventThread(() -> {
                setBase(url);
                setContent_(content);
                undoDisabled = true;
                new ImpliedParagraphFixer(this, editorPane).run();
                undoDisabled = false;
                documentEdited = false;
            });
            documentFile = "file".equals(url.getProtocol()) ? new File(url.toURI()) : null;
        } catch (Exception e) {
            e.printStackTrace();
            setStatusMessage(e.toString());
        }
    }

    // the base of the shown page, which the documents loaded next take
    private void setBase(URL base) {
        ((HTMLDocument) editorPane.getDocument()).setBase(base);
        ((HTMLDocument) previewPane.getDocument()).setBase(base);
    }

    StringBuffer readStream(PipedInputStream in) throws IOException {
        StringBuffer text = new StringBuffer();
        try (Reader reader = new InputStreamReader(in, getCharset())) {
            char[] buffer = new char[4096];
            for (int n; (n = reader.read(buffer)) != -1;) {
                text.append(buffer, 0, n);
            }
        }
        return text;
    }

    /**
     * Writes the document to the file it was opened from or saved to, else
     * asks for a file.
     */
    public void save() {
        if (documentFile == null) {
            saveAs();
        } else {
            save(documentFile);
        }
    }

    void saveAs() {
        HtmlFileChooser chooser = getFileChooser();
        chooser.useDocumentFilter();
        if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            save(chooser.getSelectedFile());
        }
    }

    /**
     * Writes the document to a file in the editor's charset.
     */
    public void save(File file) {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), getCharset())) {
            out.write(getContent());
            documentFile = file;
            documentEdited = false;
        } catch (IOException e) {
            e.printStackTrace();
            setStatusMessage(e.toString());
        }
    }

    HtmlFileChooser getFileChooser() {
        if (fileChooser == null) {
            fileChooser = new HtmlFileChooser();
        }
        return fileChooser;
    }

    /**
     * The charset in which files and pages are read and written; UTF-8 when
     * none is set.
     */
    public void setDefaultCharset(String charset) {
        defaultCharset = charset;
    }

    Charset getCharset() {
        return Charset.forName(defaultCharset == null ? "UTF-8" : defaultCharset);
    }

    // the visual editor takes the document of the preview
    void refreshDocument(EditorDocument document) {
        StringWriter out = new StringWriter();
        try {
            editorKit.write(out, document, 0, document.getLength());
        } catch (IOException | BadLocationException e) {
            e.printStackTrace();
            return;
        }
        setBase(document.getBase());
        setContent_(out.toString());
    }

    /**
     * Whether the visual editor takes the page that a link clicked in the
     * preview opens.
     */
    public void setVisualEditorFollowsPreview(boolean follows) {
        visualEditorFollowsPreview = follows;
    }

    // whether the source tab shows only the body of the document
    boolean showBodyContentOnlyInSource;

    public void setShowBodyContentOnlyInSource(String show) {
        showBodyContentOnlyInSource = Boolean.parseBoolean(show);
    }

    // the text of the source tab
    String getSourceText() {
        String content = getVisualContent();
        return showBodyContentOnlyInSource ? bodyOf(content) : content;
    }

    // the document that the source tab's text gives: where the tab shows only
    // the body, the text takes the place of the body
    private String getSourceContent() {
        return showBodyContentOnlyInSource ? withBody(getVisualContent(), sourcePane.getText()) : sourcePane.getText();
    }

    // the content with its body replaced by the given one
    private static String withBody(String content, String body) {
        int[] range = bodyRange(content);
        if (range == null) {
            return body;
        }
        return content.substring(0, range[0]) + body + content.substring(range[1]);
    }

    // a location given as a URL or as a file path
    static URL urlOf(String location) throws MalformedURLException {
        try {
            return new URL(location);
        } catch (MalformedURLException e) {
            return new File(location).toURI().toURL();
        }
    }

    //
    // formatting
    //

    // the colour dialog that the font, borders and page dialogs share, and the
    // one of the CSS style dialog
    ColorChooserDialog colorDialog;
    ColorChooserDialog colorChooser;

    // descriptions of the style classes, by class name, where there are some
    Hashtable styleDescriptions;

    // the families the font dialog offers (null: the dialog's own list), and the
    // sizes that the font dialog and the formatting toolbar offer
    String[] fontFamilies;
    String[] fontSizeValues = {"8", "9", "10", "11", "12", "14", "16", "18", "20", "24", "28", "36", "48", "72"};
    JComboBox fontSizes;
    JComboBox paragraphStyles;
    JComboBox styleClasses;
    boolean usePixelsForFontSizeListCombo;

    // the character set that the page's meta element names
    String encodingName;

    // the rulers beside the visual editor; the indents dragged on the
    // horizontal one wait there until they are applied
    RulerComponent ruler;
    RulerComponent verticalRuler;
    int leftIndentChange;
    int rightIndentChange;
    int firstLineIndentChange;

    JMenuItem zoomInItem;
    JMenuItem zoomOutItem;

    // joins the formatting actions, dialogs, rulers and zoom to the menus and toolbars
    private void createFormattingItems() {
        Action italic = new ItalicAction(this);
        Action strikeThrough = new EditorToggleAction(this);
        Action[] alignments = {new AlignLeftAction(this), new AlignCenterAction(this), new AlignRightAction(this)};
        addToolBarButton(formattingToolBar, italic);
        addToolBarButton(formattingToolBar, strikeThrough);
        formatMenu.add(new JMenuItem(italic));
        formatMenu.add(new JMenuItem(strikeThrough));

        fontSizes = new JComboBox();
        fontSizes.setRenderer(new FontSizeCellRenderer(this));
        new FontSizeModelUpdater(this).run();
        fontSizes.addActionListener(e -> {
            if (fontSizes.getSelectedItem() != null && fontSizes.isShowing()) {
                MutableAttributeSet attributes = new SimpleAttributeSet();
                StyleConstants.setFontSize(attributes, Integer.parseInt(fontSizes.getSelectedItem().toString()));
                setCharacterAttributes(attributes);
            }
        });
        fontSizes.setMaximumSize(fontSizes.getPreferredSize());
        formattingToolBar.add(fontSizes);
        addToolBarButton(formattingToolBar, menuAction(formatMenu, e -> chooseTextColor()));
        menuAction(formatMenu, e -> showFontDialog());
        formatMenu.addSeparator();

        paragraphStyles = new JComboBox(new Object[] {HTML.Tag.P, HTML.Tag.H1, HTML.Tag.H2, HTML.Tag.H3, HTML.Tag.H4, HTML.Tag.H5, HTML.Tag.H6, HTML.Tag.PRE});
        paragraphStyles.setRenderer(new StyleCellRenderer(this));
        paragraphStyles.addActionListener(e -> {
            if (paragraphStyles.isShowing()) {
                setParagraphAttribute(StyleConstants.NameAttribute, paragraphStyles.getSelectedItem());
            }
        });
        paragraphStyles.setMaximumSize(paragraphStyles.getPreferredSize());
        formattingToolBar.add(paragraphStyles);
        styleClasses = new JComboBox();
        styleClasses.setRenderer(new MappedCellRenderer(this));
        styleClasses.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                styleClasses.setModel(new DefaultComboBoxModel(getStyleClasses()));
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }

            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });
        styleClasses.addActionListener(e -> {
            if (styleClasses.getSelectedItem() != null && styleClasses.isShowing()) {
                setParagraphAttribute(HTML.Attribute.CLASS, styleClasses.getSelectedItem());
            }
        });
        styleClasses.setPreferredSize(paragraphStyles.getPreferredSize());
        styleClasses.setMaximumSize(paragraphStyles.getPreferredSize());
        formattingToolBar.add(styleClasses);
        for (int i = 0; i < alignments.length; i++) {
            addToolBarButton(formattingToolBar, alignments[i]);
            formatMenu.add(new JMenuItem(alignments[i]));
        }
        addToolBarButton(formattingToolBar, menuAction(formatMenu, e -> insertList(HTML.Tag.UL)));
        addToolBarButton(formattingToolBar, menuAction(formatMenu, e -> insertList(HTML.Tag.OL)));
        menuAction(formatMenu, e -> showListDialog());
        formatMenu.addSeparator();
        menuAction(formatMenu, e -> showCssStyleDialog());
        menuAction(formatMenu, e -> showBordersDialog());
        menuAction(formatMenu, e -> showAttributesDialog());
        menuAction(formatMenu, e -> showPagePropertiesDialog());

        zoomInItem = new JMenuItem();
        zoomInItem.addActionListener(e -> setZoom(editorPane.zoom * 1.25));
        zoomOutItem = new JMenuItem();
        zoomOutItem.addActionListener(e -> setZoom(editorPane.zoom / 1.25));
        viewMenu.add(zoomInItem);
        viewMenu.add(zoomOutItem);
        editorPane.addMouseWheelListener(new ControlWheelListener(this));

        ruler = new RulerComponent(RulerComponent.HORIZONTAL, false);
        verticalRuler = new RulerComponent(RulerComponent.VERTICAL, false);
        ruler.editor = this;
        verticalRuler.editor = this;
        editorPane.addComponentListener(ruler);
        editorPane.addComponentListener(verticalRuler);
        editorPane.addCaretListener(e -> refreshRuler((EditorDocument) editorPane.getDocument()));
        setShowRulers(true);
    }

    // a menu item, and the action behind it for a toolbar button
    private Action menuAction(JMenu menu, ActionListener listener) {
        Action action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                listener.actionPerformed(e);
            }
        };
        menu.add(new JMenuItem(action));
        return action;
    }

    /**
     * Runs a command of the editor's menu items; the mouse wheel sends them
     * with the control key down to zoom.
     */
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        if (command.equals(zoomInItem.getActionCommand())) {
            zoomInItem.doClick(0);
        } else if (command.equals(zoomOutItem.getActionCommand())) {
            zoomOutItem.doClick(0);
        }
    }

    /**
     * Draws the visual editor at the given scale; the document stays as it is.
     */
    public void setZoom(double zoom) {
        editorPane.zoom = zoom;
        editorPane.revalidate();
        editorPane.repaint();
        refreshRuler((EditorDocument) editorPane.getDocument());
    }

    // italic
    void toggleItalic() {
        toggleCharacterAttribute(StyleConstants.Italic);
    }

    // strike-through
    void toggleStrikeThrough() {
        toggleCharacterAttribute(StyleConstants.StrikeThrough);
    }

    private void toggleCharacterAttribute(Object key) {
        MutableAttributeSet attributes = new SimpleAttributeSet();
        attributes.addAttribute(key, Boolean.valueOf(!Boolean.TRUE.equals(inputAttributes().getAttribute(key))));
        setCharacterAttributes(attributes);
    }

    // the alignments: left, centre and right
    void alignLeft() {
        setParagraphAttribute(StyleConstants.Alignment, StyleConstants.ALIGN_LEFT);
    }

    void alignCenter() {
        setParagraphAttribute(StyleConstants.Alignment, StyleConstants.ALIGN_CENTER);
    }

    void alignRight() {
        setParagraphAttribute(StyleConstants.Alignment, StyleConstants.ALIGN_RIGHT);
    }

    // sets an attribute of the paragraphs of the selection
    void setParagraphAttribute(Object key, Object value) {
        SimpleAttributeSet attributes = new SimpleAttributeSet();
        attributes.addAttribute(key, value);
        int start = editorPane.getSelectionStart();
        ((HTMLDocument) editorPane.getDocument()).setParagraphAttributes(start, editorPane.getSelectionEnd() - start, attributes, false);
        editorPane.requestFocusInWindow();
    }

    // puts the paragraphs of the selection into a new list
    void insertList(HTML.Tag listTag) {
        ((EditorDocument) editorPane.getDocument()).insertList(editorPane.getSelectionStart(), editorPane.getSelectionEnd(), listTag);
        editorPane.requestFocusInWindow();
    }

    private Window dialogOwner() {
        return SwingUtilities.windowForComponent(this);
    }

    // the colour of the selected text, from the colour dialog; cancel leaves it
    void chooseTextColor() {
        if (colorDialog == null) {
            colorDialog = dialogOwner() instanceof Dialog ? new ColorChooserDialog((Dialog) dialogOwner(), true, "") : new ColorChooserDialog((Frame) dialogOwner(), true, "");
        }
        setColorDialog(colorDialog);
        colorDialog.setInitialColor(StyleConstants.getForeground(inputAttributes()));
        colorDialog.setVisible(true);
        Color color = colorDialog.getSelectedColor();
        if (colorDialog.getResult() == ColorChooserDialog.OK_OPTION && color != null) {
            MutableAttributeSet attributes = new SimpleAttributeSet();
            StyleConstants.setForeground(attributes, color);
            setCharacterAttributes(attributes);
        }
    }

    // the font dialog, for the selected text
    void showFontDialog() {
        EditorPanel dialog = dialogOwner() instanceof Dialog ? new EditorPanel((Dialog) dialogOwner(), true) : new EditorPanel((Frame) dialogOwner(), true);
        dialog.editor = this;
        dialog.setEditorPane(editorPane);
        dialog.populateFrom(((HTMLDocument) editorPane.getDocument()).getCharacterElement(editorPane.getSelectionStart()).getAttributes());
        dialog.setVisible(true);
        AttributeSet attributes = dialog.getAttributeSet();
        if (attributes != null) {
            setCharacterAttributes(attributes);
        }
    }

    private Element paragraphAtCaret() {
        return ((HTMLDocument) editorPane.getDocument()).getParagraphElement(editorPane.getCaretPosition());
    }

    // the block CSS of the paragraph at the caret
    void showCssStyleDialog() {
        Element paragraph = paragraphAtCaret();
        CssStyleDialog dialog = dialogOwner() instanceof Dialog ? new CssStyleDialog((Dialog) dialogOwner(), true) : new CssStyleDialog((Frame) dialogOwner(), true);
        dialog.setEditor(this);
        dialog.setDocument((HTMLDocument) editorPane.getDocument());
        dialog.loadAttributes(paragraph.getAttributes());
        dialog.setVisible(true);
        setElementAttributes(paragraph, dialog.buildAttributes());
    }

    // the borders of the paragraph at the caret
    void showBordersDialog() {
        Element paragraph = paragraphAtCaret();
        ElementPropertiesDialog dialog = dialogOwner() instanceof Dialog ? new ElementPropertiesDialog((Dialog) dialogOwner(), true) : new ElementPropertiesDialog((Frame) dialogOwner(), true);
        dialog.setEditor(this);
        dialog.loadAttributes(paragraph.getAttributes(), paragraph);
        dialog.setVisible(true);
        setElementAttributes(paragraph, dialog.getAttributes());
    }

    // the raw attributes of the paragraph at the caret
    void showAttributesDialog() {
        Element paragraph = paragraphAtCaret();
        AttributesDialog dialog = new AttributesDialog(JOptionPane.getFrameForComponent(this), true);
        dialog.editor = this;
        dialog.setAttributes(paragraph.getAttributes());
        dialog.setVisible(true);
        setElementAttributes(paragraph, dialog.getAttributes());
    }

    // the type, start and class of the list at the caret
    void showListDialog() {
        EditorDocument document = (EditorDocument) editorPane.getDocument();
        Element list = document.findElement(editorPane.getCaretPosition(), HTML.Tag.OL.toString());
        if (list == null) {
            list = document.findElement(editorPane.getCaretPosition(), HTML.Tag.UL.toString());
        }
        if (list == null) {
            return;
        }
        FindReplacePanel dialog = dialogOwner() instanceof Dialog ? new FindReplacePanel((Dialog) dialogOwner(), true) : new FindReplacePanel((Frame) dialogOwner(), true);
        dialog.setEditor(this);
        dialog.loadAttributes(list.getAttributes());
        dialog.setVisible(true);
        setElementAttributes(list, dialog.buildAttributes());
    }

    // the title, base, colours and background of the page
    void showPagePropertiesDialog() {
        EditorDocument document = (EditorDocument) editorPane.getDocument();
        Element body = document.getElement(document.getDefaultRootElement(), StyleConstants.NameAttribute, HTML.Tag.BODY);
        PagePropertiesDialog dialog = dialogOwner() instanceof Dialog ? new PagePropertiesDialog((Dialog) dialogOwner(), true) : new PagePropertiesDialog((Frame) dialogOwner(), true);
        dialog.setEditor(this);
        SimpleAttributeSet head = new SimpleAttributeSet();
        if (document.getProperty(Document.TitleProperty) != null) {
            head.addAttribute(HTML.Tag.TITLE, document.getProperty(Document.TitleProperty));
        }
        if (document.getBase() != null) {
            head.addAttribute(HTML.Tag.BASE, document.getBase().toString());
        }
        dialog.loadHeadAttributes(head);
        dialog.loadBodyAttributes(body.getAttributes());
        dialog.setMetaElement(document.getElement(document.getDefaultRootElement(), StyleConstants.NameAttribute, HTML.Tag.META));
        dialog.setVisible(true);
        setElementAttributes(body, dialog.buildBodyAttributes());
        AttributeSet headAttributes = dialog.buildHeadAttributes();
        if (headAttributes != null) {
            // a head without a title element gets one, which the writer fills with the title
            Element root = document.getDefaultRootElement();
            if (headAttributes.isDefined(HTML.Tag.TITLE) && document.getElement(root, StyleConstants.NameAttribute, HTML.Tag.TITLE) == null) {
                Element headElement = document.getElement(root, StyleConstants.NameAttribute, HTML.Tag.HEAD);
                String title = "<" + HTML.Tag.TITLE + "></" + HTML.Tag.TITLE + ">";
                try {
                    if (headElement == null) {
                        document.insertBeforeStart(body, "<" + HTML.Tag.HEAD + ">" + title + "</" + HTML.Tag.HEAD + ">");
                    } else {
                        document.insertAfterStart(headElement, title);
                    }
                } catch (BadLocationException | IOException e) {
                    e.printStackTrace();
                }
            }
            document.putProperty(Document.TitleProperty, headAttributes.getAttribute(HTML.Tag.TITLE));
            try {
                if (headAttributes.isDefined(HTML.Tag.BASE)) {
                    document.setBase(new URL(headAttributes.getAttribute(HTML.Tag.BASE).toString()));
                }
            } catch (MalformedURLException e) {
                setStatusMessage(e.toString());
            }
        }
    }

    // the attributes a dialog confirmed replace those of the element; null: the dialog was cancelled
    private void setElementAttributes(Element element, AttributeSet attributes) {
        if (attributes != null) {
            ((EditorDocument) editorPane.getDocument()).setElementAttributes(element, attributes, true);
        }
    }

    // the colour dialogs join the editor, which gives them its UI scale
    void setColorDialog(ColorChooserDialog dialog) {
        dialog.editor = this;
    }

    void setColorChooser(ColorChooserDialog dialog) {
        setColorDialog(dialog);
    }

    // a colour dialog or a list of a formatting dialog joins the editor: the
    // dialog takes its UI scale, the list shows the editor's descriptions of
    // its entries
    void attach(Object component) {
        if (component instanceof ColorChooserDialog) {
            setColorDialog((ColorChooserDialog) component);
        } else if (component instanceof JList) {
            ((JList) component).setCellRenderer(new MappedCellRenderer(this));
        }
    }

    // a combo of the borders dialog shows the editor's descriptions of its entries
    void registerControl(JComboBox combo) {
        combo.setRenderer(new MappedCellRenderer(this));
    }

    public boolean isUsePixelsForFontSizeListCombo() {
        return usePixelsForFontSizeListCombo;
    }

    /**
     * A colour given in HTML or CSS ("#ff0000", "ff0000", "red", "rgb(...)").
     */
    public Color stringToColor(String color) {
        return ((HTMLDocument) editorPane.getDocument()).getStyleSheet().stringToColor(color);
    }

    public Color parseColor(String color) {
        return stringToColor(color);
    }

    /**
     * A colour as HTML writes it: "#rrggbb".
     */
    public String colorToString(Color color) {
        return EditorUtils.colorToHex(color);
    }

    /**
     * A location relative to the document's base where it lies under the
     * base's folder; else the location as it is.
     */
    public String getRelativePath(String location) {
        URL base = ((HTMLDocument) editorPane.getDocument()).getBase();
        if (base == null) {
            return location;
        }
        String folder = base.toString().substring(0, base.toString().lastIndexOf('/') + 1);
        return location.startsWith(folder) ? location.substring(folder.length()) : location;
    }

    /**
     * The style classes that the document's style sheets define.
     */
    public Vector getStyleClasses() {
        Vector classes = new Vector();
        StyleSheet styleSheet = ((HTMLDocument) editorPane.getDocument()).getStyleSheet();
        StyleSheet[] linked = styleSheet.getStyleSheets();
        for (int i = -1; i < (linked == null ? 0 : linked.length); i++) {
            Enumeration names = (i == -1 ? styleSheet : linked[i]).getStyleNames();
            while (names.hasMoreElements()) {
                String name = names.nextElement().toString();
                String styleClass = name.substring(name.lastIndexOf('.') + 1).trim();
                if (name.indexOf('.') != -1 && !classes.contains(styleClass)) {
                    classes.add(styleClass);
                }
            }
        }
        return classes;
    }

    public ListCellRenderer getStyleClassRendererInstance() {
        return new StyleRuleCellRenderer(this);
    }

    /**
     * Adds the rules of an external style sheet to the document, and to each
     * document loaded later.
     */
    public void loadExternalStyleSheet(String location) {
        externalStyles = location;
        loadExternalStyleSheet(((HTMLDocument) editorPane.getDocument()).getStyleSheet(), location);
        ((EditorDocument) editorPane.getDocument()).refreshStyles();
    }

    public String getExternalStyleSheetLocation() {
        return externalStyles;
    }

    /**
     * The external style sheet of the documents loaded from now on.
     */
    public void setExternalStyleSheetLocation(String location) {
        externalStyles = location;
    }

    /**
     * Adds CSS rules to the document, and to each document loaded later.
     */
    public void loadRules(String rules) {
        extraRules = rules;
        ((HTMLDocument) editorPane.getDocument()).getStyleSheet().addRule(rules);
        ((EditorDocument) editorPane.getDocument()).refreshStyles();
    }

    public void setShowRulers(boolean show) {
        scrollPane.setColumnHeaderView(show ? ruler : null);
        scrollPane.setRowHeaderView(show ? verticalRuler : null);
    }

    // the ruler's markers follow the paragraph at the caret: its left and right
    // margins and the indent of its first line, in pixels of the drawn pane
    void refreshRuler(EditorDocument document) {
        AttributeSet attributes = document.getParagraphElement(editorPane.getCaretPosition()).getAttributes();
        double zoom = editorPane.zoom;
        int left = editorPane.getInsets().left + cssLength(attributes, CSS.Attribute.MARGIN_LEFT);
        ruler.setRightIndent((int) ((editorPane.getWidth() / zoom - editorPane.getInsets().right - cssLength(attributes, CSS.Attribute.MARGIN_RIGHT)) * zoom));
        ruler.setFirstLineIndent((int) ((left + cssLength(attributes, CSS.Attribute.TEXT_INDENT)) * zoom));
        ruler.setHangingIndent((int) (left * zoom));
        ruler.setLeftIndent((int) (left * zoom) + 10);
        ruler.repaint();
    }

    private static int cssLength(AttributeSet attributes, CSS.Attribute key) {
        Object value = attributes.getAttribute(key);
        return value == null ? 0 : ControlFlags.parseWidth(value.toString());
    }

    // the guide line over the pane while a ruler marker is dragged
    void showIndentGuide(int x) {
        editorPane.indentGuide = x;
        editorPane.repaint();
    }

    // the indents dragged on the ruler, in pixels of the document
    void changeLeftIndent(int delta) {
        leftIndentChange += delta;
    }

    void changeHangingIndent(int delta) {
        leftIndentChange += delta;
        firstLineIndentChange -= delta;
    }

    void changeFirstLineIndent(int delta) {
        firstLineIndentChange += delta;
    }

    void changeRightIndent(int delta) {
        rightIndentChange += delta;
    }

    // the dragged indents move the margins of the paragraphs of the selection
    void applyIndentChanges() {
        EditorDocument document = (EditorDocument) editorPane.getDocument();
        StyleSheet styleSheet = document.getStyleSheet();
        int start = editorPane.getSelectionStart();
        int end = Math.max(start, editorPane.getSelectionEnd() - 1);
        for (int offset = start; offset <= end; ) {
            Element paragraph = document.getParagraphElement(offset);
            AttributeSet attributes = paragraph.getAttributes();
            SimpleAttributeSet indents = new SimpleAttributeSet();
            styleSheet.addCSSAttribute(indents, CSS.Attribute.MARGIN_LEFT, (cssLength(attributes, CSS.Attribute.MARGIN_LEFT) + leftIndentChange) + "px");
            styleSheet.addCSSAttribute(indents, CSS.Attribute.MARGIN_RIGHT, (cssLength(attributes, CSS.Attribute.MARGIN_RIGHT) + rightIndentChange) + "px");
            styleSheet.addCSSAttribute(indents, CSS.Attribute.TEXT_INDENT, (cssLength(attributes, CSS.Attribute.TEXT_INDENT) + firstLineIndentChange) + "px");
            document.setElementAttributes(paragraph, indents, false);
            offset = paragraph.getEndOffset();
        }
        leftIndentChange = 0;
        rightIndentChange = 0;
        firstLineIndentChange = 0;
        editorPane.indentGuide = -1;
        editorPane.repaint();
        refreshRuler(document);
    }

    public void setDefaultInitialFont(String font) {
        defaultFontFamily = font;
    }

    public void setDefaultInitialFontSize(String size) {
        defaultFontSize = Integer.parseInt(size.trim());
    }

    //
    // tables
    //

    // the colour dialog of the table dialogs
    ColorChooserDialog colorChooserDialog;

    // whether the table dialogs offer background pictures
    boolean disableTableBackgrounds;

    // the table menu's items that act on the table at the caret
    JMenuItem[] tableItems;

    private void createTableItems() {
        JMenuItem insertTable = new JMenuItem();
        insertTable.addActionListener(e -> insertTable());
        tableMenu.add(insertTable);
        Runnable[] commands = {this::editTableProperties, this::editCellProperties};
        tableItems = new JMenuItem[commands.length];
        for (int i = 0; i < commands.length; i++) {
            Runnable command = commands[i];
            tableItems[i] = tableMenu.add(new JMenuItem());
            tableItems[i].addActionListener(e -> command.run());
        }
        editorPane.addCaretListener(e -> selectCells());
        setTableItemsStatus(false);
    }

    /**
     * Enables or disables the table menu's items that act on the table at the
     * caret.
     */
    public void setTableItemsStatus(boolean enabled) {
        for (JMenuItem item : tableItems) {
            item.setEnabled(enabled);
        }
    }

    public boolean isDisableTableBackgrounds() {
        return disableTableBackgrounds;
    }

    // the table cell at the caret, or null
    private Element caretCell() {
        return ((EditorDocument) editorPane.getDocument()).getAttributesAt(editorPane.getCaretPosition());
    }

    // a selection that spans several cells selects them as a whole
    private void selectCells() {
        EditorDocument document = (EditorDocument) editorPane.getDocument();
        int start = editorPane.getSelectionStart();
        int end = editorPane.getSelectionEnd();
        Vector cells = new Vector();
        Element cell = document.getAttributesAt(start);
        if (cell != null && end > cell.getEndOffset()) {
            collectCells(document.getDefaultRootElement(), start, end, cells);
        }
        setTableItemsStatus(document.getAttributesAt(editorPane.getCaretPosition()) != null);
        if (!cells.equals(document.selectedCells)) {
            document.selectedCells = document.selectedElements = cells;
            if (cellHighlight != null) {
                editorPane.getHighlighter().removeHighlight(cellHighlight);
                cellHighlight = null;
            }
            if (!cells.isEmpty()) {
                try {
                    int first = ((Element) cells.firstElement()).getStartOffset();
                    cellHighlight = editorPane.getHighlighter().addHighlight(first, first + 1, new SelectionHighlighter());
                } catch (BadLocationException e) {
                }
            }
            editorPane.repaint();
        }
    }

    // paints all the selected cells over the whole of their bounds; it runs
    // where the first cell is painted, before the text of any of them
    private Object cellHighlight;

    private static void collectCells(Element element, int start, int end, Vector cells) {
        Object tag = element.getAttributes().getAttribute(StyleConstants.NameAttribute);
        if (tag == HTML.Tag.TD || tag == HTML.Tag.TH) {
            cells.add(element);
            return;
        }
        for (int i = 0; i < element.getElementCount(); i++) {
            Element child = element.getElement(i);
            if (child.getStartOffset() < end && child.getEndOffset() > start) {
                collectCells(child, start, end, cells);
            }
        }
    }

    /**
     * Asks for the size and the style of a table and inserts it after the
     * caret's paragraph.
     */
    void insertTable() {
        Window owner = SwingUtilities.windowForComponent(this);
        StyleDialog dialog = owner instanceof Dialog ? new StyleDialog((Dialog) owner, true)
            : new StyleDialog((Frame) owner, true);
        dialog.setEditor(this);
        dialog.setStyleClasses(getStyleClasses());
        dialog.setVisible(true);
        int[] size = dialog.getDimensions();
        if (size == null) {
            return;
        }
        // the table's attributes, as the parser reads them from the dialog's text
        MutableAttributeSet[] attributes = {new SimpleAttributeSet()};
        try {
            editorKit.getParser().parse(new StringReader(preprocess("<" + HTML.Tag.TABLE + " " + dialog.buildStyleString() + ">")),
                    new HTMLEditorKit.ParserCallback() {
                        public void handleStartTag(HTML.Tag tag, MutableAttributeSet set, int position) {
                            if (tag == HTML.Tag.TABLE) {
                                attributes[0] = set;
                            }
                        }

                        // where the parser's DTD does not know the tag
                        public void handleSimpleTag(HTML.Tag tag, MutableAttributeSet set, int position) {
                            handleStartTag(tag, set, position);
                        }
                    }, true);
            HTMLEditorKit.ParserCallback reader = readerAfterCaretParagraph(HTML.Tag.TABLE);
            reader.handleStartTag(HTML.Tag.TABLE, attributes[0], 0);
            for (int row = 0; row < size[0]; row++) {
                reader.handleStartTag(HTML.Tag.TR, new SimpleAttributeSet(), 0);
                for (int column = 0; column < size[1]; column++) {
                    reader.handleStartTag(HTML.Tag.TD, new SimpleAttributeSet(), 0);
                    reader.handleEndTag(HTML.Tag.TD, 0);
                }
                reader.handleEndTag(HTML.Tag.TR, 0);
            }
            reader.handleEndTag(HTML.Tag.TABLE, 0);
            reader.flush();
        } catch (IOException | BadLocationException e) {
            e.printStackTrace();
        }
    }

    // a reader that inserts the given block after the caret's paragraph, in its
    // parent; HTMLDocument's own, which needs no DTD, as the editor's reader
    // nests an empty cell in the next
    HTMLEditorKit.ParserCallback readerAfterCaretParagraph(HTML.Tag tag) {
        HTMLDocument document = (HTMLDocument) editorPane.getDocument();
        return document.new HTMLReader(document.getParagraphElement(editorPane.getCaretPosition()).getEndOffset(), 1, 0, tag);
    }

    void editTableProperties() {
        Element cell = caretCell();
        Window owner = SwingUtilities.windowForComponent(this);
        if (cell != null) {
            Element table = cell.getParentElement().getParentElement();
            TablePropertiesDialog dialog = owner instanceof Dialog ? new TablePropertiesDialog((Dialog) owner, true)
                : new TablePropertiesDialog((Frame) owner, true);
            dialog.setEditor(this);
            dialog.setFileChooser(getFileChooser());
            if (imageBrowsableComponent != null) {
                dialog.setImageBrowser(imageBrowsableComponent);
            }
            dialog.loadAttributes(table.getAttributes());
            dialog.setVisible(true);
            AttributeSet attributes = dialog.buildAttributes();
            if (attributes != null) {
                ((EditorDocument) editorPane.getDocument()).setElementAttributes(table, attributes, true);
                ((EditorDocument) editorPane.getDocument()).refreshElement(table);
            }
        }
    }

    // the dialog starts from the cell at the caret; what it gives applies to the
    // selected cells, else to that cell
    void editCellProperties() {
        EditorDocument document = (EditorDocument) editorPane.getDocument();
        Element cell = caretCell();
        if (cell == null) {
            return;
        }
        Window owner = SwingUtilities.windowForComponent(this);
        TableCellDialog dialog = owner instanceof Dialog ? new TableCellDialog((Dialog) owner, true)
            : new TableCellDialog((Frame) owner, true);
        dialog.setEditor(this);
        dialog.setFileChooser(getFileChooser());
        if (imageBrowsableComponent != null) {
            dialog.setImagePicker(imageBrowsableComponent);
        }
        dialog.headerCellSelected = cell.getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.TH;
        dialog.loadAttributes(cell.getAttributes());
        dialog.setVisible(true);
        AttributeSet attributes = dialog.buildAttributes();
        if (attributes == null) {
            return;
        }
        Vector cells = document.selectedCells;
        if (cells.isEmpty()) {
            cells = new Vector();
            cells.add(cell);
        }
        for (Object selected : cells) {
            document.setElementAttributes((Element) selected, attributes, true);
        }
        document.refreshElement(cell.getParentElement().getParentElement());
    }

    // the colour dialog shows at the scale of this editor
    void prepareDialog(ColorChooserDialog dialog) {
        setColorDialog(dialog);
    }

    String encodeColor(Color color) {
        return colorToString(color);
    }

    Color decodeColor(String color) {
        return stringToColor(color);
    }

    // the choices of a dialog's list show as the editor describes them
    void registerComponent(Object component) {
        registerControl((JComboBox) component);
    }

    void customizeComponent(JComboBox component) {
        registerComponent(component);
    }

    //
    // images, links and bookmarks
    //

    // the names of the document's bookmarks, which the link dialog offers
    java.util.Vector tagNames = new java.util.Vector();

    // the image clicked last or edited last, and the view that draws it
    Element selectedImage;
    View currentImageView;

    // the components a caller hands in to browse for links and for images
    PreviewPanel hyperlinkBrowsableComponent;
    PreviewPanel imageBrowsableComponent;

    // draws image map areas and opens the properties of a clicked image
    MouseHandlerOwner imageMouseHandler;

    private void createImageAndLinkItems() {
        imageMouseHandler = new MouseHandlerOwner(this);
        editorPane.addMouseListener(new ImageMousePressRelay(imageMouseHandler));
        editorPane.addMouseListener(new MouseReleaseHandler(imageMouseHandler));
        editorPane.addMouseMotionListener(new MouseMoveDragRelay(imageMouseHandler));
        editorPane.addMouseMotionListener(new TooltipMouseListener(this));

        JMenuItem image = new JMenuItem();
        image.addActionListener(e -> showImageDialog());
        JMenuItem link = new JMenuItem();
        link.addActionListener(e -> showHyperlinkDialog());
        JMenuItem bookmark = new JMenuItem();
        bookmark.addActionListener(e -> showBookmarkDialog());
        JMenuItem rectangleArea = new JMenuItem();
        rectangleArea.addActionListener(e -> imageMouseHandler.areaShape = MouseHandlerOwner.RECTANGLE);
        JMenuItem circleArea = new JMenuItem();
        circleArea.addActionListener(e -> imageMouseHandler.areaShape = MouseHandlerOwner.CIRCLE);
        insertMenu.add(image);
        insertMenu.add(link);
        insertMenu.add(bookmark);
        insertMenu.add(rectangleArea);
        insertMenu.add(circleArea);
    }

    /**
     * The component that the link dialog's browse button opens, instead of
     * the file chooser.
     */
    public void setHyperlinkCustomBrowsableComponent(PreviewPanel component) {
        hyperlinkBrowsableComponent = component;
    }

    /**
     * The component that the image dialog's browse button opens, instead of
     * the file chooser.
     */
    public void setImageCustomBrowsableComponent(PreviewPanel component) {
        imageBrowsableComponent = component;
    }

    /**
     * Inserts an image of the given address at the caret.
     */
    public void insertImage(String source) {
        SimpleAttributeSet image = new SimpleAttributeSet();
        image.addAttribute(HTML.Attribute.SRC, source);
        runOnEventThread(() -> insertImage_(image));
    }

    void insertImage_(AttributeSet attributes) {
        SimpleAttributeSet image = new SimpleAttributeSet(attributes);
        image.addAttribute(StyleConstants.NameAttribute, HTML.Tag.IMG);
        try {
            editorPane.getDocument().insertString(editorPane.getCaretPosition(), " ", image);
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the image dialog for the clicked image, or for a new one at the
     * caret.
     */
    void showImageDialog() {
        ImageAndLinkDialog dialog = new ImageAndLinkDialog(JOptionPane.getFrameForComponent(this), true);
        dialog.setEditor(this);
        dialog.setFileChooser(getFileChooser());
        if (imageBrowsableComponent != null) {
            dialog.setImagePicker(imageBrowsableComponent);
        }
        if (hyperlinkBrowsableComponent != null) {
            dialog.setLinkPicker(hyperlinkBrowsableComponent);
        }
        // the image at the caret, where a click on an image puts it
        Element image = ((HTMLDocument) editorPane.getDocument()).getCharacterElement(editorPane.getCaretPosition());
        if (image.getAttributes().getAttribute(StyleConstants.NameAttribute) != HTML.Tag.IMG) {
            image = null;
        }
        selectedImage = image;
        currentImageView = image == null ? null : EditorUtils.viewFor(image, editorPane);
        dialog.editingExistingImage = image != null;
        dialog.loadAttributes(image == null ? new SimpleAttributeSet() : image.getAttributes());
        dialog.setVisible(true);
        AttributeSet attributes = dialog.buildAttributes();
        if (attributes == null) {
            return;
        }
        if (image == null) {
            insertImage_(attributes);
        } else {
            ((HTMLDocument) editorPane.getDocument()).setCharacterAttributes(image.getStartOffset(),
                    image.getEndOffset() - image.getStartOffset(), attributes, true);
        }
    }

    /**
     * Makes the selection a link to the given address; with no selection, the
     * address is inserted as the link's text.
     */
    public void insertLink(String location) {
        SimpleAttributeSet anchor = new SimpleAttributeSet();
        anchor.addAttribute(HTML.Attribute.HREF, location);
        SimpleAttributeSet link = new SimpleAttributeSet();
        link.addAttribute(HTML.Tag.A, anchor);
        runOnEventThread(() -> setLink(link, anchorRange(false)));
    }

    void showHyperlinkDialog() {
        int[] range = anchorRange(false);
        AttributeSet link = askLink(characterAttributes(range[0]));
        if (link != null) {
            setLink(link, range);
        }
    }

    /**
     * Opens the link dialog on the given attributes; the link it gives back
     * under HTML.Tag.A, or null when it was cancelled.
     */
    AttributeSet askLink(AttributeSet attributes) {
        HtmlEditorPane dialog = new HtmlEditorPane(JOptionPane.getFrameForComponent(this), true);
        dialog.setEditor(this);
        dialog.setFileChooser(getFileChooser());
        dialog.setLinkSource(hyperlinkBrowsableComponent);
        dialog.setBookmarks(new java.util.Vector(tagNames));
        dialog.setAttributes(attributes);
        dialog.setVisible(true);
        return dialog.buildAttributes();
    }

    // applies a link to a range, takes it off when the attributes hold none,
    // or inserts it with its address as text where the range is empty
    private void setLink(AttributeSet link, int[] range) {
        HTMLDocument document = (HTMLDocument) editorPane.getDocument();
        AttributeSet anchor = (AttributeSet) link.getAttribute(HTML.Tag.A);
        try {
            if (range[0] == range[1]) {
                if (anchor != null) {
                    SimpleAttributeSet text = new SimpleAttributeSet(inputAttributes());
                    text.addAttributes(link);
                    document.insertString(range[0], anchor.getAttribute(HTML.Attribute.HREF).toString(), text);
                }
            } else if (anchor != null) {
                document.setCharacterAttributes(range[0], range[1] - range[0], link, false);
            } else {
                for (int offset = range[0]; offset < range[1];) {
                    Element run = document.getCharacterElement(offset);
                    SimpleAttributeSet rest = new SimpleAttributeSet(run.getAttributes());
                    rest.removeAttribute(HTML.Tag.A);
                    int end = Math.min(run.getEndOffset(), range[1]);
                    document.setCharacterAttributes(offset, end - offset, rest, true);
                    offset = end;
                }
            }
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
    }

    void showBookmarkDialog() {
        BookmarkPropertiesDialog dialog = new BookmarkPropertiesDialog(JOptionPane.getFrameForComponent(this), true);
        dialog.setEditor(this);
        dialog.setItems(tagNames);
        int[] range = anchorRange(true);
        dialog.setAttributeSet(characterAttributes(range[0]));
        dialog.setVisible(true);
        AttributeSet bookmark = dialog.getAttributeSet();
        if (bookmark != null && range[0] < range[1]) {
            ((HTMLDocument) editorPane.getDocument()).setCharacterAttributes(range[0], range[1] - range[0], bookmark, false);
        }
    }

    // what a link or bookmark applies to: the selection, else the link at the
    // caret, else for a bookmark the word at the caret
    private int[] anchorRange(boolean word) {
        int start = editorPane.getSelectionStart();
        int end = editorPane.getSelectionEnd();
        if (start == end) {
            Element run = ((HTMLDocument) editorPane.getDocument()).getCharacterElement(start);
            if (run.getAttributes().getAttribute(HTML.Tag.A) != null) {
                return new int[] {run.getStartOffset(), run.getEndOffset()};
            }
            try {
                if (word) {
                    return new int[] {Utilities.getWordStart(editorPane, start), Utilities.getWordEnd(editorPane, start)};
                }
            } catch (BadLocationException e) {
                e.printStackTrace();
            }
        }
        return new int[] {start, end};
    }

    // a pasted picture is written to a file of its own and inserted as an
    // image of that file
    boolean pasteImage(java.awt.Image picture) {
        try {
            SimpleAttributeSet image = new SimpleAttributeSet();
            image.addAttribute(HTML.Attribute.SRC, java.security.AccessController.doPrivileged(new ImageToUrlWriter(this, picture)));
            editorPane.replaceSelection("");
            insertImage_(image);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private AttributeSet characterAttributes(int offset) {
        return ((HTMLDocument) editorPane.getDocument()).getCharacterElement(offset).getAttributes();
    }

    //
    // forms
    //

    // listeners that hear what is typed into the document's text fields
    Vector documentListeners;

    // mouse listeners that each form control drawn in the document gets
    Vector formElementsMouseListeners = new Vector();

    // the items that insert a form and its fields
    JMenu formMenu = new JMenu();

    private void createFormItems() {
        editorPane.addContainerListener(new ComponentOpacityListener(this));
        insertMenu.add(formMenu);
        addFormItem(e -> {
            EditorToolbarActions dialog = new EditorToolbarActions(JOptionPane.getFrameForComponent(this), true);
            dialog.htmlEditor = this;
            dialog.loadAttributes(new SimpleAttributeSet());
            dialog.setVisible(true);
            insertFormElement(HTML.Tag.FORM, dialog.buildAttributes());
        });
        addFormItem(e -> {
            TextFieldDialog dialog = new TextFieldDialog(JOptionPane.getFrameForComponent(this), true);
            dialog.editor = this;
            dialog.loadAttributes(new SimpleAttributeSet());
            dialog.setVisible(true);
            insertFormElement(HTML.Tag.INPUT, dialog.buildAttributes());
        });
        addFormItem(e -> {
            FormFieldDialog dialog = new FormFieldDialog(JOptionPane.getFrameForComponent(this), true);
            dialog.editor = this;
            dialog.populateFields(new SimpleAttributeSet());
            dialog.setVisible(true);
            insertFormElement(HTML.Tag.INPUT, dialog.getAttributes());
        });
        addFormItem(e -> {
            InputElementDialog dialog = new InputElementDialog(JOptionPane.getFrameForComponent(this), true);
            dialog.editor = this;
            // this dialog and the next offer no type: the element's kind comes from the item
            dialog.populateFields(inputOfType("checkbox"));
            dialog.setVisible(true);
            insertFormElement(HTML.Tag.INPUT, dialog.buildAttributes());
        });
        addFormItem(e -> {
            ExternalDictionaryDialog dialog = new ExternalDictionaryDialog(JOptionPane.getFrameForComponent(this), true);
            dialog.editor = this;
            dialog.loadAttributes(inputOfType("radio"));
            dialog.setVisible(true);
            insertFormElement(HTML.Tag.INPUT, dialog.buildAttributes());
        });
        addFormItem(e -> {
            TextAreaDialog dialog = new TextAreaDialog(JOptionPane.getFrameForComponent(this), true);
            dialog.editor = this;
            dialog.loadAttributes(new SimpleAttributeSet());
            dialog.setVisible(true);
            insertFormElement(HTML.Tag.TEXTAREA, dialog.buildAttributes());
        });
        addFormItem(e -> {
            MenuController dialog = new MenuController(JOptionPane.getFrameForComponent(this), true);
            dialog.editor = this;
            dialog.loadAttributes(new SimpleAttributeSet());
            dialog.setVisible(true);
            insertFormElement(HTML.Tag.SELECT, dialog.buildAttributes());
        });
    }

    private static AttributeSet inputOfType(String type) {
        SimpleAttributeSet attributes = new SimpleAttributeSet();
        attributes.addAttribute(HTML.Attribute.TYPE, type);
        return attributes;
    }

    private void addFormItem(ActionListener listener) {
        JMenuItem item = new JMenuItem();
        item.addActionListener(listener);
        formMenu.add(item);
    }

    /**
     * Inserts at the caret the form element that a form dialog returned (a form
     * goes after the caret's paragraph); a cancelled dialog returns null, and
     * nothing is inserted. A control is read by the kit from its tag, so that it
     * gets the model the reader gives it (filled with the options of a select or
     * the text of a text area), and is inserted as typed text is.
     */
    void insertFormElement(HTML.Tag tag, AttributeSet attributes) {
        if (attributes == null) {
            return;
        }
        try {
            if (tag == HTML.Tag.FORM) {
                // a form of one paragraph after the caret's, which takes the caret
                int form = ((HTMLDocument) editorPane.getDocument()).getParagraphElement(editorPane.getCaretPosition()).getEndOffset();
                HTMLEditorKit.ParserCallback reader = readerAfterCaretParagraph(HTML.Tag.FORM);
                reader.handleStartTag(HTML.Tag.FORM, new SimpleAttributeSet(attributes), 0);
                reader.handleEndTag(HTML.Tag.FORM, 0);
                reader.flush();
                editorPane.setCaretPosition(form);
                return;
            }
            StringBuffer html = new StringBuffer("<").append(tag);
            for (Enumeration names = attributes.getAttributeNames(); names.hasMoreElements();) {
                Object name = names.nextElement();
                Object value = attributes.getAttribute(name);
                if (value instanceof String && !(tag == HTML.Tag.TEXTAREA && name == HTML.Attribute.VALUE)) {
                    html.append(' ').append(name).append("=\"");
                    for (int i = 0; i < ((String) value).length(); i++) {
                        char c = ((String) value).charAt(i);
                        html.append(c == '"' || c == '&' || c == '<' ? "&#" + (int) c + ";" : String.valueOf(c));
                    }
                    html.append('"');
                }
            }
            html.append('>');
            HTMLDocument read = (HTMLDocument) editorKit.createDefaultDocument();
            editorKit.read(new StringReader(preprocess(html.toString())), read, 0);
            AttributeSet element = read.getCharacterElement(0).getAttributes();
            Object model = element.getAttribute(StyleConstants.ModelAttribute);
            if (tag == HTML.Tag.TEXTAREA) {
                ((Document) model).insertString(0, (String) attributes.getAttribute(HTML.Attribute.VALUE), null);
            }
            Vector options = tag == HTML.Tag.SELECT ? (Vector) attributes.getAttribute(StyleConstants.ModelAttribute) : new Vector();
            for (int i = 0; i < options.size(); i++) {
                Option option = (Option) options.elementAt(i);
                if (model instanceof DefaultComboBoxModel) {
                    ((DefaultComboBoxModel) model).addElement(option);
                    if (option.isSelected()) {
                        ((DefaultComboBoxModel) model).setSelectedItem(option);
                    }
                } else {
                    ((DefaultListModel) model).addElement(option);
                    if (option.isSelected()) {
                        ((ListSelectionModel) model).addSelectionInterval(i, i);
                    }
                }
            }
            editorPane.getDocument().insertString(editorPane.getCaretPosition(), " ", element.copyAttributes());
        } catch (IOException | BadLocationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a mouse listener to each form control drawn in the document.
     */
    public void addFormElementsMouseListener(MouseListener listener) {
        formElementsMouseListeners.addElement(listener);
    }

    /**
     * The attributes of the form element whose control, drawn in the given
     * pane, is or holds the given component; null if there is none.
     */
    public AttributeSet getAttributesForComponent(Component component, JEditorPane pane) {
        Element element = EditorUtils.elementOf(component, pane);
        return element == null ? null : element.getAttributes();
    }

    //
    // find, spelling, character map and clipboard
    //

    // guards of the find dialogs: 0 on every normal path
    public static int flagCounter = 0;
    public static int controlCounter = 0;

    // whether the character map leaves out the East Asian blocks
    public static boolean skipAsianGlyphs = false;

    private OptionsPanel findDialog;
    private JEditorPane findTarget;
    private FindReplaceDialog replaceDialog;
    private CharacterMapDialog characterMap;

    // the word the user added to the dictionary last
    String lastAddedWordToDictionary;

    // the words the spell checker knows; null until a dictionary is loaded
    Set dictionary;
    boolean asYouTypeSpellcheckingEnabled = true;

    // marks the misspelt words of the visual pane; a thread waits on it and
    // has it run on the event thread each time an edit wakes it
    Runnable silentSpellchecker;
    private final List misspeltMarks = new ArrayList();
    private static final Pattern WORD = Pattern.compile("\\p{L}+(?:'\\p{L}+)*");
    private static final Highlighter.HighlightPainter MISSPELT =
            new DefaultHighlighter.DefaultHighlightPainter(new Color(255, 190, 190));

    // 0 pastes HTML with its format, 1 pastes plain text
    int preferredPasteOperation;

    private void createFindSpellingAndClipboardItems() {
        JMenuItem find = new JMenuItem();
        find.addActionListener(e -> showFindDialog());
        JMenuItem replace = new JMenuItem();
        replace.addActionListener(e -> showReplaceDialog());
        editMenu.addSeparator();
        editMenu.add(find);
        editMenu.add(replace);
        JMenuItem character = new JMenuItem();
        character.addActionListener(e -> showCharacterMap());
        insertMenu.add(character);

        DocumentListener spellingListener = new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                new SpellcheckerNotifier(HTMLEditor.this).run();
            }

            public void removeUpdate(DocumentEvent e) {
                new SpellcheckerNotifier(HTMLEditor.this).run();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        };
        editorPane.getDocument().addDocumentListener(spellingListener);
        editorPane.addPropertyChangeListener("document", e -> {
            ((Document) e.getNewValue()).addDocumentListener(spellingListener);
            new SpellcheckerNotifier(this).run();
        });
        editorPane.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                showSpellingPopup(e);
            }

            public void mouseReleased(MouseEvent e) {
                showSpellingPopup(e);
            }
        });

        editorPane.setTransferHandler(new TransferHandler() {
            public int getSourceActions(JComponent c) {
                return COPY_OR_MOVE;
            }

            private Position exportStart;
            private Position exportEnd;

            protected Transferable createTransferable(JComponent c) {
                try {
                    exportStart = editorPane.getDocument().createPosition(editorPane.getSelectionStart());
                    exportEnd = editorPane.getDocument().createPosition(editorPane.getSelectionEnd());
                } catch (BadLocationException e) {
                    exportStart = null;
                    exportEnd = null;
                }
                return copySelection();
            }

            protected void exportDone(JComponent c, Transferable data, int action) {
                if (action == MOVE && exportStart != null && exportEnd != null) {
                    try {
                        editorPane.getDocument().remove(exportStart.getOffset(), exportEnd.getOffset() - exportStart.getOffset());
                    } catch (BadLocationException e) {
                        e.printStackTrace();
                    }
                }
                exportStart = null;
                exportEnd = null;
            }

            public boolean canImport(TransferSupport support) {
                return editorPane.isEditable();
            }

            public boolean importData(TransferSupport support) {
                if (support.isDrop()) {
                    editorPane.setCaretPosition(((JTextComponent.DropLocation) support.getDropLocation()).getIndex());
                }
                return paste(support.getTransferable());
            }
        });
    }

    private Frame ownerFrame() {
        return (Frame) SwingUtilities.getAncestorOfClass(Frame.class, this);
    }

    /**
     * Opens the find dialog on the pane of the tab showing.
     */
    void showFindDialog() {
        JEditorPane pane = getSelectedEditorComponent();
        if (findDialog == null || findTarget != pane) {
            findDialog = new OptionsPanel(ownerFrame(), false);
            findDialog.editor = this;
            findDialog.attachTo(pane);
            findTarget = pane;
        }
        findDialog.setVisible(true);
    }

    /**
     * Opens the find and replace dialog on the pane of the tab showing.
     */
    void showReplaceDialog() {
        if (replaceDialog == null) {
            replaceDialog = new FindReplaceDialog(ownerFrame(), false);
            replaceDialog.editor = this;
        }
        replaceDialog.setTargetComponent(getSelectedEditorComponent());
        replaceDialog.setVisible(true);
    }

    /**
     * Opens the character map, which inserts the character picked at the
     * caret.
     */
    void showCharacterMap() {
        if (characterMap == null) {
            characterMap = new CharacterMapDialog(ownerFrame(), true);
        }
        characterMap.setEditor(this);
        characterMap.setVisible(true);
    }

    /**
     * Inserts a character at the caret of the visual pane, in the given font.
     */
    void insertCharacter(int character, Font font) {
        if (character < 0) {
            return;
        }
        MutableAttributeSet attributes = new SimpleAttributeSet(inputAttributes());
        StyleConstants.setFontFamily(attributes, font.getFamily());
        editorPane.replaceSelection("");
        try {
            editorPane.getDocument().insertString(editorPane.getCaretPosition(), String.valueOf((char) character), attributes);
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
    }

    public String getLastAddedWordToDictionary() {
        return lastAddedWordToDictionary;
    }

    /**
     * Loads the dictionary of the spell checker: a text file with one word a
     * line, from a file path or a URL.
     */
    public void setExternalDictionary(String location) {
        Set words = new HashSet();
        try {
            URL url = urlOf(location);
            try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    if (line.trim().length() > 0) {
                        words.add(line.trim());
                    }
                }
            }
        } catch (IOException e) {
            setStatusMessage(e.toString());
            return;
        }
        dictionary = words;
        if (silentSpellchecker == null) {
            silentSpellchecker = this::markMisspeltWords;
            // the waiter holds the checker's lock but while it waits, so that no
            // notification can come while it is not waiting
            CountDownLatch waiting = new CountDownLatch(1);
            Thread waiter = new Thread(() -> {
                synchronized (silentSpellchecker) {
                    waiting.countDown();
                    while (true) {
                        try {
                            silentSpellchecker.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                        SwingUtilities.invokeLater(new SilentSpellcheckRunner(this));
                    }
                }
            });
            waiter.setDaemon(true);
            waiter.start();
            try {
                waiting.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        SwingUtilities.invokeLater(new SilentSpellcheckRunner(this));
    }

    /**
     * Whether misspelt words are marked while the user types.
     */
    public void setAsYouTypeSpellcheckingEnabled(boolean enabled) {
        asYouTypeSpellcheckingEnabled = enabled;
        new SpellcheckerNotifier(this).run();
    }

    boolean isMisspelt(String word) {
        return !dictionary.contains(word) && !dictionary.contains(word.toLowerCase());
    }

    // marks the words of the visual pane that the dictionary lacks
    private void markMisspeltWords() {
        Highlighter highlighter = editorPane.getHighlighter();
        for (int i = 0; i < misspeltMarks.size(); i++) {
            highlighter.removeHighlight(misspeltMarks.get(i));
        }
        misspeltMarks.clear();
        if (!asYouTypeSpellcheckingEnabled || dictionary == null) {
            return;
        }
        Matcher words = WORD.matcher(getPlainText());
        while (words.find()) {
            if (isMisspelt(words.group())) {
                try {
                    misspeltMarks.add(highlighter.addHighlight(words.start(), words.end(), MISSPELT));
                } catch (BadLocationException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The words of the dictionary nearest to a word, at most two edits away,
     * the nearest first.
     */
    List suggestions(String word) {
        List[] byDistance = {new ArrayList(), new ArrayList(), new ArrayList()};
        for (Object entry : dictionary) {
            int distance = EditorUtils.editDistance(word.toLowerCase(), entry.toString().toLowerCase());
            if (distance < byDistance.length) {
                byDistance[distance].add(entry);
            }
        }
        List result = new ArrayList();
        for (int i = 0; i < byDistance.length; i++) {
            Collections.sort(byDistance[i]);
            result.addAll(byDistance[i]);
        }
        return result.subList(0, Math.min(8, result.size()));
    }

    // a right click on a marked word offers the words that may be meant, and
    // adding the word to the dictionary
    private void showSpellingPopup(MouseEvent e) {
        if (!e.isPopupTrigger() || !popupMenuVisible) {
            return;
        }
        int offset = editorPane.viewToModel(e.getPoint());
        for (int i = 0; i < misspeltMarks.size(); i++) {
            Highlighter.Highlight mark = (Highlighter.Highlight) misspeltMarks.get(i);
            if (mark.getStartOffset() <= offset && offset <= mark.getEndOffset()) {
                editorPane.select(mark.getStartOffset(), mark.getEndOffset());
                String word = editorPane.getSelectedText();
                JPopupMenu popup = new JPopupMenu();
                for (Object suggestion : suggestions(word)) {
                    JMenuItem item = new JMenuItem(suggestion.toString());
                    item.addActionListener(new WordCaseActionListener(this));
                    popup.add(item);
                }
                popup.addSeparator();
                JMenuItem add = new JMenuItem();
                add.addActionListener(a -> addToDictionary(word));
                popup.add(add);
                popup.show(editorPane, e.getX(), e.getY());
                return;
            }
        }
    }

    void addToDictionary(String word) {
        dictionary.add(word);
        lastAddedWordToDictionary = word;
        new SpellcheckerWaker(this).run();
    }

    /**
     * How a paste inserts what the clipboard holds: 0 as HTML, keeping its
     * format, 1 as plain text.
     */
    public void setPreferredPasteOperation(int operation) {
        preferredPasteOperation = operation;
    }

    public int getPreferredPasteOperation() {
        return preferredPasteOperation;
    }

    // the selection of the visual pane, as HTML and as plain text
    Transferable copySelection() {
        int start = editorPane.getSelectionStart();
        int end = editorPane.getSelectionEnd();
        if (start == end) {
            return null;
        }
        HtmlTransferable selection = new HtmlTransferable(editorPane.getSelectedText());
        StringWriter html = new StringWriter();
        try {
            editorKit.write(html, editorPane.getDocument(), start, end - start);
        } catch (IOException | BadLocationException e) {
            e.printStackTrace();
        }
        selection.setHtmlText(html.toString());
        return selection;
    }

    // inserts what the clipboard holds at the caret of the visual pane, in
    // place of the selection; HTML goes in as HTML or as its text
    boolean paste(Transferable contents) {
        try {
            if (!contents.isDataFlavorSupported(DataFlavor.fragmentHtmlFlavor)) {
                if (contents.isDataFlavorSupported(DataFlavor.imageFlavor)) {
                    return pasteImage((java.awt.Image) contents.getTransferData(DataFlavor.imageFlavor));
                }
                editorPane.replaceSelection((String) contents.getTransferData(DataFlavor.stringFlavor));
                return true;
            }
            String html = (String) contents.getTransferData(DataFlavor.fragmentHtmlFlavor);
            if (preferredPasteOperation == 0) {
                editorPane.replaceSelection("");
                insertContent_(html);
                return true;
            }
            Document text = editorKit.createDefaultDocument();
            editorKit.read(new StringReader(html), text, 0);
            editorPane.replaceSelection(text.getText(0, text.getLength()).trim());
            return true;
        } catch (UnsupportedFlavorException | IOException | BadLocationException e) {
            return false;
        }
    }

    //
    // RTF and pictures
    //

    // RTF on the clipboard (a word processor's copy) is pasted as the HTML that the RTF reader makes of it
    static final DataFlavor rtfFlavor = new DataFlavor("text/rtf; class=java.io.InputStream", null);

    void createRtfPaste() {
        final TransferHandler pasting = editorPane.getTransferHandler();
        editorPane.setTransferHandler(new TransferHandler() {
            public boolean importData(TransferSupport support) {
                Transferable contents = support.getTransferable();
                if (preferredPasteOperation != 0 || !contents.isDataFlavorSupported(rtfFlavor)
                        || contents.isDataFlavorSupported(DataFlavor.fragmentHtmlFlavor)) {
                    return pasting.importData(support);
                }
                try {
                    String rtf = new String(((java.io.InputStream) contents.getTransferData(rtfFlavor)).readAllBytes(), "ISO-8859-1");
                    if (support.isDrop()) {
                        editorPane.setCaretPosition(((JTextComponent.DropLocation) support.getDropLocation()).getIndex());
                    }
                    editorPane.replaceSelection("");
                    insertContent_(obnotia.administration.editors.html.EditorState.toHtml(rtf));
                    return true;
                } catch (UnsupportedFlavorException | IOException e) {
                    return false;
                }
            }

            public boolean canImport(TransferSupport support) {
                return pasting.canImport(support);
            }

            public int getSourceActions(JComponent c) {
                return pasting.getSourceActions(c);
            }

            public void exportToClipboard(JComponent c, java.awt.datatransfer.Clipboard clipboard, int action) {
                pasting.exportToClipboard(c, clipboard, action);
            }

            public void exportAsDrag(JComponent c, java.awt.event.InputEvent e, int action) {
                pasting.exportAsDrag(c, e, action);
            }
        });
    }

    //
    // documents, PDF and printing
    //

    // the page format of printing, of its preview and of the exports: the printer's default until one is set
    java.awt.print.PageFormat defaultPrintPageFormat;
    // where the print preview stood when it closed last, and the size it opens with first
    java.awt.Rectangle printPreviewBounds;
    java.awt.Dimension defaultPrintPreviewDimension;
    public static int flowCounter;

    public java.awt.print.PageFormat getDefaultPrintPageFormat() {
        return defaultPrintPageFormat != null ? defaultPrintPageFormat : java.awt.print.PrinterJob.getPrinterJob().defaultPage();
    }

    public java.awt.Dimension getDefaultPrintPreviewDimension() {
        return defaultPrintPreviewDimension;
    }

    void createPrintItems() {
        JMenuItem preview = new JMenuItem("");
        preview.addActionListener(e -> printPreview());
        fileMenu.add(preview);
        JMenuItem print = new JMenuItem("");
        print.addActionListener(e -> {
            java.awt.print.PrinterJob job = java.awt.print.PrinterJob.getPrinterJob();
            if (job.printDialog()) {
                try {
                    print(job);
                } catch (java.awt.print.PrinterException ex) {
                    setStatusMessage(ex.toString());
                }
            }
        });
        fileMenu.add(print);
    }

    /**
     * Shows the pages of the document as they print: a small picture of each,
     * and the page picked at its size.
     */
    public void printPreview() {
        obnotia.administration.printing.PrintableDocument document =
                new obnotia.administration.printing.PrintableDocument(editorPane, getDefaultPrintPageFormat());
        java.awt.print.PageFormat format = document.getPageFormat();
        javax.swing.DefaultListModel pages = new javax.swing.DefaultListModel();
        for (int i = 0; i < document.getNumberOfPages(); i++) {
            java.awt.image.BufferedImage page = new java.awt.image.BufferedImage((int) format.getWidth() / 4,
                    (int) format.getHeight() / 4, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = page.createGraphics();
            g.setColor(Color.white);
            g.fillRect(0, 0, page.getWidth(), page.getHeight());
            g.scale(0.25, 0.25);
            document.print(g, format, i);
            g.dispose();
            pages.addElement(page);
        }
        document.finishPreview();
        PagePreviewRenderer renderer = new PagePreviewRenderer(this, document);
        renderer.imageLabel = new JLabel();
        javax.swing.JList list = new javax.swing.JList(pages);
        list.setCellRenderer(renderer);
        list.addListSelectionListener(renderer);
        java.awt.Window window = SwingUtilities.getWindowAncestor(this);
        PrintPreviewDialog dialog = window instanceof java.awt.Dialog
                ? new PrintPreviewDialog(this, (java.awt.Dialog) window, "", false)
                : new PrintPreviewDialog(this, (java.awt.Frame) window, "", false);
        dialog.getContentPane().add(new JScrollPane(list), BorderLayout.WEST);
        dialog.getContentPane().add(new JScrollPane(renderer.imageLabel), BorderLayout.CENTER);
        list.setSelectedIndex(0);
        dialog.setVisible(true);
    }

    /**
     * Prints the document's pages through the job.
     */
    public void print(java.awt.print.PrinterJob job) throws java.awt.print.PrinterException {
        obnotia.administration.printing.PrintableDocument document =
                new obnotia.administration.printing.PrintableDocument(editorPane, getDefaultPrintPageFormat());
        job.setPrintable(document, document.getPageFormat());
        try {
            job.print();
        } finally {
            document.finishPreview();
        }
    }

    /**
     * Writes the document's pages, as they print, to a PDF file.
     */
    public void exportToPDF(java.io.File file) throws IOException {
        obnotia.administration.editors.pdfexport.PDFExportSystem.export(
                new obnotia.administration.printing.PrintableDocument(editorPane, getDefaultPrintPageFormat()), file);
    }

    //
    // hosted parts
    //

    // guards of the SWT key listener and the XML tag components: 0 on every normal path
    public static int hp = 0;
    public static int sharedCounter = 0;

    // contents of the plug-in fields, by their value attribute
    public static Hashtable contentByValue = new Hashtable();

    // content that a host hands over in pieces, inserted when the buffer closes
    private StringBuffer contentBuffer;

    public void openContentBuffer() {
        contentBuffer = new StringBuffer();
    }

    public void appendContent(String content) {
        if (contentBuffer != null) {
            contentBuffer.append(content);
        }
    }

    public void closeBuffer() {
        if (contentBuffer != null) {
            String content = contentBuffer.toString();
            contentBuffer = null;
            insertContent(content);
        }
    }

    // the content read in portions, for hosts that pass strings of limited length
    public int getContentLenght() {
        return getContent().length();
    }

    public int getBodyContentLenght() {
        return getBodyContent().length();
    }

    public String getContentPortion(int start, int end) {
        String content = getContent();
        return content.substring(start, Math.min(end, content.length()));
    }

    public String getBodyContentPortion(int start, int end) {
        String content = getBodyContent();
        return content.substring(start, Math.min(end, content.length()));
    }

    /**
     * Inserts text at the caret of the visual editor, as text.
     */
    public void insertPlain(String text) {
        runOnEventThread(() -> editorPane.replaceSelection(text));
    }

    /**
     * The body with the characters that the writer gives as numeric
     * references written as themselves.
     */
    public String getBodyUnicodeContent() {
        Matcher reference = Pattern.compile("&#(\\d+);").matcher(getBodyContent());
        StringBuffer content = new StringBuffer();
        while (reference.find()) {
            reference.appendReplacement(content, Matcher.quoteReplacement(
                    new String(Character.toChars(Integer.parseInt(reference.group(1))))));
        }
        reference.appendTail(content);
        return content.toString();
    }

    /**
     * The content with bold and italic written as the strong and emphasis
     * that screen readers speak.
     */
    public String getContentAccessibleForScreenReaders() {
        return accessibleForScreenReaders(getContent());
    }

    public String getBodyContentAccessibleForScreenReaders() {
        return accessibleForScreenReaders(getBodyContent());
    }

    private static String accessibleForScreenReaders(String content) {
        return content.replaceAll("(?i)<(/?)" + HTML.Tag.B + ">", "<$1" + HTML.Tag.STRONG + ">")
                .replaceAll("(?i)<(/?)" + HTML.Tag.I + ">", "<$1" + HTML.Tag.EM + ">");
    }

    //
    // examples, customization and translations
    //

    // properties of the editor, loaded by PropertiesResourceLoader
    Properties editorProperties;

    /**
     * Loads the translations of the interface strings that
     * getTranslatedString serves, from a URL or a class path resource.
     */
    public void setTranslationFile(String location) {
        try {
            AccessController.doPrivileged(new PropertiesUrlLoader(this, location));
        } catch (PrivilegedActionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the menus whose labels the comma-separated list names.
     */
    public void setRemovedMenus(String menus) {
        Set names = namesOf(menus);
        for (int i = menuBar.getMenuCount() - 1; i >= 0; i--) {
            if (names.contains(menuBar.getMenu(i).getText())) {
                menuBar.remove(i);
            }
        }
        menuBar.revalidate();
        menuBar.repaint();
    }

    /**
     * Removes the menu items whose labels the comma-separated list names.
     */
    public void setRemovedMenuItems(String items) {
        Set names = namesOf(items);
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            removeItems(menuBar.getMenu(i), names);
        }
    }

    private void removeItems(JMenu menu, Set names) {
        for (int i = menu.getItemCount() - 1; i >= 0; i--) {
            JMenuItem item = menu.getItem(i);
            if (item instanceof JMenu) {
                removeItems((JMenu) item, names);
            }
            if (item != null && names.contains(item.getText())) {
                menu.remove(i);
            }
        }
    }

    /**
     * Removes the toolbar buttons whose labels or tool tips the
     * comma-separated list names.
     */
    public void setRemovedToolbarItems(String items) {
        Set names = namesOf(items);
        JToolBar[] toolBars = {editingToolBar, formattingToolBar};
        for (int t = 0; t < toolBars.length; t++) {
            Component[] components = toolBars[t].getComponents();
            for (int i = 0; i < components.length; i++) {
                Component c = components[i];
                Component button = c instanceof JPanel && ((JPanel) c).getComponentCount() == 1 ? ((JPanel) c).getComponent(0) : c;
                if (button instanceof AbstractButton && (names.contains(((AbstractButton) button).getText())
                        || names.contains(((AbstractButton) button).getToolTipText()))) {
                    toolBars[t].remove(c);
                }
            }
            toolBars[t].revalidate();
            toolBars[t].repaint();
        }
    }

    // the names of a comma-separated list; an empty list names nothing
    private static Set namesOf(String list) {
        Set names = new HashSet();
        StringTokenizer tokens = new StringTokenizer(list == null ? "" : list, ",");
        while (tokens.hasMoreTokens()) {
            String name = tokens.nextToken().trim();
            if (name.length() > 0) {
                names.add(name);
            }
        }
        return names;
    }

    /**
     * Adds to a toolbar a button that does what the menu item with the given
     * label does.
     */
    public JButton createMenuButton(JToolBar toolBar, String menuItem, String icon, String toolTip) {
        final JMenuItem item = findMenuItem(menuBar.getSubElements(), menuItem);
        JButton button = addToolBarButton(toolBar, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (item != null) {
                    item.doClick();
                }
            }
        });
        URL iconLocation = icon == null ? null : HTMLEditor.class.getResource(icon);
        if (iconLocation != null) {
            button.setIcon(new ImageIcon(iconLocation));
        }
        button.setToolTipText(toolTip);
        return button;
    }

    private static JMenuItem findMenuItem(MenuElement[] elements, String label) {
        for (int i = 0; i < elements.length; i++) {
            Component c = elements[i].getComponent();
            if (c instanceof JMenuItem && !(c instanceof JMenu) && ((JMenuItem) c).getText().equals(label)) {
                return (JMenuItem) c;
            }
            JMenuItem found = findMenuItem(elements[i].getSubElements(), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Lets what lies behind the editor show through its panes.
     */
    public void setEditorTransparent(boolean transparent) {
        JComponent[] parts = {this, (JComponent) getContentPane(), editorTabs, scrollPane, scrollPane.getViewport(),
                editorPane, toolBarPanel, statusBar};
        for (int i = 0; i < parts.length; i++) {
            parts[i].setOpaque(!transparent);
        }
        // the look and feel fills the content area of the tabs unless told otherwise when installed
        Object contentOpaque = UIManager.get("TabbedPane.contentOpaque");
        UIManager.put("TabbedPane.contentOpaque", Boolean.valueOf(!transparent));
        editorTabs.updateUI();
        UIManager.put("TabbedPane.contentOpaque", contentOpaque);
        repaint();
    }
}

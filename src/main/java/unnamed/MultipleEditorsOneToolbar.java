/*
 * Shows two HTML editors, each in an internal frame on a desktop pane, with a single pair of
 * toolbars placed in a panel above the desktop. At the start that panel holds the editing and
 * formatting toolbars of the left editor. The frame registers itself as focus listener on both
 * editors' inner panes. On every focus gain it asks the left editor which editor is active and
 * rebuilds the panel from that editor's two toolbars. The editors' own toolbar display is switched
 * off.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

import obnotia.administration.editors.HTMLEditor;
import obnotia.administration.editors.HTMLEditorCustomizationDemo;

public class MultipleEditorsOneToolbar extends JFrame implements FocusListener {
  boolean initialized = false;
  HTMLEditor leftEditor, rightEditor, activeEditor;

  public MultipleEditorsOneToolbar() {
    super();
    // The same static flag is read again in updateToolbars on every focus change, where it decides
    // the fallback for a null active editor.
    boolean limited = HTMLEditorCustomizationDemo.limited;
    buildLayout();
    this.setSize(800, 600);

    leftEditor = new HTMLEditor(false, false, true, false, false, true);
    rightEditor = new HTMLEditor(false, false, true, false, false, true);

    // the shared toolbars follow whichever editor gets the focus
    leftEditor.getInternalJEditorPane().addFocusListener(this);
    rightEditor.getInternalJEditorPane().addFocusListener(this);

    // This keeps the locations given by setBounds in buildLayout but replaces their sizes, so both
    // internal frames end up 400 by 400.
    topFrame.setSize(400, 400);
    bottomFrame.setSize(400, 400);

    topFrame.setTitle(decode(""));
    bottomFrame.setTitle(decode(""));

    topFrame.getContentPane().add(leftEditor);
    bottomFrame.getContentPane().add(rightEditor);

    desktopPane.setBackground(Color.lightGray.brighter());
    setTitle(decode(""));

    // Clearing the panel first makes the two panels added below its only children. The two-row
    // GridLayout from buildLayout then stacks the editing bar above the formatting bar.
    toolbarPanel.removeAll();
    JPanel editingPanel = new JPanel();
    editingPanel.setLayout(new BorderLayout());
    editingPanel.add(leftEditor.getEditingToolBar(), BorderLayout.CENTER);
    JPanel formattingPanel = new JPanel();
    formattingPanel.setLayout(new BorderLayout());
    formattingPanel.add(leftEditor.getFormattingToolBar(), BorderLayout.CENTER);

    toolbarPanel.add(editingPanel);
    toolbarPanel.add(formattingPanel);

    // Turns off each editor's own toolbar display, so the toolbars appear only in the shared panel
    // above the desktop.
    leftEditor.setToolBarVisible(false);
    rightEditor.setToolBarVisible(false);

    if (limited) {
      HTMLEditor.hp++;
    }
  }

  private void buildLayout() {
    desktopPane = new JDesktopPane();
    topFrame = new JInternalFrame();
    bottomFrame = new JInternalFrame();
    toolbarPanel = new JPanel();
    addWindowListener(new MultipleEditorsCloseListener(this));
    topFrame.setResizable(true);
    topFrame.setVisible(true);
    topFrame.setBounds(90, 130, 270, 140);
    desktopPane.add(topFrame, JLayeredPane.DEFAULT_LAYER);
    bottomFrame.setResizable(true);
    bottomFrame.setVisible(true);
    bottomFrame.setBounds(20, 10, 290, 130);
    desktopPane.add(bottomFrame, JLayeredPane.DEFAULT_LAYER);
    this.getContentPane().add(desktopPane, BorderLayout.CENTER);
    // One row for each toolbar, editing on top and formatting below.
    toolbarPanel.setLayout(new GridLayout(2,1));
    this.getContentPane().add(toolbarPanel, BorderLayout.NORTH);
    pack();
  }

  private void exitOnClose(WindowEvent e) {
    System.exit(0);
  }

  public static void main(String[] args) {
    try {
      // If the system look and feel cannot be set, the exception is swallowed and Swing keeps its
      // default.
      javax.swing.UIManager.setLookAndFeel(javax.swing.
        UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception e) {}
    MultipleEditorsOneToolbar frame = new MultipleEditorsOneToolbar();
    frame.show();
  }

  /**
   * This runs for either editor's inner pane, since both register this frame. The event itself is
   * not inspected.
   */
  public void focusGained(FocusEvent e) {
    updateToolbars();
  }

  public void updateToolbars() {
    // The active editor is asked of the left editor rather than taken from the focus event's
    // source.
    activeEditor = leftEditor.getActiveHTMLEditor();

    // With the limited flag off, a null answer falls back to the left editor. For example, if no
    // editor is reported active yet, the left editor's toolbars are shown.
    if(!HTMLEditorCustomizationDemo.limited) {
      activeEditor = activeEditor == null ? leftEditor : activeEditor;
    }

    // The panel is rebuilt on every focus gain, even when the active editor has not changed.
    toolbarPanel.removeAll();
    JPanel editingPanel = new JPanel();
    editingPanel.setLayout(new BorderLayout());
    editingPanel.add(activeEditor.getEditingToolBar(), BorderLayout.CENTER);
    JPanel formattingPanel = new JPanel();
    formattingPanel.setLayout(new BorderLayout());
    formattingPanel.add(activeEditor.getFormattingToolBar(), BorderLayout.CENTER);

    toolbarPanel.add(editingPanel);
    toolbarPanel.add(formattingPanel);

    // validate lays out the newly added children. Without it, the panel can keep showing the
    // layout of the toolbars it held before.
    toolbarPanel.validate();
  }

  /**
   * Nothing happens when focus leaves, so the toolbars stay with the last editor that gained
   * focus.
   */
  public void focusLost(FocusEvent e) {
  }

  /**
   * Static bridge that lets the close listener reach the private exitOnClose, which ends the JVM.
   */
  static void closeWindow(MultipleEditorsOneToolbar toolbar, WindowEvent e) {
    toolbar.exitOnClose(e);
  }

  // strings are stored XOR-masked with a repeating five-value key
  private static String decode(String s) {
    char[] cs = s.toCharArray();
    int length = cs.length;
    int i = 0;
    while (i < length) {
      int key;
      // Same scheme as the other frames, with this file's own five keys. For example, index 8
      // gives 8 % 5 = 3, so the key is 9.
      switch (i % 5) {
        case 0:
          key = 65;
          break;
        case 1:
          key = 94;
          break;
        case 2:
          key = 99;
          break;
        case 3:
          key = 9;
          break;
        default:
          key = 112;
          break;
      }
      cs[i] = (char) (cs[i] ^ key);
      i++;
    }
    return new String(cs);
  }

  private javax.swing.JInternalFrame topFrame;
  private javax.swing.JInternalFrame bottomFrame;
  private javax.swing.JDesktopPane desktopPane;
  /**
   * Holds the shared toolbars and is rebuilt by updateToolbars. It is created in buildLayout
   * before the constructor fills it.
   */
  private javax.swing.JPanel toolbarPanel;

}

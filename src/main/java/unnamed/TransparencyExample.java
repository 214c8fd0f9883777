/*
 * Shows two HTML editors in internal frames on a light grey desktop pane, each with its source
 * editor and preview hidden and its editor set transparent. The internal frames and their content
 * panes are made non-opaque as well, so the desktop colour can show through every layer.
 * buildLayout must run first, because it creates the two frames and the desktop that the
 * constructor then configures. Closing the window ends the JVM through the static closeWindow
 * bridge.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.UIManager;

import obnotia.administration.editors.HTMLEditor;

public class TransparencyExample extends JFrame {
  public TransparencyExample() {
    super();
    buildLayout();
    // This replaces the size that pack gave the frame in buildLayout.
    this.setSize(800, 600);

    HTMLEditor firstEditor = new HTMLEditor();
    HTMLEditor secondEditor = new HTMLEditor();

    // This keeps the positions from buildLayout, 90,130 and 20,10, but makes both frames 400 by
    // 400.
    firstFrame.setSize(400,400);
    secondFrame.setSize(400, 400);

    firstEditor.setSourceEditorVisible(false);
    firstEditor.setPreviewVisible(false);
    // Only the editor is made transparent by this call. The frames holding it are handled
    // separately below.
    firstEditor.setEditorTransparent(true);

    secondEditor.setSourceEditorVisible(false);
    secondEditor.setPreviewVisible(false);
    secondEditor.setEditorTransparent(true);


    // make the frames and their content panes non-opaque as well
    firstFrame.setOpaque(false);
    ((JComponent) firstFrame.getContentPane()).setOpaque(false);
    // The content pane is cast to JComponent because getContentPane returns a plain Container,
    // which has no setOpaque.
    secondFrame.setOpaque(false);
    ((JComponent) secondFrame.getContentPane()).setOpaque(false);


    firstFrame.getContentPane().add(firstEditor);
    secondFrame.getContentPane().add(secondEditor);

    // brighter() gives a lighter shade of lightGray for the desktop behind the non-opaque frames.
    desktopPane.setBackground(Color.lightGray.brighter());
    setTitle(decode(""));
  }

  private void buildLayout() {
    desktopPane = new JDesktopPane();
    firstFrame = new JInternalFrame();
    secondFrame = new JInternalFrame();
    this.addWindowListener(new TransparencyCloseListener(this));
    firstFrame.setResizable(true);
    firstFrame.setVisible(true);
    firstFrame.setBounds(90, 130, 270, 140);
    // Both frames sit on the default layer, so neither is kept above the other by its layer.
    desktopPane.add(firstFrame, JLayeredPane.DEFAULT_LAYER);
    secondFrame.setResizable(true);
    secondFrame.setVisible(true);
    secondFrame.setBounds(20, 10, 290, 130);
    desktopPane.add(secondFrame, JLayeredPane.DEFAULT_LAYER);
    this.getContentPane().add(desktopPane, BorderLayout.CENTER);
    pack();
  }

  private void exitOnClose(WindowEvent e) {
    System.exit(0);
  }

  public static void main(String[] args) {
    // If the system look and feel cannot be set, the exception is swallowed and Swing keeps its
    // default.
    try {
      javax.swing.UIManager.setLookAndFeel(javax.swing.
        UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception e) {
    }
    TransparencyExample frame = new TransparencyExample();

    frame.show();

  }

  /**
   * Static bridge that lets the close listener reach the private exitOnClose, which ends the JVM.
   */
  static void closeWindow(TransparencyExample example, WindowEvent e) {
    example.exitOnClose(e);
  }

  // strings are stored XOR-masked with a repeating five-value key
  private static String decode(String s) {
    char[] cs = s.toCharArray();
    int length = cs.length;
    int i = 0;
    while (i < length) {
      int key;
      // This file's five keys are applied by index mod 5. For example, index 4 falls to the
      // default branch, so the key is 58.
      switch (i % 5) {
        case 0:
          key = 12;
          break;
        case 1:
          key = 84;
          break;
        case 2:
          key = 3;
          break;
        case 3:
          key = 36;
          break;
        default:
          key = 58;
          break;
      }
      // Writes into the array returned by toCharArray, which is a fresh copy, so the argument
      // string is left unchanged.
      cs[i] = (char) (cs[i] ^ key);
      i++;
    }
    return new String(cs);
  }

  private javax.swing.JInternalFrame firstFrame;
  private javax.swing.JInternalFrame secondFrame;
  private javax.swing.JDesktopPane desktopPane;

}

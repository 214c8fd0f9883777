/*
 * Frame with an HTML editor in the centre, a row of four buttons below and an output text area on
 * the right. Each button has its own listener object, which calls a static handle method, which in
 * turn calls a private click handler. Each handler runs one query through the FormFinderHolder
 * that the constructor builds over the editor once its content is set. The queries list forms or
 * the controls of the first form, find an element by id, find elements by name or tag, or attach
 * this frame as mouse listener to an element's component. Every result, and every later mouse
 * release on that component, is appended to the text area.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import obnotia.administration.editors.EditorUtils;
import obnotia.administration.editors.HTMLEditor;
import obnotia.administration.editors.HTMLEditorCustomizationDemo;
import obnotia.html.forms.ElementNode;
import obnotia.html.forms.FormFinderHolder;

public class ReferencingDocumentElements
    extends JFrame implements MouseListener {
  /**
   * All query results and logged mouse releases are appended here. Nothing in this class clears
   * it.
   */
  JTextArea outputArea = new JTextArea();
  private JButton getByTagButton;
  private HTMLEditor editor;
  private JButton addMouseListenerButton;
  private JPanel buttonPanel;
  private JButton getByIDButton;
  private JButton printFormElements;
  /**
   * Created last in the constructor. All four query methods read from it through getCollector.
   */
  FormFinderHolder documentWrapper;

  public ReferencingDocumentElements() {
    buildLayout();
    JScrollPane scrollPane = new JScrollPane(outputArea);
    scrollPane.setPreferredSize(new Dimension(200, 400));
    this.getContentPane().add(scrollPane, BorderLayout.EAST);
    editor.setContent(decode(""));

    // Built only after setContent, so the holder is created over the editor once it holds this
    // content.
    documentWrapper = new FormFinderHolder(editor);
  }

  private void buildLayout() {
    editor = new HTMLEditor();
    buttonPanel = new JPanel();
    printFormElements = new JButton();
    getByIDButton = new JButton();
    getByTagButton = new JButton();
    addMouseListenerButton = new JButton();
    this.addWindowListener(new ReferencingElementsCloseListener(this));
    editor.setRemovedMenuItems("");
    editor.setStatusMessage("");
    editor.setTableItemsStatus(false);
    getContentPane().add(editor, BorderLayout.CENTER);
    printFormElements.setText(decode(""));
    // Each button gets its own listener object that keeps a reference to this frame and calls back
    // through one of the static handle methods below.
    printFormElements.addActionListener(new ReferencingPrintRootListener(this));
    buttonPanel.add(printFormElements);
    getByIDButton.setText(decode(""));
    getByIDButton.addActionListener(new ReferencingGetByIdListener(this));
    buttonPanel.add(getByIDButton);
    getByTagButton.setText(decode(""));
    getByTagButton.addActionListener(new ReferencingGetByTagListener(this));
    buttonPanel.add(getByTagButton);
    addMouseListenerButton.setText(decode(""));
    addMouseListenerButton.addActionListener(new ReferencingAttachListener(this));
    buttonPanel.add(addMouseListenerButton);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    pack();
  }

  /**
   * The private click handlers are reached only through the static handle methods, which the
   * listener classes call.
   */
  private void onAttachClick(ActionEvent e) {
    attachMouseListenerToElement();
  }

  private void onGetByTagClick(ActionEvent e) {
    printElementsByTag();
  }

  private void onGetByIdClick(ActionEvent e) {
    printElementById();
  }

  private void onPrintRootClick(ActionEvent e) {
    printRootElements();
  }

  private void exitOnClose(WindowEvent e) {
    System.exit(0);
  }

  public static void main(String[] args) {

    try {
      javax.swing.UIManager.setLookAndFeel(javax.swing.
        UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception e) {}

    // Location and size are set before show, so the window first appears at 200,200 and 800 by
    // 600.
    ReferencingDocumentElements frame = new ReferencingDocumentElements();
    frame.setLocation(200, 200);
    frame.setSize(800, 600);
    frame.show();
  }

  /**
   * Of the MouseListener callbacks, only mouseReleased writes output. The others are left empty.
   */
  public void mouseClicked(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void mousePressed(MouseEvent e) {

  }

  public void mouseReleased(MouseEvent e) {
    // Writes a fixed label, the event's toString and a newline.
    outputArea.append(decode("") + e + "\n");
  }

  public void printRootElements() {
    // With the flag off, the method lists the controls of the first form. If the forms array is
    // null, it prints a message and returns. With the flag on, it lists the forms themselves but
    // stops after the first. Example: two forms, the first with three controls, and the flag off
    // gives three wrapped entries. The same input with the flag on gives one entry, forms[0].
    boolean limited = HTMLEditorCustomizationDemo.limited;
    ElementNode[] rootNodes = documentWrapper.getCollector().forms;
    if (!limited) {
      if (rootNodes == null) {
        outputArea.append(decode(""));
        return;
      }
      rootNodes = documentWrapper.getCollector().forms[0].elements;
    }
    // a form without controls has no list
    for (int i = 0; rootNodes != null && i < rootNodes.length; i++) {
      // Each entry is wrapped between two fixed strings.
      outputArea.append(decode(""));
      outputArea.append(rootNodes[i] + "\n");
      outputArea.append(decode(""));
      if (limited) {
        break;
      }
    }
  }

  /**
   * The lookup result is appended as it is. If it is null, string concatenation writes "null".
   */
  public void printElementById() {
    ElementNode element = documentWrapper.getCollector().findById(
        decode(""));
    outputArea.append(decode(""));
    outputArea.append(element + "\n");
    outputArea.append(decode(""));
  }

  /**
   * Prints every match, or only the first when the limited flag is set. For example, three matches
   * with the flag off give three wrapped entries.
   */
  public void printElementsByTag() {
    ElementNode[] elements = documentWrapper.getCollector().findByNameOrTag(
        decode(""));
    for (int i = 0; i < elements.length; i++) {
      outputArea.append(decode(""));
      outputArea.append(elements[i] + "\n");
      outputArea.append(decode(""));
      if (HTMLEditorCustomizationDemo.limited) {
        break;
      }
    }
  }

  /**
   * Finds an element by id and maps its root to the Swing component that EditorUtils reports for
   * this editor. It logs that component and registers this frame on it, after which mouseReleased
   * logs releases there. Clicking again registers the frame again, and each registration gets its
   * own mouseReleased call.
   */
  public void attachMouseListenerToElement() {
    JComponent comp = EditorUtils.componentOf(
        documentWrapper.getCollector().findById(decode("")).root,
        editor);
    outputArea.append(decode("") + comp + "\n");
    comp.addMouseListener(this);
  }

  /**
   * Static bridges used by the listener classes to reach the private handlers. Each one simply
   * forwards the event to the given instance.
   */
  static void handleWindowClosing(ReferencingDocumentElements elements, WindowEvent e) {
    elements.exitOnClose(e);
  }

  static void handlePrintRootClick(ReferencingDocumentElements elements, ActionEvent e) {
    elements.onPrintRootClick(e);
  }

  static void handleGetByIdClick(ReferencingDocumentElements elements, ActionEvent e) {
    elements.onGetByIdClick(e);
  }

  static void handleGetByTagClick(ReferencingDocumentElements elements, ActionEvent e) {
    elements.onGetByTagClick(e);
  }

  static void handleAttachClick(ReferencingDocumentElements elements, ActionEvent e) {
    elements.onAttachClick(e);
  }

  // strings are stored XOR-masked with a repeating five-value key
  private static String decode(String s) {
    char[] cs = s.toCharArray();
    int length = cs.length;
    int i = 0;
    while (i < length) {
      int key;
      // This file's five keys are applied by index mod 5. For example, index 5 gives 5 % 5 = 0, so
      // the key is 24.
      switch (i % 5) {
        case 0:
          key = 24;
          break;
        case 1:
          key = 57;
          break;
        case 2:
          key = 33;
          break;
        case 3:
          key = 84;
          break;
        default:
          key = 75;
          break;
      }
      cs[i] = (char) (cs[i] ^ key);
      i++;
    }
    return new String(cs);
  }
}

/*
 * A modal dialog for editing a hyperlink: its URL, target frame and style class, with a bookmark
 * list and a Browse button that can fill the URL. The caller sets the editor, choosers and
 * bookmarks, and passes the current text attributes to setAttributes, which loads the fields. It
 * then shows the dialog and, once the dialog closes, calls buildAttributes. The OK, Cancel and
 * window-close handlers share the cancelled flag that buildAttributes checks, so buildAttributes
 * returns null after a cancel and an anchor attribute set after OK. Listener objects get the
 * dialog instance and reach its private handlers through the static forwarding methods near the
 * end.
 */
package obnotia.administration.editors;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

import obnotia.administration.editors.filechooser.HtmlFileChooser;
import obnotia.administration.editors.picker.PreviewPanel;

public class HtmlEditorPane extends JDialog implements ItemListener {
  /**
   * When set, this source takes precedence over fileChooser and pageChooser in browseForTarget.
   */
  PreviewPanel linkSource;
  private JLabel urlLabel;
  private JSeparator titleSeparator;
  private JPanel contentPanel;
  private JLabel targetFrameLabel;
  private JLabel descriptionLabel;
  private JComboBox targetFrameComboBox;
  private JComboBox styleClassComboBox;
  private JLabel styleClassLabel;
  private JButton cancelButton;
  private JComboBox bookmarkComboBox;
  private JSeparator bottomSeparator;
  private JLabel bookmarkLabel;
  private JButton browseButton;
  private JTextField urlField;
  private JButton okButton;
  JFileChooser fileChooser;
  /**
   * Holds the set last given to setAttributes; buildAttributes reads its anchor entry, so
   * setAttributes must run before buildAttributes.
   */
  AttributeSet attributes;
  /**
   * Read by buildAttributes; it is set true by Cancel or by closing the window, and false by OK.
   */
  boolean cancelled = false;
  /**
   * Must be set before setAttributes, which reads its style classes and renderer, and before a
   * file-chooser browse, which uses it to make the path relative.
   */
  HTMLEditor editor;
  UrlPickerDialog pageChooser;

  public HtmlEditorPane(Frame parent, boolean modal) {
    super(parent, true);
    initComponents();
    // The dialog listens to its own bookmark combo, so that choosing a bookmark copies it into the
    // URL field through itemStateChanged.
    bookmarkComboBox.addItemListener(this);
  }

  public HtmlEditorPane(Dialog parent, boolean modal) {
    super(parent, true);
    initComponents();
    bookmarkComboBox.addItemListener(this);
  }

  /**
   * Sizes and positions here are unscaled; setSize and setVisible apply ControlFlags.uiScale and
   * any per-editor scale later.
   */
  private void initComponents () {
    contentPanel = new JPanel();
    descriptionLabel = new JLabel();
    titleSeparator = new JSeparator();
    targetFrameLabel = new JLabel();
    targetFrameComboBox = new JComboBox();
    urlField = new JTextField();
    browseButton = new JButton();
    cancelButton = new JButton();
    bottomSeparator = new JSeparator();
    urlLabel = new JLabel();
    bookmarkLabel = new JLabel();
    bookmarkComboBox = new JComboBox();
    okButton = new JButton();
    styleClassComboBox = new JComboBox();
    styleClassLabel = new JLabel();

    setTitle(decryptText(""));
    setResizable(false);
    addWindowListener(new ColorDialogCloseListener (this));

    // With no layout manager, each component appears only where its own setBounds call places it.
    contentPanel.setLayout(null);

    descriptionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    descriptionLabel.setText(decryptText(""));
    contentPanel.add(descriptionLabel);
    descriptionLabel.setBounds(16, 10, 166, 16);
    contentPanel.add(titleSeparator);
    titleSeparator.setBounds(190, 18, 230, 2);

    targetFrameLabel.setText(decryptText(""));
    contentPanel.add(targetFrameLabel);
    targetFrameLabel.setBounds(206, 100, 108, 16);

    // The combo is editable, so a frame name outside the list can be typed, and the empty first
    // entry means no target.
    targetFrameComboBox.setEditable(true);
    targetFrameComboBox.setModel(new DefaultComboBoxModel(new String[] { "", decryptText(""), decryptText(""), decryptText(""), decryptText("") }));
    targetFrameComboBox.addActionListener(new HyperlinkTargetFrameListener (this));
    contentPanel.add(targetFrameComboBox);
    targetFrameComboBox.setBounds(320, 96, 100, 24);
    contentPanel.add(urlField);
    urlField.setBounds(82, 54, 216, 24);

    browseButton.setText(decryptText(""));
    browseButton.addActionListener(new HyperlinkBrowseListener (this));
    contentPanel.add(browseButton);
    browseButton.setBounds(320, 56, 100, 24);

    cancelButton.setText(decryptText(""));
    cancelButton.addActionListener(new HyperlinkCancelListener (this));
    contentPanel.add(cancelButton);
    cancelButton.setBounds(294, 200, 126, 26);
    contentPanel.add(bottomSeparator);
    bottomSeparator.setBounds(20, 180, 400, 2);

    urlLabel.setText(decryptText(""));
    contentPanel.add(urlLabel);
    urlLabel.setBounds(14, 60, 58, 16);

    bookmarkLabel.setText(decryptText(""));
    contentPanel.add(bookmarkLabel);
    bookmarkLabel.setBounds(14, 100, 80, 16);

    bookmarkComboBox.setEditable(true);
    contentPanel.add(bookmarkComboBox);
    bookmarkComboBox.setBounds(100, 98, 100, 22);

    okButton.setText(decryptText(""));
    okButton.addActionListener(new HyperlinkOkListener (this));
    // Pressing the mouse on OK moves focus to it through handlePress before the action fires.
    okButton.addMouseListener(new MousePressAdapter (this));
    contentPanel.add(okButton);
    okButton.setBounds(164, 200, 120, 26);

    styleClassComboBox.setEditable(true);
    styleClassComboBox.setFocusCycleRoot(true);
    styleClassComboBox.setVerifyInputWhenFocusTarget(false);
    contentPanel.add(styleClassComboBox);
    styleClassComboBox.setBounds(100, 128, 100, 22);

    styleClassLabel.setText(decryptText(""));
    contentPanel.add(styleClassLabel);
    styleClassLabel.setBounds(14, 130, 78, 16);

    getContentPane().add(contentPanel, java.awt.BorderLayout.CENTER);

    pack();
  }

  private void focusOkButton (MouseEvent evt) {
    okButton.requestFocus();
  }

  /**
   * Clearing cancelled here lets a later buildAttributes return the edited link.
   */
  private void acceptDialog (ActionEvent evt) {
    cancelled = false;
    setVisible(false);
    dispose();
  }

  private void ignoreAction (ActionEvent evt) {
  }

  /**
   * Marks the dialog cancelled so that buildAttributes returns null.
   */
  private void cancelDialog (ActionEvent evt) {
    setVisible(false);
    cancelled = true;
    dispose();
  }

  /**
   * A null source leaves the Browse button's enabled state as it was.
   */
  public void setLinkSource(PreviewPanel ls) {
    linkSource = ls;
    if (linkSource == null) { return; }
    browseButton.setEnabled(true);
  }

  /**
   * Only the first source that is set is used, in the order link source, file chooser, page
   * chooser. On cancel, or on an exception, which is printed, the URL field keeps its text.
   */
  private void browseForTarget (ActionEvent evt) {
    if (linkSource != null) {
      linkSource.show();
      if (linkSource.isCancelled()) { return; }
      try {
        urlField.setText(linkSource.getSelectedLink());
      } catch (Exception e) {
        e.printStackTrace();
      }
      return;
    }
    if (fileChooser != null) {
      fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
      // Only the HtmlFileChooser subtype has its filters cleared before the dialog opens.
      boolean htmlFileChooser = fileChooser instanceof HtmlFileChooser;
      if (htmlFileChooser) {
        ((HtmlFileChooser)fileChooser).clearFilters();
      }

      int result = fileChooser.showOpenDialog(this);
      if (result == JFileChooser.APPROVE_OPTION) {
        try {
          // The chosen file's URL passes through editor.getRelativePath; if editor is null the
          // exception is caught below and the field is unchanged.
          urlField.setText(editor.getRelativePath(fileChooser.getSelectedFile().
            toURL().toString()));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      return;
    }
    if (pageChooser == null) { return; }
    try {
      pageChooser.setVisible(true);
      // A null result leaves the URL field unchanged.
      String temp = pageChooser.getResult();
      if (temp != null) {
        urlField.setText(temp);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Closing the window counts as a cancel, the same as the Cancel button.
   */
  private void closeDialog (WindowEvent evt) {
    cancelled = true;
    setVisible(false);
    dispose();
  }

  /**
   * Every size is multiplied by ControlFlags.uiScale and truncated; at a scale of 1.5, 440 by 270
   * becomes 660 by 405.
   */
  public void setSize(int width, int height) {
    super.setSize((int)(width * ControlFlags.uiScale),
      (int)(height * ControlFlags.uiScale));
  }

  public void setVisible(boolean visible) {
    // The dialog is reset to its base size on every show or hide, before any per-editor scale is
    // applied.
    setSize(440, 270);
    if (visible) {
      if (editor != null) {
        if (editor.isScaleForUIElementsSet()) {
          ControlFlags.applyScale(this, editor.getScaleForUIElements(),
            editor);
        }
      }
    }
    // Centres the dialog on the parent: with the parent at x 100 and 800 wide and the dialog 440
    // wide, x = 100 + 400 - 220 = 280. The parent must be showing, since getLocationOnScreen
    // throws otherwise.
    if (visible) {
      this.setLocation((int)((getParent().getLocationOnScreen().x+(getParent().
        getBounds().getWidth()/2))-(getBounds().getWidth()/2)),
        (int)((getParent().getLocationOnScreen().y+(getParent().getBounds().
          getHeight()/2))-(getBounds().getHeight()/2)));
    }
    super.setVisible(visible);
    if (visible) {
      urlField.requestFocus();
    }
  }

  /**
   * The value under HTML.Tag.A must be a SimpleAttributeSet or absent, and editor must already be
   * set. An href, target or class is loaded only if containsAttribute confirms it with the same
   * value; otherwise the field is cleared.
   */
  public void setAttributes(AttributeSet src) {
    attributes = src;
    SimpleAttributeSet attrs = (SimpleAttributeSet)src.getAttribute(HTML.Tag.A);
    String temp;

    // set the url
    if (attrs == null) {
      urlField.setText("");
    } else {
      temp = (String)attrs.getAttribute(HTML.Attribute.HREF);
      if ((temp != null) && (attrs.containsAttribute(HTML.Attribute.HREF, temp))) {
        urlField.setText(temp);
      } else {
        urlField.setText("");
      }
    }

    // set the target
    if (attrs == null) {
      targetFrameComboBox.setSelectedItem("");
    } else {
      temp = (String)attrs.getAttribute(HTML.Attribute.TARGET);
      if ((temp != null) && (attrs.containsAttribute(HTML.Attribute.TARGET, temp))) {
        // Because the selection is lowercased, buildAttributes returns a mixed-case target in
        // lower case.
        targetFrameComboBox.setSelectedItem(temp.toLowerCase());
      } else {
        targetFrameComboBox.setSelectedItem("");
      }
    }

    // set the styleClass
    styleClassComboBox.setModel(new DefaultComboBoxModel(editor.
      getStyleClasses()));

    // The class list is rebuilt from the editor on each call, and index -1 shows no selection when
    // the anchor has no class.
    if (attrs != null) {
      temp = (String)attrs.getAttribute(HTML.Attribute.CLASS);
      if ((temp != null) && (attrs.containsAttribute(HTML.Attribute.CLASS, temp))) {
        styleClassComboBox.setSelectedItem(temp);
      } else {
        styleClassComboBox.setSelectedIndex(-1);
      }
    } else {
      styleClassComboBox.setSelectedIndex(-1);
    }

    styleClassComboBox.setRenderer(editor.getStyleClassRendererInstance());

    okButton.requestFocus();
  }

  /**
   * Returns null after a cancel. If the URL is blank it returns an empty set, meaning no link.
   * Otherwise its HTML.Tag.A entry holds the original anchor attributes with the edited class,
   * href and target laid over them.
   */
  public AttributeSet buildAttributes() {
    if (cancelled) { return null; }
    SimpleAttributeSet src = new SimpleAttributeSet();
    SimpleAttributeSet attrs = new SimpleAttributeSet();

    Object anchor;
    anchor = attributes.getAttribute(HTML.Tag.A);
    if (anchor != null) {
      AttributeSet tempAttrs = (AttributeSet)attributes.getAttribute(HTML.Tag.A);
      Enumeration e = tempAttrs.getAttributeNames();
      while (e.hasMoreElements()) {
        Object name = e.nextElement();
        Object value;
        // Model and name attributes are skipped, so only the anchor's own HTML attributes are
        // copied.
        if ((name == StyleConstants.ModelAttribute) ||
          (name == StyleConstants.NameAttribute)) { continue; }
        value = ((AttributeSet)attributes.getAttribute(HTML.Tag.A)).
          getAttribute(name);
        if (value == null) { continue; }
        if (name != null) {
          attrs.addAttribute(name, value);
        }
      }
    }

    // A null or empty class selection removes any class copied from the original anchor.
    if (styleClassComboBox.getSelectedItem() == null) {
      attrs.removeAttribute(HTML.Attribute.CLASS);
    } else if (!styleClassComboBox.getSelectedItem().equals("")) {
      attrs.addAttribute(HTML.Attribute.CLASS,
        styleClassComboBox.getSelectedItem());
    } else {
      attrs.removeAttribute(HTML.Attribute.CLASS);
    }

    String temp;
    temp = urlField.getText().trim();
    // A URL of only spaces trims to empty, so an empty set is returned and the class edits above
    // are dropped.
    if (temp.equals("")) {
      src.removeAttribute(HTML.Tag.A);
      return src;
    }
    if (urlField.getText() == null) {
      src.removeAttribute(HTML.Tag.A);
    } else {
      // The untrimmed text is stored as the href.
      attrs.addAttribute(HTML.Attribute.HREF, urlField.getText());
      src.addAttribute(HTML.Tag.A, attrs);

      // An empty target removes any target copied from the original anchor.
      if (!(targetFrameComboBox.getSelectedItem().equals("")) && !(targetFrameComboBox.getSelectedItem() == null)) {
        attrs.addAttribute(HTML.Attribute.TARGET,
          targetFrameComboBox.getSelectedItem());
      } else {
        attrs.removeAttribute(HTML.Attribute.TARGET);
      }
    }
    return src;
  }

  /**
   * Browse is enabled exactly when the given chooser is non-null.
   */
  public void setFileChooser(JFileChooser fileChooser) {
    if (fileChooser == null) {
      browseButton.setEnabled(false);
    } else {
      browseButton.setEnabled(true);
    }
    this.fileChooser = fileChooser;
  }

  /**
   * With no page chooser, Browse stays enabled only if a file chooser is set.
   */
  public void setPageChooser(UrlPickerDialog pageChooser) {
    if (pageChooser == null) {
      if (fileChooser == null) {
        browseButton.setEnabled(false);
      } else {
        browseButton.setEnabled(true);
      }
    } else {
      browseButton.setEnabled(true);
    }

    this.pageChooser = pageChooser;
  }

  /**
   * An empty first entry is inserted into the given Vector itself, so the combo can show no
   * bookmark. A null vector gives an empty list. A null or empty first element is left as it is,
   * and so is an empty vector, where elementAt throws and the exception is swallowed.
   */
  public void setBookmarks(Vector bookmarks) {
    try {
      if (bookmarks == null) {;
      } else if (bookmarks.elementAt(0) == null) {;
      } else if (!bookmarks.elementAt(0).equals("")) {
        bookmarks.insertElementAt("", 0);
      }
    } catch (Exception e) {
    }
    bookmarkComboBox.setModel(bookmarks == null ? new DefaultComboBoxModel() : new DefaultComboBoxModel(bookmarks));
  }

  public void setEditor(HTMLEditor editor) {
    this.editor = editor;
  }

  /**
   * Null or blank selections, such as the empty entry from setBookmarks, leave the URL field
   * untouched.
   */
  public void itemStateChanged (ItemEvent evt) {
    if (evt.getSource() != bookmarkComboBox) { return; }
    if (bookmarkComboBox.getSelectedItem() == null) { return; }
    if (((String)bookmarkComboBox.getSelectedItem()).trim().equals("")) {
      return;
    }
    urlField.setText("" + (String)bookmarkComboBox.getSelectedItem());
  }

  /**
   * Static forwarders give classes in the package access to the private handlers.
   */
  static void handlePress(HtmlEditorPane dialog, MouseEvent evt) {
    dialog.focusOkButton(evt);
  }

  static void handleWindowClosing(HtmlEditorPane dialog, WindowEvent evt) {
    dialog.closeDialog(evt);
  }

  /**
   * ignoreAction does nothing, so target edits are read only later, by buildAttributes.
   */
  static void targetFrameActionPerformed(HtmlEditorPane dialog, ActionEvent evt) {
    dialog.ignoreAction(evt);
  }

  static void browseActionPerformed(HtmlEditorPane dialog, ActionEvent evt) {
    dialog.browseForTarget(evt);
  }

  static void cancelActionPerformed(HtmlEditorPane dialog, ActionEvent evt) {
    dialog.cancelDialog(evt);
  }

  static void okActionPerformed(HtmlEditorPane dialog, ActionEvent evt) {
    dialog.acceptDialog(evt);
  }

  // XORs each character with a repeating five-value key
  private static String decryptText(String encrypted) {
    char[] buf = encrypted.toCharArray();
    int len = buf.length;
    int i = 0;
    while (i < len) {
      int key;
      switch (i % 5) {
        case 0:
          key = 22;
          break;
        case 1:
          key = 83;
          break;
        case 2:
          key = 28;
          break;
        case 3:
          key = 109;
          break;
        default:
          key = 88;
          break;
      }
      buf[i] = (char)(buf[i] ^ key);
      i++;
    }
    return new String(buf);
  }}

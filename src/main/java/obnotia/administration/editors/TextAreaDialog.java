/*
 * A modal dialog for editing a text area's HTML attributes: name, value text, column count, row
 * count and style class. Callers assign the package field editor, call loadAttributes to fill the
 * fields from an existing attribute set, and then show the dialog. Because the dialog is modal,
 * the call that shows it returns only once OK, Cancel or the window's close box has hidden it. The
 * caller then calls buildAttributes, which returns null after a cancel and otherwise returns a
 * copy of the loaded set with the edited values written over it.
 */
package obnotia.administration.editors;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

public class TextAreaDialog extends JDialog {

    JFileChooser fileChooser;
    /**
     * The set most recently passed to loadAttributes; buildAttributes copies it as the base for
     * its result, so loadAttributes must run first.
     */
    AttributeSet attributes;
    /**
     * Set to false by OK and to true by Cancel or by closing the window; buildAttributes reads it
     * to decide whether to return null.
     */
    boolean cancelled = false;
    /**
     * Not set by either constructor; setVisible skips scaling when it is null, but loadAttributes
     * dereferences it without a check, so it must be assigned before loading.
     */
    HTMLEditor editor;

    /**
     * Both constructors pass true to the superclass, so the dialog is always created modal.
     */
    public TextAreaDialog(Frame parent, boolean modal) {
        super(parent, true);
        initComponents();
    }

    public TextAreaDialog(Dialog parent, boolean modal) {
        super(parent, true);
        initComponents();
    }

    private void initComponents() {
        contentPanel = new JPanel();
        descriptionLabel = new JLabel();
        headerSeparator = new JSeparator();
        rowsLabel = new JLabel();
        rowsField = new JTextField();
        nameField = new JTextField();
        colsLabel = new JLabel();
        okButton = new JButton();
        cancelButton = new JButton();
        footerSeparator = new JSeparator();
        nameLabel = new JLabel();
        valueLabel = new JLabel();
        colsField = new JTextField();
        valueScrollPane = new JScrollPane();
        valueArea = new JTextArea();
        classLabel = new JLabel();
        styleClassComboBox = new JComboBox();

        // Every visible caption goes through getLabelText, the same as the title.
        setTitle(getLabelText(""));
        setResizable(false);
        // Closing the window by its frame control is routed to the same cancel path as the Cancel
        // button.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                onWindowClosing(e);
            }
        });

        // With no layout manager, every child is placed by the setBounds calls below, and pack
        // cannot work out a useful size; setVisible sets the real size.
        contentPanel.setLayout(null);

        descriptionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        descriptionLabel.setText(getLabelText(""));
        contentPanel.add(descriptionLabel);
        descriptionLabel.setBounds(0, 10, 250, 16);
        contentPanel.add(headerSeparator);
        headerSeparator.setBounds(260, 22, 160, 1);

        rowsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        rowsLabel.setText(getLabelText(""));
        contentPanel.add(rowsLabel);
        rowsLabel.setBounds(10, 180, 130, 16);

        rowsField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onRowsAction(e);
            }
        });
        contentPanel.add(rowsField);
        rowsField.setBounds(150, 175, 100, 26);
        contentPanel.add(nameField);
        nameField.setBounds(150, 33, 270, 30);

        colsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        colsLabel.setText(getLabelText(""));
        contentPanel.add(colsLabel);
        colsLabel.setBounds(10, 150, 130, 16);

        okButton.setText(getLabelText(""));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                confirmAction(e);
            }
        });
        // Takes focus on mouse press, before the button's action fires on release, so focus has
        // left whichever field was being edited when confirmAction runs.
        okButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                focusOkButton(e);
            }
        });
        contentPanel.add(okButton);
        okButton.setBounds(160, 260, 120, 26);

        cancelButton.setText(getLabelText(""));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelAction(e);
            }
        });
        contentPanel.add(cancelButton);
        cancelButton.setBounds(290, 260, 130, 26);
        contentPanel.add(footerSeparator);
        footerSeparator.setBounds(20, 250, 400, 2);

        nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        nameLabel.setText(getLabelText(""));
        contentPanel.add(nameLabel);
        nameLabel.setBounds(10, 40, 130, 16);

        valueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        valueLabel.setText(getLabelText(""));
        contentPanel.add(valueLabel);
        valueLabel.setBounds(10, 70, 130, 16);

        colsField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onColsAction(e);
            }
        });
        contentPanel.add(colsField);
        colsField.setBounds(150, 143, 100, 28);

        valueScrollPane.setViewportView(valueArea);
        contentPanel.add(valueScrollPane);
        valueScrollPane.setBounds(150, 70, 270, 70);

        classLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        classLabel.setText(getLabelText(""));
        contentPanel.add(classLabel);
        classLabel.setBounds(10, 210, 130, 16);

        styleClassComboBox.setEditable(true);
        // Making the combo box a focus cycle root and turning off input verification on entry
        // means that focusing it does not run the verifier of the component losing focus.
        styleClassComboBox.setFocusCycleRoot(true);
        styleClassComboBox.setVerifyInputWhenFocusTarget(false);
        styleClassComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onClassAction(e);
            }
        });
        contentPanel.add(styleClassComboBox);
        styleClassComboBox.setBounds(150, 206, 130, 25);

        getContentPane().add(contentPanel, BorderLayout.CENTER);

        // The size pack computes is replaced on each setVisible call by the fixed, scaled size.
        pack();
    }

    void onColsAction(ActionEvent e) {
    }

    void onRowsAction(ActionEvent e) {
    }

    void onClassAction(ActionEvent e) {
    }

    private void focusOkButton(MouseEvent e) {
        okButton.requestFocus();
    }

    /**
     * Clears the cancel flag before hiding, so a dialog that was cancelled once and then confirmed
     * yields attributes again.
     */
    void confirmAction(ActionEvent e) {
        cancelled = false;
        setVisible(false);
        dispose();
    }

    void cancelAction(ActionEvent e) {
        setVisible(false);
        cancelled = true;
        dispose();
    }

    /**
     * Same effect as Cancel; the flag is set before hiding here, while cancelAction sets it after
     * hiding.
     */
    private void onWindowClosing(WindowEvent e) {
        cancelled = true;
        setVisible(false);
        dispose();
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize((int) (width * EditorUtils.uiScale), (int) (height * EditorUtils.uiScale));
    }

    @Override
    public void setVisible(boolean visible) {
        setSize(440, 340);
        // Scaling is applied after the size is set and before the location is computed, so the
        // centering below uses the final bounds.
        if(visible && editor != null && editor.isScaleForUIElementsSet()) {
            EditorUtils.applyUIScale(this, editor.getScaleForUIElements(), editor);
        }
        if(visible) {
    		// Centers on the parent as parent origin plus half the parent size minus half the
    		// dialog size; a parent at x 100 and 800 wide, with a dialog 440 wide, gives x = 100 +
    		// 400 - 220 = 280. The parent must be showing on screen, or getLocationOnScreen
    		// throws.
    		this.setLocation((int)(this.getParent().getLocationOnScreen().x+this.getParent().getBounds().getWidth()/2-this.getBounds().getWidth()/2), (int)(this.getParent().getLocationOnScreen().y+this.getParent().getBounds().getHeight()/2-this.getBounds().getHeight()/2));
        }
        // For this modal dialog, showing blocks here until a handler hides it.
        super.setVisible(visible);
    }

    /**
     * Each field is either filled from the set or reset to empty, so no text from an earlier use
     * of the dialog remains.
     */
    public void loadAttributes(AttributeSet attributes) {
        this.attributes = attributes;
        String attribute = (String) attributes.getAttribute(HTML.Attribute.NAME);
        // A value is shown only when the lookup returns it and containsAttribute also confirms
        // that exact name and value pair; in every other case the field is cleared.
        if (attribute != null) {
            if (this.attributes.containsAttribute(HTML.Attribute.NAME, attribute)) {
                nameField.setText(attribute);
            } else {
                nameField.setText("");
            }
        } else {
            nameField.setText("");
        }

        // The value text comes from the Document stored under the model attribute, read in full
        // from offset 0 to its length, not from the VALUE attribute that buildAttributes writes.
        Document doc = (Document) attributes.getAttribute(StyleConstants.ModelAttribute);
        if (doc != null) {
            if (this.attributes.containsAttribute(StyleConstants.ModelAttribute, doc)) {
                try {
                    valueArea.setText(doc.getText(0, doc.getLength()));
                } catch (Exception e) {
                    // leave the current text unchanged
                }
            } else {
                valueArea.setText("");
            }
        } else {
            valueArea.setText("");
        }

        String col = (String) attributes.getAttribute(HTML.Attribute.COLS);
        if (col != null) {
            if (this.attributes.containsAttribute(HTML.Attribute.COLS, col)) {
                colsField.setText(col);
            } else {
                colsField.setText("");
            }
        } else {
            colsField.setText("");
        }

        String row = (String) attributes.getAttribute(HTML.Attribute.ROWS);
        if (row != null) {
            if (this.attributes.containsAttribute(HTML.Attribute.ROWS, row)) {
                rowsField.setText(row);
            } else {
                rowsField.setText("");
            }
        } else {
            rowsField.setText("");
        }

        // The class list is rebuilt from the editor on every load; a class that is selected but
        // not in that list still shows, because the combo box is editable.
        styleClassComboBox.setModel(new javax.swing.DefaultComboBoxModel(editor.getStyleClasses()));
        String styleClass = (String) attributes.getAttribute(HTML.Attribute.CLASS);
        if (styleClass != null) {
            if (this.attributes.containsAttribute(HTML.Attribute.CLASS, styleClass)) {
                styleClassComboBox.setSelectedItem(styleClass);
            } else {
                // An index of -1 clears the selection, so buildAttributes removes CLASS unless the
                // user types or picks one.
                styleClassComboBox.setSelectedIndex(-1);
            }
        } else {
            styleClassComboBox.setSelectedIndex(-1);
        }
        styleClassComboBox.setRenderer(editor.getStyleClassRendererInstance());
        // Requests initial focus for OK, so pressing Enter confirms once the dialog is shown.
        okButton.requestFocus();
    }

    /**
     * Returns null after a cancel or a window close. Otherwise, name, value, cols and rows are
     * always written as strings, including empty ones, over a new set seeded with the loaded
     * attributes, so the caller's set is left unchanged.
     */
    public AttributeSet buildAttributes() {
        if (cancelled) {
            return null;
        }
        SimpleAttributeSet attributes = new SimpleAttributeSet(this.attributes);
        attributes.addAttribute(HTML.Attribute.NAME, nameField.getText());
        attributes.addAttribute(HTML.Attribute.VALUE, valueArea.getText());
        attributes.addAttribute(HTML.Attribute.COLS, colsField.getText());
        attributes.addAttribute(HTML.Attribute.ROWS, rowsField.getText());
        // A null selection or an empty typed class removes CLASS from the result rather than
        // writing an empty value.
        if (styleClassComboBox.getSelectedItem() != null && !styleClassComboBox.getSelectedItem().equals("")) {
            attributes.addAttribute(HTML.Attribute.CLASS, styleClassComboBox.getSelectedItem());
        } else {
            attributes.removeAttribute(HTML.Attribute.CLASS);
        }
        return attributes;
    }

    public void setFileChooser(JFileChooser fileChooser) {
        this.fileChooser = fileChooser;
    }
    private JSeparator headerSeparator;
    private JLabel colsLabel;
    private JLabel nameLabel;
    private JLabel rowsLabel;
    private JTextField nameField;
    private JTextField colsField;
    private JPanel contentPanel;
    private JTextField rowsField;
    private JComboBox styleClassComboBox;
    private JLabel classLabel;
    private JButton cancelButton;
    private JScrollPane valueScrollPane;
    private JLabel descriptionLabel;
    private JSeparator footerSeparator;
    private JLabel valueLabel;
    private JTextArea valueArea;
    private JButton okButton;

    /**
     * Gives other classes in the package access to the private mouse and window handlers.
     */
    static void focusOkButtonBridge(TextAreaDialog dialog, MouseEvent e) {
        dialog.focusOkButton(e);
    }

    static void windowClosingBridge(TextAreaDialog dialog, WindowEvent e) {
        dialog.onWindowClosing(e);
    }

    /**
     * Applies an XOR to each character with one of five fixed key characters, chosen by its index
     * modulo 5. The key cycles every five characters, and applying the method twice returns the
     * input unchanged.
     */
    private static String getLabelText(String strIn) {
        {
            char ca[] = strIn.toCharArray();
            for (int count = 0; count < ca.length; count++) {
                char newChar = ca[count];

                int mod = (count % 5);
                char thisChar;
                switch (mod) {
                    case 0:
                        thisChar = 'D';
                        break;
                    case 1:
                        thisChar = '.';
                        break;
                    case 2:
                        thisChar = '!';
                        break;
                    case 3:
                        thisChar = '>';
                        break;
                    default:
                        thisChar = '\\';
                        break;
                }
                newChar = (char) (newChar ^ thisChar);
                ca[count] = newChar;
            }
            return new String(ca);
        }
    }
}

/*
 * A modal dialog for editing a text input field's HTML attributes: type, name, value, size and
 * style class. Callers assign the package field editor, call loadAttributes to fill the controls
 * from an existing attribute set, and then show the dialog, which blocks until OK, Cancel or the
 * close box hides it. buildAttributes then returns null after a cancel, or a copy of the loaded
 * set with the edited type, name, value, size and class written over it. Size, placement and
 * centering follow the same steps as the matching text area dialog, with a base size of 440 by
 * 290.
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
import javax.swing.text.html.HTML;

public class TextFieldDialog extends JDialog {

    JFileChooser fileChooser;
    /**
     * Holds the set from the last loadAttributes call; buildAttributes copies it as the base for
     * its result, so a load must come first.
     */
    AttributeSet attributes;
    /**
     * False after OK and true after Cancel or a window close; buildAttributes returns null while
     * it is true.
     */
    boolean cancelled = false;
    /**
     * Neither constructor assigns it; loadAttributes calls it without a null check, so it must be
     * set before loading.
     */
    HTMLEditor editor;

    public TextFieldDialog(Frame parent, boolean modal) {
        super(parent, true);
        initComponents();
    }

    public TextFieldDialog(Dialog parent, boolean modal) {
        super(parent, true);
        initComponents();
    }

    private void initComponents() {
        contentPanel = new JPanel();
        descriptionLabel = new JLabel();
        headerSeparator = new JSeparator();
        typeLabel = new JLabel();
        fieldTypeComboBox = new JComboBox();
        sizeField = new JTextField();
        nameField = new JTextField();
        sizeLabel = new JLabel();
        okButton = new JButton();
        cancelButton = new JButton();
        footerSeparator = new JSeparator();
        nameLabel = new JLabel();
        valueLabel = new JLabel();
        valueField = new JTextField();
        classLabel = new JLabel();
        styleClassComboBox = new JComboBox();

        setTitle(getLabelText(""));
        setResizable(false);
        // The close box takes the same path as Cancel, so closing the window never yields
        // attributes.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                onWindowClosing(e);
            }
        });

        // Children are placed by absolute bounds, and setVisible later replaces the size that pack
        // produces.
        contentPanel.setLayout(null);

        descriptionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        descriptionLabel.setText(getLabelText(""));
        contentPanel.add(descriptionLabel);
        descriptionLabel.setBounds(10, 10, 240, 16);
        contentPanel.add(headerSeparator);
        headerSeparator.setBounds(270, 20, 150, 1);

        typeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        typeLabel.setText(getLabelText(""));
        contentPanel.add(typeLabel);
        typeLabel.setBounds(20, 130, 140, 16);

        // The type list holds two fixed entries, but the box is editable, so any typed type string
        // is kept and written back.
        fieldTypeComboBox.setEditable(true);
        fieldTypeComboBox.setModel(new DefaultComboBoxModel(
            new String[] { getLabelText(""), getLabelText("") }));
        fieldTypeComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onTypeAction(e);
            }
        });
        contentPanel.add(fieldTypeComboBox);
        fieldTypeComboBox.setBounds(170, 126, 100, 24);
        contentPanel.add(sizeField);
        sizeField.setBounds(170, 93, 100, 28);
        contentPanel.add(nameField);
        nameField.setBounds(170, 29, 250, 30);

        sizeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        sizeLabel.setText(getLabelText(""));
        contentPanel.add(sizeLabel);
        sizeLabel.setBounds(20, 100, 140, 16);

        okButton.setText(getLabelText(""));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                confirmAction(e);
            }
        });
        // Pressing the mouse moves focus to OK before the click's action runs on release, so the
        // field being edited loses focus first.
        okButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                focusOkButton(e);
            }
        });
        contentPanel.add(okButton);
        okButton.setBounds(170, 210, 120, 26);

        cancelButton.setText(getLabelText(""));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelAction(e);
            }
        });
        contentPanel.add(cancelButton);
        cancelButton.setBounds(300, 210, 120, 26);
        contentPanel.add(footerSeparator);
        footerSeparator.setBounds(20, 190, 400, 2);

        nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        nameLabel.setText(getLabelText(""));
        contentPanel.add(nameLabel);
        nameLabel.setBounds(20, 40, 140, 16);

        valueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        valueLabel.setText(getLabelText(""));
        contentPanel.add(valueLabel);
        valueLabel.setBounds(20, 70, 140, 16);
        contentPanel.add(valueField);
        valueField.setBounds(170, 63, 250, 28);

        classLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        classLabel.setText(getLabelText(""));
        contentPanel.add(classLabel);
        classLabel.setBounds(20, 160, 140, 16);

        styleClassComboBox.setEditable(true);
        // As a focus cycle root with verification off on entry, focusing this box does not run an
        // input verifier on the component that is losing focus.
        styleClassComboBox.setFocusCycleRoot(true);
        styleClassComboBox.setVerifyInputWhenFocusTarget(false);
        styleClassComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onClassAction(e);
            }
        });
        contentPanel.add(styleClassComboBox);
        styleClassComboBox.setBounds(170, 156, 130, 25);

        getContentPane().add(contentPanel, BorderLayout.CENTER);

        pack();
    }

    void onTypeAction(ActionEvent e) {
    }

    private void focusOkButton(MouseEvent e) {
        okButton.requestFocus();
    }

    void onClassAction(ActionEvent e) {
    }

    /**
     * Resets the flag so a dialog reused after an earlier cancel returns attributes again.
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

    private void onWindowClosing(WindowEvent e) {
        cancelled = true;
        setVisible(false);
        dispose();
    }

    @Override
    public void setSize(int width, int height) {
        // Multiplies the requested width and height by EditorUtils.uiScale and truncates; at a
        // scale of 2, the 440 by 290 request becomes 880 by 580.
        super.setSize((int) (width * EditorUtils.uiScale), (int) (height * EditorUtils.uiScale));
    }

    @Override
    public void setVisible(boolean visible) {
        setSize(440, 290);
        if(visible && editor != null && editor.isScaleForUIElementsSet()) {
            EditorUtils.applyUIScale(this, editor.getScaleForUIElements(), editor);
        }
        if(visible) {
    		this.setLocation((int)(this.getParent().getLocationOnScreen().x+this.getParent().getBounds().getWidth()/2-this.getBounds().getWidth()/2), (int)(this.getParent().getLocationOnScreen().y+this.getParent().getBounds().getHeight()/2-this.getBounds().getHeight()/2));
        }
        super.setVisible(visible);
    }

    /**
     * Name is handled differently from the other fields: when NAME is absent, the name field keeps
     * whatever text it already had.
     */
    public void loadAttributes(AttributeSet attributes) {
        this.attributes = attributes;
        String attribute = (String) attributes.getAttribute(HTML.Attribute.NAME);
        if (attribute != null) {
            nameField.setText(attribute);
        }
        attribute = (String) attributes.getAttribute(HTML.Attribute.VALUE);
        if (attribute != null) {
            // A value is shown only when it is both returned and confirmed by containsAttribute
            // for that exact value; otherwise the field is emptied. Size below follows the same
            // rule.
            if (this.attributes.containsAttribute(HTML.Attribute.VALUE, attribute)) {
                valueField.setText(attribute);
            } else {
                valueField.setText("");
            }
        } else {
            valueField.setText("");
        }

        attribute = (String) attributes.getAttribute(HTML.Attribute.SIZE);
        if (attribute != null) {
            if (this.attributes.containsAttribute(HTML.Attribute.SIZE, attribute)) {
                sizeField.setText(attribute);
            } else {
                sizeField.setText("");
            }
        } else {
            sizeField.setText("");
        }
        // Type is lowercased before selection, so an input whose TYPE is "TEXT" selects "text".
        // When TYPE is absent or not confirmed, the current selection is left as it was.
        attribute = (String) attributes.getAttribute(HTML.Attribute.TYPE);
        if (attribute != null) {
            if (this.attributes.containsAttribute(HTML.Attribute.TYPE, attribute)) {
                fieldTypeComboBox.setSelectedItem(attribute.toLowerCase());
            }
        }

        // The class choices are rebuilt from the editor on each load, and the renderer is also
        // replaced at the end of the method.
        styleClassComboBox.setModel(new javax.swing.DefaultComboBoxModel(editor.getStyleClasses()));
        attribute = (String) attributes.getAttribute(HTML.Attribute.CLASS);
        if (attribute != null) {
            if (this.attributes.containsAttribute(HTML.Attribute.CLASS, attribute)) {
                styleClassComboBox.setSelectedItem(attribute);
            } else {
                // Clearing the selection makes buildAttributes remove CLASS unless the user enters
                // one.
                styleClassComboBox.setSelectedIndex(-1);
            }
        } else {
            styleClassComboBox.setSelectedIndex(-1);
        }
        styleClassComboBox.setRenderer(editor.getStyleClassRendererInstance());
        // Initial focus goes to OK, so Enter confirms as soon as the dialog is shown.
        okButton.requestFocus();
    }

    /**
     * Writes the type selection and the name, value and size text, including empty strings, into a
     * new set seeded with the loaded attributes, so the caller's set is not changed. A null
     * selection or an empty class removes CLASS instead.
     */
    public AttributeSet buildAttributes() {
        if (cancelled) {
            return null;
        }
        SimpleAttributeSet attributes = new SimpleAttributeSet(this.attributes);
        attributes.addAttribute(HTML.Attribute.TYPE, fieldTypeComboBox.getSelectedItem());
        attributes.addAttribute(HTML.Attribute.NAME, nameField.getText());
        attributes.addAttribute(HTML.Attribute.VALUE, valueField.getText());
        attributes.addAttribute(HTML.Attribute.SIZE, sizeField.getText());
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
    private JLabel sizeLabel;
    private JLabel nameLabel;
    private JTextField nameField;
    private JTextField sizeField;
    private JPanel contentPanel;
    private JComboBox fieldTypeComboBox;
    private JComboBox styleClassComboBox;
    private JLabel classLabel;
    private JLabel typeLabel;
    private JButton cancelButton;
    private JLabel descriptionLabel;
    private JSeparator footerSeparator;
    private JLabel valueLabel;
    private JTextField valueField;
    private JButton okButton;

    /**
     * Static entry points that let other classes in the package call the private mouse and window
     * handlers.
     */
    static void focusOkButtonBridge(TextFieldDialog dialog, MouseEvent e) {
        dialog.focusOkButton(e);
    }

    static void windowClosingBridge(TextFieldDialog dialog, WindowEvent e) {
        dialog.onWindowClosing(e);
    }

     /**
      * Replaces each character with its XOR against a five-character key, picked by the index
      * modulo 5. The key repeats every five characters, and running the method a second time
      * restores the input.
      */
     private static String getLabelText(String strIn) {
          {
                char ca[] = strIn.toCharArray();
                for(int count = 0; count < ca.length; count++) {
                    char newChar = ca[count];

                    int mod = (count % 5);
                    char thisChar;
                    switch(mod) {
                        case 0: thisChar = '7'; break;
                        case 1: thisChar = '2'; break;
                        case 2: thisChar = '@'; break;
                        case 3: thisChar = 'o'; break;
                        default: thisChar = 'u'; break;
                    }
                    newChar = (char)(newChar ^ thisChar);
                    ca[count] = newChar;
                  }
               return new String(ca);
             }
      }
}

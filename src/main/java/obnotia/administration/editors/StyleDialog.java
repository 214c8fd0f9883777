/*
 * Shows a fixed-layout modal dialog that collects a width and height plus alignment, padding,
 * margin, border and style-class values. The OK, Cancel and window-close paths set the cancelled
 * flag and then hide and dispose the dialog. Afterwards the caller reads getDimensions and
 * buildStyleString, which depend on that flag and on what is left in the fields. setEditor should
 * come before showing the dialog so that setVisible can apply the editor's UI scale and both combo
 * boxes are registered with it. Every text shown to the user goes through decodeString.
 */
package obnotia.administration.editors;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.SwingConstants;

/**
 * Components are placed by hand with absolute bounds, and the handlers are private, reached
 * through the static dispatch methods at the end of the class.
 */
public class StyleDialog extends JDialog {

    /**
     * Both constructors build the same component tree; they differ only in the type of owner
     * window.
     */
    public StyleDialog(Frame parent, boolean modal) {
        super(parent, true);
        initComponents();
    }

    public StyleDialog(Dialog parent, boolean modal) {
        super(parent, true);
        initComponents();
    }

    private void initComponents() {
        sectionLabel = new javax.swing.JLabel();
        headerSeparator = new javax.swing.JSeparator();
        heightLabel = new javax.swing.JLabel();
        widthLabel = new javax.swing.JLabel();
        heightField = new javax.swing.JTextField();
        buttonSeparator = new javax.swing.JSeparator();
        cancelButton = new javax.swing.JButton();
        okButton = new javax.swing.JButton();
        widthField = new javax.swing.JTextField();
        paddingLabel = new javax.swing.JLabel();
        marginLabel = new javax.swing.JLabel();
        borderField = new javax.swing.JTextField();
        borderLabel = new javax.swing.JLabel();
        alignmentCombo = new javax.swing.JComboBox();
        alignmentLabel = new javax.swing.JLabel();
        paddingField = new javax.swing.JTextField();
        marginField = new javax.swing.JTextField();
        titleLabel = new javax.swing.JLabel();
        footerSeparator = new javax.swing.JSeparator();
        styleClassComboBox = new javax.swing.JComboBox();
        styleClassLabel = new javax.swing.JLabel();

        // With no layout manager, each component appears only where its setBounds call puts it, so
        // a new component needs both an add and a setBounds.
        getContentPane().setLayout(null);

        setTitle(decodeString(""));
        setResizable(false);
        // Closing through the window frame is routed to onWindowClosing, so it counts as a cancel
        // just as the Cancel button does.
        addWindowListener(new SettingsDialogCloseListener(this));

        sectionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        sectionLabel.setText(decodeString(""));
        getContentPane().add(sectionLabel);
        sectionLabel.setBounds(8, 86, 88, 22);

        getContentPane().add(headerSeparator);
        headerSeparator.setBounds(100, 24, 302, 2);

        heightLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        heightLabel.setText(decodeString(""));
        getContentPane().add(heightLabel);
        heightLabel.setBounds(224, 46, 102, 22);

        widthLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        widthLabel.setText(decodeString(""));
        getContentPane().add(widthLabel);
        widthLabel.setBounds(12, 48, 142, 22);

        heightField.setText("");
        getContentPane().add(heightField);
        heightField.setBounds(334, 46, 70, 24);

        getContentPane().add(buttonSeparator);
        buttonSeparator.setBounds(30, 220, 372, 2);

        cancelButton.setText(decodeString(""));
        cancelButton.addActionListener(new StyleDialogCancelListener(this));

        getContentPane().add(cancelButton);
        cancelButton.setBounds(282, 232, 120, 26);

        okButton.setText(decodeString(""));
        okButton.addActionListener(new StyleDialogOkListener(this));

        getContentPane().add(okButton);
        okButton.setBounds(142, 232, 130, 26);

        widthField.setText("");
        getContentPane().add(widthField);
        widthField.setBounds(158, 46, 60, 24);

        paddingLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        paddingLabel.setText(decodeString(""));
        getContentPane().add(paddingLabel);
        paddingLabel.setBounds(10, 148, 162, 24);

        marginLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        marginLabel.setText(decodeString(""));
        getContentPane().add(marginLabel);
        marginLabel.setBounds(8, 178, 162, 24);

        borderField.setText(decodeString(""));
        getContentPane().add(borderField);
        borderField.setBounds(344, 116, 60, 24);

        borderLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        borderLabel.setText(decodeString(""));
        getContentPane().add(borderLabel);
        borderLabel.setBounds(256, 118, 80, 22);

        // Being editable, the alignment combo accepts typed text as well as the listed entries,
        // and buildStyleString copies that text in unchanged.
        alignmentCombo.setEditable(true);
        alignmentCombo.setModel(new DefaultComboBoxModel(new String[]{decodeString(""),
            decodeString(""), decodeString(""),
            decodeString("")}));
        alignmentCombo.addActionListener(new StyleDialogAlignmentListener(this));

        getContentPane().add(alignmentCombo);
        alignmentCombo.setBounds(148, 118, 100, 22);

        alignmentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        alignmentLabel.setText(decodeString(""));
        getContentPane().add(alignmentLabel);
        alignmentLabel.setBounds(10, 118, 134, 22);

        paddingField.setText("");
        getContentPane().add(paddingField);
        paddingField.setBounds(178, 146, 70, 24);

        marginField.setText("");
        getContentPane().add(marginField);
        marginField.setBounds(178, 176, 70, 24);

        titleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        titleLabel.setText(decodeString(""));
        getContentPane().add(titleLabel);
        titleLabel.setBounds(10, 16, 86, 20);

        getContentPane().add(footerSeparator);
        footerSeparator.setBounds(100, 95, 302, 2);

        // Also editable, so the selected style class may be free text rather than one of the
        // entries given to setStyleClasses.
        styleClassComboBox.setEditable(true);
        styleClassComboBox.setFocusCycleRoot(true);
        // Moving focus into this combo does not run the input verifier of the component that is
        // losing focus.
        styleClassComboBox.setVerifyInputWhenFocusTarget(false);
        getContentPane().add(styleClassComboBox);
        styleClassComboBox.setBounds(262, 176, 140, 24);

        styleClassLabel.setText(decodeString(""));
        getContentPane().add(styleClassLabel);
        styleClassLabel.setBounds(260, 150, 138, 22);

        // setVisible replaces the size computed here with its own fixed, scaled size every time it
        // is called.
        pack();
    }

    private void ignoreAction(ActionEvent event) {
    }

    private void cancelAndClose(ActionEvent event) {
        // Setting the flag makes getDimensions return null, which tells the caller that the dialog
        // was dismissed without input.
        cancelled = true;
        this.setVisible(false);
        this.dispose();
    }

    private void validateAndClose(ActionEvent event) {
        // The flag is cleared first because getDimensions returns null at once while it is set. If
        // either number fails to parse, the error box is shown and the dialog stays open so the
        // user can correct the fields.
        cancelled = false;
        if (getDimensions() == null) {
            javax.swing.JOptionPane.showMessageDialog(null,
                    decodeString(""),
                    decodeString(""),
                    javax.swing.JOptionPane.ERROR_MESSAGE);
            return;
        }
        this.setVisible(false);
        this.dispose();
    }

    private void onWindowClosing(WindowEvent event) {
        // Handled exactly like Cancel, so a caller cannot tell which of the two closed the dialog.
        cancelled = true;
        this.setVisible(false);
        this.dispose();
    }

    // The requested size is multiplied by the global UI scale factor
    public void setSize(int w, int h) {
        super.setSize((int) (w * EditorUtils.uiScale), (int) (h * EditorUtils.uiScale));
    }

    public void setVisible(boolean visible) {
        // The size is reapplied on every call, and the override scales it: with a uiScale of 1.5
        // the result is 660 by 472, since 315 * 1.5 = 472.5 is truncated by the int cast.
        this.setSize(440, 315);
        if (visible
                && editor != null) {
            // The editor's own scale is applied only when one has been set through setEditor and
            // the editor reports a scale; otherwise only the global factor applies.
            if (editor.isScaleForUIElementsSet()) {
                EditorUtils.applyUIScale(this,
                        editor.getScaleForUIElements(), editor);
            }
        }
        if (visible) {
            try {
                // Centers the dialog on its parent. For a parent at x = 100 with a width of 800
                // and a dialog width of 440, x = 100 + 400 - 220 = 280. Any exception here leaves
                // the dialog at its current location.
                setLocation((int) (getParent().getLocationOnScreen().x + getParent().getBounds().getWidth() / 2 - getBounds().getWidth() / 2),
                        (int) (getParent().getLocationOnScreen().y + getParent().getBounds().getHeight() / 2 - getBounds().getHeight() / 2));
            } catch (Throwable t) {
            }
        }
        super.setVisible(visible);
        if (visible == true) {
            widthField.requestFocus();
        }
    }

    /**
     * Returns {width, height}, or null if the dialog was cancelled or either field does not hold a
     * whole decimal int.
     */
    public int[] getDimensions() {
        if (cancelled) {
            return null;
        }
        int[] d = new int[2];
        try {
            // The text is not trimmed, so "300" parses to 300, while " 300", "300px" or an empty
            // field throws and makes the method return null.
            d[0] = Integer.parseInt(widthField.getText());
            d[1] = Integer.parseInt(heightField.getText());
            return d;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The entries of the vector become the choices of the style-class combo, replacing whatever
     * model it held before.
     */
    public void setStyleClasses(java.util.Vector availableStyles) {
        styleClassComboBox.setModel(new DefaultComboBoxModel(availableStyles));
    }

    /**
     * Appends up to five parts in a fixed order: alignment, padding, margin, border and style
     * class. Each part is the user's value wrapped between two decoded constants.
     */
    public String buildStyleString() {
        String style = "";
        Object item = alignmentCombo.getSelectedItem();
        if (item != null) {
            // An alignment equal to this decoded constant adds nothing to the result.
            if (!item.equals(decodeString(""))) {
                style = style + decodeString("") + item.toString() + decodeString("");
            }
        }
        String padding = paddingField.getText();
        String margin = marginField.getText();
        String border = borderField.getText();
        Object styleClass = styleClassComboBox.getSelectedItem();
        // Blank checks use the trimmed text, but the untrimmed text is appended, so surrounding
        // spaces remain in the result.
        if (!padding.trim().equals("")) {
            style = style + decodeString("") + padding + decodeString("");
        }
        if (!margin.trim().equals("")) {
            style = style + decodeString("") + margin + decodeString("");
        }
        if (!border.trim().equals("")) {
            style = style + decodeString("") + border + decodeString("");
        }
        // A null selection, or one equal to the decoded constant, ends the method and returns the
        // parts built so far.
        if (styleClass == null) {
            return style;
        }
        if (styleClass.equals(decodeString(""))) {
            return style;
        }
        if (!(styleClass.toString().trim().equals(""))) {
            style = style + decodeString("") + styleClass.toString() + decodeString("");
        }
        return style;
    }

    /**
     * The editor must not be null, since it is dereferenced at once to register the two combo
     * boxes.
     */
    public void setEditor(HTMLEditor editor) {
        this.editor = editor;
        this.editor.registerComponent(alignmentCombo);
        this.editor.registerComponent(styleClassComboBox);
    }
    /**
     * Left null until setEditor is called; setVisible checks for that before using it.
     */
    HTMLEditor editor;
    private javax.swing.JComboBox alignmentCombo;
    private javax.swing.JLabel sectionLabel;
    private javax.swing.JLabel paddingLabel;
    private javax.swing.JSeparator footerSeparator;
    private javax.swing.JLabel borderLabel;
    private javax.swing.JLabel marginLabel;
    private javax.swing.JComboBox styleClassComboBox;
    private javax.swing.JLabel styleClassLabel;
    private javax.swing.JSeparator buttonSeparator;
    private javax.swing.JSeparator headerSeparator;
    private javax.swing.JTextField borderField;
    private javax.swing.JTextField heightField;
    private javax.swing.JLabel heightLabel;
    private javax.swing.JLabel widthLabel;
    private javax.swing.JButton cancelButton;
    private javax.swing.JTextField paddingField;
    private javax.swing.JLabel alignmentLabel;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JTextField marginField;
    private javax.swing.JTextField widthField;
    private javax.swing.JButton okButton;
    /**
     * Package-private, so code in the same package can tell a cancel from an OK after the dialog
     * closes.
     */
    boolean cancelled = false;

    // Each character is XORed with a repeating five-value key
    private static String decodeString(String str) {
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key depends only on the character's position modulo 5, so characters 0, 5, 10
            // and so on share a key. Because XOR is its own inverse, passing the output back in
            // returns the original text.
            switch (i % 5) {
                case 0: {
                    key = 68;
                    break;
                }
                case 1: {
                    key = 6;
                    break;
                }
                case 2: {
                    key = 75;
                    break;
                }
                case 3: {
                    key = 58;
                    break;
                }
                default: {
                    key = 32;
                    break;
                }
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

    /**
     * These static methods let code outside the class reach the private handlers by passing the
     * dialog instance explicitly.
     */
    static void dispatchWindowClosing(StyleDialog self, java.awt.event.WindowEvent event) {
        self.onWindowClosing(event);
    }

    static void dispatchCancel(StyleDialog self, java.awt.event.ActionEvent event) {
        self.cancelAndClose(event);
    }

    static void dispatchValidate(StyleDialog self, java.awt.event.ActionEvent event) {
        self.validateAndClose(event);
    }

    static void dispatchIgnore(StyleDialog self, java.awt.event.ActionEvent event) {
        self.ignoreAction(event);
    }
}

/*
 * A dialog for editing an HTML list element's attributes: a list-style choice among nine toggle
 * buttons, a start value and a style class. The intended sequence is to construct it, call
 * setEditor, call loadAttributes with the element's current attributes, show it with
 * setVisible(true), then call buildAttributes once it has closed. buildAttributes starts from the
 * attributes passed to loadAttributes and returns null unless the OK path set accepted. Every
 * toggle reports to stateChanged, which swaps its border to show whether it is selected. Titles,
 * labels, icon paths and several comparison constants pass through decodeString before use.
 */
package obnotia.administration.editors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;

/**
 * The dialog is its own ChangeListener, so one stateChanged method serves all nine toggles.
 */
public class FindReplacePanel extends JDialog implements ChangeListener {
    /**
     * Listeners are registered only after initComponents, because the toggle fields are still null
     * until it creates them.
     */
    public FindReplacePanel(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        registerListeners();
    }

    /**
     * Adds this dialog to every toggle; Swing does not skip duplicate listeners, so a second call
     * would make stateChanged run twice per change.
     */
    void registerListeners(){
        discToggle.addChangeListener(this);
        decimalToggle.addChangeListener(this);
        squareToggle.addChangeListener(this);
        upperAlphaToggle.addChangeListener(this);
        lowerRomanToggle.addChangeListener(this);
        circleToggle.addChangeListener(this);
        lowerAlphaToggle.addChangeListener(this);
        upperRomanToggle.addChangeListener(this);
        styleToggle.addChangeListener(this);
    }
    /**
     * Same construction order as the Frame constructor, for dialogs owned by another dialog.
     */
    public FindReplacePanel(Dialog parent, boolean modal) {
        super(parent, modal);
        initComponents();
        registerListeners();
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // All components are created first, because the configuration below refers to several
        // fields at once, such as typeGroup, typePanel and buttonPanel.
        typeGroup = new ButtonGroup();
        typePanel = new JPanel();
        discToggle = new JToggleButton();
        upperAlphaToggle = new JToggleButton();
        lowerAlphaToggle = new JToggleButton();
        decimalToggle = new JToggleButton();
        circleToggle = new JToggleButton();
        squareToggle = new JToggleButton();
        lowerRomanToggle = new JToggleButton();
        upperRomanToggle = new JToggleButton();
        styleToggle = new JToggleButton();
        buttonPanel = new JPanel();
        OkButton = new JButton();
        CancelButton = new JButton();
        classLabel = new JLabel();
        styleClassComboBox = new JComboBox();
        startField = new JTextField();
        startLabel = new JLabel();

        setTitle(decodeString(""));
        setResizable(false);
        // Closing from the title bar goes to closeWindow, which does not touch accepted, so
        // buildAttributes then returns null unless OK was pressed earlier.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeWindow(evt);
            }
        });

        // Three rows by three columns with a 10-pixel gap holds exactly the nine toggles added
        // below, in the order they are added.
        typePanel.setLayout(new GridLayout(3, 3, 10, 10));

        typePanel.setBorder(new javax.swing.border.TitledBorder(decodeString("")));
        // Each toggle joins typeGroup, so at most one is selected; its action command is the value
        // buildAttributes later reads.
        discToggle.setBackground(new java.awt.Color(255, 255, 255));
discToggle.setIcon(new ImageIcon(getClass().getResource(decodeString(""))));
typeGroup.add(discToggle);
discToggle.setActionCommand(decodeString(""));
// The initial lowered bevel matches unselectedBorder, so stateChanged's swap back looks the same
// as the starting state.
discToggle.setBorder(new BevelBorder(BevelBorder.LOWERED));
discToggle.setContentAreaFilled(false);
discToggle.setFocusPainted(false);
discToggle.setHorizontalTextPosition(SwingConstants.CENTER);
discToggle.setMargin(new java.awt.Insets(2, 0, 2, 0));
typePanel.add(discToggle);

upperAlphaToggle.setBackground(new java.awt.Color(255, 255, 255));
upperAlphaToggle.setIcon(new ImageIcon(getClass().getResource(decodeString(""))));
typeGroup.add(upperAlphaToggle);
upperAlphaToggle.setActionCommand(decodeString(""));
upperAlphaToggle.setBorder(new BevelBorder(BevelBorder.LOWERED));
upperAlphaToggle.setContentAreaFilled(false);
upperAlphaToggle.setFocusPainted(false);
upperAlphaToggle.setHorizontalTextPosition(SwingConstants.CENTER);
upperAlphaToggle.setMargin(new java.awt.Insets(2, 0, 2, 0));
typePanel.add(upperAlphaToggle);

lowerAlphaToggle.setBackground(new java.awt.Color(255, 255, 255));
lowerAlphaToggle.setIcon(new ImageIcon(getClass().getResource(decodeString(""))));
typeGroup.add(lowerAlphaToggle);
lowerAlphaToggle.setActionCommand(decodeString(""));
lowerAlphaToggle.setBorder(new BevelBorder(BevelBorder.LOWERED));
lowerAlphaToggle.setContentAreaFilled(false);
lowerAlphaToggle.setFocusPainted(false);
lowerAlphaToggle.setHorizontalTextPosition(SwingConstants.CENTER);
lowerAlphaToggle.setMargin(new java.awt.Insets(2, 0, 2, 0));
typePanel.add(lowerAlphaToggle);

decimalToggle.setBackground(new java.awt.Color(255, 255, 255));
decimalToggle.setIcon(new ImageIcon(getClass().getResource(decodeString(""))));
typeGroup.add(decimalToggle);
decimalToggle.setActionCommand(decodeString(""));
decimalToggle.setBorder(new BevelBorder(BevelBorder.LOWERED));
decimalToggle.setContentAreaFilled(false);
decimalToggle.setFocusPainted(false);
decimalToggle.setHorizontalTextPosition(SwingConstants.CENTER);
decimalToggle.setMargin(new java.awt.Insets(2, 0, 2, 0));
typePanel.add(decimalToggle);

circleToggle.setBackground(new java.awt.Color(255, 255, 255));
circleToggle.setIcon(new ImageIcon(getClass().getResource(decodeString(""))));
typeGroup.add(circleToggle);
circleToggle.setActionCommand("");
circleToggle.setBorder(new BevelBorder(BevelBorder.LOWERED));
circleToggle.setContentAreaFilled(false);
circleToggle.setFocusPainted(false);
circleToggle.setHorizontalTextPosition(SwingConstants.CENTER);
circleToggle.setMargin(new java.awt.Insets(2, 0, 2, 0));
typePanel.add(circleToggle);

squareToggle.setBackground(new java.awt.Color(255, 255, 255));
squareToggle.setIcon(new ImageIcon(getClass().getResource(decodeString(""))));
typeGroup.add(squareToggle);
squareToggle.setActionCommand("");
squareToggle.setBorder(new BevelBorder(BevelBorder.LOWERED));
squareToggle.setContentAreaFilled(false);
squareToggle.setFocusPainted(false);
squareToggle.setHorizontalTextPosition(SwingConstants.CENTER);
squareToggle.setMargin(new java.awt.Insets(2, 0, 2, 0));
typePanel.add(squareToggle);

lowerRomanToggle.setBackground(new java.awt.Color(255, 255, 255));
lowerRomanToggle.setIcon(new ImageIcon(getClass().getResource(decodeString(""))));
typeGroup.add(lowerRomanToggle);
lowerRomanToggle.setActionCommand("");
lowerRomanToggle.setBorder(new BevelBorder(BevelBorder.LOWERED));
lowerRomanToggle.setContentAreaFilled(false);
lowerRomanToggle.setFocusPainted(false);
lowerRomanToggle.setHorizontalTextPosition(SwingConstants.CENTER);
lowerRomanToggle.setMargin(new java.awt.Insets(2, 0, 2, 0));
typePanel.add(lowerRomanToggle);

upperRomanToggle.setBackground(new java.awt.Color(255, 255, 255));
upperRomanToggle.setIcon(new ImageIcon(getClass().getResource(decodeString(""))));
typeGroup.add(upperRomanToggle);
upperRomanToggle.setActionCommand("");
upperRomanToggle.setBorder(new BevelBorder(BevelBorder.LOWERED));
upperRomanToggle.setContentAreaFilled(false);
upperRomanToggle.setFocusPainted(false);
upperRomanToggle.setHorizontalTextPosition(SwingConstants.CENTER);
upperRomanToggle.setMargin(new java.awt.Insets(2, 0, 2, 0));
typePanel.add(upperRomanToggle);

styleToggle.setBackground(new java.awt.Color(255, 255, 255));
styleToggle.setIcon(new ImageIcon(getClass().getResource(decodeString(""))));
typeGroup.add(styleToggle);
styleToggle.setActionCommand(decodeString(""));
styleToggle.setBorder(new BevelBorder(BevelBorder.LOWERED));
styleToggle.setContentAreaFilled(false);
styleToggle.setFocusPainted(false);
styleToggle.setHorizontalTextPosition(SwingConstants.CENTER);
styleToggle.setMargin(new java.awt.Insets(2, 0, 2, 0));
typePanel.add(styleToggle);

getContentPane().add(typePanel, BorderLayout.CENTER);

// With no layout manager, each child keeps the bounds set on it, and the explicit preferred size
// is what pack() sees for this panel.
buttonPanel.setLayout(null);

buttonPanel.setPreferredSize(new java.awt.Dimension(215, 70));
OkButton.setText(decodeString(""));
OkButton.setPreferredSize(new java.awt.Dimension(100, 26));
// The listener is given this dialog, so it can route back into the dialog's own handlers.
OkButton.addActionListener(new FindReplaceOkListener(this));
buttonPanel.add(OkButton);
OkButton.setBounds(100, 40, 124, 26);

CancelButton.setText(decodeString(""));
CancelButton.setMaximumSize(new java.awt.Dimension(1000, 26));
CancelButton.setMinimumSize(new java.awt.Dimension(200, 26));
CancelButton.setPreferredSize(new java.awt.Dimension(100, 26));
CancelButton.addActionListener(new FindReplaceCancelListener(this));
buttonPanel.add(CancelButton);
CancelButton.setBounds(232, 40, 120, 26);

classLabel.setText(decodeString(""));
buttonPanel.add(classLabel);
classLabel.setBounds(10, 10, 60, 16);

// Editable, so a class name that is not in the editor's list can also be typed.
styleClassComboBox.setEditable(true);
styleClassComboBox.setVerifyInputWhenFocusTarget(false);
buttonPanel.add(styleClassComboBox);
styleClassComboBox.setBounds(70, 5, 142, 28);

buttonPanel.add(startField);
startField.setBounds(306, 6, 60, 30);

startLabel.setText(decodeString(""));
buttonPanel.add(startLabel);
startLabel.setBounds(226, 10, 60, 16);

getContentPane().add(buttonPanel, BorderLayout.SOUTH);

// pack() sizes the dialog from preferred sizes only; setVisible(true) later resizes it to a fixed
// scaled size.
pack();
}

   /**
    * The only place accepted becomes true, which is what lets buildAttributes return a result.
    */
   private void acceptAndClose(ActionEvent evt) {
       accepted = true;
       setVisible(false);
       dispose();
   }

    /**
     * Clears accepted, so buildAttributes returns null even if OK was pressed on an earlier
     * showing.
     */
    private void cancelAndClose(ActionEvent evt) {
        accepted = false;
        setVisible(false);
        dispose();
    }

    /**
     * Hides and disposes without changing accepted.
     */
    private void closeWindow(WindowEvent evt) {
        setVisible(false);
        dispose();
    }

    /**
    * @param args the command line arguments
             */
    public static void main(String args[]) {
        // Stand-alone launch: no editor is set, so setVisible skips the UI scaling step.
        new FindReplacePanel(new JFrame(), true).setVisible(true);
    }
    /**
     * Must be set through setEditor before loadAttributes, which calls it without a null check.
     */
    HTMLEditor editor;
    boolean accepted = false;
    /**
     * The set last passed to loadAttributes; buildAttributes copies it and reads the original tag
     * name from it.
     */
    AttributeSet attributes;
    /**
     * Blue bevel for a selected toggle and a plain lowered bevel otherwise, both applied by
     * stateChanged.
     */
    BevelBorder selectedBorder = new BevelBorder(BevelBorder.LOWERED, Color.blue, Color.blue),
                unselectedBorder = new BevelBorder(BevelBorder.LOWERED);

        private javax.swing.JToggleButton decimalToggle;
        private javax.swing.JToggleButton discToggle;
        private javax.swing.ButtonGroup typeGroup;
        private javax.swing.JPanel typePanel;
        private javax.swing.JToggleButton lowerRomanToggle;
        private javax.swing.JTextField startField;
        private javax.swing.JComboBox styleClassComboBox;
        private javax.swing.JLabel classLabel;
        private javax.swing.JToggleButton squareToggle;
        private javax.swing.JToggleButton circleToggle;
        private javax.swing.JToggleButton upperAlphaToggle;
        private javax.swing.JToggleButton styleToggle;
        private javax.swing.JButton OkButton;
        private javax.swing.JLabel startLabel;
        private javax.swing.JButton CancelButton;
        private javax.swing.JPanel buttonPanel;
        private javax.swing.JToggleButton upperRomanToggle;
        private javax.swing.JToggleButton lowerAlphaToggle;

    /**
     * Scales every requested size by the shared UI factor and truncates to int, e.g. with a factor
     * of 1.5, 400 by 410 becomes 600 by 615.
     */
    public void setSize(int width, int height) {
        super.setSize((int)(width*EditorUtils.uiScale), (int)(height*EditorUtils.uiScale));
    }

    /**
     * Hiding goes straight to the superclass; showing first resizes, rescales and centres the
     * dialog.
     */
    public void setVisible(boolean visible) {
        if (!visible) {
            super.setVisible(visible);
            return;
        }
        // Goes through the overridden setSize, so the fixed 400 by 410 is scaled.
        this.setSize(400, 410);
        // Extra per-editor scaling applies only when an editor is attached and reports a scale as
        // set.
        if (editor != null && editor.isScaleForUIElementsSet()) EditorUtils.applyScaleForUi(this, editor.getScaleForUIElements(), editor);
        // Centred on the owner passed to the constructor.
        this.setLocationRelativeTo(this.getParent());
        super.setVisible(visible);
    }

    /**
     * Copies the element's current state into the controls; selections made earlier are not
     * cleared first, and a new selection replaces the old one through typeGroup.
     */
    public void loadAttributes(AttributeSet attributes) {
        this.attributes = attributes;

        String type = (String) attributes.getAttribute(HTML.Attribute.TYPE);
        HTML.Tag tagName = (HTML.Tag) attributes.getAttribute(StyleConstants.NameAttribute);

        // An ordered list with no TYPE attribute shows as decimal; any other tag leaves the
        // toggles unchanged.
        if (tagName == HTML.Tag.OL) {
            if (type == null) {
                decimalToggle.setSelected(true);
            } else if (this.attributes.containsAttribute(HTML.Attribute.TYPE, type)) {
                // A toggle is selected only when the set also reports containing this exact TYPE
                // value.
                if (type.equals("")) {
                    squareToggle.setSelected(true);
                }
                if (type.equals("")) {
                    circleToggle.setSelected(true);
                }
                if (type.equals("")) {
                    upperRomanToggle.setSelected(true);
                }
                if (type.equals("")) {
                    lowerRomanToggle.setSelected(true);
                }
            }
        } else if (tagName == HTML.Tag.UL) {
            // An unordered list with no TYPE attribute shows as disc.
            if (type == null) {
                discToggle.setSelected(true);
            } else if (this.attributes.containsAttribute(HTML.Attribute.TYPE, type)) {
                // The checks are separate ifs, not an else-if chain; since typeGroup keeps one
                // selection, the last matching check wins.
                if (type.equals("")) {
                    squareToggle.setSelected(true);
                }
                if (type.equals("")) {
                    circleToggle.setSelected(true);
                }
                if (type.equals("")) {
                    upperRomanToggle.setSelected(true);
                }
                if (type.equals("")) {
                    lowerRomanToggle.setSelected(true);
                }
                if (type.equals(decodeString(""))) {
                    upperAlphaToggle.setSelected(true);
                }
                if (type.equals(decodeString(""))) {
                    lowerAlphaToggle.setSelected(true);
                }
                if (type.equals(decodeString(""))) {
                    discToggle.setSelected(true);
                }
            }
        }

        // A missing START attribute clears the field, so a value from an earlier load does not
        // carry over.
        String start = (String) attributes.getAttribute(HTML.Attribute.START);

        if (start == null) {
            startField.setText("");
        } else {
            startField.setText(start);
        }

        // Selects styleToggle only when the list-style value matches the constant ignoring case
        // and the set also holds that exact value.
        boolean byOvver;

        if (attributes.getAttribute(StyleValue.listStyleKey) == null) {
            byOvver = false;
        } else {
            byOvver = attributes.getAttribute(StyleValue.listStyleKey).toString().equalsIgnoreCase(decodeString("")) && attributes.containsAttribute(StyleValue.listStyleKey, decodeString(""));
        }

        if (byOvver) {
            styleToggle.setSelected(true);
        }

        // The class list is rebuilt from the editor on each load, so classes added since the last
        // showing appear.
        styleClassComboBox.setModel(new DefaultComboBoxModel(editor.getStyleClasses()));
        String classAttribute = (String) attributes.getAttribute(HTML.Attribute.CLASS);

        if (classAttribute != null) {
            // The class is selected only if the set reports containing this exact value; otherwise
            // index -1 leaves no class selected.
            if (this.attributes.containsAttribute(HTML.Attribute.CLASS, classAttribute)) {
                styleClassComboBox.setSelectedItem(classAttribute);
            } else {
                styleClassComboBox.setSelectedIndex(-1);
            }
        } else {
            styleClassComboBox.setSelectedIndex(-1);
        }

        // The editor provides the renderer that draws each class entry.
        styleClassComboBox.setRenderer(editor.getStyleClassRendererInstance());
    }

    /**
     * Returns null unless the dialog was closed through OK; otherwise it returns a new set built
     * from the loaded attributes plus the control values.
     */
    public AttributeSet buildAttributes() {
        if (!accepted) {
            return null;
        }

        // Changes go into a new set made from the loaded attributes.
        SimpleAttributeSet result = new SimpleAttributeSet(attributes);
        // A null selection means no toggle is chosen, and the copy is returned without type, start
        // or class changes.
        String type = typeGroup.getSelection() == null ? null : ((JToggleButton.ToggleButtonModel) typeGroup.getSelection()).getActionCommand();

        if (type == null) {
            return result;
        }

        // Every choice except one drops both list-style keys, so an old list style does not
        // override the new type.
        if (!type.equals(decodeString(""))) {
            result.removeAttribute(StyleValue.listStyleKey);
            result.removeAttribute(CSS.Attribute.LIST_STYLE_TYPE);
        }

        HTML.Tag tagName = (HTML.Tag) attributes.getAttribute(StyleConstants.NameAttribute);

        // The first three cases may switch the tag between UL and OL and then either drop or set
        // TYPE; the fourth sets the list-style key; any other command is stored as TYPE.
        if (type.equals(decodeString(""))) {
            result.addAttribute(StyleConstants.NameAttribute, HTML.Tag.UL);
            result.removeAttribute(HTML.Attribute.TYPE);
        } else if (type.equals(decodeString(""))) {
            result.addAttribute(StyleConstants.NameAttribute, HTML.Tag.UL);
            result.addAttribute(HTML.Attribute.TYPE, type);
        } else if (type.equals(decodeString(""))) {
            result.addAttribute(StyleConstants.NameAttribute, HTML.Tag.OL);
            result.removeAttribute(HTML.Attribute.TYPE);
        } else if(type.equals(decodeString(""))) {
            result.addAttribute(StyleValue.listStyleKey, decodeString(""));
        } else {
            result.addAttribute(HTML.Attribute.TYPE, type);
        }

        // An empty field removes START; any other text is stored as typed, with no numeric check.
        String start = startField.getText();

        if (start.equals("")) {
            result.removeAttribute(HTML.Attribute.START);
        } else {
            result.addAttribute(HTML.Attribute.START, start);
        }

        // A null or whitespace-only class removes CLASS.
        if (styleClassComboBox.getSelectedItem() != null && !((String) styleClassComboBox.getSelectedItem()).trim().equals("")) {
            result.addAttribute(HTML.Attribute.CLASS, styleClassComboBox.getSelectedItem());
        } else {
            result.removeAttribute(HTML.Attribute.CLASS);
        }

        return result;
    }

    /**
     * Runs on every change the toggle's model reports, not only selection changes; each call just
     * reapplies the border that matches isSelected.
     */
    public void stateChanged(ChangeEvent e) {
        if (!(e.getSource() instanceof JToggleButton)) {
            return;
        }

        JToggleButton button = (JToggleButton) e.getSource();

        if (button.isSelected()) {
            button.setBorder(selectedBorder);
        } else {
            button.setBorder(unselectedBorder);
        }
    }

    /**
     * Needed before loadAttributes, and it enables the extra scaling in setVisible.
     */
    public void setEditor(HTMLEditor editor) {
        this.editor = editor;
    }

    // entry points of the listener classes
    static void handleOk(FindReplacePanel dialog, ActionEvent evt) {
        dialog.acceptAndClose(evt);
    }

    /**
     * Lets listener code outside this class reach the private cancel path.
     */
    static void handleCancel(FindReplacePanel dialog, ActionEvent evt) {
        dialog.cancelAndClose(evt);
    }

    /**
     * Lets outside code close the dialog without changing accepted.
     */
    static void handleWindowClosing(FindReplacePanel dialog, WindowEvent evt) {
        dialog.closeWindow(evt);
    }
    
    // Reverses the XOR masking of the string constants
    private static String decodeString(String source) {
        // XORs each character with the key for its position; because XOR undoes itself, applying
        // it twice gives back the input. For example, the character at index 7 uses 7 % 5 = 2, so
        // key 125.
        char[] chars = source.toCharArray();
        int len = chars.length;
        int i = 0;
        while (i < len) {
            chars[i] = (char)(chars[i] ^ xorSequence(i));
            i++;
        }
        return new String(chars);
    }

    /**
     * Repeating five-value key by position: indexes 0 to 4 give 22, 34, 125, 63 and 40, and index
     * 5 starts the cycle again at 22.
     */
    private static int xorSequence(int idx) {
        switch (idx % 5) {
            case 0: return 22;
            case 1: return 34;
            case 2: return 125;
            case 3: return 63;
            default: return 40;
        }
    }
}

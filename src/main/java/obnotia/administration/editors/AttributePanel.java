/*
 * Edits the border of an HTML element side by side. Each of the left, top, right and bottom sides
 * has a style combo, a width combo and a clickable color label. Their handlers write the chosen
 * value into the working set `attributes`, then call setAttributes, which swaps in a fresh copy
 * and repaints the preview. Widths go through the editor document's StyleSheet as CSS border
 * widths, while styles and colors are added directly under decoded keys. Callers set the editor
 * and owner dialog, then load borders and attributes; Ok publishes the working set in
 * resultAttributes, and both buttons hide the panel and the dialog.
 */
package obnotia.administration.editors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTMLDocument;

/**
 * Swing panel with a null layout whose widgets are all placed by fixed pixel bounds.
 */
public class AttributePanel extends JPanel {
    boolean confirmed=false;//true when dialog is closed with Ok button
    /**
     * Supplies the HTML document whose StyleSheet converts widths, the shared color dialog,
     * translated titles and color-to-string conversion; it must be set through setEditor before
     * any width change or color click, because those handlers dereference it.
     */
    HTMLEditor editor;
    /**
     * Alias of this panel, hidden by both buttons just before the owner dialog is hidden.
     */
    Component panel = this;
    /**
     * Working attribute set that every handler edits; it stays null until setAttributes is first
     * called, and most handlers return early while it is null.
     */
    AttributeSet attributes;
    Element element;
    // the dialog that shows this panel, and the attributes confirmed with Ok
    ElementPropertiesDialog ownerDialog;
    AttributeSet resultAttributes;

    /**
     * The preview is added only after initComponents because previewPanel is created there; the
     * PreviewPanel is given this panel.
     */
    public AttributePanel() {
        initComponents();
        previewPanel.add(new PreviewPanel(this), BorderLayout.CENTER);
    }
    /**
     * Creates every widget and places it with setBounds, so the four side panels frame the preview
     * like the edges of a box: top at (120, 10), left at (10, 50), right at (370, 50), bottom at
     * (120, 160), preview at (130, 80), with the buttons below at y 240.
     */
    private void initComponents() {
        okButton = new JButton();
        cancelButton = new JButton();
        leftPanel = new JPanel();
        leftColorLabel = new JLabel();
        leftBorderStyle = new JComboBox<>();
        leftBorderWidth = new JComboBox<>();
        topPanel = new JPanel();
        topColorLabel = new JLabel();
        topBorderStyle = new JComboBox<>();
        topBorderWidth = new JComboBox<>();
        rightPanel = new JPanel();
        rightBorderStyle = new JComboBox<>();
        rightBorderWidth = new JComboBox<>();
        rightColorLabel = new JLabel();
        bottomPanel = new JPanel();
        bottomBorderStyle = new JComboBox<>();
        bottomBorderWidth = new JComboBox<>();
        bottomColorLabel = new JLabel();
        previewPanel = new JPanel();

        //======== this ========
        setLayout(null);
        setBorder(new TitledBorder(decode("")));

        //---- okButton ----
        okButton.setText(decode(""));
        // The buttons and lists call the private handlers directly through lambdas; the static
        // relay methods further down forward to the same handlers.
        okButton.addActionListener(e -> onOk(e));
        add(okButton);
        okButton.setBounds(122, 240, 118, 26);

        //---- cancelButton ----
        cancelButton.setText(decode(""));
        cancelButton.addActionListener(e -> onCancel(e));
        add(cancelButton);
        cancelButton.setBounds(250, 240, 118, 26);

        //======== leftPanel ========
        {
            leftPanel.setLayout(null);
            leftPanel.setBorder(new TitledBorder(decode("")));

            //---- leftColorLabel ----
            leftColorLabel.setOpaque(true);
            // The label was made opaque just above, so pickColor offers its current background as
            // the starting color even on the first click; after a pick the label's text holds the
            // color as a string, which the click handler then stores in the attributes.
            leftColorLabel.addMouseListener(new LeftColorMouseListener(this));
            leftPanel.add(leftColorLabel);
            leftColorLabel.setBounds(20, 90, 60, 23);

            //---- leftBorderStyle ----
            leftBorderStyle.setModel(new DefaultComboBoxModel<>(new String[] {
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
            }));
            // Style handlers write only on SELECTED events; width changes use the separate
            // listener registered on the width combo below.
            leftBorderStyle.addItemListener(e -> onLeftStyleChanged(e));
            leftPanel.add(leftBorderStyle);
            leftBorderStyle.setBounds(20, 30, 60, 25);

            //---- leftBorderWidth ----
            leftBorderWidth.setModel(new DefaultComboBoxModel<>(new String[] {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
            }));
            // The width list has nineteen entries, ten plain literals followed by nine decoded
            // ones; setLeftBorder selects an entry by the decimal text of an int width, so width 2
            // selects the entry equal to "2" if the list holds one.
            leftBorderWidth.addItemListener(e -> onLeftWidthChanged(e));
            leftPanel.add(leftBorderWidth);
            leftBorderWidth.setBounds(20, 60, 60, 25);
        }
        add(leftPanel);
        leftPanel.setBounds(10, 50, 100, 130);

        //======== topPanel ========
        {
            topPanel.setLayout(null);
            topPanel.setBorder(new TitledBorder(decode("")));

            //---- topColorLabel ----
            topColorLabel.setOpaque(true);
            topColorLabel.addMouseListener(new TopColorMouseListener(this));
            topPanel.add(topColorLabel);
            topColorLabel.setBounds(170, 20, 60, 23);

            //---- topBorderStyle ----
            topBorderStyle.setModel(new DefaultComboBoxModel<>(new String[] {
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
            }));
            topBorderStyle.addItemListener(e -> onTopStyleChanged(e));
            topPanel.add(topBorderStyle);
            topBorderStyle.setBounds(30, 20, 60, 25);

            //---- topBorderWidth ----
            topBorderWidth.setModel(new DefaultComboBoxModel<>(new String[] {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
            }));
            topBorderWidth.addItemListener(e -> onTopWidthChanged(e));
            topPanel.add(topBorderWidth);
            topBorderWidth.setBounds(100, 20, 60, 25);
        }
        add(topPanel);
        topPanel.setBounds(120, 10, 240, 60);

        //======== rightPanel ========
        {
            rightPanel.setLayout(null);
            rightPanel.setBorder(new TitledBorder(decode("")));

            //---- rightBorderStyle ----
            rightBorderStyle.setModel(new DefaultComboBoxModel<>(new String[] {
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
            }));
            rightBorderStyle.addItemListener(e -> onRightStyleChanged(e));
            rightPanel.add(rightBorderStyle);
            rightBorderStyle.setBounds(20, 30, 60, 25);

            //---- rightBorderWidth ----
            rightBorderWidth.setModel(new DefaultComboBoxModel<>(new String[] {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
            }));
            // This combo has an action listener as well as its item listener, and the action
            // handler does nothing.
            rightBorderWidth.addActionListener(e -> onNoop(e));
            rightBorderWidth.addItemListener(e -> onRightWidthChanged(e));
            rightPanel.add(rightBorderWidth);
            rightBorderWidth.setBounds(20, 60, 60, 25);

            //---- rightColorLabel ----
            rightColorLabel.setOpaque(true);
            rightColorLabel.addMouseListener(new RightColorMouseListener(this));
            rightPanel.add(rightColorLabel);
            rightColorLabel.setBounds(20, 90, 60, 23);
        }
        add(rightPanel);
        rightPanel.setBounds(370, 50, 100, 130);

        //======== bottomPanel ========
        {
            bottomPanel.setLayout(null);
            bottomPanel.setBorder(new TitledBorder(decode("")));

            //---- bottomBorderStyle ----
            bottomBorderStyle.setModel(new DefaultComboBoxModel<>(new String[] {
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
            }));
            bottomBorderStyle.addItemListener(e -> onBottomStyleChanged(e));
            bottomPanel.add(bottomBorderStyle);
            bottomBorderStyle.setBounds(20, 30, 60, 25);

            //---- bottomBorderWidth ----
            bottomBorderWidth.setModel(new DefaultComboBoxModel<>(new String[] {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
            }));
            bottomBorderWidth.addItemListener(e -> onBottomWidthChanged(e));
            bottomPanel.add(bottomBorderWidth);
            bottomBorderWidth.setBounds(90, 30, 60, 25);

            //---- bottomColorLabel ----
            bottomColorLabel.setOpaque(true);
            bottomColorLabel.addMouseListener(new BottomColorMouseListener(this));
            bottomPanel.add(bottomColorLabel);
            bottomColorLabel.setBounds(160, 30, 60, 23);
        }
        add(bottomPanel);
        bottomPanel.setBounds(120, 160, 240, 70);

        //======== previewPanel ========
        {
            // BorderLayout lets the PreviewPanel that the constructor adds at CENTER fill the
            // whole titled area.
            previewPanel.setLayout(new BorderLayout());
            previewPanel.setBorder(new TitledBorder(decode("")));
        }
        add(previewPanel);
        previewPanel.setBounds(130, 80, 220, 70);
    }


    /**
     * Runs the color chooser first, so the label text already holds the new color, or the old text
     * if the chooser was cancelled, when it is written. With EditorFlags.mode 0 and no attributes
     * loaded it returns after the chooser. Otherwise it adds the label text under a decoded key
     * and calls setAttributes to take a fresh copy and repaint the preview.
     */
    private void leftColorClicked(MouseEvent event) {
        this.pickColor((JLabel)event.getSource());
        AttributeSet attrs = this.attributes;
        if (EditorFlags.mode==0)
            if (attrs==null)
                return;
        attrs =this.attributes;
        ((MutableAttributeSet)attrs).addAttribute(decode(""), leftColorLabel.getText());
        setAttributes(this.attributes);
    }

    /**
     * Same steps as leftColorClicked, using the bottom label's text.
     */
    private void bottomColorClicked(MouseEvent event) {
        this.pickColor((JLabel)event.getSource());
        AttributeSet attrs =this.attributes;
        if (EditorFlags.mode==0)
            if (attrs==null)
                return;
        attrs =this.attributes;
        ((MutableAttributeSet)attrs).addAttribute(decode(""), bottomColorLabel.getText());
        setAttributes(this.attributes);
    }

    /**
     * Same steps as leftColorClicked, using the right label's text.
     */
    private void rightColorClicked(MouseEvent event) {
        this.pickColor((JLabel)event.getSource());
        AttributeSet attrs = this.attributes;
        if (EditorFlags.mode==0)
            if (attrs==null)
                return;
        attrs =this.attributes;
        ((MutableAttributeSet)attrs).addAttribute(decode(""), rightColorLabel.getText());
        setAttributes(this.attributes);
    }

    /**
     * Same steps as leftColorClicked, using the top label's text.
     */
    private void topColorClicked(MouseEvent event) {
        this.pickColor((JLabel)event.getSource());
        AttributeSet attrs = this.attributes;
        if (EditorFlags.mode==0)
            if (attrs==null)
                return;
        attrs =this.attributes;
        ((MutableAttributeSet)attrs).addAttribute(decode(""), topColorLabel.getText());
        setAttributes(this.attributes);
    }

    /**
     * Leaves resultAttributes as it was, so the caller has to check confirmed to tell a cancel
     * from an earlier Ok; ownerDialog must be assigned before either button is pressed.
     */
    private void onCancel(ActionEvent e) {
        confirmed=false;
        panel.setVisible(false);
        ownerDialog.setVisible(false);
    }

    /**
     * Sets the result and the flag before hiding anything, so both are in place by the time the
     * dialog is no longer visible.
     */
    private void onOk(ActionEvent e) {
        confirmed=true;
        resultAttributes=attributes;
        panel.setVisible(false);
        ownerDialog.setVisible(false);
    }

    /**
     * Changing the selection fires DESELECTED for the old item and SELECTED for the new one;
     * acting only on SELECTED writes each choice once.
     */
    private void onLeftStyleChanged(ItemEvent e) {
        if (attributes == null)
            return;
        if (e.getStateChange()==ItemEvent.SELECTED) {
            ((MutableAttributeSet)attributes).addAttribute(decode(""), leftBorderStyle.getSelectedItem().toString());
            setAttributes(attributes);
        }
    }

    /**
     * Unlike the other side handlers, this one acts on both DESELECTED and SELECTED events. In
     * mode 0 it writes the selected entry plus a decoded suffix as CSS border-left-width through
     * the document's StyleSheet, which turns the text into a CSS value. Outside mode 0 it skips
     * both the write and the null check and only re-copies the set.
     */
    private void onLeftWidthChanged(ItemEvent e) {
        if (EditorFlags.mode==0) {
            if (this.attributes == null)
                return;
            ((HTMLDocument)this.editor.getInternalJEditorPane().getDocument()).getStyleSheet().addCSSAttribute(((MutableAttributeSet)this.attributes), CSS.Attribute.BORDER_LEFT_WIDTH, leftBorderWidth.getSelectedItem().toString() + decode(""));
        }
        setAttributes(this.attributes);
    }

    /**
     * Same SELECTED-only rule as onLeftStyleChanged, storing the bottom style under its own
     * decoded key.
     */
    private void onBottomStyleChanged(ItemEvent e) {
        if (this.attributes == null)
            return;
        if (e.getStateChange()==ItemEvent.SELECTED) {
            ((MutableAttributeSet)attributes).addAttribute(decode(""), bottomBorderStyle.getSelectedItem().toString());
            setAttributes(attributes);
        }
    }

    /**
     * Writes border-bottom-width on SELECTED only; picking an entry "3", for example, stores "3"
     * followed by the decoded suffix through the StyleSheet.
     */
    private void onBottomWidthChanged(ItemEvent e) {
        if (this.attributes == null)
            return;
        if (e.getStateChange()==ItemEvent.SELECTED) {
            ((HTMLDocument)this.editor.getInternalJEditorPane().getDocument()).getStyleSheet().addCSSAttribute(((MutableAttributeSet)this.attributes), CSS.Attribute.BORDER_BOTTOM_WIDTH, bottomBorderWidth.getSelectedItem().toString()+decode(""));
            setAttributes(attributes);
        }
    }

    /**
     * Same as onBottomWidthChanged, writing CSS border-right-width.
     */
    private void onRightWidthChanged(ItemEvent e) {
        if (this.attributes == null)
            return;
        if (e.getStateChange()==ItemEvent.SELECTED) {
            ((HTMLDocument)this.editor.getInternalJEditorPane().getDocument()).getStyleSheet().addCSSAttribute(((MutableAttributeSet)this.attributes), CSS.Attribute.BORDER_RIGHT_WIDTH, rightBorderWidth.getSelectedItem().toString()+decode(""));
            setAttributes(attributes);
        }
    }

    /**
     * Same as onLeftStyleChanged, using the right style combo.
     */
    private void onRightStyleChanged(ItemEvent e) {
        if (this.attributes == null)
            return;
        if (e.getStateChange()==ItemEvent.SELECTED) {
            ((MutableAttributeSet)attributes).addAttribute(decode(""), rightBorderStyle.getSelectedItem().toString());
            setAttributes(attributes);
        }
    }

    /**
     * Same as onBottomWidthChanged, writing CSS border-top-width.
     */
    private void onTopWidthChanged(ItemEvent e) {
        if (this.attributes == null)
            return;
        if (e.getStateChange()==ItemEvent.SELECTED) {
            ((HTMLDocument)this.editor.getInternalJEditorPane().getDocument()).getStyleSheet().addCSSAttribute(((MutableAttributeSet)this.attributes), CSS.Attribute.BORDER_TOP_WIDTH, topBorderWidth.getSelectedItem().toString()+decode(""));
            setAttributes(attributes);
        }
    }


    /**
     * Same as onLeftStyleChanged, using the top style combo.
     */
    private void onTopStyleChanged(ItemEvent e) {
        if (this.attributes == null)
            return;
        if (e.getStateChange()==ItemEvent.SELECTED) {
            ((MutableAttributeSet)attributes).addAttribute(decode(""), topBorderStyle.getSelectedItem().toString());
            setAttributes(attributes);
        }
    }

    /**
     * Target of the right width combo's action listener and of relayRightWidthAction.
     */
    private void onNoop(ActionEvent e) {
    }

    /**
     * Registers only the four style combos with the editor; the width combos and color labels are
     * not registered.
     */
    public void setEditor(HTMLEditor editor) {
        this.editor=editor;
        HTMLEditor target = this.editor;
        target.registerControl(this.leftBorderStyle);
        target.registerControl(this.rightBorderStyle);
        target.registerControl(this.topBorderStyle);
        target.registerControl(this.bottomBorderStyle);
    }

    /**
     * Clearing confirmed here stops an Ok from an earlier element counting for this one;
     * resultAttributes keeps its old value until the next Ok.
     */
    public void setElement(Element element) {
        this.confirmed=false;
        this.element=element;
    }

    /**
     * copyAttributes returns a copy that later edits to the caller's set cannot change, so the
     * panel never edits the caller's set in place. The handlers cast the stored copy to
     * MutableAttributeSet, so they rely on that copy being mutable. The repaint shows each change
     * in the preview.
     */
    public void setAttributes(AttributeSet attrs) {
        this.attributes=attrs.copyAttributes();
        this.previewPanel.repaint();
    }

    /**
     * Selecting combo items fires their item listeners, so once attributes is set the top handlers
     * write these values back into it; an entry not in a non-editable combo's list leaves the
     * selection unchanged. In mode 0 the else pairs with the inner if: a non-null color with
     * non-zero alpha is kept and the method returns, while a null or fully transparent color turns
     * the label black and opaque. Outside mode 0 the label simply takes the given color.
     */
    public void setTopBorder(int width, String style, Color color) {
      int mode= EditorFlags.mode;

        this.topBorderWidth.setSelectedItem(""+width);
        this.topBorderStyle.setSelectedItem(style);
        this.topColorLabel.setBackground(color);

        if (mode==0)
            if (color!=null && color.getAlpha()!=0) {
                this.topColorLabel.setBackground(color);
                return;
            }
        else {
                this.topColorLabel.setBackground(Color.black);
                this.topColorLabel.setOpaque(true);
            }
        if (mode!=0)
            this.topColorLabel.setBackground(color);
    }

    /**
     * Same selection and color rules as setTopBorder, applied to the bottom widgets.
     */
    public void setBottomBorder(int width, String style, Color color) {
        int mode = EditorFlags.mode;
        this.bottomBorderWidth.setSelectedItem(""+width);
        this.bottomBorderStyle.setSelectedItem(style);
        this.bottomColorLabel.setBackground(color);

        if (mode==0)
            if (color!=null && color.getAlpha()!=0) {
                this.bottomColorLabel.setBackground(color);
                return;
            }
        else {
                this.bottomColorLabel.setBackground(Color.black);
                this.bottomColorLabel.setOpaque(true);
            }
        if (mode!=0)
            this.bottomColorLabel.setBackground(color);
    }

    /**
     * Same selection and color rules as setTopBorder, applied to the left widgets.
     */
    public void setLeftBorder(int width, String style, Color color) {
      int mode= EditorFlags.mode;

        this.leftBorderWidth.setSelectedItem(""+width);
        this.leftBorderStyle.setSelectedItem(style);
        this.leftColorLabel.setBackground(color);

        if (mode==0)
            if (color!=null && color.getAlpha()!=0) {
                this.leftColorLabel.setBackground(color);
                return;
            }
        else {
                this.leftColorLabel.setBackground(Color.black);
                this.leftColorLabel.setOpaque(true);
            }
        if (mode!=0)
            this.leftColorLabel.setBackground(color);
    }

    /**
     * Same mode rules as setTopBorder for the right side, but here the label background is set
     * only inside those rules and not beforehand.
     */
    public void setRightBorder(int width, String style, Color color) {
        int mode=EditorFlags.mode;
        this.rightBorderWidth.setSelectedItem(""+width);
        this.rightBorderStyle.setSelectedItem(style);

        if (mode==0)
            if (color!=null && color.getAlpha()!=0) {
                this.rightColorLabel.setBackground(color);
                return;
            }
        else {
                this.rightColorLabel.setBackground(Color.black);
                this.rightColorLabel.setOpaque(true);
            }
        if (mode!=0)
            this.rightColorLabel.setBackground(color);
    }
    /**
     * Shows the editor's shared color chooser for one label and, on OK, stores the picked color in
     * that label as its background and as text from editor.colorToString. In mode 0 the chooser is
     * created on first use and kept in editor.colorDialog, so every side and later click reuse one
     * instance.
     */
    void pickColor(JLabel label) {
        int mode = EditorFlags.mode;
        ColorChooserDialog dialog = this.editor.colorDialog;
        if (mode==0) {
            if (dialog == null) {
                // the dialog's owner is the window that holds the editor: a frame or a dialog
                Component owner = this.editor;
                // The chooser's owner is the editor's window, passed through the Frame constructor
                // when that window is a Frame and through the Dialog constructor otherwise.
                if (mode==0 && SwingUtilities.windowForComponent(owner) instanceof Frame)
                    this.editor.colorDialog = new ColorChooserDialog((Frame)SwingUtilities.windowForComponent(this.editor), true, this.editor.getTranslatedString(decode("")));
                else
                    this.editor.colorDialog = new ColorChooserDialog((Dialog)SwingUtilities.windowForComponent(owner), true, this.editor.getTranslatedString(decode("")));
            }
            dialog = this.editor.colorDialog;
        }
        if (mode==0) {
            dialog.setTitle(this.editor.getTranslatedString(decode("")));
            // An opaque label's background is offered as the starting color; a non-opaque label
            // starts the chooser with no color.
            if (label.isOpaque()) {
                this.editor.colorDialog.setInitialColor(label.getBackground());
                if (mode!=0) {
                    this.editor.colorDialog.setInitialColor(null);
                }
            } else {
                this.editor.colorDialog.setInitialColor(null);
            }
        } else {
            this.editor.colorDialog.setInitialColor(null);
        }

        // The result is read as soon as setVisible returns, so it reflects the chooser's state at
        // that moment.
        this.editor.setColorDialog(this.editor.colorDialog);
        this.editor.colorDialog.setVisible(true);
        int result = this.editor.colorDialog.getResult();

        // In mode 0 a null color from OK returns at once, leaving the label unchanged. Otherwise
        // the background is set and made opaque, so the next pick starts from it, and the text is
        // always replaced with the string form of the color.
        if (result == ColorChooserDialog.OK_OPTION) {
            Color color = this.editor.colorDialog.getSelectedColor();
            if (mode==0) {
                if (color == null)
                    return;
                label.setBackground(color);
                label.setOpaque(true);
            }
            label.setText(this.editor.colorToString(color));
        }
    }

    // entry points for the color label mouse listeners
    static void handleLeftColorClick(AttributePanel panel, MouseEvent event) {
        panel.leftColorClicked(event);
    }

    static void handleTopColorClick(AttributePanel panel, MouseEvent event) {
        panel.topColorClicked(event);
    }

    static void handleRightColorClick(AttributePanel panel, MouseEvent event) {
        panel.rightColorClicked(event);
    }

    static void handleBottomColorClick(AttributePanel panel, MouseEvent event) {
        panel.bottomColorClicked(event);
    }

    // entry points of the button and list relays, in the order the panel registers their handlers
    static void relayOk(AttributePanel panel, ActionEvent event) {
        panel.onOk(event);
    }

    static void relayCancel(AttributePanel panel, ActionEvent event) {
        panel.onCancel(event);
    }

    /**
     * Forwards to onNoop, matching the action listener on the right width combo.
     */
    static void relayRightWidthAction(AttributePanel panel, ActionEvent event) {
        panel.onNoop(event);
    }

    static void relayLeftStyleChanged(AttributePanel panel, ItemEvent event) {
        panel.onLeftStyleChanged(event);
    }

    static void relayLeftWidthChanged(AttributePanel panel, ItemEvent event) {
        panel.onLeftWidthChanged(event);
    }

    static void relayTopStyleChanged(AttributePanel panel, ItemEvent event) {
        panel.onTopStyleChanged(event);
    }

    static void relayTopWidthChanged(AttributePanel panel, ItemEvent event) {
        panel.onTopWidthChanged(event);
    }

    static void relayRightStyleChanged(AttributePanel panel, ItemEvent event) {
        panel.onRightStyleChanged(event);
    }

    static void relayRightWidthChanged(AttributePanel panel, ItemEvent event) {
        panel.onRightWidthChanged(event);
    }

    static void relayBottomStyleChanged(AttributePanel panel, ItemEvent event) {
        panel.onBottomStyleChanged(event);
    }

    static void relayBottomWidthChanged(AttributePanel panel, ItemEvent event) {
        panel.onBottomWidthChanged(event);
    }

    /**
     * Widget fields are assigned only in initComponents; getSelectedItem returns Object, which is
     * why the handlers call toString on the selected width or style.
     */
    private JLabel topColorLabel;
    private JComboBox rightBorderStyle;
    private JPanel rightPanel;
    private JComboBox rightBorderWidth;
    private JPanel topPanel;
    private JButton cancelButton;
    private JLabel rightColorLabel;
    private JPanel previewPanel;
    private JLabel leftColorLabel;
    private JComboBox bottomBorderWidth;
    private JComboBox topBorderStyle;
    private JComboBox topBorderWidth;
    private JPanel leftPanel;
    private JComboBox leftBorderStyle;
    private JComboBox bottomBorderStyle;
    private JPanel bottomPanel;
    private JComboBox leftBorderWidth;
    private JLabel bottomColorLabel;
    private JButton okButton;
  // XOR-decodes an obfuscated string literal with a repeating five-value key
  private static String decode(String str) {
    char[] buf = str.toCharArray();
    int buflen = buf.length;
    // Single-character input uses the index-0 value directly; longer input picks a value per
    // position by i % 5, with positions 0 and 4 sharing one, so index 7 uses the index-2 value.
    // Since XOR undoes itself, applying decode to its own output gives back the input.
    boolean stop = (buflen != 1) ? false : true;
        int i = 0;
        if (stop) {
          buf[0] ^= 0xb;
          return new String(buf);
        }
        for (; i < buflen; ++i) {
          char c = buf[i];
          switch (i%5) {
            case 0: c ^= 0xb; break;
            case 1: c ^= 0x68; break;
            case 2: c ^= 0x5e; break;
            case 3: c ^= 0x62; break;
            default: c ^= 0xb; break;
          }
          buf[i] = c;
        }
        return new String(buf);
  }
}

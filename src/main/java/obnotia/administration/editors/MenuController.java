/*
 * A modal Swing dialog for editing an HTML select element: its name, size, multiple-selection
 * choice and style class, plus a three-column table of options (label, selected flag, value). The
 * caller sets the editor field, calls loadAttributes to fill the controls from an AttributeSet,
 * shows the dialog, and after it closes calls buildAttributes, which returns null unless OK was
 * pressed. Button and window events reach the private handlers through separate listener classes
 * that call the static relay methods. The dialog also listens to its own table model so that, in
 * single-selection mode, checking one option unchecks the rest. Most paths branch on
 * EditorUtils.isAndroidMode, and the full editing behaviour runs when it is zero.
 */
package obnotia.administration.editors;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.Option;

/**
 * Implements TableModelListener so edits in the option table come back to tableChanged; the
 * listener sits on the model, so every model installed later must be registered again, as
 * resetTable does.
 */
public class MenuController extends JDialog implements TableModelListener
{
    JFileChooser fileChooser;
    /**
     * The set given to loadAttributes; buildAttributes copies it as its base, so attributes this
     * dialog never touches pass through unchanged.
     */
    AttributeSet attributes;
    /**
     * Only confirm sets this to true, while cancel and window closing reset it to false; with the
     * flag zero, buildAttributes returns null while it is false.
     */
    boolean confirmed = false;

    /**
     * Supplies the style class names and their renderer in loadAttributes and the UI scale in
     * setVisible; loadAttributes uses it without a null check, so it must be set before that call.
     */
    HTMLEditor editor;

    /**
     * The modal argument is not used: super is always passed true, so show blocks until the dialog
     * is hidden.
     */
    public MenuController(java.awt.Frame parent, boolean modal)
    {
        super(parent, true);
        initComponents();
        // Registers on the initial model; resetTable replaces that model on each load and
        // registers again.
        optionTable.getModel().addTableModelListener(this);
        // Columns are kept in place because tableChanged and buildAttributes address them by fixed
        // index 0, 1 and 2.
        optionTable.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Same setup as the Frame constructor, for a dialog owner; again always modal.
     */
    public MenuController(java.awt.Dialog parent, boolean modal)
    {
        super(parent, true);
        initComponents();
        optionTable.getModel().addTableModelListener(this);
        optionTable.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Builds every control, gives each a fixed position, and wires each button to a listener class
     * that forwards to one of the relay methods.
     */
    private void initComponents()
    {
        
        unitsLabel = new JLabel();
        sizeField = new JTextField();
        tableScrollPane = new JScrollPane();
        optionTable = new JTable();
        nameLabel = new JLabel();
        nameField = new JTextField();
        sizeLabel = new JLabel();
        multipleSelectionsComboBox = new JComboBox();
        downButton = new JButton();
        cancelButton = new JButton();
        modifyButton = new JButton();
        removeButton = new JButton();
        upButton = new JButton();
        separator = new JSeparator();
        addButton = new JButton();
        okButton = new JButton();
        styleClassComboBox = new JComboBox();
        classLabel = new JLabel();
        // A null layout means the setBounds calls below position everything; these are unscaled
        // pixels, while setSize scales only the window.
        getContentPane().setLayout(null);
        setTitle(decodeText(""));
        setResizable(false);
        addWindowListener(new ErrorDialogCloseListener(this));
        unitsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        unitsLabel.setText(decodeText(""));
        getContentPane().add(unitsLabel);
        unitsLabel.setBounds(120, 240, 180, 16);
        sizeField.setFont(new Font(decodeText(""), Font.PLAIN, 11));
        sizeField.addActionListener(new MenuControllerSizeFieldListener(this));
        getContentPane().add(sizeField);
        sizeField.setBounds(70, 240, 40, 20);
        tableScrollPane.setViewportView(optionTable);
        getContentPane().add(tableScrollPane);
        tableScrollPane.setBounds(20, 60, 350, 150);
        nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        nameLabel.setText(decodeText(""));
        getContentPane().add(nameLabel);
        nameLabel.setBounds(10, 30, 110, 16);
        nameField.setFont(new Font(decodeText(""), Font.PLAIN, 11));
        getContentPane().add(nameField);
        nameField.setBounds(130, 30, 240, 20);
        sizeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        sizeLabel.setText(decodeText(""));
        getContentPane().add(sizeLabel);
        sizeLabel.setBounds(0, 240, 60, 16);
        multipleSelectionsComboBox.setEditable(true);
        // Two entries: tableChanged treats index 0 as single selection, and buildAttributes treats
        // index 1 as multiple selection.
        multipleSelectionsComboBox.setModel(new DefaultComboBoxModel(new String[]
        {
            decodeText(""), decodeText(""),
        }));
        multipleSelectionsComboBox.addActionListener(new MenuControllerMultipleSelectionsListener(this));
        getContentPane().add(multipleSelectionsComboBox);
        multipleSelectionsComboBox.setBounds(310, 240, 50, 25);
        downButton.setText(decodeText(""));
        downButton.addActionListener(new MenuControllerMoveRowDownListener(this));
        getContentPane().add(downButton);
        downButton.setBounds(381, 180, 90, 26);
        cancelButton.setText(decodeText(""));
        cancelButton.addActionListener(new MenuControllerCancelListener(this));
        getContentPane().add(cancelButton);
        cancelButton.setBounds(350, 310, 120, 26);
        modifyButton.setText(decodeText(""));
        modifyButton.addActionListener(new MenuControllerEditCellListener(this));
        getContentPane().add(modifyButton);
        modifyButton.setBounds(381, 90, 90, 26);
        removeButton.setText(decodeText(""));
        removeButton.addActionListener(new MenuControllerRemoveRowsListener(this));
        getContentPane().add(removeButton);
        removeButton.setBounds(381, 120, 90, 26);
        upButton.setText(decodeText(""));
        upButton.addActionListener(new MenuControllerMoveRowUpListener(this));
        getContentPane().add(upButton);
        upButton.setBounds(381, 150, 90, 26);
        getContentPane().add(separator);
        separator.setBounds(20, 300, 450, 2);
        addButton.setText(decodeText(""));
        addButton.addActionListener(new MenuControllerAddRowListener(this));
        getContentPane().add(addButton);
        addButton.setBounds(380, 60, 90, 26);
        okButton.setText(decodeText(""));
        okButton.addActionListener(new MenuControllerOkListener(this));
        okButton.addMouseListener(new PressMouseListener(this));
        getContentPane().add(okButton);
        okButton.setBounds(220, 310, 120, 26);
        styleClassComboBox.setEditable(true);
        styleClassComboBox.setFocusCycleRoot(true);
        styleClassComboBox.setVerifyInputWhenFocusTarget(false);
        getContentPane().add(styleClassComboBox);
        styleClassComboBox.setBounds(90, 270, 130, 20);
        classLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        classLabel.setText(decodeText(""));
        getContentPane().add(classLabel);
        classLabel.setBounds(10, 270, 70, 16);
        // The packed size does not last, because setVisible calls setSize(490, 390) every time it
        // runs.
        pack();
        
    }

    private void onSizeFieldAction(ActionEvent evt)
    {

    }

    private void focusOkButton(MouseEvent evt)
    {
        okButton.requestFocus();
    }

    /**
     * The confirmed flag is what buildAttributes checks afterwards; dispose releases the native
     * window, and the fields keep their values for buildAttributes to read.
     */
    private void confirm(ActionEvent evt)
    {
        setVisible(false);
        confirmed = true;
        dispose();
    }

    /**
     * Leaves confirmed false so a later buildAttributes call in the default mode returns null.
     */
    private void cancel(ActionEvent evt)
    {
        setVisible(false);
        confirmed = false;
        dispose();
    }

    /**
     * Moves only the first selected row down one place and keeps it selected; selectedRows[0] is
     * read, so at least one row must be selected.
     */
    private void moveRowDown(ActionEvent evt)
    {
        int[] selectedRows = optionTable.getSelectedRows();
        DefaultTableModel model = (DefaultTableModel) optionTable.getModel();

        int rowIndexTest = optionTable.isEditing() ? 1 : 0;
        // With the flag zero, any active cell edit is committed first so the typed value moves
        // with its row; the target is then the selected index plus one, e.g. with 4 rows and row 3
        // selected, 4 is not below 4 and nothing moves.
        if (EditorUtils.isAndroidMode == 0)
        {
            if (rowIndexTest != 0)
                ((DefaultCellEditor) optionTable.getCellEditor()).stopCellEditing();

            rowIndexTest = selectedRows[0] + 1;
        }
        if (rowIndexTest < model.getRowCount())
        {
            // moveRow with start and end equal moves that single row to the given index.
            model.moveRow(selectedRows[0], selectedRows[0], selectedRows[0] + 1);
            optionTable.setRowSelectionInterval(selectedRows[0] + 1, selectedRows[0] + 1);
        }
    }

    /**
     * Mirror of moveRowDown: moves the first selected row up one place; it needs a selection
     * because selectedRows[0] is read.
     */
    private void moveRowUp(ActionEvent evt)
    {
        int[] selectedRows = optionTable.getSelectedRows();
        DefaultTableModel model = (DefaultTableModel) optionTable.getModel();

        int rowIndexTest = optionTable.isEditing() ? 1 : 0;
        // With the flag zero, a pending edit is committed and the target becomes the selected
        // index minus one, so row 0 gives -1 and the move is skipped.
        if (EditorUtils.isAndroidMode == 0)
        {
            if (rowIndexTest != 0)
                ((DefaultCellEditor) optionTable.getCellEditor()).stopCellEditing();

            rowIndexTest = selectedRows[0] - 1;
        }

        if (rowIndexTest >= 0)
        {
            model.moveRow(selectedRows[0], selectedRows[0], selectedRows[0] - 1);
            optionTable.setRowSelectionInterval(selectedRows[0] - 1, selectedRows[0] - 1);
        }

    }

    /**
     * The button stays disabled while rows are removed and is enabled again once the loop ends.
     */
    private void removeSelectedRows(ActionEvent evt)
    {
        boolean isAndroidMode = EditorUtils.isAndroidMode != 0;
        removeButton.setEnabled(false);

        DefaultTableModel model = (DefaultTableModel) optionTable.getModel();
        int[] selectedRows = optionTable.getSelectedRows();
        // With the flag zero, the first selected row is removed and the selection read again on
        // each pass, because removal shifts the indexes; e.g. with rows 1 and 3 selected, row 1
        // goes, old row 3 is reported as row 2 and goes next.
        while (selectedRows != null)
        {
            if (!isAndroidMode)
            {
                if (selectedRows.length <= 0)
                    break;

                model.removeRow(selectedRows[0]);
                selectedRows = optionTable.getSelectedRows();
            }

            if (isAndroidMode)
                break;
        }

        removeButton.setEnabled(true);
    }

    /**
     * Starts editing the label column of the selected row; with no selection the row is -1 and
     * JTable starts no edit.
     */
    private void editSelectedCell(ActionEvent evt)
    {
        optionTable.editCellAt(optionTable.getSelectedRow(), 0);
    }

    /**
     * The new row matches the three columns: empty label, an unchecked Boolean that tableChanged
     * and buildAttributes cast, and an empty value. The insert event it fires has no single
     * column, so tableChanged ignores it.
     */
    private void addEmptyRow(ActionEvent evt)
    {
        ((DefaultTableModel) optionTable.getModel()).addRow(new Object[]
                {
                    "",
                    new Boolean(false), ""
                });
    }

    private void onStyleAction(ActionEvent evt)
    {
    }

    /**
     * Closing the window counts as cancel, so buildAttributes returns null afterwards in the
     * default mode.
     */
    private void onWindowClosing(WindowEvent event)
    {
        confirmed = false;
        setVisible(false);
        dispose();
    }

    @Override
    public void setSize(int width, int height)
    {
        // Scales both sides by EditorUtils.scale and truncates, e.g. scale 1.5 turns 490 by 390
        // into 735 by 585.
        super.setSize((int) (width * EditorUtils.scale), (int) (height * EditorUtils.scale));
    }

    @Override
    public void setVisible(boolean isShow)
    {
        // Resets the size on every call, hiding as well as showing, so the scaled fixed size
        // always replaces the packed one.
        setSize(490, 390);

        // The editor's UI scale is applied only when showing with the flag zero, an editor present
        // and a scale set on it.
        if (EditorUtils.isAndroidMode == 0 && isShow && this.editor != null && this.editor.isScaleForUIElementsSet())
            EditorUtils.applyScale(MenuController.this, this.editor.getScaleForUIElements(), this.editor);

        // Centres on the parent: x is the parent's screen x plus half its width minus half the
        // dialog width, e.g. 100 + 1000/2 - 490/2 = 355; getLocationOnScreen requires the parent
        // to be showing.
        if (isShow)
            this.setLocation((int) (this.getParent().getLocationOnScreen().x
                    + this.getParent().getBounds().getWidth() / 2 - this.getBounds().getWidth() / 2),
                    (int) (this.getParent().getLocationOnScreen().y
                    + this.getParent().getBounds().getHeight() / 2 - this.getBounds().getHeight() / 2));

        super.setVisible(isShow);
    }

    /**
     * Swaps in an empty three-column model so no rows survive from an earlier load; the other
     * methods cast this model to DefaultTableModel.
     */
    private void resetTable()
    {
        optionTable.setModel(new TypedTripleTableModel(MenuController.this, new Object[][]
                {
                }, new String[]
                {
                    decodeText(""), decodeText(""),
                    decodeText("")
                }));

        // The new model has no listeners yet, so this registration keeps single-selection
        // enforcement working.
        optionTable.getModel().addTableModelListener(this);
        optionTable.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Fills every control from the given set; each field is cleared when its attribute is absent
     * so values from an earlier load do not linger.
     */
    public void loadAttributes(AttributeSet attributes)
    {
        final boolean isAndroidMode = EditorUtils.isAndroidMode != 0;
        this.attributes = attributes;

        Enumeration attributeNames = attributes.getAttributeNames();

        resetTable();

        Object attValue;
        // With the flag zero the loop uses up the whole name enumeration without reading the
        // names, and then takes the StyleConstants.ModelAttribute value, so attValue ends up as
        // the option list model.
        while (true)
        {
            if (attributeNames.hasMoreElements())
            {
                attValue = attributeNames.nextElement();
                if (isAndroidMode)
                    break;

                continue;
            }
            attValue = attributes.getAttribute(StyleConstants.ModelAttribute);
            break;
        }

        // The model attribute is expected to be a ListModel whose elements are Option objects; a
        // missing model just leaves the table empty.
        ListModel listModel = (ListModel) attValue;
        if (!isAndroidMode)
        {
            if (listModel != null)
            {
                int size = listModel.getSize();
                for (int i = 0; i < size; i++)
                {
                    Option option = (Option) listModel.getElementAt(i);
                    DefaultTableModel m = (DefaultTableModel) optionTable.getModel();

                    // Each Option becomes one row of label, selected flag and value, the same
                    // column order buildAttributes reads back.
                    m.addRow(new Object[]
                            {
                                option.getLabel(), new Boolean(option.isSelected()),
                                option.getValue()
                            });
                }
            }
            // attValue is reused here to carry the name attribute into the name field.
            attValue = attributes.getAttribute(HTML.Attribute.NAME);
        }

        String name = (String) attValue;
        if (!isAndroidMode && name != null)
        {
            if (this.attributes.containsAttribute(HTML.Attribute.NAME, name))
            {
                nameField.setText(name);
            } else
            {
                nameField.setText("");
            }
        } else
        {
            nameField.setText("");
        }

        String size = (String) attributes.getAttribute(HTML.Attribute.SIZE);
        if (!isAndroidMode && size != null)
        {
            if (this.attributes.containsAttribute(HTML.Attribute.SIZE, size))
            {
                sizeField.setText(size);
            } else
            {
                sizeField.setText("");
            }
        } else
        {
            sizeField.setText("");
        }

        String multiple = (String) attributes.getAttribute(HTML.Attribute.MULTIPLE);
        if (!isAndroidMode && multiple != null)
        {
            if (this.attributes.containsAttribute(HTML.Attribute.MULTIPLE, multiple))
            {
                multipleSelectionsComboBox.setSelectedItem(decodeText(""));
            } else
            {
                multipleSelectionsComboBox.setSelectedItem(decodeText(""));
            }
        } else
        {
            multipleSelectionsComboBox.setSelectedItem(decodeText(""));
        }

        // The style class list is rebuilt on every load from the editor's current classes.
        styleClassComboBox.setModel(new DefaultComboBoxModel(this.editor.getStyleClasses()));
        String style = (String) attributes.getAttribute(HTML.Attribute.CLASS);
        if (!isAndroidMode && style != null)
        {
            if (this.attributes.containsAttribute(HTML.Attribute.CLASS, style))
            {
                styleClassComboBox.setSelectedItem(style);
            } else
            {
                // Index -1 leaves nothing selected, so buildAttributes sees a null item and
                // removes the class attribute.
                styleClassComboBox.setSelectedIndex(-1);
            }
        } else
        {
            styleClassComboBox.setSelectedIndex(-1);
        }
        styleClassComboBox.setRenderer(this.editor.getStyleClassRendererInstance());

        okButton.requestFocus();
    }

    /**
     * Returns a new set built from the dialog state, not the one passed to loadAttributes; in the
     * default mode it returns null unless OK confirmed the dialog.
     */
    public AttributeSet buildAttributes()
    {
        final boolean isAndroidMode = EditorUtils.isAndroidMode != 0;
        if (!confirmed && !isAndroidMode)
        {
            return null;
        }
        // Commits a cell still being edited so the text typed into it is included in the options.
        if (!isAndroidMode && optionTable.isEditing())
            ((DefaultCellEditor) optionTable.getCellEditor()).stopCellEditing();

        // Starts from a copy of the loaded set; each attribute handled below is then added or
        // removed, and anything else keeps its original value.
        SimpleAttributeSet newAttrs = new SimpleAttributeSet(attributes);

        // Multiple selection is written as the selected combo item's text only when index 1 is
        // chosen; any other choice removes the attribute.
        if (!isAndroidMode && multipleSelectionsComboBox.getSelectedIndex() == 1)
        {
            newAttrs.addAttribute(HTML.Attribute.MULTIPLE,
                    multipleSelectionsComboBox.getSelectedItem());
        } else
        {
            newAttrs.removeAttribute(HTML.Attribute.MULTIPLE);
        }

        if (!isAndroidMode)
        {
            // The name is always written, even when the field is empty, while an empty size field
            // removes the size attribute.
            newAttrs.addAttribute(HTML.Attribute.NAME, nameField.getText());

            if (!sizeField.getText().equals(""))
                newAttrs.addAttribute(HTML.Attribute.SIZE, sizeField.getText());
            else
                newAttrs.removeAttribute(HTML.Attribute.SIZE);
        } else
        {
            newAttrs.removeAttribute(HTML.Attribute.NAME);
        }

        // build an Option for each table row
        int rc = 0;
        Vector options = new Vector();
        // Column 0 must hold a String, column 1 a Boolean and column 2 a String, as the casts
        // require.
        while (rc < optionTable.getRowCount())
        {
            String optionText = (String) optionTable.getValueAt(rc, 0);
            boolean selected = ((Boolean) optionTable.getValueAt(rc, 1)).booleanValue();
            String optionValue = (String) optionTable.getValueAt(rc, 2);

            SimpleAttributeSet optionAttributes = new SimpleAttributeSet();
            if (!isAndroidMode)
            {
                // The value is always set, but SELECTED is added only for checked rows, so
                // unchecked options carry no selected attribute.
                optionAttributes.addAttribute(HTML.Attribute.VALUE, optionValue);
                if (selected)
                    optionAttributes.addAttribute(HTML.Attribute.SELECTED, new Boolean(selected));
            } else
            {
                optionAttributes.addAttribute(HTML.Attribute.VALUE, new Boolean(selected));
            }

            // The Option takes its attributes at construction, and its label is set separately
            // from column 0.
            Option option = new Option(optionAttributes);
            option.setLabel(optionText);
            options.addElement(option);

            rc++;
            if (isAndroidMode)
                break;
        }
        if (isAndroidMode)
        {
            newAttrs.removeAttribute(HTML.Attribute.CLASS);
            return newAttrs;
        }

        // Replaces the loaded list model with a Vector holding one Option per table row, in table
        // order.
        newAttrs.addAttribute(StyleConstants.ModelAttribute, options);
        // A non-null, non-empty style class is written; otherwise the class attribute is removed.
        if (styleClassComboBox.getSelectedItem() != null
                && !styleClassComboBox.getSelectedItem().equals(""))
            newAttrs.addAttribute(HTML.Attribute.CLASS, styleClassComboBox.getSelectedItem());
        else
            newAttrs.removeAttribute(HTML.Attribute.CLASS);

        return newAttrs;
    }

    public void setFileChooser(JFileChooser fileChooser)
    {
        this.fileChooser = fileChooser;
    }

    // in single-selection mode a newly checked option unchecks all others
    public void tableChanged(TableModelEvent event)
    {
        // With the flag zero, the checks below pass only for single-selection mode (combo index
        // 0), a change in column 1 of type UPDATE, and a cell that is now checked; any other event
        // returns early.
        final boolean isAndroidMode = EditorUtils.isAndroidMode != 0;
        int check = multipleSelectionsComboBox.getSelectedIndex();
        if (!isAndroidMode)
        {
            if (check != 0)
                return;

            check = event.getColumn();
        }

        int expected = 1;
        if (!isAndroidMode)
        {
            if (check != expected)
                return;

            check = event.getType();
            expected = TableModelEvent.UPDATE;
        }
        if (check != expected)
            return;

        // Reads the value just written in the first changed row of the reported column.
        check = ((Boolean) optionTable.getValueAt(event.getFirstRow(), event.getColumn())).booleanValue() ? 1 : 0;

        int start = check;
        if (!isAndroidMode)
        {
            if (start == 0)
                return;

            start = 0;
        }
        // Unchecks every other checked row. Each setValueAt fires a new UPDATE event that
        // re-enters this method, but that value is false, so the nested call returns at the start
        // check. E.g. with row 0 checked, checking row 2 unchecks row 0 and the nested call stops.
        for (int i = start; i < optionTable.getRowCount(); i++)
        {
            boolean curValue = ((Boolean) optionTable.getValueAt(i, event.getColumn())).booleanValue();

            if (!isAndroidMode)
            {
                if (curValue && i != event.getFirstRow())
                    optionTable.setValueAt(new Boolean(false), i, event.getColumn());
            }

            if (isAndroidMode)
                break;
        }
    }

    // entry points used by the listener classes
    static void relayWindowClosing(MenuController dialog, WindowEvent event)
    {
        dialog.onWindowClosing(event);
    }

    static void relayStyleAction(MenuController dialog, ActionEvent event)
    {
        dialog.onStyleAction(event);
    }

    static void relaySizeFieldAction(MenuController dialog, ActionEvent event)
    {
        dialog.onSizeFieldAction(event);
    }

    static void relayMoveRowDown(MenuController dialog, ActionEvent event)
    {
        dialog.moveRowDown(event);
    }

    static void relayConfirm(MenuController dialog, ActionEvent event)
    {
        dialog.confirm(event);
    }

    static void relayEditSelectedCell(MenuController dialog, ActionEvent event)
    {
        dialog.editSelectedCell(event);
    }

    static void relayRemoveSelectedRows(MenuController dialog, ActionEvent event)
    {
        dialog.removeSelectedRows(event);
    }

    static void relayMoveRowUp(MenuController dialog, ActionEvent event)
    {
        dialog.moveRowUp(event);
    }

    static void relayAddRow(MenuController dialog, ActionEvent event)
    {
        dialog.addEmptyRow(event);
    }

    static void relayCancel(MenuController dialog, ActionEvent event)
    {
        dialog.cancel(event);
    }

    static void relayFocusOkButton(MenuController dialog, MouseEvent event)
    {
        dialog.focusOkButton(event);
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that keeps
     * the message, so callers need no try block.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        } catch (ClassNotFoundException exc)
        {
            throw new NoClassDefFoundError(exc.getMessage());
        }
    }
    static Class cachedClassA;
    static Class cachedClassB;

    // XOR-decodes a string with a repeating five-value key
    private static String decodeText(String encText)
    {
        // toCharArray returns a new array, so the argument string is left untouched.
        char[] chars = encText.toCharArray();
        int len = chars.length;

        int pos = 0;
        while (pos < len)
        {
            int key;
            // The key depends only on the index modulo 5, e.g. index 7 uses the value under case
            // 2.
            switch (pos % 5)
            {
                case 0:
                    key = 0x5F;
                    break;
                case 1:
                    key = 0x42;
                    break;
                case 2:
                    key = 0x70;
                    break;
                case 3:
                    key = 0x10;
                    break;
                default:
                    key = 0x49;
                    break;
            }
            // XOR is its own inverse, so applying this method twice returns the original text.
            chars[pos] = (char) (chars[pos] ^ key);
            pos++;
        }

        return new String(chars);
    }
    private JButton upButton;
    private JLabel nameLabel;
    private JButton removeButton;
    private JTextField nameField;
    private JButton modifyButton;
    /**
     * Column order is label, selected Boolean, value; tableChanged, buildAttributes and
     * loadAttributes all rely on it.
     */
    private JTable optionTable;
    private JButton downButton;
    private JLabel unitsLabel;
    private JComboBox styleClassComboBox;
    private JLabel classLabel;
    private JScrollPane tableScrollPane;
    private JButton cancelButton;
    private JLabel sizeLabel;
    private JSeparator separator;
    private JButton addButton;
    private JTextField sizeField;
    private JButton okButton;
    /**
     * Its selected index decides the mode: index 0 turns on single-selection enforcement in
     * tableChanged, and index 1 writes the multiple attribute in buildAttributes.
     */
    private JComboBox multipleSelectionsComboBox;
}

/*
 * Lets the user edit an HTML element's attributes as name and value rows in a two-column table.
 * setAttributes copies the given set into a private working set and fills the table from it,
 * leaving out the element name. The add and remove buttons edit the rows, and removing a row also
 * drops that attribute from the working set. OK, Cancel and closing the window all hide and
 * dispose the dialog and record in cancelled whether it was dismissed. getAttributes then returns
 * null after a dismissal, or a new set built from the element name and the table rows.
 */
package obnotia.administration.editors;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class AttributesDialog extends JDialog {
    // the class of the table's columns, found by its name once
    static Class resolvedClass;

    /**
     * Looks a class up by name and rethrows a missing class as NoClassDefFoundError, so callers
     * need not handle a checked exception.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    /**
     * Set by cancel and by closing the window, cleared by confirm; while it is true getAttributes
     * returns null.
     */
    boolean cancelled=false;
    /**
     * Editor whose UI scale setVisible applies when one is set; it may stay null, and then no
     * extra scaling is done.
     */
    HTMLEditor editor;
    /**
     * Working copy made by setAttributes; removeSelectedRows deletes from it and getAttributes
     * reads the element name from it, so setAttributes must run before either.
     */
    SimpleAttributeSet attributes;


    public AttributesDialog(Frame parent, boolean modal) {
        super(parent,modal);
        initComponents();
    }
    private void initComponents() {
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        tablePanel = new JPanel();
        scrollPane = new JScrollPane();
        table = new JTable();
        rowButtonPanel = new JPanel();
        addRowButton = new JButton();
        removeRowButton = new JButton();

        // The title and all button and header texts are produced by decode from stored strings.
        setTitle(decode(""));
        addWindowListener(new StyleSheetDialogCloseListener(this));

        okButton.setText(decode(""));
        okButton.setPreferredSize(new Dimension(80, 23));
        okButton.addActionListener(new AttributesOkListener(this));
        buttonPanel.add(okButton);

        cancelButton.setText(decode(""));
        cancelButton.setPreferredSize(new Dimension(80, 23));
        cancelButton.addActionListener(new AttributesCancelListener(this));
        buttonPanel.add(cancelButton);

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        tablePanel.setLayout(new BorderLayout());
        tablePanel.setBorder(new TitledBorder(decode("")));

        // This first empty model is replaced by an AttributeTableModel when setAttributes calls
        // initTable.
        table.setModel(new DefaultTableModel(
                new Object[][]{},
                new String[]{decode(""), decode("")}
        ));
        scrollPane.setViewportView(table);
        tablePanel.add(scrollPane, BorderLayout.CENTER);

        rowButtonPanel.setLayout(new GridBagLayout());

        addRowButton.setText(decode(""));
        addRowButton.addActionListener(new AttributesAddRowListener(this));
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(3, 0, 3, 0);
        rowButtonPanel.add(addRowButton, gridBagConstraints);

        removeRowButton.setText(decode(""));
        removeRowButton.setMargin(new Insets(2, 2, 2, 2));
        removeRowButton.addActionListener(new AttributesRemoveRowListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        rowButtonPanel.add(removeRowButton, gridBagConstraints);

        tablePanel.add(rowButtonPanel, BorderLayout.EAST);

        getContentPane().add(tablePanel, BorderLayout.CENTER);

        pack();
    }
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton okButton;
    private javax.swing.JButton addRowButton;
    private javax.swing.JButton removeRowButton;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JPanel rowButtonPanel;
    private javax.swing.JPanel tablePanel;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTable table;

    private void removeSelectedRows(ActionEvent e) {
        int flowFlag=EditorUtils.flowFlag;
        // The button stays disabled while rows are removed and is enabled again afterwards.
        removeRowButton.setEnabled(false);
        DefaultTableModel dtm = (DefaultTableModel) table.getModel();
        int[] selectedRows = table.getSelectedRows();
        // Only the first selected row is removed on each pass, and the selection is read again
        // because indices shift once a row goes. For example, with rows 2 and 5 selected, row 2
        // goes first and the other row is then at index 4. The loop stops once the selection is
        // empty.
        while(selectedRows!=null){
          if(selectedRows.length<=0)break;
          // The attribute named in column 0 leaves the working set before its row is deleted, so
          // the two stay in step.
          attributes.removeAttribute(table.getValueAt(selectedRows[0], 0));
          dtm.removeRow(selectedRows[0]);
          selectedRows = table.getSelectedRows();
          if(flowFlag!=0)break;
        }
        removeRowButton.setEnabled(true);
    }
    private void addRow(ActionEvent e) {
        DefaultTableModel dtm=(DefaultTableModel)table.getModel();
        // A new row starts with an empty name and value, which the user then fills in by editing
        // the cells.
        dtm.addRow(new Object[] {"",""});
    }
    private void cancel(ActionEvent e) {
        this.setVisible(false);
        cancelled=true;
        this.dispose();
    }
    private void confirm(ActionEvent e) {
       // A cell still being edited is committed first, so the text being typed reaches the model
       // before getAttributes reads it; the cast expects a DefaultCellEditor.
       if(table.isEditing()){
         DefaultCellEditor dce=((DefaultCellEditor)table.getCellEditor());
         dce.stopCellEditing();
       }
       cancelled=false;
       this.setVisible(false);
       this.dispose();
    }

    private void onWindowClosing(WindowEvent e) {
        cancelled = true;
        this.setVisible(false);
        this.dispose();
    }

    public static void main(String args[]) {
       AttributesDialog ad=new AttributesDialog(new JFrame(), true);
       ad.setVisible(true);
    }

    /**
     * Every requested size is multiplied by EditorUtils.uiScale; for example, 500 by 350 at a
     * scale of 1.5 becomes 750 by 525.
     */
    public void setSize(int w, int h){
      super.setSize((int) (w*EditorUtils.uiScale), (int) (h*EditorUtils.uiScale));
    }

   public void setVisible(boolean b) {
       // The size is reset on every call, including when the dialog is being hidden.
       setSize(500, 350);
       if(b && editor!=null && editor.isScaleForUIElementsSet()){
         EditorUtils.applyUIScale(this, editor.getScaleForUIElements(), editor);
       }
       //show at the center of the owner component
       if(b){
         setLocationRelativeTo(getParent());
       }
       super.setVisible(b);
   }

   public AttributeSet getAttributes(){
     int flowFlag=EditorUtils.flowFlag;
     if(cancelled)return null;
     SimpleAttributeSet sas=new SimpleAttributeSet();
     // The element name is carried over from the working set, since the table never lists it.
     sas.addAttribute(StyleConstants.NameAttribute, attributes.getAttribute(StyleConstants.NameAttribute));
     for(int i=0;i<table.getRowCount();i++){
       Object name=table.getValueAt(i,0);
       Object value=table.getValueAt(i,1);
       // Rows go in as plain key and value pairs; when two rows share a name, the later row's
       // value replaces the earlier one.
       sas.addAttribute(name,value);
       if(flowFlag!=0)break;
     }
     return sas;
   }
    public void setAttributes(AttributeSet attributeSet){
      // Copying keeps edits in the dialog away from the caller's set.
      this.attributes=new SimpleAttributeSet(attributeSet);
      // The fresh model drops any rows left from an earlier call before the table is filled.
      initTable();
      int flowFlag=EditorUtils.flowFlag;
      Enumeration attributes=this.attributes.getAttributeNames();
      do{
        if(!attributes.hasMoreElements())break;
        Object name=attributes.nextElement();
        Object value=this.attributes.getAttribute(name);
        // the element name itself is not listed as an attribute
        if(name!=StyleConstants.NameAttribute){
          DefaultTableModel dtm = (DefaultTableModel) table.getModel();
          dtm.addRow(new Object[] {name, value});
        }
      }while(flowFlag==0);
    }
   private void initTable(){
         table.setModel(new AttributeTableModel(this,
                        new Object[][]{},
                        new String[]{decode(""), decode("")}
         ));
         table.getTableHeader().setReorderingAllowed(false);
   }

   // Entry points for the listener classes
   static void onWindowClosing(AttributesDialog dialog, WindowEvent e) {
      dialog.onWindowClosing(e);
   }

   static void confirm(AttributesDialog dialog, ActionEvent e) {
      dialog.confirm(e);
   }

   static void cancel(AttributesDialog dialog, ActionEvent e) {
      dialog.cancel(e);
   }

   static void addRow(AttributesDialog dialog, ActionEvent e) {
      dialog.addRow(e);
   }

   static void removeSelectedRows(AttributesDialog dialog, ActionEvent e) {
      dialog.removeSelectedRows(e);
   }

   /**
    * XORs each character with one of five fixed values, chosen by its index modulo 5. The checkEnd
    * flag makes the loop alternate between a bounds check and one transform step. The transformed
    * copy is returned as soon as the index reaches the length.
    */
   private static String decode(String decode) {
      char[] decodeArray = decode.toCharArray();
      for(int index = 0, size = decodeArray.length, checkEnd = (size != 1 ? 1 : 0); ; ) {
         if(checkEnd != 0) {
            if(index >= size)return new String(decodeArray);
            checkEnd = 0;
         }
         else {
            decodeArray[index] = (char) (decodeArray[index] ^
                                        ((((index % 5) == 0) ? 33 : (((index % 5) == 1) ? 50 : (((index % 5) == 2) ? 98 : (((index % 5) == 3) ? 16 : 43))))));
            index++;
            if((size == 0) && (index >= size))
               return new String(decodeArray);
            checkEnd = 1;
         }
      }
   }
}

/*
 * Asks the user for a link address in one text field, with every component placed at fixed
 * coordinates. OK, Enter in the field, Cancel and closing the window hide the dialog and set or
 * clear cancelled. getUrl then returns null after a dismissal. Otherwise it returns the trimmed
 * text, with a stored default prefix put in front when the text starts with none of the checked
 * prefixes. setVisible applies the editor's UI scale, centres the dialog on its owner and moves
 * focus to the field.
 */
package obnotia.administration.editors;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * A dialog that asks for a URL.
 */
public class LinkDialog extends JDialog {

   /**
    * Source of the optional UI scale used by setVisible; while it is null, no extra scaling is
    * done.
    */
   HTMLEditor editor;
   /**
    * Set by cancel and by closing the window, cleared by confirm and submit; getUrl returns null
    * while it is true.
    */
   boolean cancelled=false;


   /**
    * Creates the dialog with a frame as owner.
    */
   public LinkDialog(Frame parent, boolean modal) {
      super(parent, modal);
      initComponents();
   }

   /**
    * Creates the dialog with another dialog as owner.
    */
   public LinkDialog(java.awt.Dialog parent, boolean modal) {
      super(parent, modal);
      initComponents();
   }

   /**
    * Builds and lays out the components of the dialog.
    */

   private void initComponents() {
       urlField = new JTextField();
       okButton = new JButton();
       cancelButton = new JButton();
       label = new JLabel();

       // With no layout manager, each component keeps the bounds given to it below.
       getContentPane().setLayout(null);
       setTitle(decode(""));
       addWindowListener(new AboutDialogCloseListener(this));
       // A JTextField fires its action listeners when Enter is pressed in it.
       urlField.addActionListener(new LinkUrlFieldListener(this));

       getContentPane().add(urlField);
       urlField.setBounds(90, 22, 340, 28);

       okButton.setText(decode(""));
       okButton.addActionListener(new LinkOkListener(this));
       getContentPane().add(okButton);
       okButton.setBounds(180, 60, 120, 26);

       cancelButton.setText(decode(""));
       cancelButton.addActionListener(new LinkCancelListener(this));
       getContentPane().add(cancelButton);
       cancelButton.setBounds(310, 60, 120, 26);

       label.setHorizontalAlignment(JLabel.RIGHT);
       label.setText(decode(""));
       getContentPane().add(label);
       label.setBounds(10, 30, 70, 16);

       this.pack();
   }

   private javax.swing.JTextField urlField;
   private javax.swing.JButton cancelButton;
   private javax.swing.JButton okButton;
   private javax.swing.JLabel label;

   /**
    * Unlike submit and cancel, this only hides the dialog and does not dispose it.
    */
   private void confirm(ActionEvent e) {
      cancelled=false;
      this.setVisible(false);
   }

   private void cancel(ActionEvent e) {
      this.setVisible(false);
      cancelled=true;
      this.dispose();
   }


private void submit(ActionEvent e) {
      cancelled=false;
      this.setVisible(false);
      this.dispose();
   }

   private void onWindowClosing(WindowEvent e) {
         cancelled = true;
         this.setVisible(false);
         this.dispose();
   }

   /**
    * Requested sizes are multiplied by EditorUtils.uiScale before being applied.
    */
   public void setSize(int w, int h){
     super.setSize((int) (w*EditorUtils.uiScale), (int) (h*EditorUtils.uiScale));
   }

   public void setVisible(boolean b){
     boolean localB=b;
     if(b && editor!=null && editor.isScaleForUIElementsSet()){
          EditorUtils.applyUIScale(this, editor.getScaleForUIElements(), editor);
     }
     //show the dialog at the center of the owner component
     if(localB){
       // Centres the dialog on its owner from the owner's screen position and size. For example,
       // an owner at x 100 that is 800 wide and a dialog 400 wide give x = 100 + 400 - 200 = 300.
       // The owner must be showing on screen for getLocationOnScreen to work.
       setLocation( (int) (getParent().getLocationOnScreen().x + getParent().getBounds().getWidth()/2 -
                             getBounds().getWidth()/2),
                     (int) (getParent().getLocationOnScreen().y + getParent().getBounds().getHeight()/2 -
                             getBounds().getHeight()/2));
     }
     super.setVisible(b);
     if(!b)return;
     // Focus moves to the field only when the dialog is shown, so the user can type straight away.
     urlField.requestFocus();
   }

   public String getUrl(){
      int flowFlag=EditorUtils.flowFlag;
      if(cancelled)return null;
      String s=urlField.getText().trim();
      // the prefix checks ignore case, the returned text keeps it
      if(!s.toLowerCase().startsWith(decode(""))){
         if(flowFlag!=0)return s.toLowerCase();
            if(!s.toLowerCase().startsWith(decode(""))){
               if(flowFlag!=0)return s.toLowerCase();
               if(!s.toLowerCase().startsWith(decode(""))){
                  if(flowFlag!=0)return s.toLowerCase();
                  if(!s.toLowerCase().startsWith(decode(""))) {
                     s=decode("")+s;
                  }
               }
            }
      }
      return s;
   }

   // Entry points for the listener classes
   static void onWindowClosing(LinkDialog dialog, WindowEvent e) {
      dialog.onWindowClosing(e);
   }

   static void confirm(LinkDialog dialog, ActionEvent e) {
      dialog.confirm(e);
   }

   static void submit(LinkDialog dialog, ActionEvent e) {
      dialog.submit(e);
   }

   static void cancel(LinkDialog dialog, ActionEvent e) {
      dialog.cancel(e);
   }

   /**
    * Uses the same alternating bounds check and transform step as in AttributesDialog, but with a
    * different set of five XOR values picked by index modulo 5.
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
                                        ((((index % 5) == 0) ? 78 : (((index % 5) == 1) ? 56 : (((index % 5) == 2) ? 38 : (((index % 5) == 3) ? 86 : 109))))));
            index++;
            if((size == 0) && (index >= size))
               return new String(decodeArray);
            checkEnd = 1;
         }
      }
   }

}

/*
 * A small dialog for entering a path or URL, either by typing it or by choosing it from a preview
 * panel or a file chooser. Listener classes receive this dialog and call its static entry points,
 * which pass each event to an instance handler. Each handler sets the cancelled flag and hides the
 * dialog, and getPath reads that flag afterwards. When a preview panel is set, browsing uses it in
 * place of the file chooser. Showing the dialog applies the editor's UI scale, centres the dialog
 * over its parent and then focuses the path field.
 */
package obnotia.administration.editors;

import javax.swing.JFileChooser;

import obnotia.administration.editors.picker.PreviewPanel;

/**
 * Dialog for entering a path or URL, which can also be picked with a file chooser
 * or with a path source.
 */
public class FilePickerDialog extends javax.swing.JDialog {

	/**
	 * When non-null, browsing shows this panel and the file chooser is ignored.
	 */
	PreviewPanel pathSource;
	
	/**
	 * Consulted only when showing the dialog: if non-null and its scale is set, that scale is
	 * applied to the dialog.
	 */
	HTMLEditor editor;
	
	/**
	 * Read by getPath; true makes it return null instead of the field text.
	 */
	boolean cancelled=false;

    /**
     * Create a dialog attached to the parent frame.
     */
    public FilePickerDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * Create a dialog attached to the parent dialog.
     */
    public FilePickerDialog(java.awt.Dialog parent, boolean modal){
        super(parent, modal);
        initComponents();
    }

    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        pathField = new javax.swing.JTextField();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        pathLabel = new javax.swing.JLabel();
        browseButton = new javax.swing.JButton();

        // With no layout manager, the setBounds calls below are the only thing that places the
        // components.
        getContentPane().setLayout(null);

        setTitle(decrypt(""));
        addWindowListener(new SpellcheckDialogCloseListener (this));
        pathField.addActionListener(new FilePickerPathListener (this));

        getContentPane().add(pathField);
        pathField.setBounds(140, 30, 290, 20);

        okButton.setText(decrypt(""));
        okButton.addActionListener(new FilePickerOkListener (this));

        getContentPane().add(okButton);
        okButton.setBounds(50, 60, 120, 26);

        cancelButton.setText(decrypt(""));
        cancelButton.addActionListener(new FilePickerCancelListener (this));

        getContentPane().add(cancelButton);
        cancelButton.setBounds(180, 60, 120, 26);

        pathLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        pathLabel.setText(decrypt(""));
        getContentPane().add(pathLabel);
        pathLabel.setBounds(10, 30, 120, 16);

        browseButton.setText(decrypt(""));
        browseButton.addActionListener(new FilePickerBrowseListener (this));

        getContentPane().add(browseButton);
        browseButton.setBounds(310, 60, 120, 26);

        pack();
    }

    /**
     * Sets the source used for picking a path; a non-null source enables the browse button.
     */
    public void setPathSource(PreviewPanel pathSource){
        // The field is stored even when null, but a null source leaves the browse button's enabled
        // state as it was.
        this.pathSource = pathSource;
        if(pathSource==null){
            return;
        }
        browseButton.setEnabled(true);
    }

    void onBrowseClicked (java.awt.event.ActionEvent evt) {
    	if(pathSource!=null){
    		pathSource.show();
    		// A cancelled panel leaves both the path field and the dialog unchanged.
    		if(pathSource.isCancelled()){
    			return;
    		}
                try{
    		pathField.setText(pathSource.getSelectedPath());}
    		catch(Exception ex){
    			ex.printStackTrace();
                            }
    		// Unlike the chooser branch, this one keeps the dialog open, so the user still
    		// confirms the path.
    		return;
    	    }
    	  else{ 
            fileChooser.setDialogType (JFileChooser.OPEN_DIALOG);        	

        // Any result other than approval returns without touching the field.
        if (JFileChooser.APPROVE_OPTION != fileChooser.showOpenDialog (getParent()))
        {
            return;
        }

        try
        {
            // The choice is stored as a file: URL string rather than as a plain path.
            pathField.setText( fileChooser.getSelectedFile().toURL().toString());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // Approving in the chooser accepts the dialog at once; it is hidden but not disposed.
        cancelled=false;
        setVisible (false);}
    }

    void onPathEntered (java.awt.event.ActionEvent evt) {
        // Pressing Enter in the field accepts it like OK, but hides the dialog without disposing
        // it.
        cancelled=false;
        setVisible (false);
    }

    void onCancelClicked (java.awt.event.ActionEvent evt) {
        setVisible (false);
        cancelled=true;
        dispose();
    }

    void onOkClicked (java.awt.event.ActionEvent evt) {
        cancelled=false;
    	setVisible (false);
        dispose();
    }

    void onWindowClosing (java.awt.event.WindowEvent evt) {
        cancelled=true;
    	setVisible(false);
        dispose();
    }


    // Entry points for the listener classes
    static void pathActionPerformed(FilePickerDialog dialog, java.awt.event.ActionEvent evt) {
        dialog.onPathEntered(evt);
    }

    static void okActionPerformed(FilePickerDialog dialog, java.awt.event.ActionEvent evt) {
        dialog.onOkClicked(evt);
    }

    static void cancelActionPerformed(FilePickerDialog dialog, java.awt.event.ActionEvent evt) {
        dialog.onCancelClicked(evt);
    }

    static void browseActionPerformed(FilePickerDialog dialog, java.awt.event.ActionEvent evt) {
        dialog.onBrowseClicked(evt);
    }

    static void handleWindowClosing(FilePickerDialog dialog, java.awt.event.WindowEvent evt) {
        dialog.onWindowClosing(evt);
    }

    JFileChooser fileChooser;

          
    public void setSize (int iw, int ih)
    {
        // The size is scaled before it is applied, for example a uiScale of 1.5 turns 400x100 into
        // 600x150; casting drops any fraction.
        super.setSize ((int) (iw * EditorUtils.uiScale),
		       (int) (ih * EditorUtils.uiScale));
    }


    
    public void setVisible (boolean visible)
    {

    	if (visible)
    	{
    	    // Scaling comes before centring so that the centring below uses the scaled bounds.
    	    if (editor != null && editor.isScaleForUIElementsSet())
    	    {
    	    	EditorUtils.applyScale (this, editor.getScaleForUIElements (), editor);
    	    }
    	}

        if (visible)
    	{
            // The dialog is centred on the parent: for a parent at x 100 with width 800 and a
            // dialog 300 wide, x = 100 + 400 - 150 = 350.
            setLocation 
                ((int)((getParent().getLocationOnScreen().x + getParent().getBounds().getWidth() / 2.0) 
            - (getBounds().getWidth() / 2.0)), 
                (int)((getParent().getLocationOnScreen().y + getParent().getBounds().getHeight() / 2.0)
               -(getBounds ().getHeight () / 2.0)));
    	}
        

	super.setVisible (visible);
        // When hiding, the method returns before requesting focus.
        if (!visible)
        {
            return;
        }
    	
	pathField.requestFocus ();
    }
    
    
    public String getPath()
    {
    	// Null marks a cancel, while an empty entry returns an empty string.
    	if(cancelled)return null;
    	return pathField.getText();
    }
    
    public void clearPath()
    {
    	// Only the text is cleared; the cancelled flag keeps its last value.
    	pathField.setText("");
    }
    
    public void setFileChooser (JFileChooser chooser)
    {
    	// The browse button is enabled exactly when a chooser is present; unlike setPathSource, a
    	// null argument disables it.
    	if (chooser == null)
    	{
    		browseButton.setEnabled (false);
    	}
    	else
    	{
    		browseButton.setEnabled (true);
    	}
    	
    	fileChooser = chooser;
    }

        private javax.swing.JTextField pathField;
        private javax.swing.JButton okButton;
        private javax.swing.JButton cancelButton;
        private javax.swing.JLabel pathLabel;
        private javax.swing.JButton browseButton;
    
       
     /**
      * The result has the same length as the input, and because XOR undoes itself, applying this
      * method twice gives back the original string.
      */
     private static String decrypt(String nonEncryptedString) {
   	 char[] stringArray = nonEncryptedString.toCharArray();
   	 
   	 // each character is XORed with a value chosen by its position modulo 5
   	 for (int i = 0; i < stringArray.length; i++) {
   	 int keyPart;
   	 // The key repeats every five characters; for example, index 7 gives 7 % 5 = 2 and therefore
   	 // key 62.
   	 switch (i % 5) {
   	 case 0:
   	 keyPart = 81;
   	 break;
   	 case 1:
   	 keyPart = 84;
   	 break;
   	 case 2:
   	 keyPart = 62;
   	 break;
   	 case 3:
   	 keyPart = 16;
   	 break;
   	 default:
   	 keyPart = 2;
   	 break;
   	 }
   	 stringArray[i] = (char)(stringArray[i] ^ keyPart);
   	 }
   	 return new String(stringArray);
}
}

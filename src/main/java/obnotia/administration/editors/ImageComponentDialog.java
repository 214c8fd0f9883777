/*
 * Hosts a component created by reflection in a dialog with OK and Cancel buttons, and turns its
 * result into a tag string. Each constructor builds the panels and then places the loaded
 * component in the center. OK copies the component's content into content, while Cancel or closing
 * the window clears it and sets cancelled. Callers then use getContent or buildTag, which saves
 * the component's image to a temporary file and joins its URL with the URL-encoded content. A
 * style sheet reaches the component through setStyleSheet, and EditorUtils.controlFlag and uiScale
 * steer sizing, scaling and which steps run.
 */
package obnotia.administration.editors;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.html.StyleSheet;

import obnotia.common.PluggableComponent;

public class ImageComponentDialog extends JDialog {
    /**
     * Holds the accepted content after OK; Cancel and window closing set it back to null, and
     * getContent returns it as is.
     */
    String content;
    /**
     * Set by loadComponent on failure; onOk checks it and then leaves the dialog open.
     */
    boolean loadFailed = false;
    File imageFile;
    File mathmlFile;
    AttributeSet attributes;
    /**
     * When it is set and controlFlag is zero, buildTag returns null without touching the
     * component.
     */
    boolean cancelled = false;
    /**
     * Created by name in loadComponent; every later use except the panel add casts it to
     * PluggableComponent.
     */
    Component component;
    HTMLEditor editor;
    private JPanel componentPanel;
    private JButton cancelButton;
    private JPanel buttonPanel;
    private JButton okButton;

    public ImageComponentDialog(Frame parent, boolean modal) {
        super(parent, modal);
        // buildUi creates componentPanel, which loadComponent adds to, so it has to run first; the
        // reverse order makes the add throw, which is caught and marks loadFailed.
        buildUi();
        loadComponent();
    }

    public ImageComponentDialog(Dialog parent, boolean modal) {
        super(parent, modal);
        buildUi();
        loadComponent();
    }

    public ImageComponentDialog(Frame parent, boolean modal, HTMLEditor editor) {
        super(parent, modal);
        this.editor = editor;
        buildUi();
        loadComponent();
    }

    public ImageComponentDialog(Dialog parent, boolean modal, HTMLEditor editor) {
        super(parent, modal);
        this.editor = editor;
        buildUi();
        loadComponent();
    }

    private void buildUi() {
        this.componentPanel = new JPanel();
        this.buttonPanel = new JPanel();
        this.okButton = new JButton();
        this.cancelButton = new JButton();
        setTitle(decode(""));
        addWindowListener(new ImageDialogCloseListener(this));
        this.componentPanel.setLayout(new BorderLayout());
        this.componentPanel.setBorder(new TitledBorder(decode("")));
        getContentPane().add(this.componentPanel, BorderLayout.CENTER);
        this.okButton.setText(decode(""));
        this.okButton.setPreferredSize(new Dimension(100, 26));
        this.okButton.addActionListener(new ImageComponentOkListener(this));
        this.buttonPanel.add(this.okButton);
        this.cancelButton.setText(decode(""));
        this.cancelButton.setPreferredSize(new Dimension(100, 26));
        this.cancelButton.addActionListener(new ImageComponentCancelListener(this));
        this.buttonPanel.add(this.cancelButton);
        getContentPane().add(this.buttonPanel, BorderLayout.SOUTH);
        // The packed size holds only until setVisible applies its fixed 800 by 600 size when
        // controlFlag is zero.
        pack();
    }

    private void onCancel(ActionEvent evt) {
        // Cancel marks the dialog cancelled and drops any content, so a later buildTag returns
        // null when controlFlag is zero.
        this.cancelled = true;
        this.content = null;
        dispose();
        this.cancelled = true;
    }

    private void onOk(ActionEvent evt) {
        this.cancelled = false;
        if (EditorUtils.controlFlag == 0) {
            // A failed load leaves nothing to read, so OK returns early and the dialog stays on
            // screen.
            if (this.loadFailed) {
                return;
            }
            this.content = (String) ((PluggableComponent) this.component).getContent();
        }
        dispose();
    }

    private void onWindowClosing(WindowEvent evt) {
        this.cancelled = true;
        this.content = null;
        // Treated like Cancel; the overridden setVisible(false) hides the dialog directly when
        // controlFlag is zero, and dispose then releases it.
        setVisible(false);
        dispose();
    }

    public static void main(String[] args) {
    }

    public String buildTag() {
        Object value = this;
        if (EditorUtils.controlFlag == 0) {
            if (this.cancelled) {
                return null;
            }
            try {
                // The content is taken from the component at call time, not from the content field
                // that OK filled.
                value = ((PluggableComponent) this.component).getContent();
            } catch (Throwable th) {
                th.printStackTrace();
                return null;
            }
        }
        try {
            String content = (String) value;
            // saveImage assigns imageFile before its URL is appended; if saving throws, the catch
            // returns null and no partial tag is produced.
            saveImage();
            return new StringBuffer().append(decode("")).append(this.imageFile.toURL().toString()).append(decode("")).append(URLEncoder.encode(content)).append(decode("")).toString();
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public void saveImage() throws Exception {
        // The image must really be a BufferedImage for ImageIO.write, or the cast on the write
        // line throws to the caller.
        Image img = ((PluggableComponent) this.component).getImage();
        short width = (short) img.getWidth(null);
        short height = (short) img.getHeight(null);
        // A fresh temporary file replaces imageFile on every call and is deleted when the JVM
        // exits.
        this.imageFile = File.createTempFile(decode(""), decode(""));
        this.imageFile.deleteOnExit();
        FileOutputStream fos = new FileOutputStream(this.imageFile);
        BufferedOutputStream bos = new BufferedOutputStream(fos);
        System.getProperty(decode(""));
        ImageIO.write((BufferedImage) img, decode(""), bos);
        // close flushes the buffer so the whole image reaches the file.
        bos.close();
    }

    public void saveMathMLFile() throws Exception {
        // Stores the component's content as text in a new temporary file kept in mathmlFile, using
        // the platform default charset for the bytes.
        String mathml = (String) ((PluggableComponent) this.component).getContent();
        this.mathmlFile = File.createTempFile(decode(""), decode(""));
        this.mathmlFile.deleteOnExit();
        FileOutputStream fos = new FileOutputStream(this.mathmlFile);
        BufferedOutputStream bos = new BufferedOutputStream(fos);
        bos.write(mathml.getBytes());
        bos.close();
    }

    public void insertText(String s) {
        if (EditorUtils.controlFlag != 0 || this.editor != null) {
            this.editor.insertContent(s);
        }
    }

    public void setEditor(HTMLEditor editor) {
        this.editor = editor;
    }

    public void setAttributes(AttributeSet a) {
    }

    /**
     * Unlike setComponentContent, passes the StyleSheet object itself rather than a String to the
     * same setContent method.
     */
    public void setStyleSheet(StyleSheet styleSheet) {
        ((PluggableComponent) this.component).setContent(styleSheet);
    }

    public void setComponentContent(String s) {
        ((PluggableComponent) this.component).setContent(s);
    }

    public String getContent() {
        return this.content;
    }

    public void loadComponent() {
        try {
            // The class to create is chosen by name at run time and built with its no-argument
            // constructor; its main menu is switched off before it is placed in the panel.
            this.component = (Component) Class.forName(decode("")).newInstance();
            ((PluggableComponent) this.component).setMainMenuVisible(false);
            this.componentPanel.add(this.component, BorderLayout.CENTER);
        } catch (Throwable th) {
            // Any Throwable, including a missing class or a failed cast, sets loadFailed and shows
            // the message in a parentless error dialog.
            th.printStackTrace();
            this.loadFailed = true;
            JOptionPane.showMessageDialog(null, new StringBuffer().append(decode("")).append(th.getMessage()).toString(), decode(""), JOptionPane.ERROR_MESSAGE);
        }
    }

    public void setSize(int width, int height) {
        // Sizes are multiplied by EditorUtils.uiScale and truncated; with a scale of 1.25,
        // setSize(800, 600) becomes 1000 by 750.
        super.setSize((int) (width * EditorUtils.uiScale), (int) (height * EditorUtils.uiScale));
    }

    public void setVisible(boolean visible) {
        // With controlFlag at zero, hiding returns at once, while showing first sets the size to
        // 800 by 600 before scaling.
        if (EditorUtils.controlFlag == 0) {
            if (!visible) {
                super.setVisible(visible);
                return;
            }
            setSize(800, 600);
        }
        // The editor's own UI scale, when set, is applied through applyUIScale after the fixed
        // size.
        if (visible && EditorUtils.controlFlag == 0 && this.editor != null) {
            if (this.editor.isScaleForUIElementsSet()) {
                EditorUtils.applyUIScale(this, this.editor.getScaleForUIElements(), this.editor);
            }
        }
        // Centers on the parent: a parent 1200 wide and a dialog 800 wide give x = parentX + 200;
        // Math.abs turns a parent 700 wide into an offset of +50 instead of -50.
        int x = (int) (getParent().getLocationOnScreen().x + Math.abs((getParent().getBounds().getWidth() / 2.0d) - (getBounds().getWidth() / 2.0d)));
        int y = (int) (getParent().getLocationOnScreen().y + Math.abs((getParent().getBounds().getHeight() / 2.0d) - (getBounds().getHeight() / 2.0d)));
        setLocation(x, y);
        super.setVisible(visible);
    }

    /**
     * Static package-level forwarders that let other classes in this package reach the private
     * handlers.
     */
    static void handleWindowClosing(ImageComponentDialog dialog, WindowEvent evt) {
        dialog.onWindowClosing(evt);
    }

    static void handleOk(ImageComponentDialog dialog, ActionEvent evt) {
        dialog.onOk(evt);
    }

    static void handleCancel(ImageComponentDialog dialog, ActionEvent evt) {
        dialog.onCancel(evt);
    }

    // XORs each character with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            // Each position i takes its key from i % 5, so the key pattern repeats every five
            // characters.
            switch (i % 5) {
                case 0:
                    key = 60;
                    break;
                case 1:
                    key = 53;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 8;
                    break;
                default:
                    key = 33;
                    break;
            }
            // XOR with the same key reverses itself, and the result is cast back to char because ^
            // works on ints.
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}

package obnotia.administration.editors.filechooser;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The editor's file chooser. The dialogs that browse for a file narrow it to
 * pictures, or open it to every file.
 */
public class HtmlFileChooser extends JFileChooser {

    /**
     * Offers every file.
     */
    public void clearFilters() {
        resetChoosableFileFilters();
    }

    /**
     * Offers the pictures that can be read, under one filter.
     */
    public void useSingleExtensionFilter() {
        resetChoosableFileFilters();
        FileNameExtensionFilter filter = new FileNameExtensionFilter("", ImageIO.getReaderFileSuffixes());
        addChoosableFileFilter(filter);
        setFileFilter(filter);
    }
}

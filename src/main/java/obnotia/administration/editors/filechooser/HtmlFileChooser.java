package obnotia.administration.editors.filechooser;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The file chooser of the editor: it shows HTML documents, or the images when
 * a dialog browses for a picture, or every file when it browses for a link.
 */
public class HtmlFileChooser extends JFileChooser {

    public HtmlFileChooser() {
        useDocumentFilter();
    }

    /**
     * Shows the HTML documents, which the editor opens and saves.
     */
    public void useDocumentFilter() {
        // The filters of the previous mode are removed first, so each mode shows only its own
        // filter.
        resetChoosableFileFilters();
        setFileFilter(new FileNameExtensionFilter("", "html", "htm"));
    }

    /**
     * Shows the files of the image types that can be read.
     */
    public void useSingleExtensionFilter() {
        resetChoosableFileFilters();
        // The suffixes are those that ImageIO can read in this runtime, so the list depends on the
        // installed readers.
        setFileFilter(new FileNameExtensionFilter("", ImageIO.getReaderFileSuffixes()));
    }

    /**
     * Shows every file.
     */
    public void clearFilters() {
        // No filter is set, so only the chooser's accept-all filter is left.
        resetChoosableFileFilters();
    }
}

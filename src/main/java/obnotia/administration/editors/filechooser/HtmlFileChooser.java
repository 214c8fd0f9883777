package obnotia.administration.editors.filechooser;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * The editor's file chooser.
 */
public class HtmlFileChooser extends JFileChooser {

    /**
     * Leaves one filter of the ones offered, so that any file can be chosen.
     */
    public void useSingleExtensionFilter() {
        for (FileFilter filter : getChoosableFileFilters()) {
            removeChoosableFileFilter(filter);
        }
        setAcceptAllFileFilterUsed(true);
    }
}

/*
 * Runnable that puts the source pane's caret at 0 and scrolls the editor's scroll pane to its
 * top-left corner, doing nothing while the editor reports busy.
 */
package obnotia.administration.editors;

import java.awt.Point;

class ScrollToTopTask implements Runnable {
    
        ScrollToTopTask(HTMLEditor docView) {

                this.docView = docView;

        }

        public void run() {

                int mode = EditorUtils.mode;

                if (mode == 0) {
        
                        if (docView.busy) {
            
                                return;

                        }

                        HTMLEditor.getSourcePane(docView).setCaretPosition(0);

                }

                if (mode == 0) {

                        // Without a scroll pane there is no viewport to move, so when mode is 0
                        // the task ends after the caret reset.
                        if (docView.scrollPane == null) {

                                return;

                        }

                }

                docView.scrollPane.getViewport().setViewPosition(new Point(0, 0));

        }

        private final HTMLEditor docView;

} /* class ScrollToTopTask */

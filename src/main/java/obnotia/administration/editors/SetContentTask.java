/*
 * Runnable that, when run, passes its stored HTML string to HTMLEditor.setContent_ on the editor
 * given at construction, so the replacement can be run later.
 */
package obnotia.administration.editors;

class SetContentTask implements Runnable {
    
        //
        // HTML content to set in the editor.
        //
        String content;
    
        SetContentTask(HTMLEditor docView, String content) {

                this.docView = docView;
                this.content = content;

        }

        public void run() {
        
                docView.setContent_(content);

        }

        private final HTMLEditor docView;

}

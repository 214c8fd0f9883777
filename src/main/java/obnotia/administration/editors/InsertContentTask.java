/*
 * Runnable that, when run, passes its stored HTML string to HTMLEditor.insertContent_ on the
 * editor given at construction, so the insertion can be run later.
 */
package obnotia.administration.editors;

class InsertContentTask implements Runnable {
    
        //
        // HTML content to insert into the editor.
        //
        String content;
    
        InsertContentTask(HTMLEditor docView, String content) {

                this.docView = docView;
                this.content = content;

        }

        public void run() {
        
                docView.insertContent_(content);

        }

        private final HTMLEditor docView;

}

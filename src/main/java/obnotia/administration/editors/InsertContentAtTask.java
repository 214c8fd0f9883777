package obnotia.administration.editors;

class InsertContentAtTask implements Runnable {
    
        //
        // HTML content to insert into the editor.
        //
        String content;

        //
        // Position to insert new content.
        //
        int position;
    
        InsertContentAtTask(HTMLEditor docView, String content, int position) {

                this.docView = docView;
                this.content = content;
                this.position = position;

        }

        public void run() {
        
                docView.insertContent_(content, position);

        }

        private final HTMLEditor docView;

}

/*
 * Rebuilds the editor pane's document and loads HTML into it. It makes the pane read-only,
 * combines the kit's style sheet, the source pane's base and the editor's extra rules into an
 * EditorStyleSheet, and installs a new EditorDocument using HtmlParser. It then sets the base URL
 * and loads external styles before the preprocessed content goes in through setText, so the parser
 * and sheet are in place when the text is read. Last, it refreshes the view and moves the caret to
 * the start.
 */
package obnotia.administration.editors;

import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import obnotia.administration.editors.html.HtmlParser;

class LoadDocumentTask implements Runnable {
    
        //
        // HTML content to load into the editor pane.
        //
        String content;
    
        LoadDocumentTask(HTMLEditor docView, String content) {

                this.docView = docView;
                this.content = content;

        }

        public void run() {

                int mode = EditorUtils.mode;

                // Nothing in this task makes the pane editable again.
                HTMLEditor.getEditorPane(docView).setEditable(false);

                //
                // Combine the editor kit's style sheet with the editor's extra rules.
                //
                HTMLDocument document;
                StyleSheet editorKitSheet = ((HTMLEditorKit)HTMLEditor.getEditorPane(docView).getEditorKit()).getStyleSheet();
                EditorStyleSheet styleSheet = new EditorStyleSheet(docView);

                if (mode == 0) {

                        // A null kit sheet is skipped rather than linked in.
                        if (editorKitSheet != null) {

                                styleSheet.addStyleSheet(editorKitSheet);

                        }

                        if (mode == 0) {

                                // Reached only when mode is 0; giving the sheet the source pane's
                                // base makes relative URLs in its rules resolve against that
                                // location.
                                styleSheet.setBase(((HTMLDocument)HTMLEditor.getSourcePane(docView).getDocument()).getBase());

                        }

                }

                // A null extraRules adds nothing; otherwise the rules join the combined sheet
                // after the kit sheet.
                if (docView.extraRules != null) {

                        styleSheet.addRule(docView.extraRules);

                }

                // The document gets unknown-tag preservation and its parser before it is attached,
                // so setText later reads content with these settings.
                document = new EditorDocument(styleSheet);
        
                //
                // Tell the Document to preserve unknown tags.
                //
                document.setPreservesUnknownTags(true);
        
                //
                // Tell the Document which Parser to use.
                //
                document.setParser(new HtmlParser());
    
                //
                // Now set the Document to the EditorPane.
                //
                HTMLEditor.getEditorPane(docView).setDocument(document);
    
                ((HTMLDocument)HTMLEditor.getEditorPane(docView).getDocument()).putProperty
                    (decode(""), new Boolean(true));
    
                //
                // Now set the Base property on the Document.
                //
                if (mode == 0) {

                        // A translation URL, when present, becomes the document base; otherwise,
                        // or when mode is not 0, the base is copied from the source pane's
                        // document.
                        if (docView.getAbsoluteDocumentTranslationURL() != null) {

                                ((HTMLDocument)HTMLEditor.getEditorPane(docView).getDocument()).setBase(docView.getAbsoluteDocumentTranslationURL());

                                if (mode != 0) {

                                        ((HTMLDocument)HTMLEditor.getEditorPane(docView).getDocument()).setBase(((HTMLDocument)HTMLEditor.getSourcePane(docView).getDocument()).getBase());

                                }

                        } else {

                                ((HTMLDocument)HTMLEditor.getEditorPane(docView).getDocument()).setBase(((HTMLDocument)HTMLEditor.getSourcePane(docView).getDocument()).getBase());

                        }

                } else {

                        ((HTMLDocument)HTMLEditor.getEditorPane(docView).getDocument()).setBase(((HTMLDocument)HTMLEditor.getSourcePane(docView).getDocument()).getBase());

                }

                // External styles go into the sheet of the newly installed document, after its
                // base is set.
                docView.loadExternalStyleSheet(((HTMLDocument)HTMLEditor.getEditorPane(docView).getDocument()).getStyleSheet(), docView.externalStyles);

                //
                // Preprocess the HTML and load |content| into the EditorPane.
                //
                content = docView.preprocess(content);

                // setText reads the string through the editor kit into the installed document, and
                // the field content keeps the preprocessed form as well.
                HTMLEditor.getEditorPane(docView).setText(content);

                docView.refreshView();

                // The caret moves to 0 after refreshView, so the pane opens at the start of the
                // new text.
                HTMLEditor.getEditorPane(docView).setCaretPosition(0);

        }

        //
        // XOR-decodes a string constant with a five-character key.
        //
        private static String decode(String str)
        {
                char data [] = str.toCharArray();

                for (int i = 0, c = data.length; i < c; i++)
                {
                        // Each character is XOR-ed with the key value at its position modulo 5.
                        switch (i % 5)
                        {
                        case 0: data[i] ^= 114; break;
                        case 1: data[i] ^= 18; break;
                        case 2: data[i] ^= 114; break;
                        case 3: data[i] ^= 92; break;
                        case 4: data[i] ^= 45; break;
                        }
                }

                return new String(data);
        }

        private final HTMLEditor docView;

} /* class LoadDocumentTask */

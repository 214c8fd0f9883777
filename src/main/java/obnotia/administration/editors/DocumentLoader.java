/*
 * Swaps a freshly built EditorDocument into the editing pane and loads HTML into it, in a fixed
 * order. Editing is switched off first. A style sheet is then chained from the kit's sheet, the
 * document pane's base URL and any extra rules. The new document is installed and given its base
 * URL and external styles, and only after that is the preprocessed HTML set as text, so the text
 * is parsed with the styles and base already in place.
 */
package obnotia.administration.editors;

import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import obnotia.administration.editors.html.HtmlParser;

/**
 * Gives the editing pane a new document built on the current style sheet
 * and loads the given HTML into it.
 */
class DocumentLoader
implements Runnable {
   public void run() {
      // This run never switches editing back on; nothing in this class does.
      HTMLEditor.editingPaneOf(this.editor).setEditable(false);

      EditorDocument doc;
      HTMLEditorKit    editorKit    = (HTMLEditorKit)HTMLEditor.editingPaneOf(this.editor).getEditorKit();
      StyleSheet       styleSheet   = editorKit.getStyleSheet();
      EditorStyleSheet htmlStyle    = new EditorStyleSheet(this.editor);

      // A kit may return no style sheet, in which case the new sheet starts without a chained one.
      if (styleSheet != null) {
         htmlStyle.addStyleSheet(styleSheet);
      }

      // Relative URLs in style rules resolve against the document pane's base, which is a
      // different pane from the one being replaced.
      htmlStyle.setBase(((HTMLDocument) HTMLEditor.documentPaneOf(this.editor).getDocument()) . getBase());

      if (this.editor.extraRules != null) {
         htmlStyle.addRule(this.editor.extraRules);
      }

      doc = new EditorDocument(htmlStyle);

      // Unknown tags are kept in the document instead of dropped, and parsing goes through
      // HtmlParser rather than the kit's default parser.
      doc.setPreservesUnknownTags(true);
      doc.setParser(new HtmlParser());

      HTMLEditor.editingPaneOf(this.editor).setDocument(doc);

      ((HTMLDocument) HTMLEditor.editingPaneOf(this.editor).getDocument()).putProperty(decode(""), new Boolean(true));

      // A translation URL, when set, overrides the document pane's base for resolving relative
      // links and images in the HTML loaded below.
      if (this.editor.getAbsoluteDocumentTranslationURL() != null) {
         ((HTMLDocument) HTMLEditor.editingPaneOf(this.editor).getDocument()).setBase(this.editor.getAbsoluteDocumentTranslationURL());
      } else {
         ((HTMLDocument) HTMLEditor.editingPaneOf(this.editor).getDocument()).setBase(((HTMLDocument) HTMLEditor.documentPaneOf(this.editor).getDocument()) . getBase());
      }

      // External styles go into the new document's own sheet before setText, so they already apply
      // when the text is parsed.
      this.editor.loadExternalStyleSheet(
         ((HTMLDocument) HTMLEditor.editingPaneOf(this.editor).getDocument()).getStyleSheet(),
         this.editor.externalStyles);

      // The field is overwritten, so running this task a second time preprocesses already
      // preprocessed text.
      html = this.editor.preprocess(html);

      HTMLEditor.editingPaneOf(this.editor).setText(html);
      this.editor.refreshEditorState();

      // Putting the caret at offset 0 shows the new content from its start.
      HTMLEditor.editingPaneOf(this.editor).setCaretPosition(0);
   }

   // reveals a string literal that is stored masked
   private static String decode(String s) {
      // Each character is XORed with one of five masks chosen by its index modulo 5, so index 7
      // gives 7 % 5 = 2 and mask 103; running it twice returns the input.
      char[] chars = s.toCharArray();
      int i = 0;
      while (i < chars.length) {
         int mask;
         switch (i % 5) {
            case 0:  mask = 106; break;
            case 1:  mask = 64;  break;
            case 2:  mask = 103; break;
            case 3:  mask = 37;  break;
            default: mask = 56;  break;
         }
         chars[i] = (char) (chars[i] ^ mask);
         i++;
      }
      return new String(chars);
   }

   DocumentLoader(HTMLEditor editor, String html) {
      this.editor       = editor;
      this.html         = html;
   }

   /**
    * Not final, because run replaces it with the preprocessed text.
    */
   String html;

   private final HTMLEditor editor;
}

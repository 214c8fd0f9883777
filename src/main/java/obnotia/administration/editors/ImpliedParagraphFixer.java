/*
 * Adds content at the end of the pane's EditorDocument, and at its start when the editor asks for
 * it, and marks each new paragraph as IMPLIED. The trailing step runs only when the block found at
 * the content element's end offset reaches the document's end position. It inserts before the end
 * of the content element, looks the last paragraph up again and renames it. The leading step
 * inserts after the start of the content element and renames the first paragraph. Each step sits
 * in its own try block that ignores any exception, so a failure in one doesn't stop the next.
 */
package obnotia.administration.editors;

import javax.swing.JEditorPane;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

class ImpliedParagraphFixer
implements Runnable {
   public void run() {
      // The cast sits outside every try block, so a pane holding another document type makes run
      // throw.
      final EditorDocument doc = (EditorDocument) this.pane.getDocument();

      // Anything thrown here is swallowed, so a partly done insert stays in the document and
      // nothing is reported.
      try {
         Element rootElement = null;
         rootElement = doc.getContentElement();
         // A null block at the content element's end offset skips the trailing step.
         Element paragraphElement = doc.findBlockElement(rootElement.getEndOffset());

         if (paragraphElement != null) {
            // only when that element ends the document
            if (paragraphElement.getEndOffset() == doc.getEndPosition() . getOffset()) {
               // After this insert the earlier paragraphElement no longer describes the document's
               // end, so the last paragraph is fetched again at end offset minus one.
               doc.insertBeforeEnd(rootElement, decode(""));

               // refresh local variable
               paragraphElement = doc.getParagraphElement(rootElement.getEndOffset() - 1);

               final Element currentParagraphElement = paragraphElement;
               final SimpleAttributeSet attributes = new SimpleAttributeSet();
               // Only the element name is set, and with replace set to false the call keeps the
               // paragraph's other attributes while turning it into an implied paragraph.
               attributes.addAttribute(StyleConstants.NameAttribute, HTML.Tag.IMPLIED);
               // The range covers the whole paragraph, from start for end minus start characters;
               // a paragraph spanning 40 to 45 gives offset 40 and length 5.
               doc.setParagraphAttributes(currentParagraphElement.getStartOffset(),
                                          currentParagraphElement.getEndOffset() - currentParagraphElement.getStartOffset(),
                                          attributes,
                                          false);
            }
         }
      } catch (final Exception ex) {
      }

      // Runs whenever the editor's flag is set, whatever became of the trailing step.
      if (this.editor.insertLeadingParagraph) {
         try {
            Element rootElement = null;
            rootElement = doc.getContentElement();
            Element paragraphElement = doc.findBlockElement(rootElement.getStartOffset());

            if (paragraphElement != null) {
               // The new content becomes the first children of the content element, so the
               // paragraph at its start offset is the new one and is looked up again before it is
               // marked.
               doc.insertAfterStart(rootElement, decode(""));
               paragraphElement = doc.getParagraphElement(rootElement.getStartOffset());

               final Element currentParagraphElement = paragraphElement;
               final SimpleAttributeSet attributes = new SimpleAttributeSet();
               attributes.addAttribute(StyleConstants.NameAttribute, HTML.Tag.IMPLIED);
               doc.setParagraphAttributes(currentParagraphElement.getStartOffset(),
                                          currentParagraphElement.getEndOffset() - currentParagraphElement.getStartOffset(),
                                          attributes,
                                          false);
            }
         } catch (final Exception ex) {
         }
      }

      try {
         Element rootElement = doc.getContentElement();

         Element paragraphElement = doc.findBlockElement(rootElement.getEndOffset());

         if (paragraphElement == null) {
            paragraphElement = doc.findBlockElement(rootElement.getEndOffset());
         }

         if (paragraphElement == null) {
            return;
         }

         if (paragraphElement.getEndOffset() != doc.getEndPosition() . getOffset()) {
            return;
         }
      } catch (final Exception ex) {
      }
   }

   // reveals a string literal that is stored masked
   private static String decode(String s) {
      // Masks repeat every five characters; index 5 wraps to case 0 and mask 35 again.
      char[] chars = s.toCharArray();
      int i = 0;
      while (i < chars.length) {
         int mask;
         switch (i % 5) {
            case 0:  mask = 35;  break;
            case 1:  mask = 76;  break;
            case 2:  mask = 106; break;
            case 3:  mask = 74;  break;
            default: mask = 92;  break;
         }
         chars[i] = (char) (chars[i] ^ mask);
         i++;
      }
      return new String(chars);
   }

   ImpliedParagraphFixer(HTMLEditor editor, JEditorPane pane) {
      this.editor = editor;
      this.pane = pane;
   }

   private final JEditorPane pane;

   private final HTMLEditor  editor;
}

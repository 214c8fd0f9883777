/*
 * Swing action that applies strike-through to whichever HTML editor the triggering event resolves
 * to. Its label comes from the private character-transform helper.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;

public class EditorToggleAction
   extends EditorAction
{
  private final HTMLEditor editor;
  
  public EditorToggleAction(HTMLEditor editor)
   {
      super(editor, decrypt(""));
      this.editor = editor;
   }

   public void actionPerformed(ActionEvent e)
   {
	   
      // getActiveHTMLEditor resolves the target from the event and this action. With
      // ControlFlags.mode at 0, a null result skips the toggle.
      HTMLEditor htmlEditor = editor.getActiveHTMLEditor(e, this);
      if (ControlFlags.mode != 0 || (htmlEditor != null))
         htmlEditor.toggleStrikeThrough();
   }
   /**
    * Returns a new string in which each character is XORed with one of five fixed keys, chosen by
    * its index modulo 5. Because XOR undoes itself, applying this twice with the same keys
    * restores the input.
    */
   private static String decrypt(String value) {
		char chars[] = value.toCharArray();
		int count = chars.length;

		for (int i = 0; i < count;) {
			switch (i % 5) {
			case 0:
				chars[i] ^= 'T';
				break;
			case 1:
				chars[i] ^= 0xb;
				break;
			case 2:
				chars[i] ^= '*';
				break;
			case 3:
				chars[i] ^= '*';
				break;
			default:
				chars[i] ^= 0xc;
				break;
			}
			i++;
			if (i >= count)
				break;
		}
		return new String(chars);
	}
}

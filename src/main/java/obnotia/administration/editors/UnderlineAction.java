package obnotia.administration.editors;

import java.awt.event.ActionEvent;

/**
 * Swing action that sets underline on the HTML editor resolved from the triggering event. Its
 * label comes from the private character-transform helper.
 */
public class UnderlineAction
   extends EditorAction
{
   private final HTMLEditor editor;
   
   public UnderlineAction(HTMLEditor editor)
   {
      super(editor, decrypt(""));
      this.editor = editor;
   }

  public void actionPerformed(ActionEvent e)
   {
	   
      // The target comes from getActiveHTMLEditor; with ControlFlags.mode at 0, a null result
      // leaves the text untouched.
      HTMLEditor htmlEditor = editor.getActiveHTMLEditor(e, this);
      if (ControlFlags.mode != 0 || (htmlEditor != null))
         htmlEditor.setUnderline();   
   }

   /**
    * Builds a new string by XORing each character with one of five fixed keys selected by index
    * modulo 5. The cycle restarts every five characters.
    */
   private static String decrypt(String value) {
		char chars[] = value.toCharArray();
		int count = chars.length;

		for (int i = 0; i < count;) {
			switch (i % 5) {
			case 0:
				chars[i] ^= 'u';
				break;
			case 1:
				chars[i] ^= 0x4;
				break;
			case 2:
				chars[i] ^= 0x3a;
				break;
			case 3:
				chars[i] ^= 0x7;
				break;
			default:
				chars[i] ^= 0x6c;
				break;
			}
			i++;
			if (i >= count)
				break;
		}
		return new String(chars);
   }
}

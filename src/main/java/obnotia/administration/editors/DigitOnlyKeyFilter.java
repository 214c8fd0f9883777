/*
 * Key listener that filters typed characters in a text component; only keyTyped acts, letting
 * through the characters it accepts and consuming the rest so they never reach the field.
 */
package obnotia.administration.editors;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class DigitOnlyKeyFilter
    implements KeyListener
{
    public DigitOnlyKeyFilter()
    {

    }

    /**
     * Left empty: KeyListener requires all three methods, and filtering is done in keyTyped alone.
     */
    public void keyPressed(KeyEvent e)
    {
    }

    public void keyReleased(KeyEvent e)
    {
    }

    // Lets digits, delete and backspace through; beeps and drops any other typed key
    public void keyTyped(KeyEvent e)
    {
        // The digit, delete and backspace checks below run only while EditorUtils.flag is 0.
        int fl = EditorUtils.flag;
        int value = Character.isDigit(e.getKeyChar()) ? 1 : 0;
        if(fl == 0)
        {
            if(value != 0)
                return;
            value = e.getKeyChar();
        }
        // 127 is the delete character; after this check allowed becomes 8, the backspace
        // character, for a second comparison against the same key.
        int allowed = 127;
        KeyEvent keyEvent;
        if(fl == 0)
        {
            if(value == allowed)
                return;
            keyEvent = e;
            if(fl != 0)
            {
                keyEvent.consume();
                return;
            }
            value = keyEvent.getKeyChar();
            allowed = 8;
        }
        if(value == allowed)
            return;
        // Consuming the event after the beep keeps the rejected character out of the component's
        // text.
        Toolkit.getDefaultToolkit().beep();
        keyEvent = e;
        keyEvent.consume();
    }
}

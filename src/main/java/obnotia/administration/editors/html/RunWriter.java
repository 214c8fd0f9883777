/*
 * Turns each text run into one styled string appended to context.output. The run's AttributeSet
 * gives an opening part with optional family, then size, foreground colour, optional background,
 * underline/strike, bold, italic and an optional extra size value. It is followed by superscript
 * and subscript wrappers, the escaped text and a closing part. Subclasses override processLine and
 * emitLine to decide which runs get here.
 */
package obnotia.administration.editors.html;

import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import obnotia.administration.editors.EditorUtils;

class RunWriter extends StyledParagraphFilter implements Finishable {
    
	private final EditorState context;
	RunWriter(EditorState c) {
        super(c);
        context = c;
    }

    public void emitStyle(AttributeSet a, AttributeSet b) {
    }

    // Reverses the XOR masking of embedded string constants.
    private static String unscrambleLiteral(String a) {
    	char[] arr=a.toCharArray();
    	for(int i=0,len=arr.length;i<len;i++) {
    		switch(i%5) {
    		case 0: arr[i]^=(char)73; break;
    		case 1: arr[i]^=(char)55; break;
    		case 2: arr[i]^=(char)44; break;
    		case 3: arr[i]^=(char)84; break;
    		case 4: arr[i]^=(char)40; break;
    		}
    	}
    	return new String(arr);
    }

    public void emitLine(String line, AttributeSet ostyle) {
        String pfx = "";
        // The background part is added only when the set yields a background value.
        if (ostyle.getAttribute(StyleConstants.Background) != null) {
            pfx += unscrambleLiteral("") + EditorUtils.colorToString(StyleConstants.getBackground(ostyle));
        }
        String sfx = "";
        boolean underlined = false;
        if (StyleConstants.isUnderline(ostyle)) {
            sfx += unscrambleLiteral("");
            underlined = true;
        }
        String strike = "";
        if (StyleConstants.isStrikeThrough(ostyle)) {
            // underline together with strike-through uses a single combined value
            if (underlined) {
                // The underline part is replaced rather than appended to, so it is not written
                // twice and strike stays empty.
                sfx = unscrambleLiteral("");
            } else {
                strike = unscrambleLiteral("");
            }
        }
        String size = "";
        // The extra size part appears only when that attribute exists; its value is cast to
        // String.
        if (ostyle.getAttribute(unscrambleLiteral("")) != null) {
            size = unscrambleLiteral("") + (String) ostyle.getAttribute(unscrambleLiteral(""));
        }
        String fam = StyleConstants.getFontFamily(ostyle);
        String open;
        // The two branches differ only in whether the font family is written; without a FontFamily
        // attribute the family part is left out.
        if (ostyle.getAttribute(StyleConstants.FontFamily) == null) {
            open = unscrambleLiteral("") + StyleConstants.getFontSize(ostyle) + unscrambleLiteral("") + EditorUtils.colorToString(StyleConstants.getForeground(ostyle)) + pfx + sfx + strike + unscrambleLiteral("") + (StyleConstants.isBold(ostyle) ? unscrambleLiteral("") : unscrambleLiteral("")) + unscrambleLiteral("") + (StyleConstants.isItalic(ostyle) ? unscrambleLiteral("") : unscrambleLiteral("")) + size + unscrambleLiteral("");
        } else {
            open = unscrambleLiteral("") + fam + unscrambleLiteral("") + StyleConstants.getFontSize(ostyle) + unscrambleLiteral("") + EditorUtils.colorToString(StyleConstants.getForeground(ostyle)) + pfx + sfx + strike + unscrambleLiteral("") + (StyleConstants.isBold(ostyle) ? unscrambleLiteral("") : unscrambleLiteral("")) + unscrambleLiteral("") + (StyleConstants.isItalic(ostyle) ? unscrambleLiteral("") : unscrambleLiteral("")) + size + unscrambleLiteral("");
        }
        String ppfx = "";
        String psfx = "";
        // Superscript wraps outside subscript, and both sit inside the opening part, so a run with
        // both flags is nested as open, sup, sub, text, sub, sup, close.
        if (StyleConstants.isSuperscript(ostyle)) {
            ppfx += unscrambleLiteral("");
            psfx += unscrambleLiteral("");
        }
        String subPfx = "";
        String subSfx = "";
        if (StyleConstants.isSubscript(ostyle)) {
            subPfx = unscrambleLiteral("");
            subSfx = unscrambleLiteral("");
        }
        // Tabs are replaced first, and a second replacement then runs on that result.
        line = EditorUtils.replaceAll(EditorUtils.replaceAll(line, "\t", unscrambleLiteral("")), unscrambleLiteral(""), unscrambleLiteral(""));
        // The inherited prefix is added only in prefix mode and only when one has been set.
        if (context.prefixMode) {
            if (prefix != null) {
                line = unscrambleLiteral("") + this.prefix + "" + line + unscrambleLiteral("");
            }
        }
        // Whitespace-only text is appended as is, with no styling around it; "   " is written as "
        // ".
        if (line.trim().equals("")) {
            context.output.append(line);
        } else {
            context.output.append(open + ppfx + subPfx + line + subSfx + psfx + unscrambleLiteral(""));
        }
    }

    public void insertBreak() {
    }
}

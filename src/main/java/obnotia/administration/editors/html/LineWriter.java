/*
 * Gates the lines and runs of the inherited run writer on keyword-driven state. handleKey opens a
 * body or header section. In a body, one keyword line records the rest of the line as the shared
 * prefix, and another emits one final empty run and then sets skipping. Lines reach the base
 * processing only once a header is open and skipping is off. emitLine drops runs outside a header
 * and resets the shared applyStyles flag on every path.
 */
package obnotia.administration.editors.html;

import java.util.Dictionary;

import javax.swing.text.AttributeSet;

class LineWriter extends RunWriter implements Finishable {
    
	private final EditorState context;
	boolean headerOpen;
    boolean bodyOpen;
    /**
     * Once set, nothing in this class clears skipping, so all later lines and runs are dropped.
     */
    boolean skipping;

    /**
     * True only around the single emitLine call in processLine, letting that empty run past the
     * header check.
     */
    private boolean suppressing;

    boolean forceStyle;
    {
        suppressing = false;
        forceStyle = true;
    }

    public LineWriter(EditorState k, boolean tt) {
        super(k);
        context=k;
        context.applyStyles = forceStyle;
    }

    public void processLine(String line) {
        if (context.prefixMode && skipping) {
            return;
        }
        // With text active but no open header or body and no group or list, the line is discarded.
        if (context.textActive && !bodyOpen && !headerOpen && !context.groupActive && !context.listActive) {
            return;
        }
        if (bodyOpen) {
            if (line.trim().startsWith(unscrambleLiteral(""))) {
                // A value exists only after the first space: "KEY a b" stores "a b" as both the
                // property and the prefix; a line without a space is dropped.
                if (line.trim().indexOf(" ") > -1) {
                	context.properties.put(unscrambleLiteral(""), line.trim().substring(line.trim().indexOf(" ") + 1));
                } else {
                    return;
                }
                prefix = line.trim().substring(line.trim().indexOf(" ") + 1);
                return;
            } else if (line.trim().equals(unscrambleLiteral("")) || line.trim().equals(unscrambleLiteral(""))) {
                // Skipping is set only after the call, so this empty run is the last one this
                // writer passes on.
                suppressing = true;
                emitLine("", textAttributes());
                suppressing = false;
                skipping = true;
                return;
            }
        }
        if (!headerOpen || skipping) {
            return;
        }

        super.processLine(line);
    }

    public void applyAttributes(Dictionary dd) {
    }

    public void startParagraph() {
    }

    public void emitLine(String line, AttributeSet attributes) {
        // applyStyles is forced back to forceStyle on each exit path, before and after the
        // inherited emit.
        context.applyStyles = forceStyle;
        if (!headerOpen && !suppressing) {
            context.applyStyles = forceStyle;
            return;
        }
        if (!skipping) {
            super.emitLine(line, attributes);
        }
        context.applyStyles = forceStyle;
    }

    public void endParagraph() {
    }

    /**
     * Recognised keywords only set a flag and report the key as handled; anything else falls
     * through to the inherited handling.
     */
    public boolean handleKey(String keyword) {
        if (keyword.equals(unscrambleLiteral(""))) {
            bodyOpen = true;
            return true;
        } else if (keyword.equals(unscrambleLiteral(""))) {
            headerOpen = true;
            return true;
        }
        return super.handleKey(keyword);
    }

    public void emitStyle(AttributeSet as, AttributeSet fs) {
    }

    public void finish() {
    }

    // Reverses the XOR masking of embedded string constants.
    private static String unscrambleLiteral(String a) {
    	char[] arr=a.toCharArray();
    	for(int i=0,len=arr.length;i<len;i++) {
    		switch(i%5) {
    		case 0: arr[i]^=(char)11; break;
    		case 1: arr[i]^=(char)113; break;
    		case 2: arr[i]^=(char)75; break;
    		case 3: arr[i]^=(char)91; break;
    		case 4: arr[i]^=(char)54; break;
    		}
    	}
    	return new String(arr);
    }

}

package obnotia.administration.editors.html;

import java.util.Dictionary;

import javax.swing.text.AttributeSet;

class LineWriter extends RunWriter implements Finishable {
    
	private final EditorState context3;
	boolean headerOpen;
    boolean bodyOpen;
    boolean skipping;

    private boolean suppressing;

    boolean forceStyle;
    {
        suppressing = false;
        forceStyle = true;
    }

    public LineWriter(EditorState k, boolean tt) {
        super(k);
        context3=k;
        context3.applyStyles = forceStyle;
    }

    public void processLine(String line) {
        if (context3.prefixMode && skipping) {
            return;
        }
        if (context3.textActive && !bodyOpen && !headerOpen && !context3.groupActive && !context3.listActive) {
            return;
        }
        if (bodyOpen) {
            if (line.trim().startsWith(unscrambleLiteral2(""))) {
                if (line.trim().indexOf(" ") > -1) {
                	context3.properties.put(unscrambleLiteral2(""), line.trim().substring(line.trim().indexOf(" ") + 1));
                } else {
                    return;
                }
                prefix = line.trim().substring(line.trim().indexOf(" ") + 1);
                return;
            } else if (line.trim().equals(unscrambleLiteral2("")) || line.trim().equals(unscrambleLiteral2(""))) {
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

    public void emitLine(String a, AttributeSet b) {
        context3.applyStyles = forceStyle;
        if (!headerOpen && !suppressing) {
            context3.applyStyles = forceStyle;
            return;
        }
        if (!skipping) {
            super.emitLine(a, b);
        }
        context3.applyStyles = forceStyle;
    }

    public void endParagraph() {
    }

    public boolean handleKey(String k) {
        if (k.equals(unscrambleLiteral2(""))) {
            bodyOpen = true;
            return true;
        } else if (k.equals(unscrambleLiteral2(""))) {
            headerOpen = true;
            return true;
        }
        return super.handleKey(k);
    }

    public void emitStyle(AttributeSet as, AttributeSet fs) {
    }

    public void finish() {
    }

    // Reverses the XOR masking of embedded string constants.
    private static String unscrambleLiteral2(String a) {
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

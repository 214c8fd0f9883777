/*
 * Collects one style definition from the stream. Text lines accumulate into a name that finish
 * cuts at the first ';' before registering the entry in the owner's definedStyles under styleKey.
 * Tags and values set flags, the kind of style and the keys of its base and next styles.
 * buildStyle then creates the Swing Style in the document on first use, building referenced
 * entries by key first so that they become its parent and next style. A referenced entry is found
 * only if its finish has already run.
 */
package obnotia.administration.editors.html;

import javax.swing.text.Style;

class StyleEntry extends FilterBase implements Finishable {
    
	private final EditorModel owner;
	public StyleEntry(EditorModel owner) {
		super(EditorModel.outerOf(owner));
		this.owner = owner;
	}
    boolean underlineFlag;
    boolean italicFlag;
    boolean boldFlag;
    public String styleName;
    public int styleKey;
    int baseKey;
    int nextKey;
    /**
     * 222 marks a missing base or next reference; baseKey and nextKey start at it.
     */
    final int unsetKey;
    Style style;
    boolean hiddenFlag;

    {
        unsetKey = 222;
        underlineFlag = false;
        italicFlag = false;
        boldFlag = false;
        styleName = null;
        styleKey = 0;
        baseKey = 222;
        nextKey = 222;
        hiddenFlag = false;
    }

    /**
     * Name pieces are joined: "Head" then "ing 1;x" gives "Heading 1;x", which finish cuts to
     * "Heading 1".
     */
    public void processLine(String name) {
        if (styleName == null) {
            styleName = name;
        } else {
            styleName += name;
        }
    }

    public void finish() {
        if (styleName != null) {
            int ix = styleName.indexOf(';');
            // ix > 0 means a name with no ';' or a leading ';' is kept whole.
            if (ix > 0) {
                styleName = styleName.substring(0, ix);
            }
        }

        // An entry registered later under the same key replaces the earlier one.
        owner.definedStyles.put(new Integer(styleKey), this);

        super.finish();
    }

    public boolean handleTag(String a) {
        if (a.equals(unscrambleStyleLiteral(""))) {
            underlineFlag = true;
            return true;
        } else if (a.equals(unscrambleStyleLiteral(""))) {
            hiddenFlag = true;
            return true;
        }
        return super.handleTag(a);
    }

    public boolean handleValue(String b, int c) {
        // Each of the three kind branches sets styleKey and clears the other flag, so the last
        // kind seen wins.
        if (b.equals("")) {
            italicFlag = false;
            boldFlag = false;
            styleKey = c;
            return true;
        } else if (b.equals(unscrambleStyleLiteral(""))) {
            italicFlag = true;
            boldFlag = false;
            styleKey = c;
            return true;
        } else if (b.equals(unscrambleStyleLiteral(""))) {
            italicFlag = false;
            boldFlag = true;
            styleKey = c;
            return true;
        } else if (b.equals(unscrambleStyleLiteral(""))) {
            baseKey = c;
            return true;
        } else if (b.equals(unscrambleStyleLiteral(""))) {
            nextKey = c;
            return true;
        }
        return super.handleValue(b, c);
    }

    public Style buildStyle() {
        // Each entry builds its Style only once, and later callers, including entries referencing
        // it, get the cached one.
        if (style != null) {
            return style;
        }

        {
            Style base = null;
            if (baseKey != unsetKey) {
                StyleEntry t = (StyleEntry) owner.definedStyles.get(new Integer(baseKey));
                // A base key pointing at this entry itself is ignored, and an unknown key leaves
                // the style without a base.
                if (t != null && t != this) {
                    base = t.buildStyle();
                }
            }
            style=EditorModel.outerOf(owner).document.addStyle(styleName,base);
        }

        // Italic selects text attributes, bold selects section attributes, and otherwise paragraph
        // attributes apply.
        if (italicFlag) {
            style.addAttributes(textAttributes());
            style.addAttribute(unscrambleStyleLiteral(""), unscrambleStyleLiteral(""));
        } else if (boldFlag) {
            style.addAttributes(sectionAttributes());
            style.addAttribute(unscrambleStyleLiteral(""), unscrambleStyleLiteral(""));
        } else {
            style.addAttributes(paragraphAttributes());
            style.addAttribute(unscrambleStyleLiteral(""), unscrambleStyleLiteral(""));
        }

        {
            Style next = null;
            // style is assigned before this lookup, so a next key naming this entry returns the
            // same Style instead of recursing.
            if (nextKey != unsetKey) {
                StyleEntry t = (StyleEntry) owner.definedStyles.get(new Integer(nextKey));
                if (t != null) {
                    next = t.buildStyle();
                }
            }
            if (next != null) {
                style.addAttribute(unscrambleStyleLiteral(""), next);
            }
            // The flags are stored as Boolean attribute values through autoboxing.
            style.addAttribute(unscrambleStyleLiteral(""), underlineFlag);
            style.addAttribute(unscrambleStyleLiteral(""), hiddenFlag);
        }

        return style;
    }

    // Reverses the XOR masking of embedded string constants.
    private static String unscrambleStyleLiteral(String a) {
    	char[] arr=a.toCharArray();
    	for(int i=0,len=arr.length;i<len;i++) {
    		switch(i%5) {
    		case 0: arr[i]^=(char)104; break;
    		case 1: arr[i]^=(char)55; break;
    		case 2: arr[i]^=(char)71; break;
    		case 3: arr[i]^=(char)64; break;
    		case 4: arr[i]^=(char)66; break;
    		}
    	}
    	return new String(arr);
    }

}

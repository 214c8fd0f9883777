/*
 * While this writer is active, the shared output is redirected into a new buffer, the alternate
 * one or the default one. finish restores the buffer that was current at construction. One
 * recognised value key sets the scale; other keys go to the parent.
 */
package obnotia.administration.editors.html;

class ScaledWriter extends RunWriter implements Finishable {
    
	private final EditorState context;
	float scale;
    StringBuffer savedBuffer;

    public ScaledWriter(EditorState c, boolean alternate) {
        super(c);
        context=c;
        // Default scale, used until a scale value arrives.
        scale = 47.88f;
        savedBuffer = context.output;
        if (!alternate) {
            // The context field is replaced, so any earlier default buffer is no longer referenced
            // from it.
            context.defaultBuffer = new StringBuffer();
            context.output = context.defaultBuffer;
        } else {
            context.alternateBuffer = new StringBuffer();
            context.output = context.alternateBuffer;
        }
    }

    public boolean handleValue(String key, int value) {
        if (key.equals(unscrambleLiteral(""))) {
            // The value is divided by 20 and then multiplied by 1.33: a value of 240 gives 1.33 *
            // 12 = 15.96.
            scale = 1.33f * (value / 20.0f);
            return true;
        }
        return super.handleValue(key, value);
    }

    public void finish() {
    	
        // The parent finish runs while output still points at this writer's buffer, so anything it
        // writes lands there before the saved buffer is restored.
        super.finish();
        context.output = savedBuffer;
    }

    // Reverses the XOR masking of embedded string constants.
    private static String unscrambleLiteral(String a) {
    	char[] arr=a.toCharArray();
    	for(int i=0,len=arr.length;i<len;i++) {
    		switch(i%5) {
    		case 0: arr[i]^=(char)42; break;
    		case 1: arr[i]^=(char)60; break;
    		case 2: arr[i]^=(char)82; break;
    		case 3: arr[i]^=(char)42; break;
    		case 4: arr[i]^=(char)104; break;
    		}
    	}
    	return new String(arr);
    }
}

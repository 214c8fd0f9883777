/*
 * Adds a second set of shared StyleValue constants, each built from a decoded string, including
 * its own margin, padding and background keys. Because these are static fields of a subclass, they
 * hide the same-named fields of StyleValue, so ExtraStyleValue.marginTop and StyleValue.marginTop
 * are separate objects, and which one a caller gets depends on the class it names.
 */
package obnotia.administration.editors;

class ExtraStyleValue extends StyleValue {

    public ExtraStyleValue(String value) {
        super(value);
    }

    /**
     * Every constant is built during class initialisation, with one decodeExtra call per field;
     * the instances stay mutable through setValue, so changing one changes it for every holder.
     */
    public final static ExtraStyleValue extraS = new ExtraStyleValue(decodeExtra(""));

    public final static ExtraStyleValue extraT = new ExtraStyleValue(decodeExtra(""));

    public final static ExtraStyleValue extraU = new ExtraStyleValue(decodeExtra(""));

    public final static ExtraStyleValue extraV = new ExtraStyleValue(decodeExtra(""));

    public final static ExtraStyleValue extraW = new ExtraStyleValue(decodeExtra(""));

    public final static ExtraStyleValue extraX = new ExtraStyleValue(decodeExtra(""));

    public final static ExtraStyleValue extraY = new ExtraStyleValue(decodeExtra(""));

    public final static ExtraStyleValue extraZ = new ExtraStyleValue(decodeExtra(""));

    public final static ExtraStyleValue extraA = new ExtraStyleValue(decodeExtra(""));

    public final static ExtraStyleValue extraB = new ExtraStyleValue(decodeExtra(""));

    // keys of the sides that the margin and padding shorthands set, and of
    // the background with its address resolved
    public final static ExtraStyleValue marginTop = new ExtraStyleValue(decodeExtra(""));

    public final static ExtraStyleValue marginBottom = new ExtraStyleValue(decodeExtra(""));

    public final static ExtraStyleValue marginLeft = new ExtraStyleValue(decodeExtra(""));

    public final static ExtraStyleValue marginRight = new ExtraStyleValue(decodeExtra(""));

    public final static ExtraStyleValue paddingTop = new ExtraStyleValue(decodeExtra(""));

    public final static ExtraStyleValue paddingBottom = new ExtraStyleValue(decodeExtra(""));

    public final static ExtraStyleValue paddingLeft = new ExtraStyleValue(decodeExtra(""));

    public final static ExtraStyleValue paddingRight = new ExtraStyleValue(decodeExtra(""));

    public final static ExtraStyleValue background = new ExtraStyleValue(decodeExtra(""));

    /**
     * Reverses the XOR encoding of the string constants.
     */
    private static String decodeExtra(String s) {
        // Each character is XORed with one of five keys chosen by its index modulo 5, so the
        // pattern repeats every five characters; the character at index 7 uses the third key,
        // since 7 % 5 = 2. The output has the input's length, and applying the method twice
        // restores the input.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 12;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 15;
                    break;
                default:
                    key = 50;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

}

package obnotia.administration.editors.html;

import java.io.ByteArrayInputStream;

import javax.swing.text.AttributeSet;

import obnotia.administration.editors.EditorUtils;
import obnotia.administration.editors.imaging.StreamDecoder;

class PictureWriter extends StyledParagraphFilter implements Finishable {

  /**
   * -1 means unset, and then no size argument is emitted.
   */
  int width;
  int height;
  boolean inPicture;
  boolean binary;
  boolean wrapped;
  /**
   * Percentages, where 100 means unscaled.
   */
  int scaleX;
  int scaleY;
  private final EditorState context;
  StringBuffer hexBuffer;

  PictureWriter(EditorState context) {
    super(context);
    this.context = context;
    width = height = -1;
    inPicture = binary = wrapped = false;
    scaleX = scaleY = 100;
    hexBuffer = new StringBuffer();
  }

  public boolean acceptNumeric(String tag, int value) {
    boolean b = true;
    if (tag.equals(decode(""))) {
      // Integer division happens first: 1000 / 20 = 50, then 50 * 1.33 = 66.5, cast to 66. The
      // remainder of the division by 20 is lost.
      width = (int) (value / 20 * 1.33);
    }
    else if (tag.equals(decode(""))) {
      height = (int) (value / 20 * 1.33);
    }
    else if (tag.equals(decode(""))) {
      scaleX = value;
    }
    else if (tag.equals(decode(""))) {
      scaleY = value;
    }
    else {
      // This tag sets both flags and is still passed to the superclass.
      if (tag.equals(decode(""))) {
        inPicture = true;
        binary = true;
      }
      b = super.acceptNumeric(tag, value);
    }
    return b;
  }

  public boolean handleKey(String key) {
    boolean b;
    // Outside a paragraph, or inside one with no break pending, a listed key starts a picture and
    // marks a paragraph break. Once a break is pending, only the match test runs.
    if (!context.inParagraph) {
      if (key.equals(decode(""))
          || key.equals(decode(""))
          || key.equals(decode(""))
          || key.equals(decode("")) || key.equals(decode("")))
        inPicture = true;
      context.paragraphBreak = true;
      b = key.equals(decode(""));
    }
    else if (context.paragraphBreak) {
      b = key.equals(decode(""));
    }
    else {
      if (key.equals(decode(""))
          || key.equals(decode(""))
          || key.equals(decode(""))
          || key.equals(decode("")) || key.equals(decode("")))
        inPicture = true;
      context.paragraphBreak = true;
      b = key.equals(decode(""));
    }
    if (b) wrapped = true;
    // wrapped records the match, but the value returned is the superclass's answer for the key.
    b = super.handleKey(key);
    return b;
  }

  public void emitLine(String line, AttributeSet styleDeclaration) {
    runStyle();
    // Trimming keeps line breaks and padding between hex lines out of the digit string.
    hexBuffer.append(line.trim());
  }

  public byte[] hexToBytes(String hexText) {
    int len = hexText.length();
    byte[] data = new byte[len / 2];
    int c = len;
    // Two hex digits make one byte, high nibble first, so "4A" gives (4 << 4) + 10 = 74. An
    // even-length input is expected.
    for (int i = 0; c > i; i += 2) {
      data[i / 2] = (byte) ((Character.digit(hexText.charAt(i), 16) << 4) + Character
          .digit(hexText.charAt(i + 1), 16));
    }
    return data;
  }

  public void emitStyle(AttributeSet paraStyle, AttributeSet runStyle) {
    if (!inPicture) return;
    String data;
    if (binary) {
      try {
        // The count goes up before decoding, so attempts that fail are counted too.
        EditorState.decodeCount++;
        data = EditorUtils.bytesToText(new StreamDecoder().renderBytes(
            new ByteArrayInputStream(hexToBytes(hexBuffer.toString()))));
      }
      catch (Throwable e) {
        // Any failure drops the picture entirely, and nothing is appended.
        return;
      }
    }
    else {
      data = EditorUtils.bytesToText(hexToBytes(hexBuffer.toString()));
    }
    String widthArg = "";
    // The scaled value is truncated by integer arithmetic: a width of 66 at 50% gives 66 * 50 /
    // 100 = 33.
    if (width != -1) widthArg = decode("")
        + (width * scaleX / 100) + "";
    String heightArg = "";
    if (height != -1) heightArg = decode("")
        + (height * scaleY / 100) + "";
    // The binary case replaces the default wrapper text.
    String wrapArg = decode("");
    if (binary) wrapArg = decode("");
    context.currentBuffer.append(decode("") + wrapArg
        + decode("") + data + decode("") + widthArg + " "
        + heightArg + "");
  }

  /**
   * Breaks add nothing inside a picture.
   */
  public void insertBreak() {}

  protected void endParagraph() {
    // The end of a paragraph is the point where the collected picture is written out.
    emitStyle(paragraphStyle(), runStyle());
  }

  // XOR-decodes an obfuscated string literal with a five-character key
  private static String decode(String x) {
    int z = 5;
    char[] dd1 = x.toCharArray();
    int len = dd1.length;
    int i = 0;
    while (i < len) {
      char[] t = dd1;
      int    s = i;
      char   c = t[s];
      char   b = 0;
      switch( i % z){
        case 0: b = 'w'; break;
        case 1: b = 'c'; break;
        case 2: b = ':'; break;
        case 3: b = '-'; break;
        default: b = 'P'; break;
      }
      c ^= b;
      t[s] = c;
      i++;
    }
    return new String(dd1);
  }

}

package obnotia.administration.editors.html;

import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

class ParagraphWriter extends RunWriter implements Finishable {

  /**
   * The default 47.88 is 36 times 1.33, the same factor applied to every measure in this class.
   */
  float   lineHeight;
  private final EditorState context;
  StringBuffer saved;

  public ParagraphWriter(final EditorState context, boolean altBodyBuffer) {
    super(context);
    this.context = context;
    lineHeight = 47.88F;

    // Kept so that finish can hand the previous buffer back after this paragraph's output has been
    // collected.
    this.saved = context.currentBuffer;
    if (!altBodyBuffer) {
      context.bodyBuffer = new StringBuffer();
      context.currentBuffer = context.bodyBuffer;
    }
    else {
      context.altBuffer = new StringBuffer();
      context.currentBuffer = context.altBuffer;
    }
  }

  public boolean acceptNumeric(String command, int value) {
    boolean handled;
    if (command.equals(decode(""))) {
      // Float division keeps fractions: a value of 240 gives 240 / 20 = 12.0, then 12.0 * 1.33 =
      // 15.96.
      lineHeight = ((float) value / 20) * (float) 1.33;
      handled = true;
    }
    else
      handled = super.acceptNumeric(command, value);
    return handled;
  }

  protected String buildParagraphProperties() {
    AttributeSet style = paragraphStyle();
    String para = "";
    if (style.getAttribute(StyleConstants.Alignment) != null
        && style.isDefined(StyleConstants.Alignment)) {
      // Only these four alignments add text. Any other value, or an alignment that is not defined,
      // leaves para empty, and then no alignment prefix is added below.
      if (StyleConstants.getAlignment(style) == StyleConstants.ALIGN_LEFT) {
        para += decode("");
      }
      else {
        if (StyleConstants.getAlignment(style) == StyleConstants.ALIGN_RIGHT) {
          para += decode("");
        }
        else {
          if (StyleConstants.getAlignment(style) == StyleConstants.ALIGN_CENTER) {
            para += decode("");
          }
          else {
            if (StyleConstants.getAlignment(style) == StyleConstants.ALIGN_JUSTIFIED) {
              para += decode("");
            }
          }
        }
      }
    }
    if (!para.equals(""))
      para = decode("") + para;
    // Indents are always written. StyleConstants returns 0 for an absent indent, so an unset
    // indent appears as 0.0.
    String indents = decode("")
        + (float) (StyleConstants.getLeftIndent(style) * 1.33)
        + decode("");
    indents += decode("")
        + (float) (StyleConstants.getRightIndent(style) * 1.33)
        + decode("");
    indents += decode("")
        + (float) (StyleConstants.getFirstLineIndent(style) * 1.33)
        + decode("");

    float spaceBelow = 0, spaceAbove = 0;
    // The spacing counts only when the attribute is defined on the style and the containment check
    // also passes. Otherwise it stays 0.
    if (style.isDefined(StyleConstants.SpaceBelow)
        && style.containsAttribute(StyleConstants.SpaceBelow,
            style.getAttribute(StyleConstants.SpaceBelow))) {
      spaceBelow = (float) (StyleConstants.getSpaceBelow(style) * 1.33);
    }
    if (style.isDefined(StyleConstants.SpaceAbove)
        && style.containsAttribute(StyleConstants.SpaceAbove,
            style.getAttribute(StyleConstants.SpaceAbove))) {
      spaceAbove = (float) (StyleConstants.getSpaceAbove(style) * 1.33);
    }
    String below = decode("") + spaceBelow + decode("");
    String above = decode("") + spaceAbove + decode("");

    String extraSpace = "";
    if (style.getAttribute(decode("")) != null
        || context.pendingSpacing >= 0) {
      extraSpace = decode("") + context.pendingSpacing
          + decode("");
      // Resetting to -1, which means none pending, makes a pending spacing apply to the next
      // paragraph only.
      context.pendingSpacing = -1;
    }
    Object lead = style.getAttribute(decode(""));
    if (lead != null || context.pendingLeading >= 0) {
      // Leading either starts extraSpace or is appended after the spacing text, so the two can
      // appear together.
      if (extraSpace.equals(""))
        extraSpace = decode("") + context.pendingLeading
            + decode("");
      else
        extraSpace += decode("") + context.pendingLeading
            + decode("");
      context.pendingLeading = -1;
    }

    return above + below + indents + extraSpace + para + "";
  }

  public void finish() {
    // The last run is flushed first so that its text is already in the buffer when the prefix and
    // suffix wrap it.
    super.finish();
    context.currentBuffer.insert(
        0,
        decode("") + buildParagraphProperties()
            + decode("") + lineHeight
            + decode("") + decode("")
     );
    context.currentBuffer.append(decode(""));

    // Without this, later output would keep going into this paragraph's buffer instead of the
    // enclosing one.
    context.currentBuffer = saved;
  }


  // XOR-decodes an obfuscated string literal with a five-character key
  private static String decode(String x) {
    int d = 5;
    char[] dd1 = x.toCharArray();
    int len = dd1.length;
    int i = 0;
    while (i < len) {
      char[] t = dd1;
      int    s = i;
      char   c = t[s];
      char   b = 0;
      switch( i % d){
        case 0: b = 'N'; break;
        case 1: b = '<'; break;
        case 2: b = 'x'; break;
        case 3: b = 'g'; break;
        default: b = '@'; break;
      }
      // Each character is XORed with the key character chosen by i % 5. Applying the same XOR
      // twice restores the input, so one routine works both ways.
      c ^= b;
      t[s] = c;
      i++;
    }
    return new String(dd1);
  }

}

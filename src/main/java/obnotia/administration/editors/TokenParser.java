/*
 * Filters a string into a reduced form. The text is split into tokens with delimiters kept, and
 * marker tokens open and close an inside region. Tokens in that region that isKeyword accepts are
 * dropped, and a region that held such a token also drops one later token. setText stores the
 * result once, and getText returns it. isKeyword matches lowercase prefixes, with strict choosing
 * between two prefix checks and lenient adding more; both are read during setText, so set them
 * before the text they should govern.
 */
package obnotia.administration.editors;

import java.util.StringTokenizer;

public class TokenParser {
    /**
     * Filtered result of the last completed setText; stays null if the first call returns early.
     */
    String text;
    boolean lenient = false;
    boolean strict = true;

    /**
     * Parses with the default settings, lenient off and strict on.
     */
    public TokenParser(String s) {
        setText(s);
    }

    /**
     * Settings are applied before setText because isKeyword reads them while the text is parsed.
     */
    public TokenParser(String text, boolean lenient, boolean strict) {
      setLenient(lenient);
      setStrict(strict);
      setText(text);
    }

    public void setText(String s) {
        int dx = EditorUtils.flag;
        StringBuffer buffer = new StringBuffer();
        // The final true makes the tokenizer return each delimiter as its own token, so marker
        // characters reach the checks below.
        StringTokenizer tokenizer = new StringTokenizer(s, decode(""), true);
        boolean inside = false;
        boolean keywordSeen = false;
        boolean skip = false;
        String pending = "";
        while(tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            // With the shared flag nonzero the method returns on the first token without assigning
            // text, leaving the previous result in place.
            if(dx != 0) return;
            boolean mp = token.equals("");
            if(mp) {
              inside = true;
            }
            else if(token.equals("")) {
              // Closing a region that held a keyword arms skip; the next pass that reaches the
              // append step, possibly this one, drops its token and clears the flag.
              if(keywordSeen) {
                skip = true;
                keywordSeen = false;
              }
              inside = false;
            }
            if(inside) {
              // Keyword tokens inside a region are never appended, and the continue also bypasses
              // the reset of skip.
              if(isKeyword(token.toLowerCase())) {
                keywordSeen = true;
                pending = "";
                continue;
              }
              mp = token.equals("");
            }
            else {
              mp = token.equals("");
            }
            // Tokens matching this test are dropped without touching skip, so an armed skip
            // carries over to a later token.
            if(mp) {
              pending = "";
              continue;
            }
            if(!skip) {
              buffer.append(pending + token);
              pending = "";
            }
            // Cleared after every token that gets this far, so one armed region suppresses at most
            // one token.
            skip = false;
        }
        text = buffer.toString();
    }

  public String getText() {
    return text;
  }

  /**
   * Accepts a lowercased token by prefix: with strict on, a group of eight prefixes or one further
   * prefix; with strict off, a different single prefix; then a shared group of twenty-two prefixes
   * in both modes, plus four more when lenient is on.
   */
  boolean isKeyword(String s) {
    int cx = EditorUtils.flag;
    boolean matched = strict;
    // with the shared flag set only the strict setting is reported
    if(cx != 0) return matched;
    if(matched) {
      if(s.startsWith(decode(""))
          || s.startsWith(decode(""))
          || s.startsWith(decode(""))
          || s.startsWith(decode(""))
          || s.startsWith(decode(""))
          || s.startsWith(decode(""))
          || s.startsWith(decode(""))
          || s.startsWith(decode(""))) {
        return true;
      }
      matched = s.startsWith(decode(""));
    }
    else {
      matched = s.startsWith(decode(""));
    }
    if(matched) return true;
    if(s.startsWith(decode(""))
        || s.startsWith(decode(""))
        || s.startsWith(decode(""))
        || s.startsWith(decode(""))
        || s.startsWith(decode(""))
        || s.startsWith(decode(""))
        || s.startsWith(decode(""))
        || s.startsWith(decode(""))
        || s.startsWith(decode(""))
        || s.startsWith(decode(""))
        || s.startsWith(decode(""))
        || s.startsWith(decode(""))
        || s.startsWith(decode(""))
        || s.startsWith(decode(""))
        || s.startsWith(decode(""))
        || s.startsWith(decode(""))
        || s.startsWith(decode(""))
        || s.startsWith(decode(""))
        || s.startsWith(decode(""))
        || s.startsWith(decode(""))
        || s.startsWith(decode(""))
        || s.startsWith(decode(""))) {
      return true;
    }
    if(lenient && (s.startsWith(decode("")) || s.startsWith(decode("")))) {
      return true;
    }
    if(lenient && (s.startsWith(decode("")) || s.startsWith(decode("")))) {
      return true;
    }
    return false;
  }

  /**
   * Affects only later setText calls; the stored text is not refiltered.
   */
  public void setLenient(boolean l) {
    lenient = l;
  }

  public void setStrict(boolean s) {
    strict = s;
  }

  /**
   * XORs each char with one of five key values chosen by index modulo 5, so applying it twice
   * returns the input.
   */
  private static String decode(String enc) {
    char[] array = enc.toCharArray();
    int i = 0;
    // XOR with a repeating five-value key
    while (i < array.length) {
      int key;
      switch(i % 5) {
        case 0: key = 0x76; break;
        case 1: key = 0x77; break;
        case 2: key = 0x18; break;
        case 3: key = 0x43; break;
        default: key = 0x03; break;
      }
      array[i] ^= key;
      i++;
    }
    return new String(array);
  }


}

/*
 * Writes a range of an HTMLDocument as HTML through EditorHtmlWriter. When HTMLEditor reports
 * forced CSS generation, each element's attributes are rebuilt so that CSS attributes are joined
 * into one style attribute before they are written. Indentation is never written, and line
 * separators depend on the lineBreaksEnabled flag. String constants pass through decodeLiteral, a
 * character-wise XOR, before use.
 */
package obnotia.administration.editors;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

public class StyleAttributeHtmlWriter extends EditorHtmlWriter {
  
  public StyleAttributeHtmlWriter(Writer writer, HTMLDocument document, int pos, int len) {
    super(writer, document, pos, len);
  }
  
  /**
   * When forced CSS generation is off, the original set goes straight to the base writer. When it
   * is on, buildStyleAttribute fills a fresh set. With ControlFlags.mode 0, this method writes
   * that set itself, leaving out HTML.Tag keys, StyleConstants keys and ENDTAG. With any other
   * mode, the loop stops after the first written pair and the converted set is also handed to the
   * base writer.
   */
  public void writeAttributes(AttributeSet attributes) throws IOException {
    SimpleAttributeSet converted = null;
    if(HTMLEditor.isForcedCSSGeneration()) {
      converted = new SimpleAttributeSet();
      buildStyleAttribute(attributes, converted);
      Enumeration names = converted.getAttributeNames();
      while(names.hasMoreElements()) {
        Object name = names.nextElement();
        if(name instanceof HTML.Tag) {
          continue;
        }
        Object key = name;
        if(ControlFlags.mode == 0) {
          if(key instanceof StyleConstants) {
            continue;
          }
        }
        if(key == HTML.Attribute.ENDTAG && ControlFlags.mode == 0) {
          continue;
        }
        // Each pair is written as a leading space, the name, a decoded separator and the value.
        write(" " + name + decodeLiteral("") + converted.getAttribute(name) + "");
        if(ControlFlags.mode == 0) {
          continue;
        }
        break;
      }
      // With mode 0 the pairs have already been written, so returning here keeps the base writer
      // from writing them a second time.
      if(ControlFlags.mode == 0) {
        return;
      }
    }
    super.writeAttributes((converted != null) ? converted : attributes);
  }
  
  protected void writeLineSeparator() throws IOException {
    // With mode 0, a separator is written only while lineBreaksEnabled is set. Any other mode
    // always defers to the base writer.
    if(ControlFlags.mode == 0) {
      if(!lineBreaksEnabled) {
        return;
      }
    }
    super.writeLineSeparator();
  }
  
  /**
   * An empty body means no leading whitespace is written before tags.
   */
  protected void indent() throws IOException {}
  
  // Copies non-CSS attributes and collects CSS attributes into a single style attribute.
  private static void buildStyleAttribute(AttributeSet source, MutableAttributeSet target) {
    // With mode 0, given {color=red (CSS), href=x}, href is copied unchanged and style becomes
    // "color", a decoded literal, "red" and another decoded literal.
    String style = "";
    Enumeration names = source.getAttributeNames();
    while(true) {
      if(names.hasMoreElements()) {
        Object name = names.nextElement();
        if(ControlFlags.mode == 0) {
          if(!(name instanceof CSS.Attribute)) {
            target.addAttribute(name, source.getAttribute(name));
            continue;
          }
          // text-align is dropped when an HTML align attribute is present
          if(name == CSS.Attribute.TEXT_ALIGN && source.getAttribute(HTML.Attribute.ALIGN) != null) {
            continue;
          }
        }
        style += name + "" + source.getAttribute(name) + "";
        // In a mode other than 0, the first attribute is appended to style and also copied to
        // target, and then the loop ends.
        if(ControlFlags.mode != 0) {
          target.addAttribute(name, source.getAttribute(name));
        }
        if(ControlFlags.mode == 0) {
          continue;
        }
      }
      break;
    }
    // When no CSS attribute was gathered, target gets no STYLE entry at all.
    if(style.length() > 0) {
      target.addAttribute(HTML.Attribute.STYLE, style);
    }
  }
  
  // Maps legacy HTML attributes (size, face, border, cellspacing) to their CSS counterparts.
  private void convertLegacyAttributes(AttributeSet source, MutableAttributeSet target) {
    // With mode 0, CSS attributes are gathered into style, each preceded by a space. Legacy size,
    // face, border and cellspacing values are copied and also mirrored under their CSS keys. A few
    // more names are dropped, and every remaining name is copied.
    String style = "";
    Enumeration names = source.getAttributeNames();
    while(true) {
      if(names.hasMoreElements()) {
        Object name = names.nextElement();
        Object value = name;
        if(ControlFlags.mode == 0) {
          if(name instanceof CSS.Attribute) {
            style = style + " " + name + "" + source.getAttribute(name) + "";
            continue;
          }
          value = source.getAttribute(name);
        }
        if(ControlFlags.mode == 0) {
          if(name == HTML.Attribute.SIZE) {
            target.removeAttribute(CSS.Attribute.FONT_SIZE);
            // The stylesheet turns the size value into a point size, and the text of a decoded
            // literal is appended to it. The old FONT_SIZE entry is removed first.
            target.addAttribute(CSS.Attribute.FONT_SIZE, ((HTMLDocument)getDocument()).getStyleSheet().getPointSize("" + value) + decodeLiteral(""));
            target.addAttribute(name, value);
            continue;
          }
          if(name == HTML.Attribute.FACE) {
            target.removeAttribute(CSS.Attribute.FONT_FAMILY);
            target.addAttribute(CSS.Attribute.FONT_FAMILY, value);
            target.addAttribute(name, value);
            continue;
          }
          if(name == HTML.Attribute.BORDER) {
            target.removeAttribute(decodeLiteral(""));
            target.addAttribute(decodeLiteral(""), value);
            target.addAttribute(name, value);
            continue;
          }
        }
        // Mode 0 compares against CELLSPACING here, while any other mode compares against SIZE.
        if(name == (ControlFlags.mode == 0 ? HTML.Attribute.CELLSPACING : HTML.Attribute.SIZE)) {
          target.removeAttribute(decodeLiteral(""));
          target.addAttribute(decodeLiteral(""), value);
          target.addAttribute(name, value);
          if(ControlFlags.mode == 0) {
            continue;
          }
        }
        // Each check compares the name with another decoded literal. The first match skips the
        // attribute, and only a name that matches none of them is copied.
        boolean skip = name.equals(decodeLiteral(""));
        if(ControlFlags.mode == 0) {
          if(skip) {
            continue;
          }
          skip = name.equals(decodeLiteral(""));
        }
        if(ControlFlags.mode == 0) {
          if(skip) {
            continue;
          }
          skip = name.equals(decodeLiteral(""));
        }
        if(ControlFlags.mode == 0) {
          if(skip) {
            continue;
          }
          skip = name.equals(decodeLiteral(""));
        }
        if(!skip) {
          target.addAttribute(name, value);
        }
        if(ControlFlags.mode == 0) {
          continue;
        }
      }
      break;
    }
    if(style.length() > 0) {
      target.addAttribute(HTML.Attribute.STYLE, style);
    }
  }
  
  // XORs each character with a five-value repeating key.
  private static String decodeLiteral(String encoded) {
    // The key repeats every five characters, so index 6 uses 6 % 5 = 1 and key 125. XOR undoes
    // itself, so applying this twice gives back the input, and the length never changes.
    char[] chars = encoded.toCharArray();
    int length = chars.length;
    int index = 0;
    while (index < length) {
      int key;
      switch(index % 5) {
        case 0:
          key = 24;
          break;
        case 1:
          key = 125;
          break;
        case 2:
          key = 24;
          break;
        case 3:
          key = 42;
          break;
        default:
          key = 53;
          break;
      }
      chars[index] = (char)(chars[index] ^ key);
      index++;
    }
    return new String(chars);
  }
}

/*
 * Turns an HTML element view's CSS background settings into a fill color, a background image and
 * the image's repeat and position, and paints them for that view. The constructor parses the
 * shorthand background value and any separate background color into string fields, resolves the
 * color, and loads the image through a cache that every instance shares. paint clips to rounded
 * corners, draws an optional box shadow through paintRoundedBorder, fills the color and then
 * places, scales or tiles the image. paintBackground does the same on a plain rectangle, without
 * corners, shadow, sizing or a fresh parse of the shorthand. Both paint methods reload the image
 * whenever getImageSource returns a different object from the one last loaded.
 */
package obnotia.administration.editors;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

public class BackgroundPainter
{
  /**
   * Position tokens collected from the shorthand, joined by single spaces and trimmed. When it is
   * not empty, paint uses it in place of the background-position attribute.
   */
  String positionText = "";

  /**
   * Lowercased repeat token from the shorthand. When it is not empty, paint uses it instead of the
   * background-repeat attribute.
   */
  String repeatMode = "";

  /**
   * Cleared together with the other parsed fields at the start of every parseBackground call.
   */
  String shorthandText = "";

  /**
   * Fill color for the box, where null means no fill is painted. The constructor leaves it null
   * when a functional color has the wrong number of components or one of the explicit no-fill
   * forms is given.
   */
  public Color backgroundColor;

  /**
   * Icon drawn as the background. Scaling and pre-tiling replace its Image with a buffer, so its
   * reported size can change from one paint to the next. The paint methods set it to null before
   * every reload so that loadImage makes a fresh one.
   */
  ImageIcon image;

  /**
   * Scaled or pre-tiled buffer that backs image. While it is non-null, the small-image pre-tiling
   * step is skipped. It is cleared whenever the image source changes.
   */
  BufferedImage tiledImage;

  /**
   * Attribute set given to the constructor. getImageSource and both paint methods read the repeat,
   * position, size and image settings from it, not from the view passed to paint.
   */
  AttributeSet attributes;

  /**
   * Supplies color parsing and the base URL against which relative image locations are resolved in
   * loadImage.
   */
  StyleSheet styleSheet;

  /**
   * View being decorated. Its element tells whether it is the body, its container acts as the
   * image observer and leads to the scroll pane, and it receives preference changes.
   */
  View owner;

  /**
   * Source string of the last image load that missed the cache. The paint methods compare it by
   * reference, not with equals, against getImageSource to decide whether to reload.
   */
  Object cachedSource;

  /**
   * Image reference cut out of the shorthand value, empty when there is none. When set, it wins
   * over every image attribute in getImageSource and is the last fallback in
   * loadImageFromAttributes.
   */
  String imageUrl = "";

  /**
   * Lowercased value of one of two keywords recognized in the shorthand; the last one seen wins.
   */
  String positionKeyword = "";

  /**
   * Color text taken from the shorthand or from background-color. The constructor picks by its
   * prefix how it becomes backgroundColor.
   */
  String colorText = "";

  /**
   * Icon cache shared by every instance and keyed by the source string. Entries are separate
   * ImageIcon wrappers around the loaded Image, and a cache hit is wrapped again, so the stored
   * icon object itself is never handed out. Hashtable synchronizes each call.
   */
  static Hashtable imageCache = new Hashtable();

  public BackgroundPainter(AttributeSet backAttrs, StyleSheet styleSheet, View owner)
  {
    // owner and styleSheet are stored before anything else because loadImageFromAttributes reads
    // owner and loadImage reads the style sheet base.
    this.owner = owner;
    this.styleSheet = styleSheet;
    // parseBackground runs first and clears colorText. parseBackgroundColor then overwrites it
    // when the attribute exists, so an explicit background-color beats a color found in the
    // shorthand.
    parseBackground(backAttrs, styleSheet);
    parseBackgroundColor(backAttrs, styleSheet);
    // Without any color text, the style sheet's own background lookup on the attributes decides
    // the color (the else branch).
    if (!colorText.equals(""))
    {
      // Functional form with four components. The text between the prefix and the final character
      // is split into tokens and must yield exactly four of them.
      if (colorText.startsWith(decode("")))
      {
        // Drops the first five characters and the last one, leaving only the component list.
        String components = colorText.substring(5, colorText.length() - 1);
        // An empty list, or one equal to a fixed keyword, leaves backgroundColor unset but still
        // loads the image.
        if (!(components.trim().equals("") || components.trim().equals(decode(""))))
        {
          StringTokenizer tokenizer = new StringTokenizer(components, "");
          float[] values = new float[4];
          int index = 0;
          // Any other token count leaves backgroundColor null. The method still returns early, so
          // the style sheet fallback at the end is not used.
          if (tokenizer.countTokens() == 4)
          {
            while (tokenizer.hasMoreTokens())
            {
              try
              {
                // Example: the tokens 255, 128, 0 and 0.5 become 1.0, about 0.502, 0.0 and 0.5. A
                // value of exactly 1 stays at full intensity.
                values[index] = Float.parseFloat(tokenizer.nextToken().trim());
                // values above 1 are given on the 0..255 scale
                if (values[index] > 1.0F)
                {
                  values[index] = values[index] / 255.0F;
                }
              }
              catch (Throwable throwable)
              {
                // A token that fails to parse leaves its slot at 0. index still advances, so the
                // remaining components keep their positions.
                throwable.printStackTrace();
              }
              index++;
            }
            try
            {
              // The float Color constructor rejects components outside 0 to 1, for example a
              // negative token. The exception is printed and the color stays null.
              backgroundColor = new Color(values[0], values[1], values[2], values[3]);
            }
            catch (Throwable throwable)
            {
              throwable.printStackTrace();
            }
          }
        }
        // Each early return repeats the image loading and attribute storing that the normal path
        // does at the end. Without this, attributes would stay null and getImageSource would fail
        // on the first paint.
        loadImageFromAttributes(backAttrs);
        attributes = backAttrs;
        return;
      }
      // Functional form with three components. It is parsed the same way but needs exactly three
      // tokens and gives an opaque color.
      if (colorText.startsWith(decode("")))
      {
        // Drops the first four characters and the last one.
        String components = colorText.substring(4, colorText.length() - 1);
        if (!(components.trim().equals("") || components.trim().equals(decode(""))))
        {
          StringTokenizer tokenizer = new StringTokenizer(components, "");
          float[] values = new float[3];
          int index = 0;
          if (tokenizer.countTokens() == 3)
          {
            while (tokenizer.hasMoreTokens())
            {
              try
              {
                values[index] = Float.parseFloat(tokenizer.nextToken().trim());
                if (values[index] > 1.0F)
                {
                  values[index] = values[index] / 255.0F;
                }
              }
              catch (Throwable throwable)
              {
                throwable.printStackTrace();
              }
              index++;
            }
            try
            {
              // The three-float constructor gives full alpha.
              backgroundColor = new Color(values[0], values[1], values[2]);
            }
            catch (Throwable throwable)
            {
              throwable.printStackTrace();
            }
          }
        }
        loadImageFromAttributes(backAttrs);
        attributes = backAttrs;
        return;
      }
      // A third recognized prefix explicitly means no fill, even if the style sheet has a
      // background for these attributes.
      if (colorText.startsWith(decode("")))
      {
        backgroundColor = null;
        loadImageFromAttributes(backAttrs);
        attributes = backAttrs;
        return;
      }
      // Any other text goes through the style sheet's color parser. A null result means no fill.
      backgroundColor = styleSheet.stringToColor(colorText);
    }
    else
    {
      backgroundColor = styleSheet.getBackground(backAttrs);
    }
    loadImageFromAttributes(backAttrs);
    attributes = backAttrs;
  }

  /**
   * Splits the shorthand background value into colorText, imageUrl, repeatMode, positionText and
   * positionKeyword. It is called from the constructor and again on every paint, so every field is
   * reset first. Without the reset, positionText would grow by the same tokens on each call.
   */
  void parseBackground(AttributeSet attributeset, StyleSheet stylesheet)
  {
    positionText = ""; repeatMode = ""; shorthandText = ""; colorText = ""; imageUrl = "";
    positionKeyword = "";
    // The editor's own background key is read before the standard CSS one. With neither present,
    // every field stays empty.
    Object background = attributeset.getAttribute(StyleValue.BACKGROUND);
    if (background == null)
    {
      background = attributeset.getAttribute(CSS.Attribute.BACKGROUND);
    }
    if (background == null)
    {
      return;
    }
    if (background.toString() == null)
    {
      return;
    }
    String value = EditorUtils.replace(background.toString(), decode(""), "");
    // When the value contains the marker, it is cut short so that only the text before the cut is
    // parsed. The cut falls at the first marker found after one of two recognized starts, or at
    // the first marker when neither start occurs.
    if (value.indexOf("") != -1)
    {
      int start = value.indexOf(decode(""));
      if (start == -1)
      {
        start = value.indexOf(decode(""));
      }
      if (start != -1)
      {
        int end = value.indexOf("", value.indexOf("", start));
        if (end != -1)
        {
          value = value.substring(0, end);
        }
      }
      else
      {
        int end = value.indexOf("");
        if (end != -1)
        {
          value = value.substring(0, end);
        }
      }
    }
    // cut color functions and the image reference out of the shorthand
    if (value.indexOf(decode("")) != -1)
    {
      // Each piece runs from its function name through the next closing character and is then
      // removed from the value, so the space split below cannot break it apart. When both color
      // forms occur, the second overwrites colorText from the first.
      colorText = value.substring(value.indexOf(decode("")), value.indexOf("", value.indexOf(decode(""))) + 1);
      value = EditorUtils.replace(value, colorText, "");
    }
    if (value.indexOf(decode("")) != -1)
    {
      colorText = value.substring(value.indexOf(decode("")), value.indexOf("", value.indexOf(decode(""))) + 1);
      value = EditorUtils.replace(value, colorText, "");
    }
    if (value.indexOf(decode("")) != -1)
    {
      // imageUrl holds the cut text unchanged. loadImage later passes it through
      // EditorUtils.normalizeUrl before resolving it.
      imageUrl = value.substring(value.indexOf(decode("")), value.indexOf("", value.indexOf(decode(""))) + 1);
      value = EditorUtils.replace(value, imageUrl, "");
    }
    // The remaining text is classified token by token. Order in the shorthand does not matter,
    // except that later colors, repeat modes and keywords replace earlier ones while position
    // tokens accumulate.
    StringTokenizer tokenizer = new StringTokenizer(value, " ");
    while (tokenizer.hasMoreTokens())
    {
      String token = tokenizer.nextToken();
      boolean prefixed;
      // prefixed marks tokens that are skipped entirely. For tokens of the third kind, only the
      // part before a marker character is tested, and that shortened token is also what every
      // later check sees.
      if (token.startsWith(decode("")))
      {
        prefixed = token.toLowerCase().startsWith(decode(""));
      }
      else if (token.startsWith(decode("")))
      {
        prefixed = token.toLowerCase().startsWith(decode(""));
      }
      else
      {
        if (token.indexOf("") != -1)
        {
          token = token.substring(0, token.indexOf(""));
        }
        prefixed = token.toLowerCase().startsWith(decode(""));
      }
      // Skipped tokens never reach the color, repeat or position tests.
      if (prefixed || token.toLowerCase().startsWith(decode("")))
      {
        continue;
      }
      // A token becomes the color when the first test matches, or when the style sheet can parse
      // it and it is at least three characters long. The length rule keeps very short tokens that
      // happen to parse out of colorText.
      if (token.toLowerCase().startsWith("") || (stylesheet.stringToColor(token) != null && token.length() >= 3))
      {
        colorText = token;
      }
      else if (token.toLowerCase().equals(decode("")) || token.toLowerCase().equals(decode("")) || token.toLowerCase().equals(decode("")) || token.toLowerCase().equals(decode("")))
      {
        // One of four repeat keywords, stored lowercased so that the comparisons in paint are
        // case-insensitive in effect.
        repeatMode = token.toLowerCase();
      }
      else if (token.toLowerCase().equals(decode("")) || token.toLowerCase().equals(decode("")) || token.toLowerCase().equals(decode("")) || token.toLowerCase().equals(decode("")) || token.toLowerCase().equals(decode("")) || token.toLowerCase().equals(decode("")) || token.toLowerCase().endsWith("") || token.toLowerCase().endsWith(decode("")) || token.toLowerCase().endsWith(decode("")) || Character.isDigit(token.charAt(0)))
      {
        // Position keywords, lengths with recognized suffixes and any token starting with a digit
        // are appended. For example, the tokens 10 and 20 give "10 20" after the trim.
        positionText = positionText + " " + token;
      }
      else if (token.toLowerCase().equals(decode("")))
      {
        positionKeyword = token.toLowerCase();
      }
      else if (token.toLowerCase().equals(decode("")))
      {
        positionKeyword = token.toLowerCase();
      }
    }
    // Removes the leading space left by the first append.
    positionText = positionText.trim();
  }

  /**
   * Reads background-color on its own. When present, its text replaces whatever color the
   * shorthand gave; when absent, colorText keeps the shorthand value.
   */
  void parseBackgroundColor(AttributeSet attributeset, StyleSheet stylesheet)
  {
    Object color = attributeset.getAttribute(CSS.Attribute.BACKGROUND_COLOR);
    if (color == null)
    {
      return;
    }
    if (color.toString() != null)
    {
      colorText = color.toString();
    }
  }

  /**
   * Paints the box shadow described by a view attribute around the rounded box at x, y, w, h,
   * where corners holds the radii built by paint. Nothing is drawn when the attribute is missing
   * or equals a fixed keyword. The method changes the graphics clip, color, stroke and
   * antialiasing hint, and resets clip and stroke after each shadow part.
   */
  public static void paintRoundedBorder(Graphics2D g2, AttributeSet attr, View view, int x, int y, int w, int h, double[] corners)
  {
    Object shadowAttribute = attr.getAttribute(decode(""));
    if (shadowAttribute == null)
    {
      return;
    }
    shadowAttribute = attr.getAttribute(decode(""));
    String shadowText = shadowAttribute.toString();
    if (shadowText.equalsIgnoreCase(decode("")))
    {
      return;
    }
    // Offsets, blur and color start at 0, 0, 0 and black and are not reset between shadow parts. A
    // part that gives fewer values therefore inherits the rest from the part before it.
    int offsetX = 0;
    int offsetY = 0;
    int blur = 0;
    Color shadowColor = Color.black;
    String pending = "";
    boolean inFunction = false;
    // Parts are split on a delimiter. A color function inside a part may itself be split, so its
    // pieces are collected in pending and rejoined before parsing.
    StringTokenizer tokenizer = new StringTokenizer(shadowText, "");
    while (tokenizer.hasMoreTokens())
    {
      String part = tokenizer.nextToken().trim();
      if (part.toLowerCase().indexOf(decode("")) != -1 || part.toLowerCase().indexOf(decode("")) != -1)
      {
        // a color function that was split by the tokenizer starts here
        pending = part;
        inFunction = true;
        continue;
      }
      if (inFunction)
      {
        // The piece containing the closing character ends the function, and the joined text is
        // then parsed as one part. Earlier pieces are only collected.
        if (part.indexOf("") != -1)
        {
          pending = pending + "" + part;
          inFunction = false;
          part = pending;
        }
        else
        {
          pending = pending + "" + part;
          continue;
        }
      }
      // The joined part is split on whitespace and read according to how many values it has; one
      // value is the horizontal offset only.
      StringTokenizer values = new StringTokenizer(part);
      int count = values.countTokens();
      if (count == 1)
      {
        offsetX = (int) EditorUtils.parseFloat(values.nextToken());
      }
      else if (count == 2)
      {
        offsetX = (int) EditorUtils.parseFloat(values.nextToken());
        offsetY = (int) EditorUtils.parseFloat(values.nextToken());
      }
      else if (count == 3)
      {
        // With three values, the third is the blur unless it does not read as a number (a -1
        // result). In that case it is taken as the color and the blur is 0, so "2 3 red" gives a
        // hard shadow in red.
        offsetX = (int) EditorUtils.parseFloat(values.nextToken());
        offsetY = (int) EditorUtils.parseFloat(values.nextToken());
        String token = values.nextToken();
        blur = (int) EditorUtils.parseFloat(token);
        if (blur == -1)
        {
          blur = 0;
          shadowColor = ((HTMLDocument) view.getDocument()).getStyleSheet().stringToColor(token);
        }
      }
      else if (count == 4)
      {
        // Four values are x, y, blur and a color. The color is used only when it does not read as
        // a number; otherwise the previous color stays.
        offsetX = (int) EditorUtils.parseFloat(values.nextToken());
        offsetY = (int) EditorUtils.parseFloat(values.nextToken());
        blur = (int) EditorUtils.parseFloat(values.nextToken());
        String token = values.nextToken();
        if ((int) EditorUtils.parseFloat(token) == -1)
        {
          shadowColor = ((HTMLDocument) view.getDocument()).getStyleSheet().stringToColor(token);
        }
      }
      else if (count == 5)
      {
        // Five values are x, y, blur, a fourth length that is read and discarded, and the color.
        offsetX = (int) EditorUtils.parseFloat(values.nextToken());
        offsetY = (int) EditorUtils.parseFloat(values.nextToken());
        blur = (int) EditorUtils.parseFloat(values.nextToken());
        EditorUtils.parseFloat(values.nextToken());
        shadowColor = ((HTMLDocument) view.getDocument()).getStyleSheet().stringToColor(values.nextToken());
      }
      // The incoming clip is saved so it can be restored after this part, whether or not anything
      // was drawn.
      Shape clip = g2.getClip();
      // A color the style sheet cannot parse comes back null, and that part draws nothing.
      if (shadowColor != null)
      {
        RoundedShape boxShape = new RoundedShape(x, y, w, h, corners, corners);
        // outerShape is the box moved by the offsets and grown by the blur on every side. For
        // example, box 10,10,100,50 with offsets 4,4 and blur 2 gives 12,12,104,54.
        RoundedShape outerShape = new RoundedShape(x + offsetX - blur, y + offsetY - blur, w + 2 * blur, h + 2 * blur, corners, corners);
        Color fillColor = new Color(shadowColor.getRed(), shadowColor.getGreen(), shadowColor.getBlue(), shadowColor.getAlpha());
        // the shadow is only painted outside of the box itself
        Area boxArea = new Area(boxShape);
        Area shadowArea = new Area(outerShape);
        shadowArea.subtract(boxArea);
        // The drawable area is the current clip intersected with the outer shape minus the box, so
        // nothing lands on the box itself or outside the existing clip.
        Area clipArea = new Area(clip);
        clipArea.intersect(shadowArea);
        g2.setClip(clipArea);
        new RoundedShape(x + offsetX + blur, y + offsetY + blur, w - 2 * blur, h - 2 * blur, corners, corners);
        // innerShape is the shifted box shrunk by the blur on every side. In the example it is
        // 16,16,96,46, and it is filled solid with the shadow color.
        RoundedShape innerShape = new RoundedShape(x + offsetX + blur, y + offsetY + blur, w - 2 * blur, h - 2 * blur, corners, corners);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setClip(clipArea);
        g2.setColor(fillColor);
        g2.fill(innerShape);
        // After the solid fill, the inner shape is also cut from the clip, so the strokes below
        // only paint the band between the inner and outer shapes.
        clipArea.subtract(new Area(innerShape));
        g2.setClip(clipArea);
        // fade the shadow out with increasingly wide, transparent strokes
        for (int step = 0; step < 3 * blur; step++)
        {
          // The divisor 4*blur - step never falls below blur + 1, so it cannot reach zero. With
          // blur 2 and alpha 255, the six steps use widths 8 down to 3 and alphas 31, 36, 42, 51,
          // 63 and 85, building up towards the inner edge. A blur of 0 skips the loop and leaves a
          // hard-edged shadow.
          int alpha = shadowColor.getAlpha() / (4 * blur - step);
          Color strokeColor = new Color(shadowColor.getRed(), shadowColor.getGreen(), shadowColor.getBlue(), alpha);
          g2.setStroke(new BasicStroke(blur + 3 * blur - step, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));
          g2.setColor(strokeColor);
          g2.draw(innerShape);
        }
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);
      }
      // The stroke is reset to width 1 and the saved clip is restored unless it was null. Both
      // happen even when the color was null.
      g2.setStroke(new BasicStroke(1.0F));
      if (clip != null)
      {
        g2.setClip(clip);
      }
    }
  }

  /*
   * Paints the background color, the shadow and the background image inside rounded corners.
   */
  public void paint(Graphics graphics, float x, float y, float w, float h, View view)
  {
    // Saved so that the end of the method can put the caller's clip back after the rounded and
    // image clips.
    Shape clip = graphics.getClip();
    // getImageSource is compared by reference with the source of the last load. A different object
    // clears both image buffers and reloads from the view's attributes; clearing image first makes
    // loadImage build a new icon instead of reusing the old one.
    if (cachedSource != getImageSource())
    {
      tiledImage = null;
      image = null;
      loadImageFromAttributes(view.getAttributes());
    }
    try
    {
      // Corner radii default to 0. A radius attribute with one to four values fills them in CSS
      // shorthand order, and four single-corner attributes can then override them.
      int bottomLeft = 0;
      int topLeft = 0;
      int bottomRight = 0;
      int topRight = 0;
      AttributeSet viewAttributes = view.getAttributes();
      if (viewAttributes.getAttribute(decode("")) != null)
      {
        String radius = viewAttributes.getAttribute(decode("")).toString();
        StringTokenizer tokenizer = new StringTokenizer(radius);
        int count = tokenizer.countTokens();
        // One value sets all four corners.
        if (count == 1)
        {
          int value = (int) EditorUtils.parseFloat(tokenizer.nextToken());
          bottomLeft = value;
          topLeft = value;
          bottomRight = value;
          topRight = value;
        }
        else if (count == 2)
        {
          // Two values: the first is for top-left and bottom-right, the second for top-right and
          // bottom-left.
          topLeft = (int) EditorUtils.parseFloat(tokenizer.nextToken());
          bottomRight = topLeft;
          topRight = (int) EditorUtils.parseFloat(tokenizer.nextToken());
          bottomLeft = topRight;
        }
        else if (count == 3)
        {
          // Three values: top-left, then top-right and bottom-left together, then bottom-right.
          topLeft = (int) EditorUtils.parseFloat(tokenizer.nextToken());
          topRight = (int) EditorUtils.parseFloat(tokenizer.nextToken());
          bottomLeft = topRight;
          bottomRight = (int) EditorUtils.parseFloat(tokenizer.nextToken());
        }
        else if (count == 4)
        {
          // Four values run clockwise from top-left.
          topLeft = (int) EditorUtils.parseFloat(tokenizer.nextToken());
          topRight = (int) EditorUtils.parseFloat(tokenizer.nextToken());
          bottomRight = (int) EditorUtils.parseFloat(tokenizer.nextToken());
          bottomLeft = (int) EditorUtils.parseFloat(tokenizer.nextToken());
        }
      }
      // Single-corner attributes are read after the shorthand and replace the matching radius.
      if (viewAttributes.getAttribute(decode("")) != null)
      {
        topLeft = (int) EditorUtils.parseFloat(viewAttributes.getAttribute(decode("")).toString());
      }
      if (viewAttributes.getAttribute(decode("")) != null)
      {
        bottomLeft = (int) EditorUtils.parseFloat(viewAttributes.getAttribute(decode("")).toString());
      }
      if (viewAttributes.getAttribute(decode("")) != null)
      {
        topRight = (int) EditorUtils.parseFloat(viewAttributes.getAttribute(decode("")).toString());
      }
      if (viewAttributes.getAttribute(decode("")) != null)
      {
        bottomRight = (int) EditorUtils.parseFloat(viewAttributes.getAttribute(decode("")).toString());
      }
      // Negative radii become 0.
      if (topLeft < 0)
      {
        topLeft = 0;
      }
      if (topRight < 0)
      {
        topRight = 0;
      }
      if (bottomRight < 0)
      {
        bottomRight = 0;
      }
      if (bottomLeft < 0)
      {
        bottomLeft = 0;
      }
      // a radius never exceeds the box height or width
      if (h > 0)
      {
        // Example: a radius of 30 on a 100 by 20 box is cut to 20. A zero or negative size skips
        // its check.
        if (topLeft > h)
        {
          topLeft = (int) h;
        }
        if (topRight > h)
        {
          topRight = (int) h;
        }
        if (bottomRight > h)
        {
          bottomRight = (int) h;
        }
        if (bottomLeft > h)
        {
          bottomLeft = (int) h;
        }
      }
      if (w > 0)
      {
        if (topLeft > w)
        {
          topLeft = (int) w;
        }
        if (topRight > w)
        {
          topRight = (int) w;
        }
        if (bottomRight > w)
        {
          bottomRight = (int) w;
        }
        if (bottomLeft > w)
        {
          bottomLeft = (int) w;
        }
      }
      // Radii are passed in the order bottom-left, bottom-right, top-right, top-left. The same
      // array is given twice to RoundedShape and is also used for the shadow.
      double[] corners = {bottomLeft, bottomRight, topRight, topLeft};
      RoundedShape backgroundShape = new RoundedShape((int) x, (int) y, (int) w, (int) h, corners, corners);
      ((Graphics2D) graphics).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      // The shadow comes first, then the fill inside the rounded shape, then the image on top.
      paintRoundedBorder((Graphics2D) graphics, viewAttributes, view, (int) x, (int) y, (int) w, (int) h, corners);
      if (backgroundColor != null)
      {
        graphics.setColor(backgroundColor);
        ((Graphics2D) graphics).fill(backgroundShape);
      }
      if (image != null)
      {
        // Non-body elements clip the image to their box. The body reaches two parents up from its
        // container for a JScrollPane and raises h to that pane's height when larger; the larger h
        // also drives the tiling and placement below.
        Rectangle clipRect = graphics.getClipRect();
        if (clipRect != null)
        {
          if (owner.getElement().getAttributes().getAttribute(StyleConstants.NameAttribute) != HTML.Tag.BODY)
          {
            graphics.clipRect((int) x, (int) y, (int) w, (int) h);
          }
          else if (owner.getContainer() != null)
          {
            // the body background covers at least the visible viewport
            int viewportHeight = ((JScrollPane) owner.getContainer().getParent().getParent()).getHeight();
            if (viewportHeight > h)
            {
              h = viewportHeight;
            }
            graphics.clipRect((int) x, (int) y, (int) w, (int) h);
          }
        }
        try
        {
          // Repeat and position come from the attributes first. When background-position is
          // missing, a fallback key supplies the position.
          Object repeat = attributes.getAttribute(CSS.Attribute.BACKGROUND_REPEAT);
          Object position = attributes.getAttribute(CSS.Attribute.BACKGROUND_POSITION);
          if (position == null || position.toString() == null)
          {
            if (attributes.getAttribute(decode("")) != null)
            {
              position = attributes.getAttribute(decode(""));
            }
          }
          if (attributes.getAttribute(StyleValue.BACKGROUND) == null)
          {
            attributes.getAttribute(CSS.Attribute.BACKGROUND);
          }
          // The shorthand is parsed again on every paint. Its repeat and position, when not empty,
          // override the attribute values read just above.
          parseBackground(attributes, ((EditorDocument) owner.getElement().getDocument()).getStyleSheet());
          if (!repeatMode.equals(""))
          {
            repeat = repeatMode;
          }
          if (!positionText.equals(""))
          {
            position = positionText;
          }
          String positionValue = position == null ? "" : position.toString();
          if (positionValue == null)
          {
            positionValue = "";
          }
          // A missing repeat value defaults to a fixed keyword, which selects one of the branches
          // below.
          String repeatValue = repeat == null ? decode("") : repeat.toString();
          if (repeatValue == null)
          {
            repeatValue = decode("");
          }
          // aspect is width over height of the current icon; for example, 200 by 100 gives 2.0. It
          // stays 1 when either side is 0.
          int iconWidth = image.getIconWidth();
          int iconHeight = image.getIconHeight();
          float aspect = 1.0F;
          if (iconWidth != 0 && iconHeight != 0)
          {
            aspect = (float) iconWidth / iconHeight;
          }
          // A size attribute with one value scales uniformly, and with two values sets width and
          // height separately. The result is drawn into a new buffer that replaces the icon's
          // image.
          String size = (String) attributes.getAttribute(decode(""));
          if (size != null)
          {
            try
            {
              StringTokenizer tokenizer = new StringTokenizer(size);
              int count = tokenizer.countTokens();
              if (count == 1)
              {
                String sizeToken = tokenizer.nextToken();
                if (sizeToken.equalsIgnoreCase(decode("")))
                {
                  // natural size
                }
                else if (sizeToken.equalsIgnoreCase(decode("")))
                {
                  // The width fills the box and the height follows the aspect ratio. w 400 with
                  // aspect 2.0 gives 400 by 200, which may overflow the box vertically.
                  iconWidth = (int) w;
                  iconHeight = (int) (w / aspect);
                }
                else if (sizeToken.equalsIgnoreCase(decode("")))
                {
                  // Fits by the box's shorter side. In a 400 by 100 box the height becomes 100 and
                  // the width 100 times the aspect ratio.
                  if (w > h)
                  {
                    iconHeight = (int) h;
                    iconWidth = (int) (iconHeight * aspect);
                  }
                  else
                  {
                    iconWidth = (int) w;
                    iconHeight = (int) (iconWidth / aspect);
                  }
                }
                else if (sizeToken.trim().endsWith(""))
                {
                  // A percentage of the box width, read from everything but the last character. 50
                  // with w 400 gives width 200 and, with aspect 2.0, height 100.
                  iconWidth = (int) (Float.parseFloat(sizeToken.substring(0, sizeToken.length() - 1)) * w / 100.0F);
                  iconHeight = (int) (iconWidth / aspect);
                }
                else
                {
                  // Other values are read as a length. A -1 result leaves the natural size.
                  float value = EditorUtils.parseFloat(sizeToken.trim());
                  if (value != -1.0F)
                  {
                    iconWidth = (int) value;
                    iconHeight = (int) (iconWidth / aspect);
                  }
                }
                // A non-positive size ends paint without drawing the image.
                if (iconWidth <= 0)
                {
                  return;
                }
                if (iconHeight <= 0)
                {
                  return;
                }
                // The image is scaled once into a new ARGB buffer and set as the icon's image.
                // Later paints start from this scaled copy, and the non-null tiledImage blocks
                // pre-tiling.
                tiledImage = new BufferedImage(iconWidth, iconHeight, BufferedImage.TYPE_INT_ARGB);
                tiledImage.getGraphics().drawImage(image.getImage(), 0, 0, iconWidth, iconHeight, owner.getContainer());
                image.setImage(tiledImage);
              }
              else if (count == 2)
              {
                String widthToken = tokenizer.nextToken();
                String heightToken = tokenizer.nextToken();
                if (widthToken.trim().endsWith(""))
                {
                  // In the two-value form, a percentage width uses w and a percentage height uses
                  // h, so the aspect ratio is not kept. 50 and 25 in a 400 by 200 box give 200 by
                  // 50.
                  iconWidth = (int) (Float.parseFloat(widthToken.substring(0, widthToken.length() - 1)) * w / 100.0F);
                }
                else
                {
                  float value = EditorUtils.parseFloat(widthToken.trim());
                  if (value != -1.0F)
                  {
                    iconWidth = (int) value;
                  }
                }
                if (heightToken.trim().endsWith(""))
                {
                  iconHeight = (int) (Float.parseFloat(heightToken.substring(0, heightToken.length() - 1)) * h / 100.0F);
                }
                else
                {
                  float value = EditorUtils.parseFloat(heightToken.trim());
                  if (value != -1.0F)
                  {
                    iconHeight = (int) value;
                  }
                }
                if (iconHeight <= 0)
                {
                  return;
                }
                if (iconWidth <= 0)
                {
                  return;
                }
                tiledImage = new BufferedImage(iconWidth, iconHeight, BufferedImage.TYPE_INT_ARGB);
                tiledImage.getGraphics().drawImage(image.getImage(), 0, 0, iconWidth, iconHeight, owner.getContainer());
                image.setImage(tiledImage);
              }
            }
            catch (Throwable ignored)
            {
            }
          }
          // Failures while sizing are swallowed, leaving the current icon size. Drawing needs a
          // positive size. The branches choose full tiling, a single repeated row or column, a
          // keyword placement or an explicit two-value position.
          if (iconHeight > 0 && iconWidth > 0)
          {
            // Full tiling is taken only for the matching repeat keyword together with an empty
            // position.
            if (repeatValue.equals(decode("")) && positionValue.equals(""))
            {
              // small images are pre-tiled into a larger buffer to reduce paint calls
              if (iconWidth < 50 && iconHeight < 50 && tiledImage == null)
              {
                // A 16 by 16 icon becomes a 160 by 160 buffer. The loops run while the offset is
                // at most 160, so the last row and column of copies start at 160 and fall outside
                // the buffer. The tile size then grows tenfold, cutting the paint calls per side
                // by ten.
                int factor = 10;
                tiledImage = new BufferedImage(factor * iconWidth, factor * iconHeight, BufferedImage.TYPE_INT_ARGB);
                for (int tileX = 0; tileX <= factor * iconWidth; tileX += iconWidth)
                {
                  for (int tileY = 0; tileY <= factor * iconHeight; tileY += iconHeight)
                  {
                    image.paintIcon(null, tiledImage.getGraphics(), tileX, tileY);
                  }
                }
                iconWidth = factor * iconWidth;
                iconHeight = factor * iconHeight;
                image.setImage(tiledImage);
              }
              // Tiling starts at the box origin unless a two-value position moves it.
              int startX = (int) x;
              int startY = (int) y;
              if (positionValue != null)
              {
                StringTokenizer tokenizer = new StringTokenizer(positionValue);
                if (tokenizer.countTokens() >= 2)
                {
                  String horizontal = tokenizer.nextToken();
                  String vertical = tokenizer.nextToken();
                  if (horizontal.indexOf("") != -1)
                  {
                    horizontal = horizontal.substring(0, horizontal.indexOf(""));
                    // Percentage position: the free space times the percentage, plus the box edge.
                    // w 300, an icon 100 wide and 50 give x + 100.
                    startX = (int) ((w - image.getIconWidth()) * Integer.parseInt(horizontal) / 100.0F + x);
                  }
                  else
                  {
                    try
                    {
                      // Other values are lengths from the box edge. A parse failure leaves the
                      // origin.
                      startX = (int) (EditorUtils.parseFloat(horizontal) + x);
                    }
                    catch (Throwable ignored)
                    {
                    }
                  }
                  if (vertical.indexOf("") != -1)
                  {
                    vertical = vertical.substring(0, vertical.indexOf(""));
                    startY = (int) ((h - image.getIconHeight()) * Integer.parseInt(vertical) / 100.0F + y);
                  }
                  else
                  {
                    try
                    {
                      startY = (int) (EditorUtils.parseFloat(vertical) + y);
                    }
                    catch (Throwable ignored)
                    {
                    }
                  }
                }
              }
              y = startY;
              x = startX;
              // Copies are painted left to right and top to bottom until the box edge is passed.
              // The clip set above trims the overhang of the last row and column.
              for (int tileX = (int) x; tileX < (int) x + w; tileX += iconWidth)
              {
                for (int tileY = (int) y; tileY < (int) y + h; tileY += iconHeight)
                {
                  image.paintIcon(null, graphics, tileX, tileY);
                }
              }
            }
            else if (repeatValue.equals(decode("")))
            {
              // horizontal repeat
              int tileY = (int) y;
              // The single row sits at the top by default, at the bottom for one keyword, or is
              // vertically centred for a set of keywords. For example, h 100 and icon height 20
              // centre it at y + 40.
              if (positionValue.equals(decode("")))
              {
                tileY = (int) y + (int) (h - iconHeight);
              }
              else if (positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")))
              {
                tileY = (int) y + (int) (h / 2.0F - iconHeight / 2);
              }
              else
              {
                // Any other position is parsed as two values. One keyword per axis maps to the
                // near edge, another to the far edge minus the icon size, and anything else is
                // read as a percentage or a length.
                int startX = (int) x;
                int startY = (int) y;
                if (positionValue != null)
                {
                  StringTokenizer tokenizer = new StringTokenizer(positionValue);
                  if (tokenizer.countTokens() >= 2)
                  {
                    String horizontal = tokenizer.nextToken();
                    String vertical = tokenizer.nextToken();
                    if (horizontal.indexOf("") != -1)
                    {
                      horizontal = horizontal.substring(0, horizontal.indexOf(""));
                      startX = (int) ((w - image.getIconWidth()) * Integer.parseInt(horizontal) / 100.0F + x);
                    }
                    else
                    {
                      try
                      {
                        if (horizontal.trim().equalsIgnoreCase(decode("")))
                        {
                          startX = (int) x;
                        }
                        else if (horizontal.trim().equalsIgnoreCase(decode("")))
                        {
                          startX = (int) (x + w - iconWidth);
                        }
                        else
                        {
                          startX = (int) (EditorUtils.parseFloat(horizontal) + x);
                        }
                      }
                      catch (Throwable ignored)
                      {
                      }
                    }
                    if (vertical.indexOf("") != -1)
                    {
                      vertical = vertical.substring(0, vertical.indexOf(""));
                      startY = (int) ((h - image.getIconHeight()) * Integer.parseInt(vertical) / 100.0F + y);
                    }
                    else
                    {
                      try
                      {
                        if (vertical.trim().equalsIgnoreCase(decode("")))
                        {
                          startY = (int) y;
                        }
                        else if (vertical.trim().equalsIgnoreCase(decode("")))
                        {
                          startY = (int) (y + h - iconHeight);
                        }
                        else
                        {
                          startY = (int) (EditorUtils.parseFloat(vertical) + y);
                        }
                      }
                      catch (Throwable ignored)
                      {
                      }
                    }
                  }
                }
                // x itself is moved, so the row below runs from startX for a width of w.
                tileY = startY;
                x = startX;
              }
              // Copies run along the row until x + w is reached.
              for (int tileX = (int) x; tileX < (int) x + w; tileX += iconWidth)
              {
                image.paintIcon(null, graphics, tileX, tileY);
              }
            }
            else if (repeatValue.equals(decode("")))
            {
              // vertical repeat
              int tileX = (int) x;
              // The single column sits at the left by default, at the right for one keyword or
              // group of keywords, or is horizontally centred for another group.
              if (positionValue.equals(decode("")))
              {
                tileX = (int) x + (int) (w - iconWidth);
              }
              else if (positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")))
              {
                tileX = (int) x + (int) (w / 2.0F - iconWidth / 2);
              }
              else if (positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")))
              {
                tileX = (int) x + (int) (w - iconWidth);
              }
              else
              {
                int startX = (int) x;
                int startY = (int) y;
                if (positionValue != null)
                {
                  StringTokenizer tokenizer = new StringTokenizer(positionValue);
                  if (tokenizer.countTokens() >= 2)
                  {
                    String horizontal = tokenizer.nextToken();
                    String vertical = tokenizer.nextToken();
                    if (horizontal.indexOf("") != -1)
                    {
                      horizontal = horizontal.substring(0, horizontal.indexOf(""));
                      startX = (int) ((w - image.getIconWidth()) * Integer.parseInt(horizontal) / 100.0F + x);
                    }
                    else
                    {
                      try
                      {
                        if (horizontal.trim().equalsIgnoreCase(decode("")))
                        {
                          startX = (int) x;
                        }
                        else if (horizontal.trim().equalsIgnoreCase(decode("")))
                        {
                          startX = (int) (x + w - iconWidth);
                        }
                        else
                        {
                          startX = (int) (EditorUtils.parseFloat(horizontal) + x);
                        }
                      }
                      catch (Throwable ignored)
                      {
                      }
                    }
                    if (vertical.indexOf("") != -1)
                    {
                      vertical = vertical.substring(0, vertical.indexOf(""));
                      startY = (int) ((h - image.getIconHeight()) * Integer.parseInt(vertical) / 100.0F + y);
                    }
                    else
                    {
                      try
                      {
                        if (vertical.trim().equalsIgnoreCase(decode("")))
                        {
                          startY = (int) y;
                        }
                        else if (vertical.trim().equalsIgnoreCase(decode("")))
                        {
                          startY = (int) (y + h - iconHeight);
                        }
                        else
                        {
                          startY = (int) (EditorUtils.parseFloat(vertical) + y);
                        }
                      }
                      catch (Throwable ignored)
                      {
                      }
                    }
                  }
                }
                // y itself is moved, so the column below runs from startY for a height of h.
                tileX = startX;
                y = startY;
              }
              // Copies run down the column until y + h is reached; for the body, h may already
              // have been raised to the pane height.
              for (int tileY = (int) y; tileY < (int) y + h; tileY += iconHeight)
              {
                image.paintIcon(null, graphics, tileX, tileY);
              }
            }
            else if (positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")))
            {
              // Single placement at the box's top-left corner. The groups that follow compute
              // top-centre, top-right, middle-left, middle-right, centre, bottom-centre,
              // bottom-left and bottom-right from the box and icon sizes.
              image.paintIcon(null, graphics, (int) x, (int) y);
            }
            else if (positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")))
            {
              image.paintIcon(null, graphics, (int) x + (int) (w / 2.0F - iconWidth / 2), (int) y);
            }
            else if (positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")))
            {
              image.paintIcon(null, graphics, (int) (x + w - iconWidth), (int) y);
            }
            else if (positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")))
            {
              image.paintIcon(null, graphics, (int) x, (int) y + (int) (h / 2.0F - iconHeight / 2));
            }
            else if (positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")))
            {
              image.paintIcon(null, graphics, (int) (x + w - iconWidth), (int) y + (int) (h / 2.0F - iconHeight / 2));
            }
            else if (positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")))
            {
              // Centre: a 300 by 200 box with a 100 by 50 icon puts the image at x + 100, y + 75.
              image.paintIcon(null, graphics, (int) x + (int) (w / 2.0F - iconWidth / 2), (int) y + (int) (h / 2.0F - iconHeight / 2));
            }
            else if (positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")))
            {
              image.paintIcon(null, graphics, (int) x + (int) (w / 2.0F - iconWidth / 2), (int) y + (int) (h - iconHeight));
            }
            else if (positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")))
            {
              image.paintIcon(null, graphics, (int) x, (int) y + (int) (h - iconHeight));
            }
            else if (positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")))
            {
              // Bottom-right: the icon's far corner meets the box's far corner.
              image.paintIcon(null, graphics, (int) x + (int) (w - iconWidth), (int) y + (int) (h - iconHeight));
            }
            else
            {
              // explicit position given as two values
              int startX = (int) x;
              int startY = (int) y;
              if (positionValue != null)
              {
                StringTokenizer tokenizer = new StringTokenizer(positionValue);
                if (tokenizer.countTokens() >= 2)
                {
                  String horizontal = tokenizer.nextToken();
                  String vertical = tokenizer.nextToken();
                  if (horizontal.indexOf("") != -1)
                  {
                    horizontal = horizontal.substring(0, horizontal.indexOf(""));
                    // Percentages here use the icon's current width, which equals iconWidth after
                    // any scaling, since the scaled buffer was set as its image.
                    startX = (int) ((w - image.getIconWidth()) * Integer.parseInt(horizontal) / 100.0F + x);
                  }
                  else
                  {
                    try
                    {
                      if (horizontal.trim().equalsIgnoreCase(decode("")))
                      {
                        startX = (int) x;
                      }
                      else if (horizontal.trim().equalsIgnoreCase(decode("")))
                      {
                        startX = (int) (x + w - iconWidth);
                      }
                      else
                      {
                        startX = (int) (EditorUtils.parseFloat(horizontal) + x);
                      }
                    }
                    catch (Throwable ignored)
                    {
                    }
                  }
                  if (vertical.indexOf("") != -1)
                  {
                    vertical = vertical.substring(0, vertical.indexOf(""));
                    startY = (int) ((h - image.getIconHeight()) * Integer.parseInt(vertical) / 100.0F + y);
                  }
                  else
                  {
                    try
                    {
                      if (vertical.trim().equalsIgnoreCase(decode("")))
                      {
                        startY = (int) y;
                      }
                      else if (vertical.trim().equalsIgnoreCase(decode("")))
                      {
                        startY = (int) (y + h - iconHeight);
                      }
                      else
                      {
                        startY = (int) (EditorUtils.parseFloat(vertical) + y);
                      }
                    }
                    catch (Throwable ignored)
                    {
                    }
                  }
                }
              }
              // A position with fewer than two tokens leaves the image at the box origin.
              image.paintIcon(null, graphics, startX, startY);
            }
          }
        }
        catch (Throwable throwable)
        {
          // Any failure is printed and the image stays partly or wholly undrawn. The clip
          // rectangle is restored afterwards either way.
          throwable.printStackTrace();
        }
        // Restores the clip bounds captured before the image clip. The full clip shape from entry
        // is put back at the end of the method.
        if (clipRect != null)
        {
          graphics.setClip(clipRect.x, clipRect.y, clipRect.width, clipRect.height);
        }
      }
    }
    catch (Throwable throwable)
    {
      // Failures anywhere in corner parsing, shadow or fill are printed so that painting the rest
      // of the document goes on.
      throwable.printStackTrace();
    }
    graphics.setClip(clip);
  }

  /**
   * Rectangle variant of paint. It fills backgroundColor over the whole box and draws the image
   * using only the background-repeat and background-position attributes, without corner radii,
   * shadow, size scaling or a fresh parse of the shorthand.
   */
  public void paintBackground(Graphics graphics, float x, float y, float w, float h, View view)
  {
    // Same reload check as in paint: a different source object clears both buffers and reloads.
    if (cachedSource != getImageSource())
    {
      tiledImage = null;
      image = null;
      loadImageFromAttributes(view.getAttributes());
    }
    try
    {
      if (backgroundColor != null)
      {
        graphics.setColor(backgroundColor);
        // The fill is a plain rectangle, so any corner radius set on the element is ignored here.
        graphics.fillRect((int) x, (int) y, (int) w, (int) h);
      }
      if (image != null)
      {
        Rectangle clipRect = graphics.getClipRect();
        if (clipRect != null)
        {
          if (owner.getElement().getAttributes().getAttribute(StyleConstants.NameAttribute) != HTML.Tag.BODY)
          {
            graphics.clipRect((int) x, (int) y, (int) w, (int) h);
          }
          else if (owner.getContainer() != null)
          {
            int viewportHeight = ((JScrollPane) owner.getContainer().getParent().getParent()).getHeight();
            if (viewportHeight > h)
            {
              h = viewportHeight;
            }
            graphics.clipRect((int) x, (int) y, (int) w, (int) h);
          }
        }
        try
        {
          // Unlike paint, the shorthand's repeatMode and positionText are not consulted, and there
          // is no fallback position key.
          Object repeat = attributes.getAttribute(CSS.Attribute.BACKGROUND_REPEAT);
          Object position = attributes.getAttribute(CSS.Attribute.BACKGROUND_POSITION);
          String positionValue = position == null ? "" : position.toString();
          if (positionValue == null)
          {
            positionValue = "";
          }
          String repeatValue = repeat == null ? decode("") : repeat.toString();
          if (repeatValue == null)
          {
            repeatValue = decode("");
          }
          int iconWidth = image.getIconWidth();
          int iconHeight = image.getIconHeight();
          if (iconHeight > 0 && iconWidth > 0)
          {
            // Full tiling here needs only the repeat keyword. Any position is ignored and tiling
            // always starts at the box origin.
            if (repeatValue.equals(decode("")))
            {
              if (iconWidth < 50 && iconHeight < 50 && tiledImage == null)
              {
                int factor = 10;
                tiledImage = new BufferedImage(factor * iconWidth, factor * iconHeight, BufferedImage.TYPE_INT_ARGB);
                for (int tileX = 0; tileX <= factor * iconWidth; tileX += iconWidth)
                {
                  for (int tileY = 0; tileY <= factor * iconHeight; tileY += iconHeight)
                  {
                    image.paintIcon(null, tiledImage.getGraphics(), tileX, tileY);
                  }
                }
                iconWidth = factor * iconWidth;
                iconHeight = factor * iconHeight;
                image.setImage(tiledImage);
              }
              for (int tileX = (int) x; tileX < (int) x + w; tileX += iconWidth)
              {
                for (int tileY = (int) y; tileY < (int) y + h; tileY += iconHeight)
                {
                  image.paintIcon(null, graphics, tileX, tileY);
                }
              }
            }
            else if (repeatValue.equals(decode("")))
            {
              int tileY = (int) y;
              // Bottom placement also matches any position containing a marker, not only an exact
              // keyword.
              if (positionValue.indexOf(decode("")) != -1 || positionValue.equals(decode("")))
              {
                tileY = (int) y + (int) (h - iconHeight);
              }
              else if (positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")))
              {
                tileY = (int) y + (int) (h / 2.0F - iconHeight / 2);
              }
              for (int tileX = (int) x; tileX < (int) x + w; tileX += iconWidth)
              {
                image.paintIcon(null, graphics, tileX, tileY);
              }
            }
            else if (repeatValue.equals(decode("")))
            {
              int tileX = (int) x;
              // Right placement likewise matches any position containing a marker.
              if (positionValue.indexOf(decode("")) != -1 || positionValue.equals(decode("")))
              {
                tileX = (int) x + (int) (w - iconWidth);
              }
              else if (positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")))
              {
                tileX = (int) x + (int) (w / 2.0F - iconWidth / 2);
              }
              for (int tileY = (int) y; tileY < (int) y + h; tileY += iconHeight)
              {
                image.paintIcon(null, graphics, tileX, tileY);
              }
            }
            else if (positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")))
            {
              image.paintIcon(null, graphics, (int) x, (int) y);
            }
            else if (positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")))
            {
              image.paintIcon(null, graphics, (int) x + (int) (w / 2.0F - iconWidth / 2), (int) y);
            }
            else if (positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")))
            {
              image.paintIcon(null, graphics, (int) (x + w - iconWidth), (int) y);
            }
            else if (positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")))
            {
              image.paintIcon(null, graphics, (int) x, (int) y + (int) (h / 2.0F - iconHeight / 2));
            }
            else if (positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")))
            {
              image.paintIcon(null, graphics, (int) (x + w - iconWidth), (int) y + (int) (h / 2.0F - iconHeight / 2));
            }
            else if (positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")))
            {
              image.paintIcon(null, graphics, (int) x + (int) (w / 2.0F - iconWidth / 2), (int) y + (int) (h / 2.0F - iconHeight / 2));
            }
            else if (positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")))
            {
              image.paintIcon(null, graphics, (int) x + (int) (w / 2.0F - iconWidth / 2), (int) y + (int) (h - iconHeight));
            }
            else if (positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")))
            {
              image.paintIcon(null, graphics, (int) x, (int) y + (int) (h - iconHeight));
            }
            else if (positionValue.equals(decode("")) || positionValue.equals(decode("")) || positionValue.equals(decode("")))
            {
              image.paintIcon(null, graphics, (int) x + (int) (w - iconWidth), (int) y + (int) (h - iconHeight));
            }
            else
            {
              int startX = (int) x;
              int startY = (int) y;
              if (positionValue != null)
              {
                StringTokenizer tokenizer = new StringTokenizer(positionValue);
                // Explicit positions here need exactly two tokens, whereas paint accepts two or
                // more. No edge keywords are recognized, only percentages and lengths.
                if (tokenizer.countTokens() == 2)
                {
                  String horizontal = tokenizer.nextToken();
                  String vertical = tokenizer.nextToken();
                  if (horizontal.indexOf("") != -1)
                  {
                    horizontal = horizontal.substring(0, horizontal.indexOf(""));
                    startX = (int) ((w - image.getIconWidth()) * Integer.parseInt(horizontal) / 100.0F + x);
                  }
                  else
                  {
                    try
                    {
                      startX = (int) (EditorUtils.parseFloat(horizontal) + x);
                    }
                    catch (Throwable ignored)
                    {
                    }
                  }
                  if (vertical.indexOf("") != -1)
                  {
                    vertical = vertical.substring(0, vertical.indexOf(""));
                    startY = (int) ((h - image.getIconHeight()) * Integer.parseInt(vertical) / 100.0F + y);
                  }
                  else
                  {
                    try
                    {
                      startY = (int) (EditorUtils.parseFloat(vertical) + y);
                    }
                    catch (Throwable ignored)
                    {
                    }
                  }
                }
              }
              image.paintIcon(null, graphics, startX, startY);
            }
          }
          // On success the clip bounds are restored and the method returns, so the restore after
          // the catch runs only when drawing failed. The caller's clip shape is never saved here,
          // only its bounding rectangle.
          if (clipRect != null)
          {
            graphics.setClip(clipRect.x, clipRect.y, clipRect.width, clipRect.height);
          }
          return;
        }
        catch (Throwable throwable)
        {
          throwable.printStackTrace();
        }
        if (clipRect != null)
        {
          graphics.setClip(clipRect.x, clipRect.y, clipRect.width, clipRect.height);
        }
      }
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
    }
  }

  /**
   * Returns the image source the painter should currently show. A shorthand imageUrl wins when
   * present; otherwise it is the first of the CSS background-image, the editor's image key and the
   * HTML background attribute. The paint methods compare the result by reference, so returning the
   * same imageUrl string each time keeps the image from reloading.
   */
  Object getImageSource()
  {
    Object source = attributes.getAttribute(CSS.Attribute.BACKGROUND_IMAGE);
    if (source == null)
    {
      source = attributes.getAttribute(StyleKeys.BACKGROUND_IMAGE);
    }
    if (source == null)
    {
      source = attributes.getAttribute(HTML.Attribute.BACKGROUND);
    }
    try
    {
      // imageUrl is empty when the shorthand had no image reference, and then the attribute
      // lookups above decide.
      if (!imageUrl.equals(""))
      {
        return imageUrl;
      }
    }
    catch (Throwable ignored)
    {
    }
    return source;
  }

  /**
   * Finds an image reference in attr and loads it through loadImage, which also stores the icon in
   * image. It returns null without touching image when nothing applies or loading is turned off.
   */
  ImageIcon loadImageFromAttributes(AttributeSet attr)
  {
    // A TextRunView loads only when its end offset equals its element's end offset or that value
    // plus one; other runs return null.
    if (owner instanceof TextRunView)
    {
      if (owner.getEndOffset() != owner.getElement().getEndOffset())
      {
        if (owner.getEndOffset() != owner.getElement().getEndOffset() + 1)
        {
          return null;
        }
      }
    }
    try
    {
      // The editor's image-loading switch is honoured. A failure while finding the editor is
      // ignored and loading continues.
      HTMLEditor editor = EditorUtils.getEditor(owner);
      if (editor != null)
      {
        if (editor.isDontLoadDocumentImages())
        {
          return null;
        }
      }
    }
    catch (Throwable ignored)
    {
    }
    // Lookup order is CSS background-image, the editor's image key, then the HTML background
    // attribute. Each is loaded only when defined in attr itself, since isDefined does not look
    // through resolving parents.
    Object source = attr.getAttribute(CSS.Attribute.BACKGROUND_IMAGE);
    if (source == null)
    {
      source = attr.getAttribute(StyleKeys.BACKGROUND_IMAGE);
      // A value equal to a fixed keyword is skipped and the next source is tried.
      if (source != null && source.toString() != null && !source.toString().equals(decode("")))
      {
        if (attr.isDefined(StyleKeys.BACKGROUND_IMAGE))
        {
          return loadImage(source.toString());
        }
      }
    }
    if (source == null)
    {
      source = attr.getAttribute(HTML.Attribute.BACKGROUND);
    }
    if (source != null && source.toString() != null && !source.toString().equals(decode("")))
    {
      if (attr.isDefined(CSS.Attribute.BACKGROUND_IMAGE))
      {
        return loadImage(source.toString());
      }
      if (attr.isDefined(HTML.Attribute.BACKGROUND))
      {
        return loadImage(source.toString());
      }
    }
    // Falls back to the shorthand's image reference, or null when there is none.
    if (imageUrl.equals(""))
    {
      return null;
    }
    return loadImage(imageUrl);
  }

  /**
   * Returns an icon for source and stores it in image. A cache hit wraps the cached Image in a new
   * ImageIcon. A miss records cachedSource, resolves the location against the style sheet base,
   * loads it with ImageIcon, which waits for the image data, and caches a separate wrapper.
   */
  ImageIcon loadImage(String source)
  {
    if (imageCache.get(source) == null)
    {
      if (source == null)
      {
        return null;
      }
      // Sources with a fixed prefix are not loaded, and cachedSource is left as it was.
      if (source.startsWith(decode("")))
      {
        return null;
      }
      cachedSource = source;
      // A fresh load happens only while image is null, as the paint methods arrange before
      // reloading. An image already held is returned and cached under the new source instead.
      if (image == null)
      {
        try
        {
          String location = EditorUtils.normalizeUrl(source.toString());
          // Normalized locations with a rejected prefix, or containing both of two markers, are
          // not loaded.
          if (location.startsWith(decode("")))
          {
            return null;
          }
          if (location.toString().indexOf("") != -1 && location.toString().indexOf("") != -1)
          {
            return null;
          }
          // Relative locations resolve against the style sheet base URL. A malformed result
          // throws, and the catch returns null.
          URL url = new URL(styleSheet.getBase(), location);
          if (url != null)
          {
            image = new ImageIcon(url);
          }
          if (image != null && source != null && !imageCache.contains(source))
          {
          }
        }
        catch (Throwable throwable)
        {
          return null;
        }
      }
      if (image != null && source != null)
      {
        if (!imageCache.contains(source))
        {
          imageCache.put(source, new ImageIcon(image.getImage()));
        }
      }
      return image;
    }
    // Each hit gets its own ImageIcon, so a later setImage call during scaling or pre-tiling does
    // not replace the cached entry.
    image = new ImageIcon(((ImageIcon) imageCache.get(source)).getImage());
    return image;
  }

  /**
   * Tells the owner view that its preferred size changed along both axes. Swing view state belongs
   * to the event dispatch thread, so calls from other threads queue a PreferenceRefresher for this
   * painter instead.
   */
  private void requestRepaint()
  {
    if (SwingUtilities.isEventDispatchThread())
    {
      owner.preferenceChanged(null, true, true);
      return;
    }
    SwingUtilities.invokeLater(new PreferenceRefresher(this));
  }

  /**
   * Static entry point through which code holding a painter reaches the private requestRepaint.
   */
  static void triggerRepaint(BackgroundPainter painter)
  {
    painter.requestRepaint();
  }

  /**
   * Decodes an obfuscated string constant.
   */
  private static String decode(String s)
  {
    // Each character is XORed with one of five keys chosen by its index modulo 5. Running the
    // result through again restores the input, and the length never changes.
    char[] buffer = s.toCharArray();
    int length = buffer.length;
    int index = 0;
    while (index < length)
    {
      int key;
      switch (index % 5)
      {
        case 0:
          key = 74;
          break;
        case 1:
          key = 94;
          break;
        case 2:
          key = 20;
          break;
        case 3:
          key = 48;
          break;
        default:
          key = 22;
          break;
      }
      buffer[index] = (char) (buffer[index] ^ key);
      index++;
    }
    return new String(buffer);
  }
}

/*
 * Renders an HTML object or applet element as an image inside a Swing text view. The constructor
 * loads the image once, either from the element's data attribute resolved against the document
 * base or from a bundled resource chosen by tag and class id. It then wraps the image in an icon
 * and reads the width and height attributes. paint draws that image centred in the allocation, or
 * the icon plus the content view beside it. When the view is selected, paint also outlines it with
 * XOR resize handles. getSizeAttribute turns WIDTH/HEIGHT attribute text into pixels, scaling by
 * the container size on one path.
 */
package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

public class ObjectView
   extends CachedImageView
{
   /**
    * Image loaded once by the constructor; paint reads it through getObjectImage.
    */
   Image image;
   /**
    * Icon built from image in the constructor; paint falls back to it when no image is present.
    */
   ImageIcon icon;
   
   public ObjectView(Element e)
   {
      // Everything after super is wrapped in a catch of Throwable, so any failure leaves image,
      // icon and the preferred sizes unset instead of aborting view creation.
      super(e);
try {
      URL imgurl = null;

      imgurl = getDataURL();
      // A data URL takes priority. Without one, APPLET elements, then a matching class id, then
      // any other class id, and finally elements with no class id each get a bundled resource.
      if (imgurl != null)
      {
         image = loadImage(getDataURL());
      }
      else if (getElement().getAttributes().getAttribute(StyleConstants.NameAttribute).equals(HTML.Tag.APPLET))
      {
         image = loadResource(decrypt(""));
      } 
      else if ((getClassId() != null) && getClassId().equalsIgnoreCase(decrypt("")))
      {
         image = loadResource(decrypt(""));
      }
      else if (getClassId() != null)
      {
         if (getClassId().equalsIgnoreCase(decrypt("")))
         {
            image = loadResource(decrypt(""));
         }
         else
         {
            image = loadResource(decrypt(""));
         }
      } 
      else
      { 
         image = loadResource(decrypt("")); 
      }

      // Built even when loading returned null, so icon is never null after a successful
      // constructor.
      icon = new ImageIcon(image);

      // Runs the superclass size update first. The override then writes preferredWidth and
      // preferredHeight, and the next two lines write them again with the same values.
      updateSizes();   
      
      preferredWidth = getSizeAttribute(HTML.Attribute.WIDTH, -1);
      preferredHeight = getSizeAttribute(HTML.Attribute.HEIGHT, -1); 
} catch(Throwable localThrowable) {}  
   }

   /**
    * Returns the CLASSID attribute as a string, or null when it is absent and ControlFlags.mode is
    * 0.
    */
   public String getClassId()
  {
     
     Object o = getElement().getAttributes().getAttribute(HTML.Attribute.CLASSID);
     if (ControlFlags.mode == 0)
     {
        if (o == null)
           return null;
        o = getElement().getAttributes().getAttribute(HTML.Attribute.CLASSID);
     }
     return o.toString();
  }
   

   /**
    * Resolves the element's location attribute against the HTMLDocument base URL. Returns null
    * when the attribute is missing or the URL is malformed, which sends the constructor to the
    * resource branches.
    */
   public URL getDataURL()
   {
      String loc = (String)getElement().getAttributes().getAttribute(decrypt(""));
      if (loc != null) 
      {
         // The cast assumes the view belongs to an HTMLDocument; any other document type throws
         // ClassCastException here.
         URL baseUrl = ((HTMLDocument)getDocument()).getBase();
         try {
            return new URL(baseUrl, loc);
         } catch (MalformedURLException e) { }
      } 

      return null;
   }

   /**
    * Starts loading through the default Toolkit. When synchronous loading is requested, it wraps
    * the image in a temporary ImageIcon, whose setImage waits on a MediaTracker until the pixels
    * are available.
    */
   private Image loadImage(URL url)
   {
      Image image = null;

      if (url != null)
      {
         image = Toolkit.getDefaultToolkit().getImage(url);

         if (ControlFlags.mode != 0)
            return image;

         if (image != null && isSynchronousLoading())
         {
            ImageIcon tempIcon = new ImageIcon();
            tempIcon.setImage(image);
         }
      }
 
      return image;       
   }

   public Image getObjectImage()
   {
      return image;
   }

   public Icon getIcon()
   {
      return icon;
   }

   /**
    * Reads a classpath resource relative to this class completely into memory and decodes it with
    * Toolkit.createImage. Any exception, including a missing resource, is printed and yields null.
    */
   private Image loadResource(String resource)
   {
      Image pixmap = null;
      try
      {
         InputStream is = getClass().getResourceAsStream(resource);
         if (ControlFlags.mode == 0 && is == null)
         {
        	 System.err.println(decrypt(""));
         }
         // Sizes the buffer from available() and reads it with a single read call, so the whole
         // resource is expected to arrive in one read.
         byte buffer[] = new byte[is.available()];
         is.read(buffer);
         pixmap = Toolkit.getDefaultToolkit().createImage(buffer);
      }
      catch (Exception e)
      {
    	  e.printStackTrace();
    	  
      };
      return pixmap;
   }

   /**
    * The caller's clip is saved first and restored in finally. The inset clip and XOR mode set
    * below therefore never leak to later painting.
    */
   public void paint(Graphics g, Shape a)
   {
      if (a == null)
         return;

      if (ControlFlags.mode == 0 && g == null)
         return;
      
      Rectangle tempRect = g.getClipBounds();

      // Copies the allocation into paintBounds before any drawing; this requires the shape to be a
      // Rectangle.
      paintBounds.x = ((Rectangle)a).x;
      paintBounds.y = ((Rectangle)a).y;
      paintBounds.width = ((Rectangle)a).width;
      paintBounds.height = ((Rectangle)a).height;
      
      try
      {
         prepareForPaint();
         Rectangle alloc = (ControlFlags.mode == 0 && a instanceof Rectangle) ? (Rectangle)a : a.getBounds();

         Image image = getObjectImage();
         Icon icon = null;
         
         Rectangle rect = g.getClipBounds();
   
         allocation.setBounds(alloc);
   
         paintBorder(g, a);
         paintBorder(g, alloc);
         
         // Narrows drawing to the area inside the insets, but only when the Graphics already had a
         // clip to restore afterwards.
         if (rect != null)
            g.clipRect(alloc.x + leftInset, alloc.y + topInset,
               alloc.width - leftInset - 
               rightInset, alloc.height - topInset - bottomInset);
            
         // A loaded image is centred in the allocation. Without one, the icon is drawn at the
         // top-left inset and the content view is painted 38 pixels to its right.
         if (image != null) {
            if (ControlFlags.mode == 0 && !isImageReady(image))
            {
               icon = (image == null) ? getIcon() : getLoadingIcon();

               if (icon != null)
                  icon.paintIcon(getContainer(), g, alloc.x + leftInset,
                           alloc.y + topInset);  
            }
            else
            {
               // Centring example: alloc.x 10, leftInset 2, alloc.width 100 and an image 40 wide
               // give x = 10 + 2 + 50 - 20 = 42; the vertical position follows the same formula.
               int width = ControlFlags.mode == 0 ? image.getWidth(imageObserver) : (isImageReady(image) ? 1 : 0);
               int height = image.getHeight(imageObserver);

               g.drawImage(image, alloc.x + leftInset + alloc.width / 2 - width / 2,
                           alloc.y + topInset + alloc.height / 2 - height / 2, width, height, imageObserver);
            }
         } else {
            icon = getIcon();
            if (ControlFlags.mode != 0 || icon != null)
               icon.paintIcon(getContainer(), g, alloc.x + leftInset,
                              alloc.y + topInset);

            // The content view gets the inner area minus a 38-pixel strip on the left. It is
            // painted only when flag bit 4 is clear or the preferred width exceeds 38.
            View view = getContentView();

            // the content is drawn to the right of the icon
            if (view != null)
               if (ControlFlags.mode == 0 && (((flags & 4) == 0) || preferredWidth > 38))
                  view.paint(g, new Rectangle(alloc.x + leftInset + 38, alloc.y + topInset,
                        alloc.width - leftInset - 
                        rightInset - 38, alloc.height - topInset - bottomInset));
         }
         
         // Puts back the clip that was narrowed above, before the selection outline is drawn over
         // the full allocation.
         if (rect != null)
            g.setClip(rect.x, rect.y, rect.width, rect.height);
      
         // In XOR mode against white, drawing the same outline again erases it. Eight 6x6 handles
         // sit at the four corners and the four edge midpoints.
         if (isSelected())
         {
            g.setXORMode(Color.white);
            Rectangle r = (Rectangle)a;      
            int y = r.y;
            int x = r.x;
               
            g.setColor(Color.black);
               
            g.drawRect(x - 1, y - 1, r.width + 1, r.height + 1);
            
            g.fillRect(x + r.width / 2 - 3, y + r.height - 6, 6, 6);
               
            g.fillRect(x + r.width - 6, y + r.height / 2 - 3, 6, 6);
               
            g.fillRect(x + r.width - 6, y + r.height - 6, 6, 6);
            
            g.fillRect(x - 1, y + r.height / 2 - 3, 6, 6);
               
            g.fillRect(x + r.width / 2 - 3, y - 1, 6, 6);
            
            g.fillRect(x + r.width - 6, y - 1, 6, 6);
            
            g.fillRect(x - 1, y - 1, 6, 6);
            
            g.fillRect(x - 1, y + r.height - 6, 6, 6);
            g.setPaintMode();
         }
      }
      catch (Exception x)
      {
         //поглащать
      } finally {
	      // Runs even after an exception in the try block, so the caller's original clip is always
	      // reinstated when one existed.
	      if (tempRect != null)
	         g.setClip(tempRect.x, tempRect.y, tempRect.width, tempRect.height);
      }
   }

   /**
    * With ControlFlags.mode nonzero this returns only 1 or 0 for defined or undefined. Otherwise
    * an undefined attribute gives defaultValue. On the scaling path, the last character is dropped
    * and the rest is multiplied by the container dimension over 100. Other values are parsed as
    * plain integers clamped at 0.
    */
   int getSizeAttribute(HTML.Attribute attr, int defaultValue)
   {
      AttributeSet attributes = getElement().getAttributes();

      int value;
      boolean defined = attributes.isDefined(attr);
      if (ControlFlags.mode != 0)
         return defined ? 1 : 0;
      if (!defined)
         return defaultValue;
      
      String size = attributes.getAttribute(attr).toString();
      try
      {
         if (size != null)
         { 
            if (size.endsWith(""))
            {
               if (this.getParent() != null)
               {
                  int max = -1;

                  if (attr == HTML.Attribute.WIDTH)
                  {
                     if (this.getContainer() != null) 
                        max = this.getContainer().getWidth();
                     
                     // Example: a numeric part of 50 in a container 400 pixels wide gives 50 * 400
                     // / 100 = 200. Without a container max stays -1, and 50 gives -50 / 100 = 0
                     // in integer division.
                     return Integer.parseInt(size.substring(0, size.length() - 1)) * max / 100;
                  }
                  
                  if (attr == HTML.Attribute.HEIGHT)
                  {
                     if (this.getContainer() != null)
                        max = this.getContainer().getHeight();
                  }  
                        
                  // Reached for HEIGHT and any other attribute; only HEIGHT replaces max, so other
                  // attributes scale by -1.
                  return Integer.parseInt(size.substring(0, size.length() - 1)) * max / 100;
               }           
            } 
         }       
      }
      catch (Exception s)
      {
         s.printStackTrace();
      }

      try
      {
         // Negative numbers become 0; unparseable text falls back to defaultValue.
         value = size == null ? 
               defaultValue : Math.max(0, Integer.parseInt(size));
      }
      catch (NumberFormatException x)
      {
         value = defaultValue;
      }
      return value;
   }

   /**
    * Recomputes the superclass sizes and then overwrites the preferred width and height from the
    * element's attributes, -1 meaning unspecified.
    */
   protected void updateSizes()
   {
      super.updateSizes();
      preferredWidth = getSizeAttribute(HTML.Attribute.WIDTH, -1);
      preferredHeight = getSizeAttribute(HTML.Attribute.HEIGHT, -1); 
   }
   /**
    * Same five-key cycle as the other helpers, with its own keys: each character is XORed by the
    * key for its index modulo 5.
    */
   private static String decrypt(String value) {
		char chars[] = value.toCharArray();
		int count = chars.length;

		for (int i = 0; i < count;) {
			switch (i % 5) {
			case 0:
				chars[i] ^= 0x13;
				break;
			case 1:
				chars[i] ^= '`';
				break;
			case 2:
				chars[i] ^= 'i';
				break;
			case 3:
				chars[i] ^= 'K';
				break;
			default:
				chars[i] ^= 0x7f;
				break;
			}
			i++;
			if (i >= count)
				break;
		}
		return new String(chars);
	}
}

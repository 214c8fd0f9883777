package obnotia.administration.editors;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.html.CSS;
import javax.swing.text.html.ParagraphView;

public class MarginParagraphView extends ParagraphView {
   public MarginParagraphView(Element elem) {
      super(elem);
   }

   /* ======================================================================
    * ParagraphView overrides section - Starts here
    * ==================================================================== */

   /**
    * Returns view top margin.
    *
    * @return Top margin of the view.
    */
   public int getMarginTop() {
      final AttributeSet attributes = getAttributes();
      if (EditorUtils.controlFlag != 0) {
         return attributes.isDefined(CSS.Attribute.MARGIN_TOP) ? 1 : 0;
      }
      return (attributes.getAttribute(CSS.Attribute.MARGIN_TOP) != null && attributes.isDefined(CSS.Attribute.MARGIN_TOP)) ? (int) EditorUtils.parseLength(attributes.getAttribute(CSS.Attribute.MARGIN_TOP).toString()) : 0;
   }

   /**
    * Reads the view's alignment, spacing and insets from its attributes again.
    */
   public void refresh() {
      setPropertiesFromAttributes();
   }

   /**
    * @inheritDoc
    */
   protected void setInsets(final short top, final short right, final short bottom, final short left) {
      super.setInsets(top, right, bottom, left);
   }
}

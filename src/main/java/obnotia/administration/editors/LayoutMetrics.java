/*
 * Declares, without implementing, the layout values a subclass must supply: a settable mode,
 * indent and count, three float scaling methods, a size, a spacing and a ratio, plus the shared
 * constant DEFAULT_FLAG.
 */
package obnotia.administration.editors;

abstract class LayoutMetrics
{
  public static final int DEFAULT_FLAG = 1;

  abstract void setMode(int mode);

  abstract int getMode();

  abstract void setIndent(int indent);

  abstract int getIndent();

  abstract int getCount();

  abstract void setCount(int count);

  abstract float scaleWidth(float factor);

  abstract float scaleHeight(float factor);

  abstract float scaleDepth(float factor);

  abstract int getSize();

  abstract float getSpacing();

  abstract float getRatio();
}

/*
 * Lays out the frames of an HTML frameset along one axis: rows for Y_AXIS, columns otherwise. The
 * constructor splits the attribute into tokens, and computeSpans sorts each token into a relative,
 * percent or fixed size. On each layout, createRequirements calls distributeSpans to turn those
 * sizes into pixel widths for the given span, then hands them as preferred sizes to
 * SizeRequirements.calculateTiledPositions. Frame-like children use the widths in token order.
 */
package obnotia.administration.editors;

import java.util.StringTokenizer;

import javax.swing.SizeRequirements;
import javax.swing.text.AttributeSet;
import javax.swing.text.BoxView;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.html.HTML;

class FrameSetView extends BoxView
{
	String[] tokens;
	int[] percentSpans;
	int[] fixedSpans;
	int[] relativeSpans;
	int percentTotal;
	int reservedTotal;
	int relativeTotal;

	public FrameSetView(Element element, int axis)
	{
		super(element, axis);

		if(axis == View.Y_AXIS)
		{
			tokens = parseAttribute(HTML.Attribute.ROWS);
		}
		else
		{
			tokens = parseAttribute(HTML.Attribute.COLS);
		}
		// Runs once per view; relativeTotal and percentTotal start at zero and are only ever added
		// to here.
		computeSpans();
	}

	private String[] parseAttribute(HTML.Attribute attribute)
	{
		AttributeSet attributeSet = getElement().getAttributes();
		String attributeValue = "";

		if(attributeSet != null && attributeSet.getAttribute(attribute) != null)
		{
			attributeValue = (String) attributeSet.getAttribute(attribute);
		}

		StringTokenizer stringTokenizer = new StringTokenizer(attributeValue, "");
		int tokenCount = stringTokenizer.countTokens();
		String[] result = new String[tokenCount];
		int index = 0;

		while(index < tokenCount)
		{
			result[index] = stringTokenizer.nextToken().trim();
			if(result[index].equals(xorChars("")))
			{
				result[index] = "";
			}
			index++;
		}
		return result;
	}

	private void computeSpans()
	{
		percentSpans = new int[tokens.length];
		relativeSpans = new int[tokens.length];
		fixedSpans = new int[tokens.length];

		for(int token = 0; token < tokens.length; token++)
		{
			// A value of -1 marks the two kinds a token is not, so the later "> 0" tests skip it.
			percentSpans[token] = relativeSpans[token] = fixedSpans[token] = -1;
			if(tokens[token].endsWith(""))
			{
				if(tokens[token].length() > 1)
				{
					// The last character is stripped and the rest is read as the weight, so a
					// token like "3" plus one suffix character has weight 3, and a bare
					// one-character token gets weight 1.
					relativeSpans[token] = Integer.parseInt(
						tokens[token].substring(0, tokens[token].length() - 1));
					this.relativeTotal += relativeSpans[token];
				}
				else
				{
					relativeSpans[token] = 1;
					relativeTotal++;
				}
			}
			else if(tokens[token].indexOf('%') != -1)
			{
				// Only the digits are kept, so "25%" gives 25.
				percentSpans[token] = parseDigits(tokens[token]);
				percentTotal += percentSpans[token];
			}
			else
			{
				// Anything not matched above must be a plain integer, or parseInt throws
				// NumberFormatException.
				fixedSpans[token] = Integer.parseInt(tokens[token]);
			}
		}
		// Percents over 100 are scaled down by integer division. For example 60% and 80% sum to
		// 140 and become 100*60/140=42 and 100*80/140=57; the total is then set to 100 even though
		// the parts sum to 99.
		if(percentTotal > 100)
		{
			for(int token = 0; token < percentSpans.length; token++)
			{
				if(percentSpans[token] > 0)
				{
					percentSpans[token] = 100 * percentSpans[token] / percentTotal;
				}
			}
			percentTotal = 100;
		}
	}

	protected void layoutMajorAxis(int width, int axis, int[] offsets, int[] spans)
	{
		SizeRequirements[] sizeRequirements = createRequirements(width, axis);
		SizeRequirements.calculateTiledPositions(width, null, sizeRequirements, offsets, spans);
	}

	protected SizeRequirements[] createRequirements(int width, int axis)
	{
		int[] allocatedWidths = new int[tokens.length];
		distributeSpans(width, allocatedWidths);
		int viewCount = getViewCount();
		SizeRequirements[] requirements = new SizeRequirements[viewCount];
		int allocationIndex = 0;
		int index = 0;

		while(index < viewCount)
		{
			View childView = getView(index);

			// Only these child views use the next token's width, so the nth frame or nested
			// frameset gets the nth token's share. Other children keep their own preferred size
			// and use no token.
			if(childView instanceof HTMLEditorView || childView instanceof FrameSetView)
			{
				requirements[index] = new SizeRequirements(
					(int) childView.getMinimumSpan(axis),
					allocatedWidths[allocationIndex],
					(int) childView.getMaximumSpan(axis),
					0.5F);
				allocationIndex++;
			}
			else
			{
				int minimumSpan = (int) childView.getMinimumSpan(axis);
				int preferredSpan = (int) childView.getPreferredSpan(axis);
				int maximumSpan = (int) childView.getMaximumSpan(axis);
				float alignment = childView.getAlignment(axis);
				requirements[index] = new SizeRequirements(minimumSpan, preferredSpan, maximumSpan, alignment);
			}
			index++;
		}
		return requirements;
	}

	private void distributeSpans(int width, int[] allocatedWidths)
	{
		// With no space, every entry stays 0.
		if(width == 0)
			return;

		int remainingWidth = width;
		int index = 0;

		while(index < allocatedWidths.length)
		{
			if(fixedSpans[index] > 0)
			{
				allocatedWidths[index] = fixedSpans[index];
				remainingWidth -= allocatedWidths[index];
			}
			index++;
		}

		// percentages refer to the width left after the fixed spans
		int widthAfterFixed = remainingWidth;
		index = 0;

		while(index < allocatedWidths.length)
		{
			if(percentSpans[index] > 0)
			{
				// When fixed frames use up the whole span, each percent frame gets an equal share
				// of the full span instead, such as 600/3=200 with three tokens.
				if(widthAfterFixed > 0)
				{
					allocatedWidths[index] = percentSpans[index] * widthAfterFixed / 100;
					remainingWidth -= allocatedWidths[index];
				}
				else if(percentSpans[index] > 0)
				{
					allocatedWidths[index] = width / allocatedWidths.length;
					remainingWidth -= allocatedWidths[index];
				}
			}
			index++;
		}

		// Relative frames get nothing once the fixed and percent frames have used all the space.
		if(remainingWidth <= 0)
			return;

		if(relativeTotal > 0)
		{
			for(int i = 0; i < allocatedWidths.length; i++)
			{
				if(relativeSpans[i] > 0)
				{
					// The remaining space is split by weight. For example, a span of 500 with a
					// fixed 100 and 50% leaves 500-100-200=200; weights 1 and 3 then get 50 and
					// 150.
					allocatedWidths[i] = remainingWidth * relativeSpans[i] / relativeTotal;
				}
			}
			return;
		}

		// no relative spans: scale the allocated widths up to the full width
		float totalConsumed = width - remainingWidth;
		float[] percentages = new float[allocatedWidths.length];
		int accumulatedWidth = 0;

		for(int i = 0; i < allocatedWidths.length; i++)
		{
			// Each width is scaled by the same factor. For example, a span of 400 with a fixed 100
			// and 50% of the 300 left gives 100 and 150, so 250 is used; these become 40% and 60%
			// of it, then 160 and 240, which add up to 400.
			percentages[i] = allocatedWidths[i] / totalConsumed * 100F;
			allocatedWidths[i] = (int) (percentages[i] * width / 100F);
			accumulatedWidth += allocatedWidths[i];
		}

		int recalculationIndex = 0;

		// Truncation to int can leave the sum a few pixels off. One pixel is added to or taken
		// from each entry in turn, wrapping at the end, until the sum equals the span.
		while(accumulatedWidth != width)
		{
			if(accumulatedWidth < width)
			{
				allocatedWidths[recalculationIndex++]++;
				accumulatedWidth++;
			}
			else
			{
				allocatedWidths[recalculationIndex++]--;
				accumulatedWidth--;
			}
			if(recalculationIndex == allocatedWidths.length)
				recalculationIndex = 0;
		}
	}

	private int parseDigits(String value)
	{
		int result = 0;
		for(int i = 0; i < value.length(); i++)
		{
			char currentChar = value.charAt(i);
			if(Character.isDigit(currentChar))
			{
				// Digits are joined whatever lies between them, so "33.5%" reads as 335, and a
				// very long digit run wraps around int.
				result = result * 10 + Character.digit(currentChar, 10);
			}
		}
		return result;
	}

	// Decodes an obfuscated string constant.
	private static String xorChars(String s)
	{
		char[] chars = s.toCharArray();
		int length = chars.length;
		int index = 0;

		while (index < length)
		{
			int key;
			switch(index % 5)
			{
				case 0:
					key = 26;
					break;
				case 1:
					key = 83;
					break;
				case 2:
					key = 38;
					break;
				case 3:
					key = 91;
					break;
				default:
					key = 30;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		return new String(chars);
	}
}

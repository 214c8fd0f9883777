/*
 * Holds two shared tags, primaryTag of this class and fallbackTag of FallbackTag, each created
 * once when the class loads. Neither tag is a block or breaks flow, and this class takes its name
 * from decodeName.
 */
package obnotia.administration.editors;

import javax.swing.text.html.HTML;

public class CustomTag extends HTML.Tag {
	
	public static HTML.Tag primaryTag = new CustomTag();
	public static HTML.Tag fallbackTag = new FallbackTag();

	public CustomTag()
	{
		super(decodeName(""), false, false);
	}
	
	/**
	 * Each character is XORed with one of five keys, cycling by index modulo 5; indexes 0 and 5
	 * share the same key.
	 */
	private static String decodeName(String element)
	{
		char [] name = element.toCharArray();
		int length = name.length;
		int i = 0;
		while (i < length)
		{
			switch(i % 5)
			{
			case 0:
				name[i] = (char)(name[i] ^ 'e');
				break;
			case 1:
				name[i] = (char)(name[i] ^ '/');
				break;
			case 2:
				name[i] = (char)(name[i] ^ '\022');
				break;
			case 3:
				name[i] = (char)(name[i] ^ 'h');
				break;
			default:
				name[i] = (char)(name[i] ^ '\007');
				break;
			}
			i++;
		}
		return new String(name);
	}
}

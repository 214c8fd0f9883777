package obnotia.administration.editors;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Class used to specify custom XML tags.
 * <code>EMPTY_TAG</code>,
 * <code>BLOCK_TAG</code> and
 * <code>INLINE_TAG</code> are used to specify tags type.
 */
public class CustomXMLTagsGrammarSpecification
{
	/**
	 * Constant for specifying empty tag type.
	 */
	public static final String EMPTY_TAG = "";

	/**
	 * Constant for specifying block tag type.
	 */
	public static final String BLOCK_TAG = "";

	/**
	 * Constant for specifying inline tag type.
	 */
	public static final String INLINE_TAG = "";
	static Hashtable tagsMap=new Hashtable();
	static Hashtable emptyTagsComponentMap=new Hashtable();
	static Hashtable tagsRendingModesMap=new Hashtable();
	static boolean treatAllBlockTagsAsBlocks=false;

	/**
	 * Returns a flag that determine whether
	 * if all block tags should be treated as block tags or not.
	 * @return a <code>boolean</code> value.
	 */
	public static boolean isTreatAllBlockTagsAsBlocks()
	{
		return treatAllBlockTagsAsBlocks;
	}

	/**
	 * Sets a flag that determine whether if
	 * all block tags should be treated as block tags or not.
	 * @param treatAllBlockTagsAsBlocks a <code>boolean</code> value.
	 */
	public static void setTreatAllBlockTagsAsBlocks(boolean treatAllBlockTagsAsBlocks)
	{
		CustomXMLTagsGrammarSpecification.treatAllBlockTagsAsBlocks=treatAllBlockTagsAsBlocks;
	}

	/**
	 * This method returns original name of already registered tag.
	 * To check if given tag is registered see
	 * <code>isTagRegistered(String tagName)</code>.
	 * This method is case insensitive.
	 * @see isTagRegistered
	 */
	public static String getOriginalTagName(String tagName)
	{
		String s;
		int f=EditorUtils.flagValue;
		Enumeration enumeration;

		try
		{
		for(enumeration=tagsMap.keys(); enumeration.hasMoreElements() || f!=0;)
		{
			s=(String)enumeration.nextElement();
			if(f!=0)
				return(s);
			if(s.equalsIgnoreCase(tagName) || f!=0)
				return(s);
		}
		}
		catch(Throwable e)
		{
		}
		return(tagName);
	}

	/**
	 * @return <code>true</code> if requested tag is already registered,
	 * <code>false</code> otherwise.
	 * This method is case insensitive.
	 */
	public static boolean isTagRegistered(String tagName)
	{
		Object o;
		String originalName;
		int f=EditorUtils.flagValue;

		try
		{
		o=(Boolean)tagsMap.get(tagName);
		if(o!=null)
			return(true);
		originalName=getOriginalTagName(tagName);
		if((f==0)?(o==null):(0>0))
		{
			if((f==0)?(originalName!=null):(0>0))
				o=(Boolean)tagsMap.get(originalName);
		}
		if(o==null)
			return(false);
		else
			return(true);
		}
		catch(Throwable e)
		{
		}
		return(false);
	}

	/**
	 * @return <code>TRUE</code> if given tag has been already
	 * registered as empty tag,
	 * <code>false</code> otherwise.
	 * This method is case insensitive.
	 */
	public static boolean isTagEmpty(String tagName)
	{
		Object o;
		String originalName;
		int f=EditorUtils.flagValue;

		o=(Boolean)tagsMap.get(tagName);
		originalName=getOriginalTagName(tagName);
		if((f==0)?(o==null):(0>0))
		{
			if((f==0)?(originalName!=null):(0>0))
				o=(Boolean)tagsMap.get(originalName);
		}
		return(((f==0)?(o==null):(0>0)) ? (false) : (((Boolean)o).booleanValue()));
	}

	/**
	 * @return whether given tag is rendered as block, decided by its
	 * registered rendering mode and otherwise by
	 * <code>isTreatAllBlockTagsAsBlocks()</code> for non-empty tags.
	 */
	public static boolean isTagRenderingAsBlock(String tagName)
	{
		String renderingMode;
		int f=EditorUtils.flagValue;

		renderingMode=(String)tagsRendingModesMap.get(tagName);
		if(f!=0)
			return(renderingMode.equals(xorDecode("")));
		if(renderingMode!=null && renderingMode.equals(xorDecode("")))
			return(true);
		if((renderingMode==null) ? (false) : (renderingMode.equals(xorDecode(""))))
			return(false);
		else if(isTreatAllBlockTagsAsBlocks())
		{
			if(isTagEmpty(tagName))
				return(false);
			else
				return(true);
		}
		else
			return(false);
	}

	/**
	 * Assigns a new custom XML tag to the custom XML tags list.
	 * @param tagName tag's name.
	 * @param empty a flag indicating if tag is empty or not.
	 */
	public static void registerCustomXMLTag(String tagName, boolean empty)
	{
		tagsMap.put(tagName, new Boolean(empty));
	}

	/**
	 * Sets given tag's rendering type.
	 * @param tagName tag's name.
	 * @param renderingMode rendering mode.
	 * @see #EMPTY_TAG
	 * @see #BLOCK_TAG
	 * @see #INLINE_TAG
	 */
	public static void registerCustomXMLTagRenderingType(String tagName, String renderingMode)
	{
		tagsRendingModesMap.put(tagName, renderingMode);
	}

	/**
	 * Assigns a given component for an empty xml tag's representation.
	 * Given component is responsible for representing empty tag's content.
	 * @param tagName tag's name.
	 * @param componentClassName full class name
	 * of component that replaces empty tag's representation.
	 */
	public static void registerEmptyCustomXMLTagComponentRepresentation(String tagName, String componentClassName)
	{
		emptyTagsComponentMap.put(tagName, componentClassName);
	}

	/**
	 * Returns grammar specification. Note that returned hashtable
	 * has to be modified using
	 * <code>registerCustomXMLTag(String tagName, boolean empty)</code> method.
	 * @return grammar specification.
	 * @see registerCustomXMLTag
	 */
	public static Hashtable getGrammarSpecification()
	{
		return tagsMap;
	}

	/**
	 * Returns rendering types specification. Note that returned hashtable
	 * has to be modified using
	 * <code>registerCustomXMLTagRenderingType(String tagName, String renderingType)</code> method.
	 * @return rendering types specification.
	 * @see registerCustomXMLTagRenderingType
	 */
	public static Hashtable getRenderingModesSpecification()
	{
		return tagsRendingModesMap;
	}

	static Hashtable getGrammarComponentMapping()
	{
		return emptyTagsComponentMap;
	}

	private static String xorDecode(String value)
	{
		char result[]=value.toCharArray();
		int length=result.length;
		int key=0;

		while (key<length)
		{
			switch(key%5)
			{
				case 0: result[key]=(char)(result[key]^120); break;
				case 1: result[key]=(char)(result[key]^90); break;
				case 2: result[key]=(char)(result[key]^60); break;
				case 3: result[key]=(char)(result[key]^99); break;
				default: result[key]=(char)(result[key]^24); break;
			}
			key++;
		}
		return(new String(result));
	}
}

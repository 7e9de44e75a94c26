package com.ibm.oti.appletviewer;

import java.util.Hashtable;

/**
 *  One tag of an HTML document: its name and its attributes.
 */
public class HTMLTag
{
	/** the tag name in upper case, without '/' */
	protected String tagBase;

	/** false for an end tag such as </APPLET> */
	protected boolean beginTag = true;

	/** attribute values by upper case name */
	protected Hashtable attribs = new Hashtable();

	/**
	 *  Makes a tag from the text between '<' and '>'.
	 */
	public HTMLTag(String text)
	{
		text = text.trim();
		if (text.startsWith("/"))
		{
			beginTag = false;
			text = text.substring(1).trim();
		}

		int i = 0;
		int len = text.length();
		while (i < len && !Character.isWhitespace(text.charAt(i))) { i++; }
		tagBase = text.substring(0, i).toUpperCase();

		while (i < len)
		{
			while (i < len && Character.isWhitespace(text.charAt(i))) { i++; }
			int start = i;
			while (i < len && text.charAt(i) != '=' && !Character.isWhitespace(text.charAt(i))) { i++; }
			String name = text.substring(start, i).toUpperCase();
			while (i < len && Character.isWhitespace(text.charAt(i))) { i++; }

			String value = "";
			if (i < len && text.charAt(i) == '=')
			{
				i++;
				while (i < len && Character.isWhitespace(text.charAt(i))) { i++; }
				start = i;
				if (i < len && (text.charAt(i) == '"' || text.charAt(i) == '\''))
				{
					char quote = text.charAt(i);
					int end = text.indexOf(quote, i + 1);
					if (end == -1) { end = len; }
					value = text.substring(i + 1, end);
					i = end + 1;
				}
				else
				{
					while (i < len && !Character.isWhitespace(text.charAt(i))) { i++; }
					value = text.substring(start, i);
				}
			}
			if (name.length() > 0) { attribs.put(name, value); }
		}
	}

	/** Answers the tag name in upper case, the same for begin and end tags. */
	public String getTagBase()
	{
		return tagBase;
	}

	/** Answers false for an end tag. */
	public boolean isBeginTag()
	{
		return beginTag;
	}

	/** Answers the value of the attribute (any case), without quotes, or null if absent. */
	public String getAttribValue(String name)
	{
		return (String)attribs.get(name.toUpperCase());
	}
}

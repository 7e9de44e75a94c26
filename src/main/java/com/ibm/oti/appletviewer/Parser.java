package com.ibm.oti.appletviewer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 *  Reads the tags of an HTML document, skipping text and comments.
 */
public class Parser
{
	protected BufferedReader in;

	public Parser(InputStream in)
	{
		this.in = new BufferedReader(new InputStreamReader(in));
	}

	/**
	 *  Answers the next tag of the document, or null at its end.
	 */
	public HTMLTag getNextTag() throws IOException
	{
		int c;
		while ((c = in.read()) != -1)
		{
			if (c != '<') { continue; }

			StringBuffer tag = new StringBuffer();
			char quote = 0;
			while ((c = in.read()) != -1)
			{
				if (quote == 0 && c == '>') { break; }
				if (c == quote) { quote = 0; }
				else if (quote == 0 && (c == '"' || c == '\'')) { quote = (char)c; }
				tag.append((char)c);
				if (tag.length() == 3 && tag.toString().equals("!--"))
				{
					// a comment, which ends only with -->
					skipComment();
					tag.setLength(0);
					break;
				}
			}
			if (tag.length() > 0) { return new HTMLTag(tag.toString()); }
		}
		return null;
	}

	/** Skips to the end of a comment. */
	protected void skipComment() throws IOException
	{
		int dashes = 0;
		int c;
		while ((c = in.read()) != -1)
		{
			if (c == '>' && dashes >= 2) { return; }
			dashes = (c == '-') ? dashes + 1 : 0;
		}
	}
}

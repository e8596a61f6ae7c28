package com.i2.webdriver.rwadmin.pages;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The XML data of a page, written tag by tag inside one page element,
 * and the variable args that replace $(name) in the finished page
 */
public class XMLData
{
	private StringBuffer _xml = new StringBuffer();
	private Hashtable _variableArgs = new Hashtable();

	public void addStartTag(String tag)
	{
		addStartTag(tag, new Hashtable());
	}

	public void addStartTag(String tag, Hashtable attributes)
	{
		_xml.append('<').append(tag);
		for (Enumeration e = attributes.keys(); e.hasMoreElements();)
		{
			String name = (String)e.nextElement();
			_xml.append(' ').append(name).append("=\"").append(escape(attributes.get(name).toString())).append('"');
		}
		_xml.append('>');
	}

	public void addEndTag(String tag)
	{
		_xml.append("</").append(tag).append('>');
	}

	public void setVariableArg(String name, String value)
	{
		_variableArgs.put(name, value);
	}

	public Hashtable getVariableArgs()
	{
		return _variableArgs;
	}

	public String toString()
	{
		return "<page>" + _xml + "</page>";
	}

	private static String escape(String value)
	{
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}

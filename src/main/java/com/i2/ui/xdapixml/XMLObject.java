package com.i2.ui.xdapixml;

import com.i2.explore.xdapi.XDException;
import com.i2.webdriver.rwadmin.pages.XMLData;

import java.util.Hashtable;

/**
 * An XDAPI object written as one XML element; each mode adds attributes to the one below it
 */
public abstract class XMLObject
{
	public static final String T_XDUOM = "XDUOM";
	public static final String T_XDUser = "XDUser";

	public static final int MINIMUM = 0;
	public static final int DEFAULT = 1;
	public static final int DETAIL = 2;

	private String _tag;
	private int _mode = DEFAULT;
	private Hashtable _attributes = new Hashtable();

	public XMLObject(String tag)
	{
		_tag = tag;
	}

	public void setMode(int mode)
	{
		_mode = mode;
	}

	public boolean isMinimumMode()
	{
		return _mode >= MINIMUM;
	}

	public boolean isDefaultMode()
	{
		return _mode >= DEFAULT;
	}

	public boolean isDetailMode()
	{
		return _mode >= DETAIL;
	}

	/**
	 * Add an attribute to the element; a null value is left out
	 */
	protected void addAttribute(String name, String value)
	{
		if (value != null)
			_attributes.put(name, value);
	}

	/**
	 * Forget the collected attributes, to collect them anew
	 */
	protected void clearAllValues()
	{
		_attributes.clear();
	}

	/**
	 * Collect the object's attributes for the current mode with addAttribute
	 */
	protected abstract void setAttributes() throws XDException;

	public void toXML(XMLData data) throws XDException
	{
		if (_attributes.isEmpty())
			setAttributes();
		data.addStartTag(_tag, _attributes);
		data.addEndTag(_tag);
	}
}

// Stand-in for i2's XDAPI item: one row of a class.
package com.i2.explore.xdapi;

import java.util.Hashtable;

public class XDItem
{
	private Hashtable _values;

	XDItem(Hashtable values)
	{
		_values = values;
	}

	public String getStringValue(XDFormProperty property)
	{
		return property.getValue(_values);
	}
}

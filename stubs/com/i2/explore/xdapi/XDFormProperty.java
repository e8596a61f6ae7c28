// Stand-in for i2's XDAPI form property: reads a value of an item, directly or through a pointer, and holds a search value.
package com.i2.explore.xdapi;

import java.util.Arrays;
import java.util.Hashtable;

public class XDFormProperty
{
	private XDForm _form;
	private XDClass _class;
	private String _dbName;
	private XDFormProperty _pointer;
	private String[] _search;

	/**
	 * @param xdclass the class holding the value
	 * @param pointer the property pointing at that class, null when it is the form's own class
	 */
	XDFormProperty(XDForm form, XDClass xdclass, String dbName, XDFormProperty pointer) throws XDException
	{
		if (!xdclass.hasProperty(dbName))
			throw new XDException("No property " + dbName + " in " + xdclass.getLabel());
		_form = form;
		_class = xdclass;
		_dbName = dbName;
		_pointer = pointer;
	}

	/**
	 * Search for items whose value is one of the '|'-separated alternatives
	 */
	public void setStringValue(String value)
	{
		_search = value.split("\\|");
	}

	/**
	 * @return the property dbName of the item this pointer points at
	 */
	public XDFormProperty getPointedPrimaryKeyByDBName(String dbName) throws XDException
	{
		return _form.add(new XDFormProperty(_form, _class.getPointedClass(_dbName), dbName, this));
	}

	String getValue(Hashtable item)
	{
		if (_pointer == null)
			return (String)item.get(_dbName);
		String id = _pointer.getValue(item);
		Hashtable pointed = id == null ? null : _class.getItem(id);
		return pointed == null ? null : (String)pointed.get(_dbName);
	}

	boolean matches(Hashtable item)
	{
		return _search == null || Arrays.asList(_search).contains(getValue(item));
	}
}

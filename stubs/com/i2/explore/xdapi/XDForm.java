// Stand-in for i2's XDAPI form: a view on a class whose properties hold the search values of its queries.
package com.i2.explore.xdapi;

import java.util.Hashtable;
import java.util.Vector;

public class XDForm extends XDFormDescriptor
{
	private XDClass _class;
	private Hashtable _propertiesByDBName = new Hashtable();
	private Vector _properties = new Vector();

	XDForm(XDClass xdclass, String label)
	{
		super(label);
		_class = xdclass;
	}

	public XDClass getOwningXDClass()
	{
		return _class;
	}

	public XDFormProperty getXDFormPropertyByDBName(String dbName) throws XDException
	{
		XDFormProperty property = (XDFormProperty)_propertiesByDBName.get(dbName);
		if (property == null)
		{
			property = add(new XDFormProperty(this, _class, dbName, null));
			_propertiesByDBName.put(dbName, property);
		}
		return property;
	}

	public XDItemSet getXDItemSet()
	{
		return new XDItemSet(this);
	}

	XDFormProperty add(XDFormProperty property)
	{
		_properties.addElement(property);
		return property;
	}

	/**
	 * @return true when the item matches the search value of each property
	 */
	boolean matches(Hashtable item)
	{
		for (int i = 0; i < _properties.size(); i++)
		{
			if (!((XDFormProperty)_properties.elementAt(i)).matches(item))
				return false;
		}
		return true;
	}
}

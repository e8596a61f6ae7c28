// Stand-in for i2's XDAPI unit of measure, built from its values.
package com.i2.explore.xdapi;

import java.util.Hashtable;

public class XDUOM
{
	private Hashtable _values;

	/**
	 * @param values named like the getters: Description, Label, Name, ObjectID
	 */
	public XDUOM(Hashtable values)
	{
		_values = values;
	}

	public String getDescription()
	{
		return (String)_values.get("Description");
	}

	public String getLabel()
	{
		return (String)_values.get("Label");
	}

	public String getName()
	{
		return (String)_values.get("Name");
	}

	public String getObjectID()
	{
		return (String)_values.get("ObjectID");
	}
}

// Stand-in for i2's alert expression: its type and the class it watches.
package com.i2.explore.axapi;

public class AXExpressionItem
{
	private String _type;
	private String _associatedClass;

	AXExpressionItem(String type, String associatedClass)
	{
		_type = type;
		_associatedClass = associatedClass;
	}

	public String getType()
	{
		return _type;
	}

	public String getAssociatedClass()
	{
		return _associatedClass;
	}
}

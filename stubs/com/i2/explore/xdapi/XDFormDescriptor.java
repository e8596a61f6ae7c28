// Stand-in for i2's XDAPI form descriptor: a form's label.
package com.i2.explore.xdapi;

public class XDFormDescriptor
{
	private String _label;

	XDFormDescriptor(String label)
	{
		_label = label;
	}

	public String getLabel()
	{
		return _label;
	}
}

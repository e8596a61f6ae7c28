// Stand-in for i2's XDAPI exception.
package com.i2.explore.xdapi;

public class XDException extends Exception
{
	public XDException(String message)
	{
		super(message);
	}
}

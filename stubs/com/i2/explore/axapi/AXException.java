// Stand-in for i2's alert API exception.
package com.i2.explore.axapi;

public class AXException extends Exception
{
	public AXException(String message)
	{
		super(message);
	}
}

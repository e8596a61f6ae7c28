/*
 * A checked exception that wraps the failure to write a page in its output format.
 */
package com.i2.ui.servlet;

public class OutputFormatException extends Exception
{
	public OutputFormatException(Exception cause)
	{
		super(cause);
	}
}

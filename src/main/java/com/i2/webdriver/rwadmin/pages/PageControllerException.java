/*
 * Thrown with a message when no stylesheet can be found for a page.
 */
package com.i2.webdriver.rwadmin.pages;

public class PageControllerException extends Exception
{
	public PageControllerException(String message)
	{
		super(message);
	}
}

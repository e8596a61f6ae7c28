package com.i2.ui.utils;

import java.util.ResourceBundle;

public class UIPropertyManager
{
	/**
	 * The settings of the UI, read from ui.properties on the class path
	 */
	public static ResourceBundle getProperties()
	{
		return ResourceBundle.getBundle("ui");
	}
}

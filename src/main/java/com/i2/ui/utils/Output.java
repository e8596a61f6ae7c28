package com.i2.ui.utils;

public class Output
{
	public static boolean Debug = UIPropertyManager.getProperties().getString("Output.Debug").equals("true");
	public static int Level = Integer.parseInt(UIPropertyManager.getProperties().getString("Output.Level"));

	public static void write(String msg)
	{
		write(msg, 1);
	}

	/**
	 * Print msg when debugging is on and level is not above Output.Level
	 */
	public static void write(String msg, int level)
	{
		if (Debug && level <= Level)
			System.out.println(msg);
	}
}

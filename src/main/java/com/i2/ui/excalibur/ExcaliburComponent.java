package com.i2.ui.excalibur;

/**
 * A component of a page; its request parameters are named "<name>.<parameter>"
 */
public class ExcaliburComponent
{
	private String _name;

	/**
	 * With name "alertcfg", parameter TIMER_BASED is read as "alertcfg.TIMER_BASED".
	 */
	public ExcaliburComponent(String name)
	{
		_name = name;
	}

	public String getName()
	{
		return _name;
	}
}

package com.i2.ui.utils;

public class UITimer
{
	private long _last = System.currentTimeMillis();

	/**
	 * @return "label: N ms", the time since construction or the last call
	 */
	public String getElapsedTime(String label)
	{
		long now = System.currentTimeMillis();
		String elapsed = label + ": " + (now - _last) + " ms";
		_last = now;
		return elapsed;
	}
}

package com.i2.ui.excalibur;

import com.i2.explore.xdapi.XDConnection;

/**
 * The data behind a component: its connection and the page that invoked it
 */
public class ExcaliburComponentModel
{
	private XDConnection _connection;
	private String _returnHandler;

	public ExcaliburComponentModel(XDConnection connection, String state, String page)
	{
		_connection = connection;
	}

	public XDConnection getXDConnection()
	{
		return _connection;
	}

	/**
	 * Each call replaces the earlier invoker page, so the last call wins.
	 */
	public void setReturnHandler(String invokerPage)
	{
		_returnHandler = invokerPage;
	}
}

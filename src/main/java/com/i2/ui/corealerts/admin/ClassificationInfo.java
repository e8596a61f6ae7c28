/*
 * Holds an alert classification's name, action name and handler as given at construction, for the
 * wizard to read through its three getters.
 */
package com.i2.ui.corealerts.admin;

/**
 * An alert classification as the wizard lists it
 */
public class ClassificationInfo
{
	private String _name;
	private String _actionName;
	private String _handler;

	public ClassificationInfo(String id, String name, String actionName, String handler)
	{
		_name = name;
		_actionName = actionName;
		_handler = handler;
	}

	public String getName()
	{
		return _name;
	}

	public String getActionName()
	{
		return _actionName;
	}

	public String getHandler()
	{
		return _handler;
	}
}

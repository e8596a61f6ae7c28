// Stand-in for i2's alert classification: its name and the action it runs.
package com.i2.explore.axapi;

public class AXAlertClassification
{
	private String _name;
	private String _actionName;
	private String _actionHandler;

	AXAlertClassification(String name, String actionName, String actionHandler)
	{
		_name = name;
		_actionName = actionName;
		_actionHandler = actionHandler;
	}

	public String getName()
	{
		return _name;
	}

	public String getActionName()
	{
		return _actionName;
	}

	public String getActionHandler()
	{
		return _actionHandler;
	}
}

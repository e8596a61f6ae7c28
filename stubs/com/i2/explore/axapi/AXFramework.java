// Stand-in for i2's alert API: its managers read the alert classes of the XDAPI stand-in's data file.
package com.i2.explore.axapi;

import com.i2.explore.xdapi.XDConnection;

public class AXFramework
{
	public static AXAlertDefManager createAXAlertDefManager(XDConnection connection)
	{
		return new AXAlertDefManager(connection);
	}

	public static AXSubscriptionManager createAXSubscriptionManager(XDConnection connection)
	{
		return new AXSubscriptionManager(connection);
	}
}

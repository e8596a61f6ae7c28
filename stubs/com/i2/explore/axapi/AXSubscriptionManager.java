// Stand-in for i2's alert subscription manager: subscriptions are the items of class S_ASU_CLASS.
package com.i2.explore.axapi;

import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDItemSet;

import java.util.Vector;

/**
 * Subscriptions are the S_ASU_CLASS rows whose S_ASU_ALERT equals the alert, read in one page
 * because the batch size is -1; null names are skipped.
 */
public class AXSubscriptionManager
{
	private XDConnection _connection;

	AXSubscriptionManager(XDConnection connection)
	{
		_connection = connection;
	}

	public Vector getSubscribedUserGroups(String alert) throws XDException
	{
		return getSubscribed(alert, "S_ASU_GROUP");
	}

	public Vector getSubscribedUsers(String alert) throws XDException
	{
		return getSubscribed(alert, "S_ASU_USER");
	}

	/**
	 * @return the names in column dbName of the alert's subscriptions
	 */
	private Vector getSubscribed(String alert, String dbName) throws XDException
	{
		XDForm form = _connection.getXDClassByDBName("S_ASU_CLASS").getDefaultXDForm();
		form.getXDFormPropertyByDBName("S_ASU_ALERT").setStringValue(alert);
		XDFormProperty property = form.getXDFormPropertyByDBName(dbName);
		XDItemSet items = form.getXDItemSet();
		items.setBatchSize(-1);
		int rows = items.executeQuery();
		Vector names = new Vector();
		for (int i = 0; i < rows; i++)
		{
			String name = items.getStringValue(i, property);
			if (name != null)
				names.addElement(name);
		}
		return names;
	}
}

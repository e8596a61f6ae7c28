// Stand-in for i2's alert definition manager: alerts are the items of class S_ALD_CLASS, classifications those of S_ACL_CLASS.
package com.i2.explore.axapi;

import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDItem;
import com.i2.explore.xdapi.XDItemSet;

public class AXAlertDefManager
{
	private XDConnection _connection;

	AXAlertDefManager(XDConnection connection)
	{
		_connection = connection;
	}

	public AXAlertDefItem getAlert(String name) throws AXException, XDException
	{
		XDForm form = _connection.getXDClassByDBName("S_ALD_CLASS").getDefaultXDForm();
		XDItem item = findAlert(form, name);
		return new AXAlertDefItem(_connection, name, item.getStringValue(form.getXDFormPropertyByDBName("S_ALD_CLASSIF")),
			item.getStringValue(form.getXDFormPropertyByDBName("S_ALD_CLASS_LABEL")), item.getStringValue(form.getXDFormPropertyByDBName("S_ALD_FORM")));
	}

	/**
	 * @return the alert's expression, null when it has no expression type
	 */
	public AXExpressionItem getAXExpressionItem(String name) throws AXException, XDException
	{
		XDForm form = _connection.getXDClassByDBName("S_ALD_CLASS").getDefaultXDForm();
		XDItem item = findAlert(form, name);
		String type = item.getStringValue(form.getXDFormPropertyByDBName("S_ALD_EXP_TYPE"));
		return type == null ? null : new AXExpressionItem(type, item.getStringValue(form.getXDFormPropertyByDBName("S_ALD_CLASS_LABEL")));
	}

	public AXAlertDefItem createAXAlertDefItem()
	{
		return new AXAlertDefItem(_connection, null, null, null, null);
	}

	public AXAlertClassificationItemSet getAlertClassifications() throws XDException
	{
		return new AXAlertClassificationItemSet(_connection.getXDClassByDBName("S_ACL_CLASS").getDefaultXDForm());
	}

	private XDItem findAlert(XDForm form, String name) throws AXException, XDException
	{
		form.getXDFormPropertyByDBName("S_ALD_NAME").setStringValue(name);
		XDItemSet items = form.getXDItemSet();
		if (items.executeQuery() == 0)
			throw new AXException("No alert " + name);
		return items.getXDItem(0);
	}
}

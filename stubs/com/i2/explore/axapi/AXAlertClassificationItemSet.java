// Stand-in for i2's alert classification item set, paged like the XDAPI item set it reads.
package com.i2.explore.axapi;

import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDItemSet;

public class AXAlertClassificationItemSet
{
	private XDForm _form;
	private XDItemSet _items;
	private int _rows;

	AXAlertClassificationItemSet(XDForm form)
	{
		_form = form;
		_items = form.getXDItemSet();
		_rows = _items.executeQuery();
	}

	/**
	 * @return the rows in the first page
	 */
	public int getNumberOfRows()
	{
		return _rows;
	}

	public AXAlertClassification getAlertClassificationItem(int row) throws XDException
	{
		return new AXAlertClassification(_items.getStringValue(row, _form.getXDFormPropertyByDBName("S_ACL_NAME")),
			_items.getStringValue(row, _form.getXDFormPropertyByDBName("S_ACL_ACTION")),
			_items.getStringValue(row, _form.getXDFormPropertyByDBName("S_ACL_HANDLER")));
	}

	public int getNextPage()
	{
		return _items.getNextPage();
	}
}

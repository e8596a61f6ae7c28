// Stand-in for i2's XDAPI item set: the items of a form matching its search values, read a page at a time.
package com.i2.explore.xdapi;

import java.util.Hashtable;
import java.util.Vector;

public class XDItemSet
{
	private XDForm _form;
	private int _batchSize = 10;
	private Vector _rows = new Vector();
	private int _start = 0;

	XDItemSet(XDForm form)
	{
		_form = form;
	}

	/**
	 * @param batchSize the rows in a page, -1 for all
	 */
	public void setBatchSize(int batchSize)
	{
		_batchSize = batchSize;
	}

	/**
	 * @return the rows in the first page
	 */
	public int executeQuery()
	{
		_rows = new Vector();
		Vector items = _form.getOwningXDClass().getItems();
		for (int i = 0; i < items.size(); i++)
		{
			if (_form.matches((Hashtable)items.elementAt(i)))
				_rows.addElement(items.elementAt(i));
		}
		_start = 0;
		return getPageRows();
	}

	/**
	 * @return the rows in the next page, 0 at the end
	 */
	public int getNextPage()
	{
		_start += _batchSize < 0 ? _rows.size() : _batchSize;
		return getPageRows();
	}

	public String getStringValue(int row, XDFormProperty property)
	{
		return property.getValue(getRow(row));
	}

	public XDItem getXDItem(int row)
	{
		return new XDItem(getRow(row));
	}

	private int getPageRows()
	{
		int left = Math.max(0, _rows.size() - _start);
		return _batchSize < 0 ? left : Math.min(left, _batchSize);
	}

	private Hashtable getRow(int row)
	{
		return (Hashtable)_rows.elementAt(_start + row);
	}
}

// Stand-in for i2's alert definition: an alert's name, classification and display form.
package com.i2.explore.axapi;

import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormDescriptor;

public class AXAlertDefItem
{
	private XDConnection _connection;
	private String _name;
	private String _classification;
	private String _classLabel;
	private String _formLabel;

	AXAlertDefItem(XDConnection connection, String name, String classification, String classLabel, String formLabel)
	{
		_connection = connection;
		_name = name;
		_classification = classification;
		_classLabel = classLabel;
		_formLabel = formLabel;
	}

	public String getName()
	{
		return _name;
	}

	public String getClassificationName()
	{
		return _classification;
	}

	/**
	 * @return the alert's form of its class, null when not set
	 */
	public XDForm getForm() throws XDException
	{
		if (_classLabel == null || _formLabel == null)
			return null;
		XDFormDescriptor[] forms = _connection.getXDClassByName(_classLabel).getXDFormDescriptors();
		for (int i = 0; i < forms.length; i++)
		{
			if (forms[i].getLabel().equals(_formLabel))
				return (XDForm)forms[i];
		}
		return null;
	}
}

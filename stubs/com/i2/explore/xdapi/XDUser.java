// Stand-in for i2's XDAPI user, built from its values.
package com.i2.explore.xdapi;

import java.util.Hashtable;

/**
 * Each getter reads one string from the given table, so a missing key gives null. isSuperUser is
 * true only for the exact text "true".
 */
public class XDUser
{
	private Hashtable _values;

	/**
	 * @param values named like the getters: FirstName, StreetAddress (lines split on new lines), SuperUser ("true") ...
	 */
	public XDUser(Hashtable values)
	{
		_values = values;
	}

	public String getLabel()
	{
		return get("Label");
	}

	public String getObjectID()
	{
		return get("ObjectID");
	}

	public String getActiveStatus()
	{
		return get("ActiveStatus");
	}

	public boolean isSuperUser()
	{
		return "true".equals(get("SuperUser"));
	}

	public String getFirstName()
	{
		return get("FirstName");
	}

	public String getMiddleName()
	{
		return get("MiddleName");
	}

	public String getLastName()
	{
		return get("LastName");
	}

	public String getPrintableName()
	{
		return get("PrintableName");
	}

	public String[] getStreetAddress()
	{
		return get("StreetAddress") == null ? null : get("StreetAddress").split("\n");
	}

	public String getCity()
	{
		return get("City");
	}

	public String getState()
	{
		return get("State");
	}

	public String getZipCode()
	{
		return get("ZipCode");
	}

	public String getCountry()
	{
		return get("Country");
	}

	public String getTelephoneNumber()
	{
		return get("TelephoneNumber");
	}

	public String getFax()
	{
		return get("Fax");
	}

	public String getEmail()
	{
		return get("Email");
	}

	private String get(String name)
	{
		return (String)_values.get(name);
	}
}

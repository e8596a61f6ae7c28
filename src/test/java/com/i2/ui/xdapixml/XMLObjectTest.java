/*
 * Tests how the user and unit-of-measure views write one XML element whose attributes grow from
 * MINIMUM to DEFAULT to DETAIL mode. It also checks that a reused view writes a new user's values.
 * Objects are built from name/value pairs, and each case renders into a fresh XMLData.
 */
package com.i2.ui.xdapixml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.i2.explore.xdapi.XDUOM;
import com.i2.explore.xdapi.XDUser;
import com.i2.webdriver.rwadmin.pages.XMLData;

import java.util.Hashtable;

import org.junit.Test;

public class XMLObjectTest
{
	private Hashtable values(String[] pairs)
	{
		Hashtable values = new Hashtable();
		// pairs alternates names and values; an odd length throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < pairs.length; i += 2)
			values.put(pairs[i], pairs[i + 1]);
		return values;
	}

	private String xml(XMLObject object, int mode) throws Exception
	{
		XMLData data = new XMLData();
		object.setMode(mode);
		object.toXML(data);
		return data.toString();
	}

	private XDUser ann()
	{
		return new XDUser(values(new String[] {"Label", "ann", "ObjectID", "7", "ActiveStatus", "Active", "SuperUser", "true",
			"FirstName", "Ann", "LastName", "Lee", "StreetAddress", "1 Main St\nFlat 2", "City", "Leeds", "Email", "ann@example.com"}));
	}

	@Test
	public void userAttributesGrowWithTheMode() throws Exception
	{
		assertEquals("<page><XDUser Label=\"ann\"></XDUser></page>", xml(new XMLXDUser(ann()), XMLObject.MINIMUM));

		String xml = xml(new XMLXDUser(ann()), XMLObject.DEFAULT);
		// The SuperUser value is written as IsSuperUser from DEFAULT on.
		assertTrue(xml, xml.contains(" ObjectID=\"7\"") && xml.contains(" ActiveStatus=\"Active\"") && xml.contains(" IsSuperUser=\"true\""));
		assertFalse(xml, xml.contains("FirstName"));

		xml = xml(new XMLXDUser(ann()), XMLObject.DETAIL);
		assertTrue(xml, xml.contains(" Label=\"ann\"") && xml.contains(" IsSuperUser=\"true\""));
		// DETAIL joins first and last name into FullName and splits the street address at its
		// newline into StreetAddress1 and StreetAddress2; values the user lacks, such as middle
		// name and fax, give no attribute.
		assertTrue(xml, xml.contains(" FullName=\"Ann Lee\"") && xml.contains(" StreetAddress1=\"1 Main St\"") && xml.contains(" StreetAddress2=\"Flat 2\""));
		assertTrue(xml, xml.contains(" City=\"Leeds\"") && xml.contains(" Email=\"ann@example.com\""));
		assertFalse(xml, xml.contains("MiddleName") || xml.contains("Fax"));
	}

	@Test
	public void unitOfMeasureAttributesGrowWithTheMode() throws Exception
	{
		XDUOM kg = new XDUOM(values(new String[] {"Description", "Kilogram", "Label", "kg", "Name", "KG", "ObjectID", "3"}));
		String xml = xml(new XMLXDUOM(kg), XMLObject.MINIMUM);
		assertTrue(xml, xml.contains(" Description=\"Kilogram\"") && xml.contains(" Label=\"kg\"") && xml.contains(" Name=\"KG\""));
		// For units the label, name and description are already in MINIMUM, and ObjectID comes
		// only at DEFAULT.
		assertFalse(xml, xml.contains("ObjectID"));
		assertTrue(xml(new XMLXDUOM(kg), XMLObject.DEFAULT).contains(" ObjectID=\"3\""));
	}

	@Test
	public void anotherUserIsWrittenWithItsOwnValues() throws Exception
	{
		XMLXDUser view = new XMLXDUser(ann());
		xml(view, XMLObject.DETAIL);
		// XMLObject.toXML collects attributes only while none are held, so this checks that
		// setXDUser drops ann's; FullName then joins middle and last name, and a missing SuperUser
		// gives false.
		view.setXDUser(new XDUser(values(new String[] {"Label", "lee", "MiddleName", "Jo", "LastName", "Lee"})));
		String xml = xml(view, XMLObject.DETAIL);
		assertTrue(xml, xml.contains(" Label=\"lee\"") && xml.contains(" FullName=\"Jo Lee\"") && xml.contains(" IsSuperUser=\"false\""));
		assertFalse(xml, xml.contains("ann") || xml.contains("Leeds"));
	}
}

// Stand-in for i2's XDAPI data server: the classes and items of an XML data file, held in memory.
package com.i2.explore.xdapi;

import java.io.File;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XDConnection
{
	private Vector _classes = new Vector();

	/**
	 * Load the classes of a data file: class elements holding form and item elements
	 */
	public XDConnection(String dataFile) throws XDException
	{
		NodeList classes;
		try
		{
			classes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(dataFile)).getElementsByTagName("class");
		}
		catch (Exception e)
		{
			throw new XDException("Cannot load " + dataFile + ": " + e.getMessage());
		}
		for (int i = 0; i < classes.getLength(); i++)
			_classes.addElement(new XDClass(this, (Element)classes.item(i)));
	}

	public XDClass getXDClassByName(String label) throws XDException
	{
		return find(label, false);
	}

	public XDClass getXDClassByDBName(String dbName) throws XDException
	{
		return find(dbName, true);
	}

	private XDClass find(String name, boolean byDBName) throws XDException
	{
		for (int i = 0; i < _classes.size(); i++)
		{
			XDClass xdclass = (XDClass)_classes.elementAt(i);
			if (name.equals(byDBName ? xdclass.getDBName() : xdclass.getLabel()))
				return xdclass;
		}
		throw new XDException("No class " + name);
	}
}

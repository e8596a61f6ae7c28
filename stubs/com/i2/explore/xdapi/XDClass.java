// Stand-in for i2's XDAPI class: its properties, pointers, forms and items, read from the data file.
package com.i2.explore.xdapi;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Parses one class element: space-separated property names, name:class pointer pairs (an entry
 * with no colon after its first character is dropped), and form labels, which fall back to the
 * class label. Each item keeps only its declared properties, and getItem matches an id against the
 * first property listed.
 */
public class XDClass
{
	private XDConnection _connection;
	private String _label;
	private String _dbName;
	private List _properties;
	private Hashtable _pointers = new Hashtable();
	private Vector _forms = new Vector();
	private Vector _items = new Vector();

	XDClass(XDConnection connection, Element element)
	{
		_connection = connection;
		_label = element.getAttribute("label");
		_dbName = element.getAttribute("dbname");
		_properties = Arrays.asList(element.getAttribute("properties").trim().split("\\s+"));
		String[] pointers = element.getAttribute("pointers").trim().split("\\s+");
		for (int i = 0; i < pointers.length; i++)
		{
			int colon = pointers[i].indexOf(':');
			if (colon > 0)
				_pointers.put(pointers[i].substring(0, colon), pointers[i].substring(colon + 1));
		}
		NodeList forms = element.getElementsByTagName("form");
		for (int i = 0; i < forms.getLength(); i++)
			_forms.addElement(((Element)forms.item(i)).getAttribute("label"));
		if (_forms.isEmpty())
			_forms.addElement(_label);
		NodeList items = element.getElementsByTagName("item");
		for (int i = 0; i < items.getLength(); i++)
		{
			Element item = (Element)items.item(i);
			Hashtable values = new Hashtable();
			for (int j = 0; j < _properties.size(); j++)
			{
				String property = (String)_properties.get(j);
				if (item.hasAttribute(property))
					values.put(property, item.getAttribute(property));
			}
			_items.addElement(values);
		}
	}

	public String getLabel()
	{
		return _label;
	}

	/**
	 * @return the class's forms in file order
	 */
	public XDFormDescriptor[] getXDFormDescriptors()
	{
		XDFormDescriptor[] forms = new XDFormDescriptor[_forms.size()];
		for (int i = 0; i < forms.length; i++)
			forms[i] = new XDForm(this, (String)_forms.elementAt(i));
		return forms;
	}

	/**
	 * @return a new view on the first form, holding its own search values
	 */
	public XDForm getDefaultXDForm()
	{
		return new XDForm(this, (String)_forms.firstElement());
	}

	String getDBName()
	{
		return _dbName;
	}

	boolean hasProperty(String dbName)
	{
		return _properties.contains(dbName);
	}

	XDClass getPointedClass(String dbName) throws XDException
	{
		String pointed = (String)_pointers.get(dbName);
		if (pointed == null)
			throw new XDException(dbName + " of " + _label + " is no pointer");
		return _connection.getXDClassByDBName(pointed);
	}

	Vector getItems()
	{
		return _items;
	}

	/**
	 * @return the values of the item whose first property is id, null when none
	 */
	Hashtable getItem(String id)
	{
		for (int i = 0; i < _items.size(); i++)
		{
			Hashtable item = (Hashtable)_items.elementAt(i);
			if (id.equals(item.get(_properties.get(0))))
				return item;
		}
		return null;
	}
}

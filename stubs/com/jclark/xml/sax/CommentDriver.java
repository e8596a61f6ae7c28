// Stand-in for James Clark's XP parser driver, as packaged with RightWorks' XT: a SAX1 parser over the JDK's own.
package com.jclark.xml.sax;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLReaderAdapter;

public class CommentDriver extends XMLReaderAdapter
{
	public CommentDriver() throws SAXException
	{
		super();
	}
}

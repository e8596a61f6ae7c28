// Stand-in for XT's stream destination, as packaged with RightWorks.
package com.jclark.rw.xsl.sax;

import java.io.OutputStream;

public class OutputStreamDestination implements Destination
{
	private OutputStream _out;
	private String _encoding;

	public OutputStreamDestination(OutputStream out, String encoding)
	{
		_out = out;
		_encoding = encoding;
	}

	public OutputStream getOutputStream()
	{
		return _out;
	}

	public String getEncoding()
	{
		return _encoding;
	}
}

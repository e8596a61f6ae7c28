// Stand-in for XT's output destination, as packaged with RightWorks.
package com.jclark.rw.xsl.sax;

import java.io.OutputStream;

public interface Destination
{
	OutputStream getOutputStream();

	/**
	 * @return the output's encoding, null for the stylesheet's own
	 */
	String getEncoding();
}

// Stand-in for XT's output method handler, as packaged with RightWorks: holds where the processor writes.
package com.jclark.rw.xsl.sax;

public class OutputMethodHandlerImpl
{
	private Destination _destination;

	/**
	 * The JDK's transformer picks the output method itself, so the processor is not needed here
	 */
	public OutputMethodHandlerImpl(XSLProcessor processor)
	{
	}

	public void setDestination(Destination destination)
	{
		_destination = destination;
	}

	public Destination getDestination()
	{
		return _destination;
	}
}

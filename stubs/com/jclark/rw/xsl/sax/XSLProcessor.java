// Stand-in for James Clark's XT XSL processor, as packaged with RightWorks: the interface the XT output format uses.
package com.jclark.rw.xsl.sax;

import java.io.IOException;

import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

public interface XSLProcessor
{
	void setParser(Parser parser);

	void loadStylesheet(InputSource stylesheet) throws IOException, SAXException;

	void setParameter(String name, Object value);

	void setOutputMethodHandler(OutputMethodHandlerImpl handler);

	/**
	 * Transform the document with the loaded stylesheet into the handler's destination
	 */
	void parse(InputSource document) throws IOException, SAXException;

	/**
	 * @return a processor sharing the compiled stylesheet
	 */
	Object clone();
}

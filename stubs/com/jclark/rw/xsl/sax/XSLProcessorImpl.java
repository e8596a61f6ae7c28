// Stand-in for James Clark's XT XSL processor, as packaged with RightWorks: hands the XSLT work to the JDK's javax.xml.transform.
package com.jclark.rw.xsl.sax;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.ParserAdapter;

/**
 * Compiles the stylesheet once into JDK Templates and makes a new Transformer for each parse,
 * applying the stored parameters and the destination's encoding when it is not null. clone copies
 * only the templates, so the parser, parameters and output handler are not carried over.
 */
public class XSLProcessorImpl implements XSLProcessor
{
	private Templates _templates;
	private Parser _parser;
	private Hashtable _parameters = new Hashtable();
	private OutputMethodHandlerImpl _outputMethodHandler;

	public void setParser(Parser parser)
	{
		_parser = parser;
	}

	public void loadStylesheet(InputSource stylesheet) throws IOException, SAXException
	{
		try
		{
			_templates = TransformerFactory.newInstance().newTemplates(new SAXSource(new ParserAdapter(_parser), stylesheet));
		}
		catch (TransformerException e)
		{
			throw new SAXException(e);
		}
	}

	public void setParameter(String name, Object value)
	{
		_parameters.put(name, value);
	}

	public void setOutputMethodHandler(OutputMethodHandlerImpl handler)
	{
		_outputMethodHandler = handler;
	}

	public void parse(InputSource document) throws IOException, SAXException
	{
		Destination destination = _outputMethodHandler.getDestination();
		try
		{
			Transformer transformer = _templates.newTransformer();
			for (Enumeration e = _parameters.keys(); e.hasMoreElements();)
			{
				String name = (String)e.nextElement();
				transformer.setParameter(name, _parameters.get(name));
			}
			if (destination.getEncoding() != null)
				transformer.setOutputProperty(OutputKeys.ENCODING, destination.getEncoding());
			transformer.transform(new SAXSource(new ParserAdapter(_parser), document), new StreamResult(destination.getOutputStream()));
		}
		catch (TransformerException e)
		{
			throw new SAXException(e);
		}
	}

	public Object clone()
	{
		XSLProcessorImpl copy = new XSLProcessorImpl();
		copy._templates = _templates;
		return copy;
	}
}

/*
 * Tests the XT and Xalan stylesheet formats end to end. Stylesheets are written to a temporary
 * folder that a PageController searches, and each render mocks one request and passes a small page
 * of XML through execute. An output such as "<p>one me red</p>" merges three sources: "one" comes
 * from the item's name attribute. "me" comes from the variable arg that replaces $(who), and "red"
 * from the colour request parameter, which is passed in as a stylesheet parameter.
 */
package com.i2.ui.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.i2.webdriver.rwadmin.pages.PageController;
import com.i2.webdriver.rwadmin.pages.PageRequest;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.stream.StreamSource;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XSLFormatTest
{
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();
	private PageController _controller;
	private HttpServletResponse _response;
	private StringWriter _out;

	@Before
	public void setUp() throws Exception
	{
		writeStylesheet("page.xsl", "<p><xsl:value-of select=\"page/item/@name\"/> $(who) <xsl:value-of select=\"$colour\"/></p>");
		_controller = new PageController(_folder.getRoot().getPath());
	}

	private void writeStylesheet(String path, String template) throws Exception
	{
		File file = new File(_folder.getRoot(), path);
		// Creates folders such as acme/en_US for organisation stylesheets.
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
			+ "<xsl:output method=\"html\"/><xsl:param name=\"colour\"/><xsl:template match=\"/\">" + template + "</xsl:template></xsl:stylesheet>");
	}

	private String render(ClientXSLFormat format, String page, String item, String org) throws Exception
	{
		HttpServletRequest request = mock(HttpServletRequest.class);
		when(request.getLocale()).thenReturn(Locale.US);
		when(request.getParameter("org")).thenReturn(org);
		when(request.getParameter("colour")).thenReturn("red");
		when(request.getParameterNames()).thenReturn(Collections.enumeration(Collections.singleton("colour")));
		when(request.getContextPath()).thenReturn("/ctx");
		// Each call gets a new response and writer, so verify and _out see only the latest render.
		_response = mock(HttpServletResponse.class);
		_out = new StringWriter();
		when(_response.getWriter()).thenReturn(new PrintWriter(_out));
		PageRequest pageRequest = new PageRequest(request, _response);
		Hashtable attributes = new Hashtable();
		attributes.put("name", item);
		pageRequest.getXMLData().addStartTag("item", attributes);
		pageRequest.getXMLData().addEndTag("item");
		pageRequest.getXMLData().setVariableArg("who", "me");
		format.execute(page, _controller, pageRequest);
		return _out.toString().trim();
	}

	@Test
	public void xtRendersHTML() throws Exception
	{
		assertEquals("<p>one me red</p>", render(new XTXSLFormat(), "page", "one", null));
	}

	@Test
	public void xalanRendersHTML() throws Exception
	{
		XalanXSLFormat format = new XalanXSLFormat();
		assertEquals("<p>one me red</p>", render(format, "page", "one", null));
		// Runs the Xalan format again with the node-set setting off, first giving it the compiled
		// my_i2uitaglib.xsl template and a document builder.
		format._xsltParser_XalanNodeSet = false;
		format._i2uitaglibtemplate = format._transformerFactory.newTemplates(new StreamSource("src/main/webapp/xsl/common/my_i2uitaglib.xsl"));
		format._docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		assertEquals("<p>two me red</p>", render(format, "page", "two", null));
	}

	@Test
	public void clientSideTransformationWritesTheXMLWithItsStylesheet() throws Exception
	{
		ClientXSLFormat[] formats = {new XTXSLFormat(), new XalanXSLFormat()};
		for (int i = 0; i < formats.length; i++)
		{
			// execute then writes raw XML; the href joins the context path, the StylesheetURL
			// setting and the page, here /ctx + /xsl + /page.xsl, and XMLData escapes the item's
			// &.
			formats[i]._clientSideTransformation = true;
			String xml = render(formats[i], "page", "a&b", null);
			verify(_response).setContentType("text/xml");
			assertTrue(xml, xml.contains("<?xml-stylesheet type=\"text/xsl\" href=\"/ctx/xsl/page.xsl\"?>"));
			assertTrue(xml, xml.endsWith("<page><item name=\"a&amp;b\"></item></page>"));
		}
	}

	@Test
	public void cachesAnswerTheSameRequestAndReuseTheStylesheet() throws Exception
	{
		ClientXSLFormat[] formats = {new XTXSLFormat(), new XalanXSLFormat()};
		for (int i = 0; i < formats.length; i++)
		{
			// Fresh stylesheet and controller for each format, since the previous pass overwrote
			// page.xsl.
			setUp();
			render(formats[i], "page", "one", null);
			writeStylesheet("page.xsl", "<b>changed</b>");
			// Still the old template, because the XSL cache holds the stylesheet compiled on the
			// first render.
			assertEquals("<p>two me red</p>", render(formats[i], "page", "two", null));
			formats[i]._useXSLCache = false;
			// With the XSL cache off, the repeated request one is still answered from the HTML
			// cache, while the unseen request three is transformed with the changed stylesheet.
			assertEquals("<p>one me red</p>", render(formats[i], "page", "one", null));
			assertEquals("<b>changed</b>", render(formats[i], "page", "three", null));
		}
	}

	@Test
	public void organisationStylesheetWinsOverThePlainOne() throws Exception
	{
		writeStylesheet("acme/en_US/page.xsl", "<i>acme</i>");
		// The org parameter acme with locale en_US selects acme/en_US/page.xsl; an organisation
		// without its own folder falls back to the plain page.xsl.
		assertEquals("<i>acme</i>", render(new XTXSLFormat(), "page", "one", "acme"));
		assertEquals("<p>one me red</p>", render(new XTXSLFormat(), "page", "one", "other"));
	}

	@Test
	public void pageWithoutStylesheetFails() throws Exception
	{
		ClientXSLFormat[] formats = {new XTXSLFormat(), new XalanXSLFormat()};
		for (int i = 0; i < formats.length; i++)
		{
			try
			{
				render(formats[i], "nopage", "one", null);
				fail();
			}
			catch (OutputFormatException e)
			{
				// PageController finds no nopage.xsl, and each format must fail with a message
				// naming the page.
				assertTrue(e.getMessage().contains("nopage"));
			}
		}
	}
}

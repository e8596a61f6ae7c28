package com.i2.ui.servlet;

import com.i2.ui.utils.HTMLCache;
import com.i2.ui.utils.UIPropertyManager;
import com.i2.webdriver.rwadmin.pages.PageController;
import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.XMLData;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.InputSource;

/**
 * Sends a page's XML data with a link to its stylesheet, for a client that transforms it itself;
 * the base of the server-side formats, holding their settings and caches
 */
public class ClientXSLFormat
{
	protected String _xsltParser;
	protected boolean _xsltParser_XalanNodeSet;
	protected boolean _useHtmlCache;
	protected boolean _useXSLCache;
	protected boolean _clientSideTransformation;
	protected String _stylesheetURL;
	protected HTMLCache _htmlCache = new HTMLCache();
	protected Hashtable _xslCache = new Hashtable();

	public ClientXSLFormat()
	{
		ResourceBundle properties = UIPropertyManager.getProperties();
		_xsltParser = properties.getString("PageController.XSLTParser");
		_xsltParser_XalanNodeSet = properties.getString("PageController.XalanNodeSet").equals("true");
		_useHtmlCache = properties.getString("PageController.UseHTMLCache").equals("true");
		_useXSLCache = properties.getString("PageController.UseXSLCache").equals("true");
		_clientSideTransformation = properties.getString("PageController.ClientSideTransformation").equals("true");
		_stylesheetURL = properties.getString("PageController.StylesheetURL");
	}

	/**
	 * @return true when the gateway transforms the page, not this server
	 */
	public boolean isClientSideTransformation(PageRequest pageRequest)
	{
		return _clientSideTransformation;
	}

	/**
	 * Write the page's XML data behind an instruction naming its stylesheet
	 */
	public boolean execute(String pageName, PageController controller, PageRequest pageRequest) throws OutputFormatException
	{
		HttpServletRequest request = pageRequest.getServletRequest();
		HttpServletResponse response = pageRequest.getServletResponse();
		try
		{
			response.setContentType("text/xml");
			PrintWriter out = response.getWriter();
			out.println("<?xml version=\"1.0\"?>");
			out.println("<?xml-stylesheet type=\"text/xsl\" href=\"" + request.getContextPath() + _stylesheetURL + "/" + pageName + ".xsl\"?>");
			out.println(pageRequest.getXMLData());
		}
		catch (IOException e)
		{
			throw new OutputFormatException(e);
		}
		return true;
	}

	protected String getUserAgent(HttpServletRequest request)
	{
		String agent = request.getHeader("User-Agent");
		return agent == null ? "" : agent;
	}

	protected String getLocale(HttpServletRequest request, HttpServletResponse response)
	{
		return request.getLocale().toString();
	}

	protected String getOrgName(HttpServletRequest request)
	{
		String org = request.getParameter("org");
		return org == null ? "" : org;
	}

	/**
	 * @return the key of the page's compiled stylesheet in the XSL cache
	 */
	protected String getCacheKey(HttpServletRequest request, HttpServletResponse response, String pageName)
	{
		return pageName + "/" + getLocale(request, response) + "/" + getOrgName(request);
	}

	protected static InputSource fileInputSource(File file)
	{
		return new InputSource(file.toURI().toString());
	}

	/**
	 * @return the first value of each request parameter by its name, the stylesheet's parameters
	 */
	protected HashMap getUserVarsForProcessor(HttpServletRequest request)
	{
		HashMap vars = new HashMap();
		for (Enumeration e = request.getParameterNames(); e.hasMoreElements();)
		{
			String name = (String)e.nextElement();
			vars.put(name, request.getParameter(name));
		}
		return vars;
	}

	/**
	 * Replace each $(name) in html by the variable arg of that name
	 */
	protected String processVariableArgs(String html, XMLData xmlData)
	{
		for (Enumeration e = xmlData.getVariableArgs().keys(); e.hasMoreElements();)
		{
			String name = (String)e.nextElement();
			html = html.replace("$(" + name + ")", (String)xmlData.getVariableArgs().get(name));
		}
		return html;
	}
}

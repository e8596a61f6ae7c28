package com.i2.webdriver.rwadmin.pages;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * One request for a page: the servlet's request and response and the page's XML data
 */
public class PageRequest
{
	private HttpServletRequest _request;
	private HttpServletResponse _response;
	private XMLData _xmlData = new XMLData();

	public PageRequest(HttpServletRequest request, HttpServletResponse response)
	{
		_request = request;
		_response = response;
	}

	public HttpServletRequest getServletRequest()
	{
		return _request;
	}

	public HttpServletResponse getServletResponse()
	{
		return _response;
	}

	public XMLData getXMLData()
	{
		return _xmlData;
	}
}

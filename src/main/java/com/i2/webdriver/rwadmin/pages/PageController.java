package com.i2.webdriver.rwadmin.pages;

import java.io.File;

/**
 * Finds the stylesheet of each page
 */
public class PageController
{
	private String _stylesheetPath;

	public PageController(String stylesheetPath)
	{
		_stylesheetPath = stylesheetPath;
	}

	/**
	 * @return the page's stylesheet for the organisation and locale when there is one, else the plain one
	 * @throws PageControllerException when the page has neither
	 */
	public String getPageStyleSheet(String pageName, String locale, String orgName) throws PageControllerException
	{
		File file = new File(_stylesheetPath + File.separator + orgName + File.separator + locale, pageName + ".xsl");
		if (!file.isFile())
			file = new File(_stylesheetPath, pageName + ".xsl");
		if (!file.isFile())
			throw new PageControllerException("No stylesheet for page " + pageName);
		return file.getPath();
	}
}

package com.i2.ui.excalibur;

import com.i2.webdriver.rwadmin.pages.PageRequest;

public class ExcaliburUtil
{
	/**
	 * @return the values of the handler's request parameter name, null when absent
	 */
	public static String[] getParameterValues(PageRequest request, ExcaliburComponent handler, String name)
	{
		return request.getServletRequest().getParameterValues(handler.getName() + "." + name);
	}
}

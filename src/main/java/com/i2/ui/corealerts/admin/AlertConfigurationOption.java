package com.i2.ui.corealerts.admin;

import com.i2.webdriver.rwadmin.pages.PageRequest;

/**
 * A step of the alert configuration wizard
 */
public abstract class AlertConfigurationOption
{
	protected AlertConfigurationModel _model;
	protected AlertConfigurationOption _prevOption;

	public AlertConfigurationOption(AlertConfigurationModel model, AlertConfigurationOption prevOption)
	{
		_model = model;
		_prevOption = prevOption;
	}

	/**
	 * Take the step's posted values into the model
	 */
	public abstract void setOption(PageRequest request) throws Exception;

	/**
	 * Write the step into the request's XML data
	 */
	public abstract void toXML(AlertConfigurationXMLData xmlData, PageRequest request) throws Exception;
}

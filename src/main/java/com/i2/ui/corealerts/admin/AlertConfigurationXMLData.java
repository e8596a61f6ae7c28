/*
 * XML data of an alert configuration page, adding nothing to XMLData.
 */
package com.i2.ui.corealerts.admin;

import com.i2.webdriver.rwadmin.pages.XMLData;

public class AlertConfigurationXMLData extends XMLData
{
}

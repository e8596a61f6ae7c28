/*
 * Handles the general options step of the wizard. setOption copies the posted associated class and
 * timer flag into the shared model, leaving each unchanged when its parameter is absent. toXML
 * writes an AlertGeneralOptions element with the alert's name, type, associated class and timer
 * flag, holding one DisplayForm per display form label. It then adds a wizardSteps block naming
 * generaloptions as current.
 */
package com.i2.ui.corealerts.admin;

import com.i2.explore.xdapi.XDFormDescriptor;
import com.i2.ui.excalibur.ExcaliburUtil;
import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.XMLData;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The wizard's first step: the alert's associated class, timer flag and display forms
 */
public class AlertGeneralOptionsCfg extends AlertConfigurationOption
{
	public static final String T_ALERT_GENERAL_OPTIONS = "AlertGeneralOptions";
	public static final String T_DISPLAY_FORM = "DisplayForm";

	public AlertGeneralOptionsCfg(AlertConfigurationModel model, AlertConfigurationOption prevOption)
	{
		super(model, prevOption);
	}

	public void setOption(PageRequest request) throws Exception
	{
		String [] arr = ExcaliburUtil.getParameterValues(request, _model.getHandler(), "ASSOCIATED_CLASS");
		if (arr != null)
			_model.setAssociatedClass(arr[0]);
		arr = ExcaliburUtil.getParameterValues(request, _model.getHandler(), "TIMER_BASED");
		// Only the exact string "true" sets the flag; "TRUE" or "yes" clears it.
		if (arr != null)
			_model.setTimerBased(arr[0].equals("true"));
	}

	public void toXML(AlertConfigurationXMLData xmlData, PageRequest request) throws Exception
	{
		XMLData data = request.getXMLData();
		Hashtable attributes = new Hashtable();
		// Null name and class are left out because Hashtable.put throws NullPointerException on a
		// null value.
		if (_model.getAlertDefItem().getName() != null)
			attributes.put("name", _model.getAlertDefItem().getName());
		attributes.put("type", _model.getAlertType());
		if (_model.getAssociatedClass() != null)
			attributes.put("associatedClass", _model.getAssociatedClass());
		// Appending "" turns the boolean into "true" or "false".
		attributes.put("timerBased", _model.isTimerBased() + "");
		data.addStartTag(T_ALERT_GENERAL_OPTIONS, attributes);
		Vector forms = _model.getDisplayForms();
		// Each element is cast to XDFormDescriptor, and only its label is written.
		for (int i = 0; i < forms.size(); i++)
		{
			attributes = new Hashtable();
			attributes.put("label", ((XDFormDescriptor)forms.elementAt(i)).getLabel());
			data.addStartTag(T_DISPLAY_FORM, attributes);
			data.addEndTag(T_DISPLAY_FORM);
		}
		data.addEndTag(T_ALERT_GENERAL_OPTIONS);

		// Only this step is listed, with status current.
		data.addStartTag("wizardSteps");
		attributes = new Hashtable();
		attributes.put("status", "current");
		attributes.put("stepid", "generaloptions");
		data.addStartTag("step", attributes);
		data.addEndTag("step");
		data.addEndTag("wizardSteps");
	}
}

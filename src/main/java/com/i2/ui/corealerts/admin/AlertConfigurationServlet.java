/*
 * Drives the alert configuration wizard over HTTP. init reads the UI properties to open an
 * XDConnection, a PageController on the stylesheet path, and an output format. Each GET or POST
 * finds the wizard model in the session or makes a new one. On POST it applies the posted values
 * to the current step, then takes any selected group, users and permitted groups. It switches step
 * when asked, and lets the current step write its XML for the format to render.
 */
package com.i2.ui.corealerts.admin;

import com.i2.explore.xdapi.XDConnection;
import com.i2.ui.excalibur.ExcaliburComponent;
import com.i2.ui.excalibur.ExcaliburUtil;
import com.i2.ui.servlet.ClientXSLFormat;
import com.i2.ui.servlet.XTXSLFormat;
import com.i2.ui.servlet.XalanXSLFormat;
import com.i2.ui.utils.UIPropertyManager;
import com.i2.webdriver.rwadmin.pages.PageController;
import com.i2.webdriver.rwadmin.pages.PageRequest;

import java.io.IOException;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The alert configuration wizard: keeps a model in the session and renders its current step
 */
public class AlertConfigurationServlet extends HttpServlet
{
	public static final String PAGE = "alertconfiguration";
	public static final String MODEL = "alertcfg.model";

	private XDConnection _connection;
	private PageController _controller;
	private ClientXSLFormat _format;

	public void init() throws ServletException
	{
		ResourceBundle properties = UIPropertyManager.getProperties();
		try
		{
			_connection = new XDConnection(properties.getString("XDConnection.DataFile"));
			_controller = new PageController(properties.getString("PageController.StylesheetPath"));
			// A missing key makes getString throw MissingResourceException; any parser value other
			// than exactly "xalan" selects the XT format.
			if (properties.getString("PageController.XSLTParser").equals("xalan"))
				_format = new XalanXSLFormat();
			else
				_format = new XTXSLFormat();
		}
		catch (Exception e)
		{
			// Failing init keeps the container from putting the servlet into service, so process
			// never runs with null fields.
			throw new ServletException(e);
		}
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		process(request, response, false);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		process(request, response, true);
	}

	private void process(HttpServletRequest request, HttpServletResponse response, boolean post) throws ServletException
	{
		try
		{
			HttpSession session = request.getSession();
			String alert = request.getParameter("alert");
			AlertConfigurationModel model = (AlertConfigurationModel)session.getAttribute(MODEL);
			// An "alert" parameter always starts over with a fresh model, replacing the one
			// already in the session; the first visit of a session does too.
			if (alert != null || model == null)
			{
				model = new AlertConfigurationModel(_connection, null, PAGE, request.getHeader("Referer"), new ExcaliburComponent("alertcfg"), alert);
				session.setAttribute(MODEL, model);
			}
			PageRequest pageRequest = new PageRequest(request, response);
			// The posted values go to the step that was current before the step switch below,
			// which is the step whose form was submitted.
			if (post)
				model.getCurrentOption().setOption(pageRequest);
			// Parameters are named after the handler's name, a dot and the field; only the first
			// value is kept for group and users, but every value for permitted groups.
			String[] values = ExcaliburUtil.getParameterValues(pageRequest, model.getHandler(), "SELECTED_GROUP");
			if (values != null)
				model.setSelectedGroup(values[0]);
			values = ExcaliburUtil.getParameterValues(pageRequest, model.getHandler(), "SELECTED_USERS");
			if (values != null)
				model.setSelectedUsers(values[0]);
			values = ExcaliburUtil.getParameterValues(pageRequest, model.getHandler(), "PERMITTED_GROUPS");
			if (values != null)
				model.setPermittedGroups(values);

			String step = request.getParameter("step");
			// The new step records the current one as its previous step; a missing or unknown step
			// keeps the current one.
			if ("subscriptions".equals(step))
				model.setCurrentOption(new AlertSubscriptionsCfg(model, model.getCurrentOption()));
			else if ("generaloptions".equals(step))
				model.setCurrentOption(new AlertGeneralOptionsCfg(model, model.getCurrentOption()));

			// The finished page's $(action) is replaced by this URL, encoded so that it carries
			// the session where needed.
			pageRequest.getXMLData().setVariableArg("action", response.encodeURL(request.getRequestURI()));
			// A new AlertConfigurationXMLData is passed, but the step writes into the page
			// request's XML data.
			model.getCurrentOption().toXML(new AlertConfigurationXMLData(), pageRequest);
			response.setContentType("text/html;charset=UTF-8");
			_format.execute(PAGE, _controller, pageRequest);
		}
		catch (Exception e)
		{
			throw new ServletException(e);
		}
	}
}

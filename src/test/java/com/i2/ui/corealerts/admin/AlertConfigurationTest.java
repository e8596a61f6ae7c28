/*
 * Tests the alert configuration wizard against the XDAPI connection described by
 * stubs/explore.xml. It covers how the servlet renders an alert, how the model loads existing and
 * new alerts, and how the general and subscription steps take posted values and write their XML.
 * Requests are Mockito mocks whose parameters are stubbed under the component prefix "alertcfg.".
 * The XML a step writes is read back with regular expressions over the request's XMLData.
 */
package com.i2.ui.corealerts.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.i2.explore.xdapi.XDConnection;
import com.i2.ui.excalibur.ExcaliburComponent;
import com.i2.webdriver.rwadmin.pages.PageRequest;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.Test;

public class AlertConfigurationTest
{
	private AlertConfigurationModel model(String alert) throws Exception
	{
		return new AlertConfigurationModel(new XDConnection("stubs/explore.xml"), null, "alertconfiguration", null, new ExcaliburComponent("alertcfg"), alert);
	}

	private PageRequest request(String[][] parameters)
	{
		HttpServletRequest request = mock(HttpServletRequest.class);
		// Each row is a parameter name followed by its values, stubbed as alertcfg.<name> to match
		// ExcaliburUtil's naming; {"SUBSCRIBED_USERS", "bob"} answers alertcfg.SUBSCRIBED_USERS
		// with [bob]. Names not stubbed give null from the mock, and the response is null.
		for (int i = 0; i < parameters.length; i++)
			when(request.getParameterValues("alertcfg." + parameters[i][0])).thenReturn(Arrays.copyOfRange(parameters[i], 1, parameters[i].length));
		return new PageRequest(request, null);
	}

	private String names(PageRequest request, String tag)
	{
		// Takes the inner text of the first element with this tag and lists its name attributes in
		// order, as a Vector string such as "[Buyers, Planners]"; when the tag is absent, group
		// throws IllegalStateException and the test fails.
		Matcher element = Pattern.compile("<" + tag + "[^>]*>(.*?)</" + tag + ">").matcher(request.getXMLData().toString());
		element.find();
		Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(element.group(1));
		Vector names = new Vector();
		while (name.find())
			names.addElement(name.group(1));
		return names.toString();
	}

	@Test
	public void servletRendersTheAlertsGeneralOptions() throws Exception
	{
		AlertConfigurationServlet servlet = new AlertConfigurationServlet();
		servlet.init();
		HttpServletRequest request = mock(HttpServletRequest.class);
		when(request.getMethod()).thenReturn("GET");
		// Successive calls answer Late Orders and then Nope, which Mockito repeats from then on,
		// so the second service call asks for an alert that does not exist.
		when(request.getParameter("alert")).thenReturn("Late Orders", "Nope");
		when(request.getParameterNames()).thenReturn(Collections.emptyEnumeration());
		when(request.getLocale()).thenReturn(Locale.US);
		when(request.getRequestURI()).thenReturn("/alertcfg");
		when(request.getSession()).thenReturn(mock(HttpSession.class));
		HttpServletResponse response = mock(HttpServletResponse.class);
		// The form action is checked below to carry this encoded URL with its session id.
		when(response.encodeURL("/alertcfg")).thenReturn("/alertcfg;jsessionid=1");
		StringWriter out = new StringWriter();
		when(response.getWriter()).thenReturn(new PrintWriter(out));
		servlet.service(request, response);
		String html = out.toString();
		assertTrue(html, html.contains("<h1>Alert Late Orders</h1>"));
		assertTrue(html, html.contains("action=\"/alertcfg;jsessionid=1\""));
		assertTrue(html, html.contains("value=\"Order\""));
		assertTrue(html, html.contains("<li>Alert Def - Late Order</li>"));
		assertFalse(html, html.contains("<li>Order</li>"));
		try
		{
			servlet.service(request, response);
			fail();
		}
		catch (ServletException e)
		{
			// The lookup of a missing alert fails with "No alert " and the name, and the servlet
			// must pass that message on.
			assertTrue(e.getMessage().contains("No alert Nope"));
		}
	}

	@Test
	public void modelLoadsChangeEventExternalAndNewAlerts() throws Exception
	{
		AlertConfigurationModel model = model("Late Orders");
		assertTrue(model.isEditOperation());
		assertEquals("edit", model.getAlertType());
		// Late Orders loads as an edit with classification id 0, and the first classification
		// listed is Logistics; Supplier Feed below gives id 1, with Finance second.
		assertEquals("0", model.getSelectedClassifID());
		assertEquals("Logistics", ((ClassificationInfo)model.getClassifications().elementAt(0)).getName());

		model = model("Supplier Feed");
		assertEquals("external", model.getAlertType());
		assertEquals("Order", model.getAssociatedClass());
		assertEquals("1", model.getSelectedClassifID());
		assertEquals("Finance", ((ClassificationInfo)model.getClassifications().elementAt(1)).getName());

		model = model(null);
		assertFalse(model.isEditOperation());
		// A new alert has no selected classification and no display forms, yet both
		// classifications are still listed.
		assertNull(model.getSelectedClassifID());
		assertEquals(2, model.getClassifications().size());
		assertTrue(model.getDisplayForms().isEmpty());
	}

	@Test
	public void generalOptionsTakeOnlyThePostedValues() throws Exception
	{
		AlertConfigurationModel model = model("Late Orders");
		// Only TIMER_BASED is posted, so the associated class keeps its loaded Order; an absent
		// parameter leaves its field unchanged.
		model.getCurrentOption().setOption(request(new String[][] {{"TIMER_BASED", "true"}}));
		assertTrue(model.isTimerBased());
		assertEquals("Order", model.getAssociatedClass());
		model.getCurrentOption().setOption(request(new String[][] {{"ASSOCIATED_CLASS", "Invoice"}, {"TIMER_BASED", "false"}}));
		assertFalse(model.isTimerBased());
		assertEquals("Invoice", model.getAssociatedClass());
	}

	@Test
	public void subscriptionsAreLoadedReplacedAndEmptied() throws Exception
	{
		AlertConfigurationModel model = model("Late Orders");
		AlertSubscriptionsCfg cfg = new AlertSubscriptionsCfg(model, null);
		assertEquals("[Planners]", model.getSubscribedUserGroups().toString());
		assertEquals("[alice]", model.getSubscribedUsers().toString());
		cfg.setOption(request(new String[][] {{"SUBSCRIBED_GROUPS", "Buyers", "Managers"}, {"SUBSCRIBED_USERS", "bob"}}));
		assertEquals("[Buyers, Managers]", model.getSubscribedUserGroups().toString());
		assertEquals("[bob]", model.getSubscribedUsers().toString());
		// Unlike the general options, posting neither list sets both to null instead of keeping
		// them.
		cfg.setOption(request(new String[0][]));
		assertNull(model.getSubscribedUserGroups());
		assertNull(model.getSubscribedUsers());
	}

	@Test
	public void availableGroupsAndUsersArePermittedOrAll() throws Exception
	{
		AlertConfigurationModel model = model("Late Orders");
		AlertSubscriptionsCfg cfg = new AlertSubscriptionsCfg(model, null);
		model.setPermittedGroups(new String[] {"Buyers", "Planners"});
		PageRequest request = request(new String[0][]);
		// The step writes into the request's own XMLData, which names reads from its first match,
		// so each check uses a fresh request.
		cfg.toXML(null, request);
		assertEquals("[Buyers, Planners]", names(request, "AvailableGroups"));
		assertEquals("[alice, bob, dave]", names(request, "AvailableUsers"));
		assertEquals("[alice]", names(request, "SubscribedUsers"));

		// Choosing all for both lists every group and user, Managers and carol included.
		model.setSelectedGroup("all");
		model.setSelectedUsers("all");
		request = request(new String[0][]);
		cfg.toXML(null, request);
		assertEquals("[Buyers, Planners, Managers]", names(request, "AvailableGroups"));
		assertEquals("[alice, bob, carol, dave]", names(request, "AvailableUsers"));
	}
}

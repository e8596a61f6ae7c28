/*
 * Backs the subscriptions step of an alert configuration wizard. The constructor loads the groups
 * and users already subscribed to the alert definition into the shared model. setOption replaces
 * those lists with the submitted request values. toXML renders available and subscribed groups and
 * users, then the wizard step list, into the request's XML data. Available entries come either
 * from a query over all groups or users, or, when the model's selection is "permitted", from the
 * model's permitted groups.
 */
package com.i2.ui.corealerts.admin;

import com.i2.explore.axapi.AXAlertDefItem;
import com.i2.explore.axapi.AXException;
import com.i2.explore.axapi.AXFramework;
import com.i2.explore.axapi.AXSubscriptionManager;
import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDItem;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.ui.excalibur.ExcaliburUtil;
import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.XMLData;

import java.util.Hashtable;
import java.util.Vector;

public class AlertSubscriptionsCfg extends AlertConfigurationOption
{
	public static final String T_ALERT_SUBSCRIPTIONS = "AlertSubscriptions";
	public static final String T_AVAILABLE_USERS = "AvailableUsers";
	public static final String T_SUBSCRIBED_USERS = "SubscribedUsers";
	public static final String T_USER = "User";
	public static final String T_AVAILABLE_GROUPS = "AvailableGroups";
	public static final String T_SUBSCRIBED_GROUPS = "SubscribedGroups";
	public static final String T_GROUP = "Group";	
	
	private AXAlertDefItem _defItem = null;
	private Vector _subGroups = null;	
	private Vector _subUsers = null;
		
	public AlertSubscriptionsCfg(AlertConfigurationModel model, AlertConfigurationOption prevOption) throws Exception
	{
		super(model, prevOption);
		_defItem = _model.getAlertDefItem();
		AXSubscriptionManager subManager = AXFramework.createAXSubscriptionManager(model.getXDConnection());
		// Subscriptions are only loaded for a definition that already has a name, so an unnamed
		// definition keeps whatever lists the model already holds.
		if (_defItem.getName() != null)
		{
			_model.setSubscribedUserGroups(subManager.getSubscribedUserGroups(_defItem.getName()));		
			_model.setSubscribedUsers(subManager.getSubscribedUsers(_defItem.getName()));			
		}
	}
	
	public void setOption(PageRequest request) throws Exception
	{
		// When the parameter is absent the list is set to null rather than emptied; toXML then
		// writes an empty SubscribedGroups element.
		String [] arr = ExcaliburUtil.getParameterValues(request, _model.getHandler(), "SUBSCRIBED_GROUPS");
		if (arr != null)
		{
			Vector vct = new Vector();
			// The submitted order is kept, so the subscribed lists are rendered in the order the
			// page sent them.
			for (int i=0; i<arr.length; i++) vct.addElement(arr[i]);
			_model.setSubscribedUserGroups(vct);
		}
		else
			_model.setSubscribedUserGroups(null);
		arr =ExcaliburUtil.getParameterValues(request, _model.getHandler(), "SUBSCRIBED_USERS");
		if (arr != null)
		{
			Vector vct = new Vector();
			for (int i=0; i<arr.length; i++) vct.addElement(arr[i]);
			_model.setSubscribedUsers(vct);
		}
		else
			_model.setSubscribedUsers(null);
	}
	
	public void toXML(AlertConfigurationXMLData xmlData, PageRequest request) throws Exception
	{
		XMLData data = request.getXMLData();
		// Groups are written before users inside AlertSubscriptions, and the wizardSteps block
		// follows as a sibling element.
		data.addStartTag(T_ALERT_SUBSCRIPTIONS);
		Vector subGroups = _model.getSubscribedUserGroups();
		String[] permGroups = _model.getPermittedGroups();
		addUserGroupInfo(request, data, subGroups, permGroups);
		Vector subUsers = _model.getSubscribedUsers();
		addUserInfo(request, data, subUsers, permGroups);
		data.addEndTag(T_ALERT_SUBSCRIPTIONS);
		
		data.addStartTag("wizardSteps");		
		Hashtable hr = new Hashtable();
		hr.put("status", "completed");
		hr.put("stepid", "generaloptions");
		data.addStartTag("step", hr);
		data.addEndTag("step");

		// The timer step is listed only for timer-based alerts. Every earlier step is marked
		// completed, and subscriptions is marked current.
		if (_model.isTimerBased())
		{
			hr = new Hashtable();
			hr.put("status", "completed");
			hr.put("stepid", "timer");
			data.addStartTag("step", hr);
			data.addEndTag("step");
		}

		hr = new Hashtable();
		hr.put("status", "completed");
		hr.put("stepid", "classifications");
		data.addStartTag("step", hr);
		data.addEndTag("step");
						
		hr = new Hashtable();
		hr.put("status", "completed");
		hr.put("stepid", "notificationmsg");
		data.addStartTag("step", hr);
		data.addEndTag("step");
		
		hr = new Hashtable();
		hr.put("status", "completed");
		hr.put("stepid", "conditiondef");
		data.addStartTag("step", hr);
		data.addEndTag("step");
		
		hr = new Hashtable();
		hr.put("status", "completed");
		hr.put("stepid", "permissions");
		data.addStartTag("step", hr);
		data.addEndTag("step");
		
		hr = new Hashtable();
		hr.put("status", "current");
		hr.put("stepid", "subscriptions");
		data.addStartTag("step", hr);
		data.addEndTag("step");
		data.addEndTag("wizardSteps");
		
		
	}
	
	private void addUserGroupInfo(PageRequest request, XMLData data, Vector subGroups, String[] permGroups) throws AXException, XDException
	{
		String selGroup = _model.getSelectedGroup();
		Hashtable attributes = new Hashtable();
		attributes.put("selected", selGroup);
		data.addStartTag(AlertSubscriptionsCfg.T_AVAILABLE_GROUPS, attributes);
		// selGroup must not be null, since equals is called on it. Any value other than
		// "permitted" lists every group row in S_PMG_CLASS.
		if (!selGroup.equals("permitted"))
		{
			XDClass cls = _model.getXDConnection().getXDClassByDBName("S_PMG_CLASS");
			XDForm frm = cls.getDefaultXDForm();
			XDItemSet itemset = frm.getXDItemSet();
			int rows = itemset.executeQuery();
			XDFormProperty prop = frm.getXDFormPropertyByDBName("S_PMG_NAME");
			// executeQuery returns the row count of the first page and getNextPage the count of
			// the next one. For pages of 100, 100 and 50 rows, the loop runs three times and stops
			// when 0 comes back.
			while (rows > 0)
			{
				for(int i=0; i<rows; i++)
				{
				
					// i is a row index within the current page, not across the whole result.
					String name = itemset.getStringValue(i, prop);
					attributes = new Hashtable();
					attributes.put("name",name);	
					data.addStartTag(T_GROUP, attributes);
					data.addEndTag(T_GROUP);
				}
				rows = itemset.getNextPage();
			}
		}
		else if (permGroups != null)
		{
			// With "permitted" selected but no permitted groups, the AvailableGroups element is
			// left empty.
			for (int i=0; i<permGroups.length; i++)
			{						
				attributes = new Hashtable();
				attributes.put("name",permGroups[i]);	
				data.addStartTag(T_GROUP, attributes);	
				data.addEndTag(T_GROUP);						
			}
		}
		data.addEndTag(T_AVAILABLE_GROUPS);
		data.addStartTag(T_SUBSCRIBED_GROUPS);		
		
		// Subscribed groups are written as given, without checking them against the available
		// list.
		if (subGroups != null)
		{
			for (int i=0; i<subGroups.size(); i++)
			{						
				String subName = (String)subGroups.elementAt(i);
				attributes = new Hashtable();
				attributes.put("name",subName);	
				data.addStartTag(T_GROUP, attributes);	
				data.addEndTag(T_GROUP);						
			}
		}		
		data.addEndTag(T_SUBSCRIBED_GROUPS);	
	}
	
	private void addUserInfo(PageRequest request, XMLData data, Vector subUsers, String[] permGroups) throws AXException, XDException
	{
		String selUser = _model.getSelectedUsers();
		Hashtable attributes = new Hashtable();
		attributes.put("selected", selUser);
		data.addStartTag(T_AVAILABLE_USERS, attributes);
		// The same rule as for groups applies: anything other than "permitted" lists all users in
		// S_USR_CLASS.
		if (!selUser.equals("permitted"))
		{
			XDClass cls = _model.getXDConnection().getXDClassByDBName("S_USR_CLASS");
			XDForm frm = cls.getDefaultXDForm();
			XDItemSet itemset = frm.getXDItemSet();
			int rows = itemset.executeQuery();
			XDFormProperty prop = frm.getXDFormPropertyByDBName("S_USR_NAME");
			while (rows > 0)
			{
				for(int i=0; i<rows; i++)
				{
				
					String name = itemset.getStringValue(i, prop);
					attributes = new Hashtable();
					attributes.put("name",name);	
					data.addStartTag(T_USER, attributes);
					data.addEndTag(T_USER);
				}
				rows = itemset.getNextPage();
			}
		}
		else if (permGroups != null)
		{
			
			// Queries the user-to-group link rows, reaching the group name and user name through
			// the two pointer properties.
			XDClass cls = _model.getXDConnection().getXDClassByDBName("S_UPG_CLASS");
			XDForm frm = cls.getDefaultXDForm();
			XDFormProperty grouppointer = frm.getXDFormPropertyByDBName("S_UPG_PMG_ID");
			XDFormProperty groupprop = grouppointer.getPointedPrimaryKeyByDBName("S_PMG_NAME");			
			XDFormProperty userpointer = frm.getXDFormPropertyByDBName("S_UPG_USR_ID");
			XDFormProperty userprop = userpointer.getPointedPrimaryKeyByDBName("S_USR_NAME");
			// search for users of any permitted group: "group1|group2|..."
			String searchString = "";
			for (int i=0; i<permGroups.length; i++)
			{
				searchString = searchString + permGroups[i] + "|";
			}
			// Strips the trailing separator, so ["A","B"] builds "A|B|" and becomes "A|B". An
			// empty array leaves "" with no separator, so index is -1 and nothing is cut.
			int index = searchString.lastIndexOf("|");
			if (index != -1)
				searchString = searchString.substring(0, index);
			// Setting the value on the group name property makes it the search criterion for the
			// link-row query below.
			groupprop.setStringValue(searchString);
			XDItemSet set = frm.getXDItemSet();
			// Unlike the paged loops above, these results are read once without getNextPage, which
			// relies on this batch size setting.
			set.setBatchSize(-1);			
			int rows = set.executeQuery();
			for (int i=0; i<rows; i++)
			{			
				XDItem item = set.getXDItem(i);			
				// Each link row yields one name, so a user in two permitted groups is written
				// twice.
				String name = item.getStringValue(userprop);
				attributes = new Hashtable();
				attributes.put("name",name);	
				data.addStartTag(T_USER, attributes);	
				data.addEndTag(T_USER);								
			}
		}
		data.addEndTag(T_AVAILABLE_USERS);
		data.addStartTag(T_SUBSCRIBED_USERS);		
		
		// A null list from setOption yields an empty SubscribedUsers element.
		if (subUsers != null)
		{
			for (int j=0; j<subUsers.size(); j++)
			{						
				String subName = (String)subUsers.elementAt(j);
				attributes = new Hashtable();
				attributes.put("name",subName);	
				data.addStartTag(T_USER, attributes);	
				data.addEndTag(T_USER);						
			}
		}		
		data.addEndTag(T_SUBSCRIBED_USERS);	
	}

}

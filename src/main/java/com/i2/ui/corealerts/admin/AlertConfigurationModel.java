/*
 * Holds the working state of one alert definition while it is being configured, and loads that
 * state from the alert definition manager. The constructor runs executeQuery, which either loads a
 * named alert for editing or creates a blank one, works out the associated class and alert type,
 * and collects the classification entries. It then makes a general options page the current
 * option. The getters and setters carry the user's choices (conditions, subscribers, groups,
 * timer, notification text) between option pages. getDisplayForms lists the forms of the
 * associated class whose labels carry the form prefix.
 */
package com.i2.ui.corealerts.admin;

import com.i2.explore.axapi.AXAlertClassification;
import com.i2.explore.axapi.AXAlertClassificationItemSet;
import com.i2.explore.axapi.AXAlertDefItem;
import com.i2.explore.axapi.AXAlertDefManager;
import com.i2.explore.axapi.AXCondition;
import com.i2.explore.axapi.AXException;
import com.i2.explore.axapi.AXExpressionItem;
import com.i2.explore.axapi.AXFramework;
import com.i2.explore.axapi.AXTimerAgent;
import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormDescriptor;
import com.i2.ui.excalibur.ExcaliburComponent;
import com.i2.ui.excalibur.ExcaliburComponentModel;

import java.util.Vector;

public class AlertConfigurationModel extends ExcaliburComponentModel 
{	
	
	/**
	 * The order matters: _alertName must be set before executeQuery reads it. The general options
	 * page receives this model, so it is built only after the query has filled it.
	 */
	public AlertConfigurationModel(XDConnection conn, String state, String page, String invokerPage, ExcaliburComponent handler, String alertName) throws Exception
	{
		super(conn,state,page);
		_handler = handler;
		_alertName = alertName;
		setReturnHandler(invokerPage);
		executeQuery();
		AlertConfigurationOption cfopt = new AlertGeneralOptionsCfg(this, null);
		setCurrentOption(cfopt);
	}
	
	public ExcaliburComponent getHandler()
	{
		return _handler;
	}
	
	public void setCurrentOption(AlertConfigurationOption currentopt)
	{
		_currentOption = currentopt;
	}

	public AlertConfigurationOption getCurrentOption()
	{
		return _currentOption;
	}
		
	public void setAlertType(String alertType)
	{
		_alertType = alertType;
	}
	
	public String getAlertType()
	{
		return _alertType;
	}
		
	public void setAlertDefItem(AXAlertDefItem alertDefItem)
	{
		_alertDefItem = alertDefItem;
	}
	
	public AXAlertDefItem getAlertDefItem()
	{
	  return _alertDefItem;
	}
	
	/**
	 * Builds a new vector on every call. It stays empty when no associated class is known. With
	 * the default prefix, a form labelled "Alert Def - Person" is kept and one labelled "Person
	 * Summary" is skipped.
	 */
	public Vector getDisplayForms() throws AXException, XDException
	{
	  _displayForms = new Vector();
	  if (_associatedClass != null)
	  {
	  	XDConnection xdconnection = getXDConnection();
	  	XDClass xdclass = xdconnection.getXDClassByName(_associatedClass);
	    XDFormDescriptor[] formsdescriptors = xdclass.getXDFormDescriptors();
	    
	    for (int i = 0; i < formsdescriptors.length; i++)
	    {
	      String label = formsdescriptors[i].getLabel();
	      if (label.startsWith(_formPrefix))
	      	_displayForms.addElement(formsdescriptors[i]);
	    }
	  }
	  return _displayForms;
	}
	
	/**
	 * The manager is created only on the first call and reused after that.
	 */
	public void executeQuery() throws AXException, XDException
	{
		XDConnection xdconnection = getXDConnection();
		if (_alertDefManager == null)
			_alertDefManager = AXFramework.createAXAlertDefManager(xdconnection);
			
		// A non-empty name means an existing alert is being edited. A null or empty name creates a
		// new item and leaves _associatedClass and _alertType unchanged.
		if (_alertName != null && !_alertName.equals(""))
		{
			_editOperation = true;
			_alertDefItem = _alertDefManager.getAlert(_alertName);
			_expItem = _alertDefManager.getAXExpressionItem(_alertDefItem.getName());
			// A "Change Event" expression takes its class from the expression item and gives the
			// type "edit". In every other case the class comes from the form's owning class, and
			// the type is "external".
			if (_expItem != null && _expItem.getType().equals("Change Event"))
			{
				_associatedClass = _expItem.getAssociatedClass();
				_alertType = "edit";
			}
			else
			{
				XDForm form = _alertDefItem.getForm();
			  if (form != null)
			  {
			    XDClass xdclass = form.getOwningXDClass();
			    if (xdclass != null)
			      _associatedClass = xdclass.getLabel();
			  }
			  _alertType = "external";
			}
		}
		else
		{
			_alertDefItem = _alertDefManager.createAXAlertDefItem();
			_editOperation = false;
		}
			
		// Classifications arrive in pages. getNextPage returns the row count of the next page, and
		// the loop ends when that count is 0.
		AXAlertClassificationItemSet axclassitemset = _alertDefManager.getAlertClassifications();
		
		if (axclassitemset != null)
		{
			int rows = axclassitemset.getNumberOfRows();
			String selectedClassifications = _alertDefItem.getClassificationName();
			// index counts across all pages, while i restarts on each page. For example, 3 rows on
			// the first page get IDs 0–2, and 2 rows on the second page get IDs 3–4.
			int index = 0;
			while (rows > 0)
			{
				for (int i=0; i<rows; i++)
				{
					// New entries are added to any vector already present, so the list is created
					// only when it is still null.
					if (_classifs == null)
						_classifs = new Vector();
					AXAlertClassification aXAlertClassification  = axclassitemset.getAlertClassificationItem(i);
					String currentClassification = aXAlertClassification.getName();
					// The selected ID is the running index of the entry whose name equals the
					// alert's classification name.
					if (selectedClassifications != null && currentClassification.equals(selectedClassifications))
						setSelectedClassifID(index + "");
					String actionName = aXAlertClassification.getActionName();
					String handler = aXAlertClassification.getActionHandler();
					ClassificationInfo classiItem = new ClassificationInfo(index + "", currentClassification, actionName, handler);
					_classifs.addElement(classiItem);
					index++;
				}
				rows = axclassitemset.getNextPage();
			}
		}
	}
	
	public String getAssociatedClass()
	{
	  return _associatedClass;
	}
	
	public void setAssociatedClass(String associatedClass)
	{
	  _associatedClass = associatedClass;
	}
	
	public void setNotificationMessage(String notifmess)
	{
		_notifmessage = notifmess;
	}

	public String getNotificationMessage()
	{
		return _notifmessage;
	}
	
	public boolean isTimerBased()
	{
		return _isTimerBased;
	}
	
	public void setTimerBased(boolean isTimerBased)
	{
		_isTimerBased = isTimerBased;
	}
	
	public AXExpressionItem getAXExpressionItem()
	{
		return _expItem;
	}
	
	public void setConditions(Vector conditions)
	{
		_vctConditions = conditions;
	}
	
	public Vector getConditions()
	{
		return _vctConditions;
	}
	
	public void setConditionIDToSave(int conditionid)
	{
		_conditionid = conditionid;
	}
	
	public int getConditionIDToSave()
	{
		return _conditionid;
	}
	
	public void setPermittedGroups(String [] permGroups)
	{
		_permGroups = permGroups;
	}
	
	public String [] getPermittedGroups()
	{
		return _permGroups;
	}
	
	public void setSubscribedUserGroups(Vector groups)
	{
		_subGroups = groups;
	}
	
	public Vector getSubscribedUserGroups()
	{
		return _subGroups;
	}
	
	public void setSubscribedUsers(Vector users)
	{
		_subUsers = users;
	}
	
	public Vector getSubscribedUsers()
	{
		return _subUsers;
	}
	
	public void setSelectedGroup(String selectedGroup)
	{
		_selectedGroup = selectedGroup;
	}
	
	public String getSelectedGroup()
	{
		return _selectedGroup;
	}
	
	public void setSelectedUsers(String selecteUsers)
	{
		_selectedUsers = selecteUsers;
	}
	
	public String getSelectedUsers()
	{
		return _selectedUsers;
	}
	
	public void setClassifications(Vector classifs)
	{
		_classifs = classifs;
	}
	
	public Vector getClassifications()
	{
		return _classifs;
	}
	
	/**
	 * Holds the string form of a ClassificationInfo running index, as assigned in executeQuery.
	 */
	public void setSelectedClassifID(String classifId)
	{
		_classifId = classifId;
	}
	
	public String getSelectedClassifID()
	{
		return _classifId;
	}
	
	public void setTimerAgent(AXTimerAgent timerAgent)
	{
		_timerAgent = timerAgent;
	}
	
	public AXTimerAgent getTimerAgent()
	{
		return _timerAgent;
	}
	
	public boolean isEditOperation()
	{
		return _editOperation;
	}
	
	public void setEditOperation(boolean operation)
	{
		_editOperation = operation;
	}
	/**
	 * Becomes true only when executeQuery loads an existing named alert, unless setEditOperation
	 * changes it.
	 */
	private boolean _editOperation = false;
	private String _alertType = "edit"; // could be edit or external
	private String  _notifmessage = null;
	private boolean _isTimerBased = false;
	private String _selectedGroup = "permitted";
	private String _selectedUsers = "permitted";
	private AXTimerAgent _timerAgent = null;
	private String [] _permGroups = null;
	private Vector _subGroups = null;
	private Vector _subUsers = null;
	private Vector _classifs = null;
	private String _classifId = null;
	/**
	 * Stays -1 until setConditionIDToSave is called.
	 */
	private int _conditionid = -1;
	private Vector _vctConditions = null;
	private AXAlertDefItem _alertDefItem = null;
	private String _alertName = null;
	/**
	 * Public and static, so a change here affects getDisplayForms for every model.
	 */
	public static String _formPrefix = "Alert Def - ";
	private AlertConfigurationOption _currentOption = null;
	private Vector _displayForms = null;
	private AXAlertDefManager _alertDefManager = null;	
	private String _associatedClass = null;
	private AXExpressionItem _expItem = null;
	private AXCondition _cond = null;
	private ExcaliburComponent _handler =null;
}

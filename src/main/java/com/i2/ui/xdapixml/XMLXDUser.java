/*
 * Wraps an XDUser and, in setAttributes, adds its fields as attributes in three groups, each
 * guarded by its own mode check; the detail group also builds a full name and numbered address
 * lines.
 */
package com.i2.ui.xdapixml;

import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDUser;

public class XMLXDUser extends XMLObject
{
  protected XDUser m_oXDUser;
  
  public XMLXDUser(XDUser oXDUser)
  {
    super(XMLObject.T_XDUser);
    m_oXDUser = oXDUser;
  }
  
  /**
   * m_oXDUser stays null until setXDUser is called, and setAttributes would fail before then.
   */
  public XMLXDUser()
  {
    super(XMLObject.T_XDUser);
  }
  
  public void setXDUser(XDUser oXDUser)
  {
    clearAllValues();
    m_oXDUser = oXDUser;
  }
  
  public XDUser getXDUser()
  {
    return m_oXDUser;
  }

  protected void setAttributes() throws XDException
 {
   
   if(isMinimumMode())
   {
     addAttribute("Label", m_oXDUser.getLabel());     
   }
   if(isDefaultMode())
   {
     addAttribute("ObjectID", m_oXDUser.getObjectID());
     addAttribute("ActiveStatus", m_oXDUser.getActiveStatus());
     // Concatenating with an empty string turns the boolean into the text "true" or "false".
     addAttribute("IsSuperUser", m_oXDUser.isSuperUser()+"");
   
   }
   if(isDetailMode())
   {
     addAttribute("FirstName", m_oXDUser.getFirstName());
     addAttribute("LastName", m_oXDUser.getLastName());
     addAttribute("MiddleName", m_oXDUser.getMiddleName());
  
     // Joins the non-null name parts with single spaces, e.g. first "Ann", middle null and last
     // "Lee" give "Ann Lee"; with only a last name, the leading space is removed by trim.
     String sFullName="";
     if(m_oXDUser.getFirstName()!=null)
        sFullName+=m_oXDUser.getFirstName();
     if(m_oXDUser.getMiddleName()!=null)
        sFullName+=(' '+m_oXDUser.getMiddleName());
     if(m_oXDUser.getLastName()!=null)
        sFullName+=(' '+m_oXDUser.getLastName());
     
     addAttribute("FullName", sFullName.trim());
     addAttribute("PrintableName", m_oXDUser.getPrintableName());
     String[] sStreetAddressLines=m_oXDUser.getStreetAddress();
     if(sStreetAddressLines!=null)
     {
      // Attribute names count from 1, so two lines give StreetAddress1 and StreetAddress2; a null
      // array adds none.
      for(int i=0; i<sStreetAddressLines.length; i++)
        addAttribute("StreetAddress"+(i+1), sStreetAddressLines[i]);
     }
     addAttribute("City", m_oXDUser.getCity());
     addAttribute("State", m_oXDUser.getState());
     addAttribute("ZipCode", m_oXDUser.getZipCode());
     addAttribute("Country", m_oXDUser.getCountry());
  
     addAttribute("TelephoneNumber", m_oXDUser.getTelephoneNumber());
     addAttribute("Fax", m_oXDUser.getFax());
     addAttribute("Email", m_oXDUser.getEmail());
   }
 }
}

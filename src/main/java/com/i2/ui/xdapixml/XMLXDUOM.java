/*
 * Wraps an XDUOM and, in the inherited setAttributes hook, turns its description, label, name and
 * object ID into attributes, each group added only when its mode check passes.
 */
package com.i2.ui.xdapixml;

import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDUOM;

public class XMLXDUOM extends XMLObject
{
  protected XDUOM m_oXDUOM;
  
  public XMLXDUOM(XDUOM oXDUOM)
  {
    super(XMLObject.T_XDUOM);
    m_oXDUOM = oXDUOM;
  }
  
  /**
   * Leaves m_oXDUOM null, so setXDUOM must be called before setAttributes, which dereferences it.
   */
  public XMLXDUOM()
  {
     super(XMLObject.T_XDUOM);  
  }
  
  public void setXDUOM(XDUOM oXDUOM)
  {
    clearAllValues();
    m_oXDUOM = oXDUOM;
  }
  
  public XDUOM getXDUOM()
  {
    return m_oXDUOM;
  }
 
 protected void setAttributes() throws XDException
 {
  
   if(isMinimumMode())
   {
     addAttribute("Description", m_oXDUOM.getDescription());
     addAttribute("Label", m_oXDUOM.getLabel());
     addAttribute("Name", m_oXDUOM.getName());
   }
   if(isDefaultMode())
   {
    addAttribute("ObjectID", m_oXDUOM.getObjectID());
   }

  }    
       
}

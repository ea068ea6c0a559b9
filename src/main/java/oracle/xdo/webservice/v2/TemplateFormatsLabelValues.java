/*
 * Holds the metadata of one template: its id, URL, type, locales and flags, plus an array of
 * TemplateFormatLabelValue entries, as a plain getter/setter bean. Only the list setter copies its
 * input, and it ignores null or empty arrays. Every other setter stores the value or reference it
 * is given, with no checks.
 */
package oracle.xdo.webservice.v2;

import oracle.xdo.webservice.TemplateFormatLabelValue;

/**
 * Java bean class used for remodeling the value types contained in the TemplateFormatLabelValue array.
 */
public class TemplateFormatsLabelValues
{

  /**
   * Stays null until setListOfTemplateFormatLabelValue receives a non-empty array.
   */
  private TemplateFormatLabelValue[] m_listOfTemplateFormatLabelValue;
  private String                     m_templateID;
  private String                     m_templateURL;
  private String                     m_templateType;
  private String[]                   m_templateLocales;
  private String                     m_defaultLocale;
  private String                     m_baseLocale;
  private boolean                    m_isDefault;
  private boolean                    m_isApplyStyleTemplate;
  private boolean                    m_isActive;
  private boolean                    m_isViewOnline;

  /**
   * Sets every field to null or false, the same values Java would assign by default.
   */
  public TemplateFormatsLabelValues()
  {
    m_listOfTemplateFormatLabelValue = null;
    m_templateID = null;
    m_templateURL = null;
    m_templateType = null;
    m_templateLocales = null;
    m_defaultLocale = null;
    m_baseLocale = null;
    m_isDefault = false;
    m_isApplyStyleTemplate = false;
    m_isActive = false;
    m_isViewOnline = false;
  }

  
  /**
   * Makes a new array but reuses the same element objects, so changes to an element show through
   * both arrays. A null or empty argument leaves the previous list in place, so this setter cannot
   * clear the list.
   */
  public void setListOfTemplateFormatLabelValue(TemplateFormatLabelValue[] aTemplates)
  {
     if ( aTemplates != null && aTemplates.length > 0 )
     { 
        m_listOfTemplateFormatLabelValue = new TemplateFormatLabelValue[aTemplates.length];
        for( int i=0; i<aTemplates.length; i++ )
        {
           m_listOfTemplateFormatLabelValue[i] = aTemplates[i];
        }                    
     }
  }

  /**
   * Returns the held array itself, so a caller's writes into it change this bean.
   */
  public TemplateFormatLabelValue[] getListOfTemplateFormatLabelValue()
  {
    return m_listOfTemplateFormatLabelValue;
  }

  public void setTemplateID(String templateID)
  {
    m_templateID = templateID;
  }

  public String getTemplateID()
  {
    return m_templateID;
  }

  public void setTemplateURL(String templateURL)
  {
    m_templateURL = templateURL;
  }

  public String getTemplateURL()
  {
    return m_templateURL;
  }
  
  public void setTemplateType(String templateType)
  {
    m_templateType = templateType;
  }

  public String getTemplateType()
  {
    return m_templateType;
  }

  /**
   * Unlike the list setter, it keeps the caller's array reference without copying, and null is
   * accepted.
   */
  public void setTemplateAvailableLocales(String[] aLocales)
  {
    m_templateLocales = aLocales;
  }

  public String[] getTemplateAvailableLocales()
  {
    return m_templateLocales;
  }


  public void setTemplateDefaultLocale(String locale)
  {
      m_defaultLocale = locale;
  }

  public String getTemplateDefaultLocale()
  {
      return m_defaultLocale;
  }

  public void setTemplateBaseLocale(String locale)
  {
      m_baseLocale = locale;
  }

  public String getTemplateBaseLocale()
  {
      return m_baseLocale;
  }

  /**
   * The boolean properties use the is-prefixed getter form, which JavaBeans introspection
   * recognises for booleans.
   */
  public void setDefault(boolean defaultLayout)
  {
    m_isDefault = defaultLayout;
  }

  public boolean isDefault()
  {
    return m_isDefault;
  }

  public void setApplyStyleTemplate(boolean applyStyleTemplate)
  {
    m_isApplyStyleTemplate = applyStyleTemplate;
  }

  public boolean isApplyStyleTemplate()
  {
    return m_isApplyStyleTemplate;
  }
  
  public void setActive(boolean active)
  {
    m_isActive = active;
  }

  public boolean isActive()
  {
    return m_isActive;
  }  
  

   public void setViewOnline(boolean viewOnline)
  {
    m_isViewOnline = viewOnline;
  }

  public boolean isViewOnline()
  {
    return m_isViewOnline;
  } 
    
}

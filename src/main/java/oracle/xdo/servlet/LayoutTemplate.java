/*
 * Describes one report layout: its template file, type, locale, supported formats and display
 * flags. getCatalogLayout uses the report path and file name to find the matching catalog Layout,
 * so both must be set before it is called. It looks first in the report cache and then loads the
 * report from the catalog service. The getDocument methods hold no resources here: one returns
 * null and the other an empty array.
 */
package oracle.xdo.servlet;

import java.io.IOException;
import java.util.Locale;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;

public class LayoutTemplate implements oracle.xdo.server.LayoutTemplate
{   
  /**
   * Names of layout template types; setType stores any string and does not check it against these.
   */
  public static final String RTF = "rtf";
  public static final String PDF = "pdf";
  public static final String XSL = "xsl";
  public static final String XSLFO = "xslfo";
  public static final String EXCEL = "excel";
  public static final String ETEXT = "etext";
  public static final String FLASH = "flash";
  public static final String XPT = "xpt";
  public static final String XPA = "xpa";

  /** Template Path */
  private String m_url;
  /** Report Path */
  private String m_reportAbsPath;
  private String m_name;
  private String m_fileName;
  private String m_type;
  private String m_locale;
  private String m_baseLocale;
  /** Default layout of the ReportTemplate. */
  private Boolean m_isDefault = null;
  private boolean m_isMasterTemplateDisabled;
  /**
   * Both flags start as TRUE, so a layout built without calling their setters is visible and shown
   * as a tab.
   */
  private Boolean m_isVisible = Boolean.TRUE;
  private Boolean m_tabDisplay = Boolean.TRUE;

  /** Supported formats for the template */
  private String[][] m_formats;

  /** default format for this layout */
  private String m_defaultFormat = null;

  // attribute for indicating the template device type
  // it is intented to be used for identifying the mobile templates
  private String m_deviceType=null;

  /**
   * @return the device type
   */
  public String getDeviceType() {
    return m_deviceType;
  }

  /**
   * @param deviceType the deviceType to set
   */
  public void setDeviceType(String deviceType) {
    this.m_deviceType = deviceType;
  }
  
  /**
   * Leaves m_isDefault null, which reads as not default.
   */
  public LayoutTemplate()
  {
  }

  public LayoutTemplate(boolean isDefault)
  {
    m_isDefault = isDefault? Boolean.TRUE : Boolean.FALSE;
  }
  
  /**
   * A null argument leaves the default flag unset rather than false.
   */
  public LayoutTemplate(Boolean isDefault) {
    m_isDefault = isDefault;
  }

  public boolean isDefault()
  {
    return m_isDefault!=null && m_isDefault;
  }
  
  public boolean isVisible()
  {
    return m_isVisible!=null && m_isVisible.booleanValue();
  }

  public boolean isTabDisplay()
  {
    // Unboxing cannot fail here, because the field starts as TRUE and the setter only stores a
    // primitive.
    return m_tabDisplay;
  }

  public boolean isMasterTemplateDisabled()
  {
    return m_isMasterTemplateDisabled;
  }

  public String getLocale()
  {
    return m_locale;
  }
        	
  public void setLocale(String locale)
  {
    m_locale = locale;
  }

  public String getBaseLocale()
  {
    return m_baseLocale;
  }

  public void setBaseLocale(String locale)
  {
    m_baseLocale = locale;
  }

  public String getReportAbsPath()
  {
    return m_reportAbsPath;
  }

  public void setReportAbsPath(String reportAbsPath)
  {
    m_reportAbsPath = reportAbsPath;
  }

  public String getURL()
  {
    return m_url;
  }

  public void setURL(String m_url)
  {
    this.m_url = m_url;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }
  
  public String getFileName() {
    return m_fileName;
  }
  
  public void setFileName(String fileName) {
    m_fileName = fileName;
  }
  
  public String getType()
  {
    return m_type;
  }

  public void setType(String m_type)
  {
    this.m_type = m_type;
  }

  public String[][] getFormats()
  {
    return m_formats;
  }
  
  public void setFormats(String[][] formats)
  {
    m_formats = formats;
  }

  public void setVisible(boolean visible)
  {
    m_isVisible = visible? Boolean.TRUE : Boolean.FALSE;
  } 

  public void setTabDisplay(boolean tabDisplay)
  {
    m_tabDisplay = tabDisplay;
  } 

  public void setDisableMasterTemplate(boolean disable)
  {
    m_isMasterTemplateDisabled = disable;
  }

  public String getDefaultFormat()
  {
    return m_defaultFormat;
  }

  public void setDefaultFormat(String f)
  {
    m_defaultFormat = f;
  }
  
  /**
   * Returns the catalog Layout whose file name matches this template, or null. The cached report
   * is tried first, and the catalog service only when the cache gives no report or no catalog
   * object.
   */
  public Layout getCatalogLayout() {
    Report r = null;
    try {
      r = ReportRepository.getReportFromCache(this.m_reportAbsPath);
    } catch (CreateException e) {
      // A failed cache lookup is logged at level 4 and handled like a miss, so the catalog service
      // lookup still runs.
      Logger.log(e, 4);
    }
    if (r != null) {
      oracle.xdo.servlet.resources.catalog.Report rr = r.getCatalogObject();
      if (rr != null) {
        // Once the cached report has a catalog object, its answer is returned even when it is
        // null, with no fallback to the service.
        return rr.getLayout(this.getFileName());
      }
    }
    CatalogService service = GlobalContext.getCatalogService();
    Layout layout = null;
    try {
      // The absolute report path is converted to the service's path form, and the load asks for
      // the default template, XLIFF and localized templates.
      String catalogServicePath = CatalogServiceUtil.toCatalogServicePath(this.m_reportAbsPath);
      oracle.xdo.servlet.resources.catalog.Report rr = (oracle.xdo.servlet.resources.catalog.Report) service
          .get(catalogServicePath, Load.DefaultTemplate, Load.Xliff,
              Load.LocalizedTemplate);
      if (rr != null) {
        layout = rr.getLayout(this.getFileName());
      }
    } catch (IOException e) {
      // An I/O failure is logged, and the method then returns null.
      Logger.log(e, 4);
    }
    return layout;
  }
  
  public Resource getDocument() {
    return null;
  }
  
  public Resource[] getDocument(Locale locale) {
    return new Resource[0];
  }
  
  public String toSimpleString() {
    StringBuffer sb = new StringBuffer("LayoutTemplate=[");
    sb.append("name=").append(this.m_name);
    sb.append(", type=").append(this.m_type);
    sb.append(", default=");
    // Boolean.TRUE.equals keeps a null flag from throwing and prints it as "false".
    sb.append(Boolean.TRUE.equals(this.m_isDefault) ?"true":"false");
    sb.append("]");
    return sb.toString();
  }
}

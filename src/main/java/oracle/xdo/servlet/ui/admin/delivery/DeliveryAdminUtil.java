/*
 * Builds the delivery administration page and the helpers it needs. renderBody wraps the page
 * content in a "Delivery" header with a sub-tab bar: configuration first, then one link per server
 * type from subTabs, then CUPS. It selects the tab whose label matches the requested one and
 * passes the result to AdminUtils.renderAdminPage. Server types decide which tabs appear through
 * the cloud flag and a check for configured "cns_email" servers. The class also caches a flag for
 * the system proxy settings and generates the client script for the filter list.
 */
package oracle.xdo.servlet.ui.admin.delivery;

import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.SubTabLayoutBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.nav.SubTabBarBean;
import oracle.xdo.common.log.Logger;
import oracle.xdo.service.delivery.DeliveryConfigLoader;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;

public class DeliveryAdminUtil
{

	/**
	 * Query parameter name that carries the server type in each serverhome link.
	 */
	static final String SERVER_TYPE = "type";
  static final String CONFIGURATION_TAB = "configuration";
  static final String CUPS_SERVER_TAB = "cupsserver";// CUPS server
	/**
	 * Order matters: renderBody's loop skips index 0 (configuration) and the last index
	 * (cupsserver) and adds those links itself, so new server types belong between them.
	 */
	static final Vector<String> subTabs;
	static {
    subTabs = new Vector<String>();
    subTabs.addElement(CONFIGURATION_TAB);
    subTabs.addElement("ipp_printer");
    subTabs.addElement("ipp_fax");
    // Decided once at class load: if CNS email servers exist then, "smtp_email" is not added to
    // the vector in this class.
    if (!isCNSMailServerAvailable()) {
      subTabs.addElement("smtp_email");
    }
    
    subTabs.addElement("webdav");
    subTabs.addElement("http");
    subTabs.addElement("ftp");
    subTabs.addElement("wcc");
    subTabs.addElement("odcs");
    subTabs.addElement("cupsserver");// CUPS server
  }
  
  /**
   * Cache that only holds true; while it is false, each call of the getter reads the delivery
   * properties again.
   */
  private static boolean isUseSystemProxySettingsEnabled = false;
  private static final String DELIVERY_CONFIG_NS = "http://xmlns.oracle.com/oxp/delivery/config";

	public static void renderBody(HttpServletRequest req, ServletRenderingContext ctx,
																BaseWebBean content,
																String tabName, Vector breadcrumbs,
                                String sessionToken)
		throws IOException
	{
		// Same rendering, with no JavaScript for the page body.
		renderBody(req, ctx, content, tabName, breadcrumbs, null, sessionToken);
	}

	public static void renderBody(HttpServletRequest req, ServletRenderingContext ctx,
									                          BaseWebBean content,
																String tabName, Vector breadcrumbs,
																String javaScriptForBody
                                ,String sessionToken)
		throws IOException
	{
		String contextPath = req.getContextPath();
    
    // A null tabName renders the bare content with no header or sub-tabs.
    if (tabName != null)
    {
    
      SubTabLayoutBean subTabLayout = new SubTabLayoutBean();
      SubTabBarBean subTabBar = new SubTabBarBean();
          
      // Add the delivery configuration link.
      LinkBean configLink = new LinkBean();
      configLink.setText(NLSUtils.getString(req, "DELIVERY_CONFIGURATION_SUBTAB",
                         "Delivery Configuration"));
      configLink.setShortDesc(NLSUtils.getString(req, "DELIVERY_CONFIGURATION_SUBTAB",
                              "Delivery Configuration"));
      configLink.setStyleClass("OraLinkText");
      // Every generated link carries the session token as _sTkn.
      configLink.setDestination(contextPath + "/servlet/adm/delivery/config" + "?_sTkn=" +sessionToken);
      subTabBar.addLink(configLink);

      // Now add the delivery server links dynamically; the last entry (CUPS) is added separately below.
      for (int i=1; i<subTabs.size()-1; i++)
      {
        // The loop bound excludes the first and last entries: with 10 entries (smtp present), i
        // runs from 1 to 8, covering ipp_printer through odcs.
        String newtab = subTabs.elementAt(i);
        if(AdminUtils.isAnalyticsCloud() && "webdav".equals(newtab))
        {
           // WebDAV is hidden on analytics cloud.
           continue;
        }
        if(!newtab.equals(CUPS_SERVER_TAB) || (newtab.equals(CUPS_SERVER_TAB)&&!isClouldBIP()))
        {
          LinkBean serverLink = new LinkBean();
          serverLink.setText(getTabName(req, newtab));
          serverLink.setShortDesc(getTabName(req, newtab));
          serverLink.setStyleClass("OraLinkText");
          serverLink.setDestination(contextPath + "/servlet/adm/delivery/serverhome" +
                                    "?" + SERVER_TYPE + "=" + newtab + "&_sTkn=" +sessionToken);
          // Checks for CNS servers again on each render, so the SMTP tab is dropped once such
          // servers exist, even if it was added at class load.
          if (isAddTab(newtab)){
            subTabBar.addLink(serverLink);
          }
        }
      }
      // The CUPS link points to cupsserverhome and has no type parameter, unlike the other server
      // links.
      if(!isClouldBIP()){
        LinkBean cupsLink = new LinkBean();
        cupsLink.setText(NLSUtils.getString(req, "CUPS_SERVER", "CUPS Server"));
        cupsLink.setShortDesc(NLSUtils.getString(req, "CUPS_SERVER", "CUPS Server"));
        cupsLink.setStyleClass("OraLinkText");
        cupsLink.setDestination(contextPath + "/servlet/adm/delivery/cupsserverhome" + "?_sTkn=" +sessionToken);
        subTabBar.addLink(cupsLink);
      }

      // select the current tab.
      int tabCount = subTabBar.getIndexedChildCount(ctx);
      // Tabs are matched by their localized label, compared case-insensitively with the label of
      // tabName. For example, tabName "ftp" gives "FTP" and selects that link. For an unknown
      // tabName, getTabName returns null, equalsIgnoreCase(null) is false, and no tab is selected.
      for (int i=0; i<tabCount; i++)
      {
        LinkBean lb = subTabBar.getLink(i);
        String name = lb.getText();
        if (name.equalsIgnoreCase(getTabName(req, tabName)))
        {
          subTabBar.setSelectedIndex(i);
          break;
        }
      }
            
      // Render the subtabs.
      subTabLayout.setSubTabs(subTabBar);
      
      // 5 pixels of space above the content and 25 below it.
      SpacerBean topSpace = new SpacerBean();
      topSpace.setHeight(5);
      SpacerBean bottomSpace = new SpacerBean();
      bottomSpace.setHeight(25);
      subTabLayout.addIndexedChild(topSpace);
      subTabLayout.addIndexedChild(content);
      subTabLayout.addIndexedChild(bottomSpace);
      HeaderBean pageHeader = new HeaderBean();
      pageHeader.setText(NLSUtils.getString(req, "DELIVERY", "Delivery"));
      pageHeader.addIndexedChild(subTabLayout);
      AdminUtils.renderAdminPage(req, ctx, pageHeader, breadcrumbs, 
                                 javaScriptForBody, sessionToken);
    }
    
    // Render without subtabs.
    else
      AdminUtils.renderAdminPage(req, ctx, content, breadcrumbs, 
                                 javaScriptForBody, sessionToken);
	}
	
  
  /**
   * Maps a type key to its localized label, with an English default. Unknown keys return null, and
   * a null type throws NullPointerException at the first equals.
   */
  static String getTabName(HttpServletRequest req, String type)
  {
    String text = null;
    if (type.equals("ipp_printer"))
      text = NLSUtils.getString(req, "IPP_PRINTER", "Printer");
    else if (type.equals("ipp_fax"))
      text = NLSUtils.getString(req, "IPP_FAX", "Fax");
    else if (type.equals("smtp_email"))
      text = NLSUtils.getString(req, "SMTP_EMAIL", "Email");
    else if (type.equals("webdav"))
      text = NLSUtils.getString(req, "WEBDAV", "WebDAV");
    else if (type.equals("http"))
      text = NLSUtils.getString(req, "HTTP", "HTTP");
    else if (type.equals("ftp"))
      text = NLSUtils.getString(req, "FTP", "FTP");
    else if (type.equals("wcc"))
      text = NLSUtils.getString(req, "WCC", "Content Server");
    else if (type.equals("odcs"))
      text = NLSUtils.getString(req, "CLOUD_SERVICES", "Content and Experience");
    else if (type.equals(CONFIGURATION_TAB))
      text = NLSUtils.getString(req, "DELIVERY_CONFIGURATION_SUBTAB", "Delivery Configuration");
    else if(type.equals(CUPS_SERVER_TAB)){
      text = NLSUtils.getString(req, "CUPS_SERVER", "CUPS Server");
    }
    
    return text;
  
  }
  
  /**
   * Builds inline JavaScript for the FilterList element. It compares the selected option text with
   * the same localized labels, so those labels must match the list's option text. "Custom" enables
   * FilterField and clears it only if it holds the PDF-to-PostScript class name. The PostScript
   * and PCL options fill in their filter class and disable the field. Any other option clears and
   * disables it.
   */
  public static String generateFilterScript(HttpServletRequest req)
  {
    StringBuffer buf = new StringBuffer();
    buf.append("var mylist=document.getElementById('FilterList'); ");
    buf.append(" if (mylist.options[mylist.selectedIndex].text=='"+NLSUtils.getString(req, "FILTER_CUSTOM", "Custom Filter")+"') ");
    buf.append(" {");
    buf.append("  if (document.getElementById('FilterField').disabled == true)");
    buf.append("  {");
    buf.append("    document.getElementById('FilterField').disabled = false; ");
    buf.append("  }");
    buf.append("  if (document.getElementById('FilterField').value =='oracle.xdo.delivery.filter.PDF2PSFilterImpl') ");
    buf.append("  {");
    buf.append("    document.getElementById('FilterField').value='';");
    buf.append("  }");
    buf.append(" }");
    buf.append("else if (mylist.options[mylist.selectedIndex].text=='");
    buf.append(NLSUtils.getString(req, "FILTER_PDF2PS", "PDF to PostScript"));
    buf.append("') ");
    buf.append(" {");
    buf.append("document.getElementById('FilterField').value='oracle.xdo.delivery.filter.PDF2PSFilterImpl'; ");
    buf.append("document.getElementById('FilterField').disabled='disabled'; ");
    buf.append("}");
		buf.append("else if (mylist.options[mylist.selectedIndex].text=='");
    buf.append(NLSUtils.getString(req, "FILTER_PDF2PCL", "PDF to PCL"));
    buf.append("') ");
    buf.append(" {");
    buf.append("document.getElementById('FilterField').value='oracle.xdo.delivery.filter.PDF2PCLFilterImpl'; ");
    buf.append("document.getElementById('FilterField').disabled='disabled'; ");
    buf.append("}");
    buf.append("else ");
    buf.append(" {");
    buf.append("document.getElementById('FilterField').value='';");
    buf.append("document.getElementById('FilterField').disabled='disabled'; ");
    buf.append("}");    
    return buf.toString();
  }
	/**
	 * True only when the CLOUD_ENABLED global property equals "true", ignoring case. An absent
	 * property gives false.
	 */
	public static boolean isClouldBIP(){
		boolean isCloud= "true".equalsIgnoreCase(GlobalContext.getProperty("CLOUD_ENABLED"));
    return isCloud;

	}

  /**
   * Once the flag is true, it is returned without reading the configuration again.
   */
  public static boolean isUseSystemProxySettingsEnabled(){
    if(isUseSystemProxySettingsEnabled){
      return isUseSystemProxySettingsEnabled ;
    }
    try{
      // Only the exact value "true" sets the flag. Any exception is logged at level 4, and the
      // flag keeps its previous value.
      Properties deliverProperties = DeliveryConfigHandler.getProperties();
      String useSystemProxySettingsEnabled = deliverProperties.getProperty("ds-use-system-proxy-settings");
      if(useSystemProxySettingsEnabled!=null && useSystemProxySettingsEnabled.equals("true")){
        setUseSystemProxySettingsEnabled(true);
      }
    }catch(Exception e){
      Logger.log(e, 4);
    }
    return isUseSystemProxySettingsEnabled ;
  }
  
  /**
   * Setting false clears the cache, so the next getter call reads the properties again.
   */
  public static void setUseSystemProxySettingsEnabled(boolean isUseSystemProxySettingsEnabled){
    DeliveryAdminUtil.isUseSystemProxySettingsEnabled = isUseSystemProxySettingsEnabled;
  }
  
  private static boolean isAddTab(String tabName)
  {
    // SMTP is hidden whenever CNS email servers are configured; every other tab is always added.
    if ("smtp_email".equalsIgnoreCase(tabName) && isCNSMailServerAvailable()) {
      return false;
    }
    return true;
  }
  
  /**
   * Checks whether any "cns_email" servers are configured.
   * @return true if getServerNames("cns_email") returns at least one server, false otherwise or on error
   */
  public static boolean isCNSMailServerAvailable() {
    boolean flag = false;
    try {
      // If loading the configuration or looking up servers throws, this counts as no CNS servers.
      int mailServerCNS_count = DeliveryConfigLoader.getConfig().getServerNames("cns_email").length;
      if (mailServerCNS_count > 0) {
        flag = true;
      }
    }
    catch (Exception ex0) {
      flag = false;
    }
    return flag;
  }

}

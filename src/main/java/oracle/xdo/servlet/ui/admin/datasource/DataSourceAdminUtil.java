/*
 * Builds the body of the data-source admin pages and hands it to AdminUtils.renderAdminPage. When
 * a tab name is given, renderBody wraps the caller's content in a "Data Sources" header with a
 * sub-tab bar. The bar has one link per data-source type that the current user may manage and that
 * the deployment does not hide. The static type list sets the tab order, and its keys also choose
 * tab labels in getTabName and the config lookup in getCurrentDataSource. On cloud deployments a
 * red warning row is added under the content for every type except "wcc".
 */
package oracle.xdo.servlet.ui.admin.datasource;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.SubTabLayoutBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.nav.SubTabBarBean;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.resources.DataSourceConfig;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.Utils;

public class DataSourceAdminUtil
{
  /**
   * Same key as the "type" query parameter written into each tab link below.
   */
  static final String DATASOURCE_TYPE = "type";
  static final String DATASOURCE_NAME = "name";
  /**
   * Ordered type keys; insertion order here is the left-to-right tab order.
   */
  private static final Vector subTabs = new Vector();

  static
  {
    subTabs.addElement("jdbc");
    subTabs.addElement("jndi");
    subTabs.addElement("file");
    subTabs.addElement("ldap");
    subTabs.addElement("olap");
    subTabs.addElement("wsdl");
    subTabs.addElement("http");
    subTabs.addElement("wcc");
  }
 
  public static void renderBody(HttpServletRequest req, ServletRenderingContext ctx, BaseWebBean content, String tabName, Vector breadcrumbs, String sessionToken) throws IOException {
    AdminUtils.setFromSessionId(req);
    String contextPath = req.getContextPath();
    BaseWebBean pageBody = null;

    // evaluate access privileges
    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    // Administrators see every tab that is not hidden by the deployment checks in the loop.
    boolean isAdmin = user.hasPermission(Privilege.ADMINISTER.getName());
    // special handling to provide developer data source access
    boolean isDMDev = AdminUtils.isDevDataSourceAccess(user, req);
    
    // With a null tab name there is no header and no tab bar, and the content is rendered as the
    // whole page body.
    if (tabName != null) {
      SubTabLayoutBean subTabLayout = new SubTabLayoutBean();
      SubTabBarBean subTabBar = new SubTabBarBean();
      // Only keys that actually got a link go in here, so their positions line up with the links
      // in the bar. For example, on Analytics Cloud "file" and "ldap" are skipped, so "olap" is at
      // index 2 here rather than 4 in subTabs.
      Vector renderedTabs = new Vector();
      for (int i = 0; i < subTabs.size(); i++) {
        String newtab = (String) subTabs.elementAt(i);
        
        // hide options "File" & "LDAP" on Analytics Cloud
        if (  AdminUtils.isAnalyticsCloud() && ("file".equals(newtab) || "ldap".equals(newtab)) ) continue;
        // hide JNDI when JNDI data sources are disabled
        if (  "true".equalsIgnoreCase(GlobalContext.getProperty("DISABLE_JNDI_DATA_SOURCE")) && ("jndi".equalsIgnoreCase(newtab)) ) continue;
        
        String name = getTabName(req, newtab);
        // check developer access
        boolean isJDBC  = "jdbc".equals(newtab);
        boolean isOLAP  = "olap".equals(newtab);
        boolean isWSDL  = "wsdl".equals(newtab);
        boolean isHTTP  = "http".equals(newtab);
        boolean isWCC = "wcc".equals(newtab);

        //add the subtab when the user is admin, or is not admin but
        //has developer data source access to this type
        if (isAdmin || isDMDev && (isJDBC || isOLAP || isWSDL || isHTTP || isWCC)) {
          LinkBean serverLink = new LinkBean();
          serverLink.setText(name);
          serverLink.setStyleClass("OraLinkText");
          serverLink.setDestination(contextPath + 
                                        "/servlet/adm/datasource/connectionhome?type=" + newtab + "&_sTkn=" + sessionToken);
          serverLink.setShortDesc(name);
          subTabBar.addLink(serverLink);
          renderedTabs.addElement(newtab);
        }
      }
      // If tabName was not rendered, for example a jndi tab for a developer, indexOf gives -1 and
      // no tab is marked selected.
      subTabBar.setSelectedIndex(renderedTabs.indexOf(tabName));
      subTabLayout.setSubTabs(subTabBar);
      SpacerBean topSpace = new SpacerBean();
      topSpace.setHeight(5);
      SpacerBean bottomSpace = new SpacerBean();
      bottomSpace.setHeight(25);

      // add warning message for deprecated data sources, this only affects cloud
      subTabLayout.addIndexedChild(topSpace);
      // Child order is top spacer, content, optional warning, then bottom spacer, so the warning
      // sits below the content.
      subTabLayout.addIndexedChild(content);      
      if( AdminUtils.isCloudBIP()) {
          TableLayoutBean deprecatedWarning = getDataSourceDeprectedWarning(req, tabName);
          if(deprecatedWarning != null) { 
            subTabLayout.addIndexedChild(deprecatedWarning);
          }
      }
      subTabLayout.addIndexedChild(bottomSpace);

      HeaderBean pageHeader = new HeaderBean();
      pageHeader.setText(NLSUtils.getString(req, "DATA_SOURCES", "Data Sources"));
      pageHeader.addIndexedChild(subTabLayout);
      
      pageBody = pageHeader;
    } else {
      pageBody = content;
    }

    AdminUtils.renderAdminPage(req, ctx, pageBody, breadcrumbs, sessionToken);
  }

    //add warning message for deprecated data sources
    private static TableLayoutBean getDataSourceDeprectedWarning(HttpServletRequest req, String tabName){
        
        // "wcc" gets no warning; the null return tells renderBody to add nothing.
        if( "wcc".equals(tabName) ) return null;
        TableLayoutBean deprecatedWarning = new TableLayoutBean();
        CSSStyle containerStyle = new CSSStyle();
        containerStyle.setProperty("padding-top","25px");
        containerStyle.setProperty("padding-left","10px");
        deprecatedWarning.setInlineStyle(containerStyle);
        
        RowLayoutBean row = new RowLayoutBean();
        CellFormatBean cell1 = new CellFormatBean();
        CellFormatBean cell2 = new CellFormatBean();

        ImageBean warningImage = new ImageBean();
        warningImage.setSource(Utils.getStaticContentPath(req.getContextPath(),"/xdo/images/warningicon_pagetitle.gif"));
        cell1.addIndexedChild(warningImage);
        StyledTextBean warningText = new StyledTextBean();
        // jdbc, jndi and file get the message about adding connections. Every other type except
        // wcc, which returned above, gets the message about external connections.
        if ("jdbc".equals(tabName) || "jndi".equals(tabName) || "file".equals(tabName)) {
            warningText.setText(NLSUtils.getString(req, "ADD_DATA_SOURCE_WARNING" , "Adding non-Fusion data source connection is not supported and will be deprecated in a future release."));
        } else {
            warningText.setText(NLSUtils.getString(req, "ADD_DATA_SOURCE_WARNING_CONNECTION" , "Connection to external data sources is not supported in Fusion and will be deprecated in a future release."));
        }
        CSSStyle textStyle = new CSSStyle();
        textStyle.setProperty("color","#ff0000");
        textStyle.setProperty("font-size","11pt");
        textStyle.setProperty("padding-left","5px");
        warningText.setInlineStyle(textStyle);
        cell2.addIndexedChild(warningText);
        // Wrapping is disabled so the message stays on one line next to the icon.
        cell2.setWrappingDisabled(true);
          
        row.addIndexedChild(cell1);
        row.addIndexedChild(cell2);
          
        deprecatedWarning.addRowLayout(row);
        deprecatedWarning.setBorderWidth(0);
        deprecatedWarning.setCellPadding(0);
            
        return deprecatedWarning;
    }
    /**
     * Maps a type key to the matching secured accessor on the data-source config. Any other key,
     * including "jdbc", "jndi" and null, falls through to the plain getDataSource lookup.
     */
    public static DataSource getCurrentDataSource(String dataSourceName, String dsType) {
        DataSource ds = null;

        // The config is fetched again on every call, with true passed to the provider.
        DataSourceConfig config = GlobalContext.getConfigProvider().getDataSourceConfig(true);

        if ("file".equals(dsType)) {
            ds = config.getSecuredFileDataSource(dataSourceName);
        } else if ("ldap".equals(dsType)) {
            ds = config.getSecuredLdapDataSource(dataSourceName);
        } else if ("olap".equals(dsType)) {
            ds = config.getSecuredOlapDataSource(dataSourceName);
        } else if ("wsdl".equals(dsType)) {
            ds = config.getSecuredWSDLDataSource(dataSourceName);
        } else if ("http".equals(dsType)) {
            ds = config.getSecuredHTTPDataSource(dataSourceName);
        } else if ("wcc".equals(dsType)) {
            ds = config.getSecuredUCMDataSource(dataSourceName);
        } else {
            ds = config.getDataSource(dataSourceName);
        }
        return ds;
    }

  /**
   * Returns a localized label with an English default, or null for an unknown key. dsType must not
   * be null, because equals is called on it.
   */
  static String getTabName(HttpServletRequest req, String dsType) {
    String name = null;
    if (dsType.equals("jdbc")) {
      name = NLSUtils.getString(req, "JDBC_SUBTAB", "JDBC");
    } else if (dsType.equals("jndi")) {
      name = NLSUtils.getString(req, "JNDI_SUBTAB", "JNDI");
    } else if (dsType.equals("file")) {
      name = NLSUtils.getString(req, "FILE_DATA_SOURCE_SUBTAB", "File");
    } else if (dsType.equals("ldap")) {
      name = NLSUtils.getString(req, "LDAP_SUBTAB", "LDAP");
    } else if (dsType.equals("olap")) {
      name = NLSUtils.getString(req, "OLAP_SUBTAB", "OLAP");
    } else if (dsType.equals("wsdl")) {
      name = NLSUtils.getString(req, "WSDL_SUBTAB", "Web Services");
    } else if (dsType.equals("http")) {
      name = NLSUtils.getString(req, "HTTP_SUBTAB", "HTTP");
    } else if (dsType.equals("wcc")) {
        name = NLSUtils.getString(req, "WCC_DS_SUBTAB", "Content Server");
    }
    return name;
  }
}

/*
 * Builds the admin Integration page and supplies small lookups for it. renderBody wraps the
 * caller's content in a sub-tab bar with one link per entry of subTabs. Each link points to the
 * updatews servlet with its type and the session token, and the result is handed to
 * AdminUtils.renderAdminPage; a null tabName passes the content through unwrapped. getTabName
 * gives the localized label for a type, and getCurrentDataSource picks a data source from the
 * global configuration. Static initializers fill subTabs and set s_isCSSAvailable once, when the
 * class loads.
 */
package oracle.xdo.servlet.ui.admin.integration;

import java.io.IOException;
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
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.resources.DataSourceConfig;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;

public class IntegrationUtil
{
   /**
    * Type keys sent as the type query parameter of the sub-tab links and matched in getTabName.
    */
   static final String TYPE_SAW = "saw";
   static final String TYPE_DISCO = "disco";

   // type used to process the endeca parameters
   static final String TYPE_ENDECA = "endeca";

   static final String TYPE_SMTSP = "smtsp";


   /**
    * Set only by the static block below, once at class load, and read afterwards through
    * isCSSAvailable.
    */
   static boolean s_isCSSAvailable = false;
   static {
   	try	{
       // Class.forName throws when the class cannot be loaded, so reaching the next line means it
       // is present; otherwise the exception is logged at level 4 and the flag stays false.
       Class t = Class.forName("com.hyperion.css.CSSException");
       if (t != null) {
         s_isCSSAvailable = true;
       }
    } catch (Exception ex)   {
      Logger.log(ex, 4);
    }
   }

	static public boolean isCSSAvailable()
	{
		return s_isCSSAvailable;
	}

   /**
    * Ordered list of sub-tab types; a type's position here is both its place in the tab bar and
    * the index matched against tabName. Only TYPE_SAW is added.
    */
   private static final Vector subTabs = new Vector();
   static {
     subTabs.addElement(TYPE_SAW);
   }

    public static void renderBody(HttpServletRequest req, 
                                  ServletRenderingContext ctx, 
                                  BaseWebBean content, String tabName, 
                                  Vector breadcrumbs,
                                  String sessionToken)
        throws IOException
    {
        final String contextPath = req.getContextPath();
        BaseWebBean pageBody = null;

        if (tabName != null)
        {
            SubTabLayoutBean subTabLayout = new SubTabLayoutBean();

            SubTabBarBean subTabBar = new SubTabBarBean();
            for (int i = 0; i < subTabs.size(); i++)
            {
                String newtab = (String)subTabs.elementAt(i);
                LinkBean serverLink = new LinkBean();
                serverLink.setText(getTabName(req, newtab));
                serverLink.setShortDesc(getTabName(req, newtab));
                serverLink.setStyleClass("OraLinkText");
                // Each link carries its type and the session token, e.g. context path /app, tab
                // saw and token abc give /app/servlet/adm/integration/updatews?type=saw&_sTkn=abc.
                serverLink.setDestination(contextPath + 
                                          "/servlet/adm/integration/updatews?type=" +
                                          newtab+"&_sTkn="+sessionToken);
                subTabBar.addLink(serverLink);
            }

            // Highlights the tab whose type equals tabName; a tabName not in subTabs makes indexOf
            // return -1.
            subTabBar.setSelectedIndex(subTabs.indexOf(tabName));
            subTabLayout.setSubTabs(subTabBar);
            SpacerBean topSpace = new SpacerBean();
            topSpace.setHeight(5);

            SpacerBean bottomSpace = new SpacerBean();
            bottomSpace.setHeight(25);

            // Children are drawn in insertion order: a 5-pixel gap, the content, then a 25-pixel
            // gap.
            subTabLayout.addIndexedChild(topSpace);
            subTabLayout.addIndexedChild(content);
            subTabLayout.addIndexedChild(bottomSpace);

            HeaderBean pageHeader = new HeaderBean();
            pageHeader.setText(NLSUtils.getString(req, 
                                         "WEB_SERVICES_INTEGRATION", 
                                         "Integration"));
            pageHeader.addIndexedChild(subTabLayout);

            pageBody = pageHeader;
        }
        else pageBody = content;

        AdminUtils.renderAdminPage(req, ctx, pageBody, breadcrumbs, sessionToken);
    }

    static DataSource getCurrentDataSource(String dataSourceName, 
                                           String dsType)
    {
        DataSource ds = null;
        DataSourceConfig config  = 
            GlobalContext.getConfigProvider().getDataSourceConfig();
        // Type "file" goes through the secured-file lookup; any other type, including null, goes
        // through the general lookup.
        if ( "file".equals(dsType) )
            ds = config.getSecuredFileDataSource(dataSourceName);
        else
            ds = config.getDataSource(dataSourceName);
        return ds;
    }

    static String getTabName(HttpServletRequest req, String type)
    {
        // Types with no branch below, such as TYPE_DISCO, yield null.
        String name = null;
        if (type.equals(TYPE_SAW))
        {
            name = NLSUtils.getString(req, "ORACLE_BI_PRESENTATION_SERVICES_SUBTAB", 
                             "Oracle BI Presentation Services");
        }
        else if (type.equals(TYPE_ENDECA)) {
        	name = NLSUtils.getString(req, "ORACLE_ENDECA_SUBTAB", "Oracle Endeca");        	
        }
        else if (type.equals(TYPE_SMTSP))
        {
            name = NLSUtils.getString(req, "ORACLE_SMTSP_SUBTAB", "Oracle Smart Space Client");
        }
        return name;
    }

}

/*
 * Builds the page body shared by the runtime configuration admin screens and passes it to
 * AdminUtils for final rendering. renderBody either uses the given content as it is, when the tab
 * index is negative, or wraps it in a Runtime Configuration header. That header holds a sub-tab
 * bar linking the properties, font mapping and currency format screens, and each link carries the
 * encoded path and the session token. encodePathParam builds the path query parameter used both
 * here and by the currency format edit page.
 */
package oracle.xdo.servlet.ui.admin.runtime;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.SubTabLayoutBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.nav.SubTabBarBean;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;

public class RuntimeAdminUtil {
    /**
     * Sub-tab positions passed as tabIndex. They follow the order in which renderBody adds the
     * links, so index 1 or 2 matches a tab only outside mobile mode, where all three links are
     * present.
     */
    static final int PROPERTIES_TAB_INDEX = 0;
    static final int FONTS_TAB_INDEX = 1;
    static final int CURRENCY_FORMAT_TAB_INDEX = 2;

    /**
     * A negative tabIndex, such as the -1 passed by the currency format edit page, renders the
     * content with no header or tab bar. A non-null path picks the report page layout, while a
     * null path picks the admin page layout with breadcrumbs.
     */
    public static void renderBody(HttpServletRequest req, ServletRenderingContext ctx, 
                                  BaseMutableUINode content, int tabIndex, Vector breadcrumbs, String path, String sessionToken) throws IOException {
        String contextPath = req.getContextPath();
        BaseMutableUINode pageContent = null;
        //Acessing MOBILE_MODE configuration setting
        String mobileMode = SystemProperties.getProperty("MOBILE_MODE");
        // Mobile mode is on only when the MOBILE_MODE property is exactly "true". In that mode
        // only the Properties link is added to the tab bar.
        boolean isMobile = (mobileMode != null && "true".equals(mobileMode)) ?true:false;

        if (tabIndex < 0) {
            pageContent = content;
        } else {
            SubTabLayoutBean subTabLayout = new SubTabLayoutBean();
            SubTabBarBean subTabBar = new SubTabBarBean();
            
            String pathSuffix = "";
            // The token separator below depends on whether path is non-null. With path "/a" a link
            // ends "xdocfg?path=<encoded>&_sTkn=<token>", and with a null path it ends
            // "xdocfg?_sTkn=<token>".
            if((path != null) && (path.length() > 0)){
                pathSuffix = "?" + encodePathParam(path);
            }
            boolean isBIEE = AdminUtils.isBIEEmode(req);
            String addParam = "";
            if (isBIEE) {
                if (path != null)
                    addParam = "&_xmode=2";
                else
                    addParam = "?_xmode=2";
            }
            LinkBean xdocfgLink = new LinkBean();
            xdocfgLink.setText(NLSUtils.getString(req,
                                                  "RUNTIME_PROPERTIES_PAGE_TITLE",
                                                  "Properties"));
            xdocfgLink.setShortDesc(NLSUtils.getString(req,
                                                       "RUNTIME_PROPERTIES_PAGE_TITLE",
                                                       "Properties"));
            xdocfgLink.setStyleClass("OraLinkText");
            xdocfgLink.setDestination(contextPath + "/servlet/adm/config/xdocfg" + pathSuffix+ (path != null ? "&_sTkn=" : "?_sTkn=" )+ sessionToken);

            subTabBar.addLink(xdocfgLink);

            LinkBean fontLink = new LinkBean();
            fontLink.setText(NLSUtils.getString(req,
                                                "FONTS_DEFINITIONS_PAGE_TITLE",
                                                "Font Mappings"));
            fontLink.setShortDesc(NLSUtils.getString(req,
                                                     "FONTS_DEFINITIONS_PAGE_TITLE",
                                                     "Font Mappings"));
            fontLink.setStyleClass("OraLinkText");
            fontLink.setDestination(contextPath + "/servlet/adm/config/fonthome" + pathSuffix+ (path != null ? "&_sTkn=" : "?_sTkn=" )+ sessionToken);
            if(!isMobile)
              subTabBar.addLink(fontLink);

            LinkBean currencyLink = new LinkBean();
            currencyLink.setText(NLSUtils.getString(req, "CURRENCY_FORMAT_DEF_PAGE_TITLE", "Currency Formats"));
            currencyLink.setShortDesc(NLSUtils.getString(req, "CURRENCY_FORMAT_DEF_PAGE_TITLE", "Currency Formats"));
            currencyLink.setStyleClass("OraLinkText");
            currencyLink.setDestination(contextPath + "/servlet/adm/config/currencyformat" + pathSuffix+ (path != null ? "&_sTkn=" : "?_sTkn=" )+ sessionToken);
            if(!isMobile)
              subTabBar.addLink(currencyLink);
              

            // The selected index counts only the links actually added to the bar.
            subTabBar.setSelectedIndex(tabIndex);
            subTabLayout.setSubTabs(subTabBar);
            SpacerBean topSpace = new SpacerBean();
            topSpace.setHeight(5);
            SpacerBean bottomSpace = new SpacerBean();
            bottomSpace.setHeight(25);
            // Inside the tab layout the content sits between a 5-pixel spacer above and a 25-pixel
            // spacer below. The same bottom spacer instance is added again under the header.
            subTabLayout.addIndexedChild(topSpace);
            subTabLayout.addIndexedChild(content);
            subTabLayout.addIndexedChild(bottomSpace);

            HeaderBean pageHeader = new HeaderBean();
            pageHeader.setText(NLSUtils.getString(req,
                                                  "RUNTIME_CONFIGURATION",
                                                  "Runtime Configuration"));
            pageHeader.addIndexedChild(subTabLayout);
            pageHeader.addIndexedChild(bottomSpace);

            pageContent = pageHeader;
        }

        if (path != null)
            AdminUtils.renderReportPage(req, ctx, pageContent, path, sessionToken);
        else
            AdminUtils.renderAdminPage(req, ctx, pageContent, breadcrumbs, sessionToken);
    }

    /**
     * Returns "path=" followed by the UTF-8 result of UIUtils.encode. It returns an empty string
     * when path is null or empty, or when the encoding is unsupported, in which case the exception
     * is logged at level 4. Callers add the leading "?" or "&" themselves.
     */
    static String encodePathParam(String path) {
        String pathSuffix = "";
        if(path != null && path.length() > 0){
            try {
                pathSuffix = "path=" +  UIUtils.encode(path,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger.log(e,4);
            }
        }
        
        return pathSuffix;
    }
}

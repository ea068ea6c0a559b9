/*
 * Loads the server configuration and renders the admin page for editing it. getCurrentConfig reads
 * xmlp-server-config.xml from the directory named by the mobile.server.config.dir system property,
 * or from the web application's WEB-INF resource otherwise. renderBody loads the UIX form tree and
 * fills in the session token and Cancel destination. It then wraps the form in a single sub-tab,
 * spacers and a header, and either answers a partial page event or fills the form. The session
 * carries shared state between requests: _xmode, _xdo_admin_message_type and REPOSITORY_TYPE.
 */
package oracle.xdo.servlet.ui.admin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.ui.partial.PartialPageEventUtils;
import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.SubTabLayoutBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.nav.SubTabBarBean;
import oracle.cabo.ui.partial.PartialPageContext;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.ConfigHelper;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.ServerConfig;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIXHelper;
import oracle.xdo.servlet.util.Utils;

public class MobileServerConfigPage extends ServerConfigPage
{
    public MobileServerConfigPage()
    {
        super();
    }
    /**
     * Get the server configuration
     */
    protected ServerConfig getCurrentConfig() throws CreateException
    {
        // A new ServerConfig is built on each call, so every render reflects the file as it is at
        // that moment.
        ServerConfig cfg = new ServerConfig();
        InputStream configFile = null;
        String configFileDir= System.getProperty("mobile.server.config.dir");
        // A missing or blank property skips the directory lookup and uses the bundled WEB-INF
        // resource.
        if(configFileDir != null && configFileDir.trim().length() > 0)
        {
            configFileDir = configFileDir.trim();
            if(configFileDir.length() > 0)
            {
                // Appends a separator only when none is present. For example, "/opt/cfg" becomes
                // "/opt/cfg/" and resolves to "/opt/cfg/xmlp-server-config.xml".
                if(!configFileDir.endsWith("/") && !configFileDir.endsWith("\\") && 
                   !configFileDir.endsWith(File.separator))
                {
                    configFileDir += File.separator;
                }
                File f = new File(configFileDir+"xmlp-server-config.xml");
                // If the file is absent or unreadable in that directory, loading falls back to the
                // WEB-INF copy rather than failing.
                if(f.exists() && f.canRead())
                {
                    try{
                        configFile = new FileInputStream(f.getAbsoluteFile());
                    }catch(FileNotFoundException e)
                    {
                        Logger.log(this, e, 4);
                        // The file can disappear between the exists check and the open, so that
                        // race surfaces as a CreateException.
                        throw new CreateException(e);
                    }
                }
                else
                {
                    configFile= getServletConfig().getServletContext().
                        getResourceAsStream("/WEB-INF/xmlp-server-config.xml");
                }
            }
        }
        else
        {
            configFile= getServletConfig().getServletContext().
                getResourceAsStream("/WEB-INF/xmlp-server-config.xml");
        }
        // Populates cfg from whichever stream was chosen above.
        ConfigHelper.configure(cfg,configFile);
        return cfg;
    }

    protected void renderBody(HttpServletRequest req,
                              ServletRenderingContext ctx,
                              String sessionToken)
        throws IOException, CreateException

    {
        boolean isBIEE= AdminUtils.isBIEEmode(req);
        BaseMutableUINode root = UIXHelper.getNodeTreeFromUIX(req, ctx,
                    Utils.getRealPath(getServletContext(),
                                      "/xdo/uix/adm/config/serverconfig.uix"));

        //Default Cancel button destination
        BaseMutableUINode cancelButton= UIXHelper.findIndexedChildRecursive(
                                                           ctx, root, "CancelButton");

        // The session token is carried in the URL, and BIEE mode adds _xmode=2. For example,
        // context "/xmlpserver", token "abc" and BIEE give
        // "/xmlpserver/servlet/admin?_sTkn=abc&_xmode=2".
        cancelButton.setAttributeValue(UIConstants.DESTINATION_ATTR, req.getContextPath() + "/servlet/admin"+"?_sTkn=" + sessionToken+
		(isBIEE ? "&_xmode=2":""));

        //session token to be hidden to re-use on submit 
        BaseMutableUINode sessionTokenFV= UIXHelper.findIndexedChildRecursive(
                                                             ctx, root, "_sTkn");
        // Hidden field so the same token is posted back when the form is submitted.
        sessionTokenFV.setAttributeValue(UIConstants.VALUE_ATTR, sessionToken);

        String messageType=null;
        HttpSession session= req.getSession();
		if(isBIEE){
			// Records BIEE mode in the session so later requests in this session can see it.
			session.setAttribute("_xmode", "2");
		}

		// 用于区分session中存储的是正确消息还是错误消息, 有的话即要显示设置服务器配置的结果.
		messageType = (String) session.getAttribute("_xdo_admin_message_type");
		
        //check for default repository type passed as part of request
        String repType = req.getParameter("REPOSITORY_TYPE");
        // A request parameter takes precedence, and the session value is used only when the
        // parameter is absent.
        if(repType == null)
        {
        	//if not found check the repository type stored in HttpSession Object
            repType= (String) session.getAttribute("REPOSITORY_TYPE");
		}

        //Check for saw store-type in current server config
        ServerConfig cfg= getCurrentConfig();

		
        // BIEE display data is set when either the requested repository type or the stored
        // configuration's resource type is "saw".
        if("saw".equals(repType) || "saw".equals(cfg.getResourceType()))
        {
			setBieeDisplayData(req, ctx, root);
        }
		
	 // 面包屑
	 String pageTitle = NLSUtils.getString(req, "SERVER_CONFIG_PAGE_TITLE",
											"Server Configuration"); 		
	 // Breadcrumbs are a single entry holding the current page title.
	 Vector<String[]> breadcrumbs = new Vector<String[]>();
	 String[] currentPageBC= { pageTitle };
	 breadcrumbs.addElement(currentPageBC);				

	 // 子标签部分	------ server config 
        SubTabLayoutBean subTabLayout = new SubTabLayoutBean();
	 SubTabBarBean subTabBar= new SubTabBarBean();

	 // server configuration link
	 LinkBean serverLink= new LinkBean();
	 serverLink.setID("server_config_tab");
	 serverLink.setName("server_config_tab");
	 serverLink.setText(NLSUtils.getString(req, "SERVER_CONFIG_PAGE_TITLE", "Server Configuration"));
	 serverLink.setShortDesc(NLSUtils.getString(req, "SERVER_CONFIG_PAGE_TITLE", "Server Configuration"));
	 serverLink.setStyleClass("OraLinkText");

	 // Set destination for Server Configuration
	 serverLink.setDestination(req.getContextPath() + "/servlet/adm/config/serverconfig"+"?_sTkn=" + sessionToken+
			(isBIEE ? "&_xmode=2":""));

	 subTabBar.addLink(serverLink);
	 // The bar holds only the one link, so index 0 marks it as the current tab.
	 subTabBar.setSelectedIndex(0);
	 subTabLayout.setSubTabs(subTabBar);
        // end SubTabLayout

	 // 子级页面body顶部留5px的间距
	 SpacerBean topSpace = new SpacerBean();
        topSpace.setHeight(5);	

	 // 子级页面body底部留25px间距
        SpacerBean bottomSpace = new SpacerBean();
        bottomSpace.setHeight(25);

	 // subTabLayout子节点 top_Space, root, bottom_Space
        subTabLayout.addIndexedChild(topSpace);
        // Children render in insertion order: the 5px top spacer, then the form, then the 25px
        // bottom spacer.
        subTabLayout.addIndexedChild(root);
        subTabLayout.addIndexedChild(bottomSpace);
       
	// HeaderBean "System Maintenance" 
    	HeaderBean pageHeader = new HeaderBean();
		pageHeader.setText(NLSUtils.getString(req, "SYSTEM_MAINTENANCE",
												"System Maintenance"));
        pageHeader.addIndexedChild(subTabLayout);

        //handle any partial event, if exists
        PartialPageContext partialPageContext =
            PartialPageEventUtils.createPartialPageContext(req);
        // On a partial page request, the token field, Cancel button and server tab are reset and
        // registered as partial targets. This makes the refreshed fragments carry the current
        // token before the event itself is handled.
        if (partialPageContext != null)
        {
            sessionTokenFV.setAttributeValue(UIConstants.VALUE_ATTR, sessionToken);
            partialPageContext.addPartialTarget("_sTkn");

            //NOTE:Set destination to admin URL + session token value
            cancelButton.setAttributeValue(UIConstants.DESTINATION_ATTR,
                                           req.getContextPath() + "/servlet/admin"+"?_sTkn=" + sessionToken+
			(isBIEE ? "&_xmode=2":""));
            
            partialPageContext.addPartialTarget("CancelButton");

            //NOTE:Set destination to Server config URL + session token value
            serverLink.setDestination(req.getContextPath() + "/servlet/adm/config/serverconfig"+"?_sTkn=" + sessionToken+
			(isBIEE ? "&_xmode=2":""));
            partialPageContext.addPartialTarget("server_config_tab");

            handlePartialEvent(req, ctx, partialPageContext, root);
        }
        else
        {
            //if m_messageType is an Error/Success, 
            if(messageType!=null && "error".equals(messageType)||
               "confirmation".equals(messageType))
            {
                setExistingValue(ctx, root, req);
            }
            else
            {
                // No pending result message, so the form is filled from the current stored
                // settings.
                setExistingValues(req, ctx,root);
            }
        }

	// Final step: the header tree, with the sub-tab layout and form inside it, is rendered
	// together with the breadcrumbs and session token.
	AdminUtils.renderAdminPage(req, ctx, pageHeader, breadcrumbs, sessionToken);	
    }
}

/*
 * Static helpers shared by the administration servlets: access and session-token checks, endpoint
 * discovery, page assembly and rendering, and assorted configuration lookups. A typical admin
 * request first passes checkAccessAndValidateSession, which combines the principal check with a
 * comparison of the _sTkn request parameter against the SessionToken that handleSetToken stored in
 * the session. The servlet's content is then wrapped by renderAdminPage or renderReportPage in a
 * masthead, breadcrumb, help link and scripts, and the same token is written into the page's links
 * and drop-down navigation so the next request can validate. Endpoint lookups ask the endpoint
 * manager for the endpoints of one component type and prefer the one listening on this machine,
 * otherwise keeping the first one seen, or the last one for the BI server lookup. The class holds
 * no state beyond three static string fields; what it relies on lives in the HTTP session, system
 * properties and global configuration objects.
 */
package oracle.xdo.servlet.ui.admin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.bi.base.lcm.api.Management;
import oracle.bi.endpointmanager.pub.EndpointContext;
import oracle.bi.endpointmanager.pub.EndpointContextBase;
import oracle.bi.endpointmanager.pub.EndpointManager;
import oracle.bi.endpointmanager.pub.EndpointManagerFactory;
import oracle.bi.endpointmanager.pub.RegisteredEndpoint;
import oracle.bi.endpointmanager.pub.RegisteredEndpointList;
import oracle.bi.security.filter.SecurityAttribute;
import oracle.bi.security.login.SessionPreferences;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.BodyBean;
import oracle.cabo.ui.beans.FormattedTextBean;
import oracle.cabo.ui.beans.HeadBean;
import oracle.cabo.ui.beans.PartialRootBean;
import oracle.cabo.ui.beans.RawTextBean;
import oracle.cabo.ui.beans.ScriptBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.TipBean;
import oracle.cabo.ui.beans.form.FormBean;
import oracle.cabo.ui.beans.form.FormElementBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.ListBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.beans.form.ShuttleBean;
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SeparatorBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.message.MessageBoxBean;
import oracle.cabo.ui.beans.message.MessageChoiceBean;
import oracle.cabo.ui.beans.message.MessageTextInputBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.nav.SubTabBarBean;
import oracle.cabo.ui.html.HTMLWebBean;
import oracle.cabo.ui.io.OutputMethod;
import oracle.cabo.ui.partial.PartialPageContext;
import oracle.cabo.ui.partial.PartialPageUtils;
import oracle.xdo.XDOException;
import oracle.xdo.common.XDOServiceInstanceInfo;
import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.Constants;
import oracle.xdo.servlet.ConfigHelper;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.MemoryGuard;
import oracle.xdo.servlet.ServerConfig;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.config.runtime.XDOCfgHelper;
import oracle.xdo.servlet.help.HelpUtil;
import oracle.xdo.servlet.resources.ConfigResourceMgr;
import oracle.xdo.servlet.resources.LCMConfigProvider;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.MobileL1BlafPlusRichRenderer;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.RendererFactory;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.util.ThemeUtils;
import oracle.xdo.servlet.util.Utils;

public class AdminUtils {
// DATA
  protected static String SHUTTLE_LEADING = ":leading:items";
  protected static String SHUTTLE_TRAILING = ":trailing:items";
  /**
   * Name of the request parameter that, when its value is exactly 1, makes parseShuttleList append
   * XMLP_GUEST to the parsed list.
   */
  public static String ALLOW_GUEST_USER = "AllowGuestUser";
  
  


  ///////////////////////////////////////////////////////////////////////////////
  //
  // Security
  //
  ///////////////////////////////////////////////////////////////////////////////
  public static boolean checkAccess(HttpServletRequest request) {

    // Access is granted when the _xdo_principal session attribute is an administrator according to
    // SecurityUtil.isAdmin, or when isDevDataSourceAccess admits the request to the data-source
    // pages; any other case, including a session without a principal, yields false.
    HttpSession session = request.getSession();
    
    // The principal is read only from the session, so a request whose session carries no principal
    // falls through to isDevDataSourceAccess with null and is refused there.
    if (session != null) {
      XDOPrincipal user = (XDOPrincipal) session.getAttribute("_xdo_principal");
    
      if (user != null && SecurityUtil.isAdmin(user)) {
        return true;
      } else if(isDevDataSourceAccess(user,request)){
        return true;
      }       
    }

    return false;
  }
  
  /**
   * The request path joins servlet path and path info, treating a missing part as empty: servlet
   * path /servlet with path info /adm/datasource/jdbc gives /servlet/adm/datasource/jdbc, which
   * starts with the data-source prefix. True only for a non-null user without the ADMINISTER
   * permission who has DEVELOP_MODEL; a user holding ADMINISTER gets false from this method.
   */
  public static boolean isDevDataSourceAccess(XDOPrincipal user, HttpServletRequest request){
    String servletPath = request.getServletPath();
    String pathInfo = request.getPathInfo();
    String reqPath = (servletPath != null ? servletPath : "") + (pathInfo != null ? pathInfo : "");
    boolean isAdmin = user != null && user.hasPermission(Privilege.ADMINISTER.getName());
    if (!isAdmin && reqPath.startsWith("/servlet/adm/datasource") && user != null
          && user.hasPermission(Privilege.DEVELOP_MODEL.getName())) {
      return true;
    } 
    return false;
  }
  
  
  /**
   * Issues a new SessionToken, stores it under _sTkn for validateSession to compare against,
   * records the current session id as _fromsession, and returns the token text for embedding in a
   * page or response. Each call replaces the stored token, so a token handed out earlier no longer
   * matches afterwards.
   */
  public static String handleSetToken(HttpServletRequest request) {
    
    SessionToken sessionToken = SessionToken.getSessionToken();
    
    request.getSession().setAttribute("_sTkn", sessionToken);
    request.getSession().setAttribute("_fromsession", request.getSession().getId());
    return sessionToken.getToken();
    
  }
  
  /**
   * Succeeds only when the _sTkn request parameter is present and equals the text of the
   * SessionToken stored under _sTkn in the session; a missing parameter, a missing stored token or
   * any difference gives false.
   */
  public static boolean validateSession(HttpServletRequest request) {
    
    HttpSession session = request.getSession();
    
    if (session != null) {
    
      // get one from the page parameters
       String sessionToken = request.getParameter("_sTkn");
      
      if (null == sessionToken)
        return false;
      
      // get one from the session
      SessionToken sToken  = (SessionToken) session.getAttribute("_sTkn");
      
      if (null == sToken) 
        return false;
      
      // String.equals makes the comparison exact and case-sensitive, so the parameter must carry
      // the token text unchanged.
      String tokenValue = sToken.getToken();
      
      if (!sessionToken.equals(tokenValue))
        return false;
      
    } else {
      return false;
    }
    return true;
  }
  
  /**
   * Order matters: the access check runs first and redirects to deny.jsp, so a token failure is
   * reported only to users who are allowed in. Each failure path commits the response with a
   * redirect or an XML body and returns false, after which the caller must stop writing to the
   * response. The flag from isBIEEmode only adds _xmode=2 to the redirect targets.
   */
  public static boolean checkAccessAndValidateSession(HttpServletRequest request, HttpServletResponse response) throws IOException {
    boolean isBIEE = isBIEEmode(request);
    if (!checkAccess(request)) {
      response.sendRedirect(request.getContextPath() + "/deny.jsp" + (isBIEE? "?_xmode=2" : ""));
      return false;
    } else if (!validateSession(request)) {
      String nextSessionToken; 
      // Only request URIs ending in /servlet/action take this branch; the reply is an XML document
      // with an errors root holding the localized ADMIN_TASK_ERROR text in error and the new token
      // in sessionToken, so the client can retry with a valid _sTkn.
      if (request.getRequestURI().endsWith("/servlet/action")) {
      // issue a fresh token and send it back in the response so the caller can continue with the next call
        nextSessionToken = handleSetToken(request);
        response.setContentType("text/xml;charset=UTF-8");
        PrintWriter out = response.getWriter();
        // The body is written by hand, so the message text and token are inserted into the XML as
        // they come from the resource lookup and SessionToken.
        out.print("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        out.print("<errors>");
        out.print("<error>");
        out.print(NLSUtils.getString(request, "ADMIN_TASK_ERROR", "Your request was denied as you have no permission to access the data."));
        out.print("</error>");
        out.print("<sessionToken>"+nextSessionToken+"</sessionToken>");
        out.print("</errors>");
        out.flush();
      } else {
        // Any other URI is sent back to the admin home page; a failure to redirect is only logged
        // and the method still returns false.
        try {
          response.sendRedirect(request.getContextPath() + "/servlet/admin" + (isBIEE? "?_xmode=2" : ""));
        } catch(Exception e) {
          Logger.log(e, 4);
        }
      }
      return false;
    }
    return true;
  }
  
  
  ///////////////////////////////////
  //
  // common utils
  //
  /////////////////////////////////////////////////////////////////////////////////////
  public static boolean isBIEEmode(HttpServletRequest request) {
    // The _xmode request parameter takes precedence over the _xmode session attribute, which is
    // consulted only when the parameter is absent; a parameter of 1 therefore yields false even
    // when the session holds 2.
    boolean isBIEE = false;
    String paramMode = request.getParameter("_xmode");
    if (paramMode == null) {
      paramMode = (String)request.getSession().getAttribute("_xmode");
    }
    // Only the exact text 2 turns BIEE mode on; any other value, or none at all, leaves it off.
    if (null != paramMode && "2".equals(paramMode)) isBIEE = true;
    return isBIEE;
  }
  
  /**
   * Records the current session id under _fromsession, the same attribute handleSetToken sets,
   * without issuing a new token; getDeleteWarning calls it before building its page.
   */
  public static void setFromSessionId(HttpServletRequest req){
    HttpSession session = req.getSession();
    session.setAttribute("_fromsession", session.getId());
  }
  
  ///////////////////////////////////
  //
  // Report / Dashboard Path
  //
  /////////////////////////////////////////////////////////////////////////////////////

  /**
   * Populate SAW host and port from end point if available
   * 
   * @param cfg
   */
  public static void populateSawEndPoint(ServerConfig cfg) {

    // In file resource mode, or when SAW_MANUAL_CONFIGURATION is true, SAW_PROTOCOL, SAW_SERVER
    // and SAW_PORT are left as configured; otherwise they are overwritten from the endpoints
    // registered for the BIANALYTICS component. Every failure, including the missing-port
    // exception raised in the loop, is caught by the Throwable handler and only logged, so the
    // configuration keeps whatever values had been set before the failure.
    String resourceType = cfg.getResourceType();
    if (Logger.isEnabled(1)) {
      Logger.log("resource type = " + resourceType, 1);
      Logger.log("Config file SAW_MANUAL_CONFIGURATION = " + cfg.getProperty("SAW_MANUAL_CONFIGURATION"), 1);
      Logger.log("Config file SAW_PROTOCOL = " + cfg.getProperty("SAW_PROTOCOL"), 1);
      Logger.log("Config file SAW_HOST = " + cfg.getProperty("SAW_SERVER"), 1);
      Logger.log("Config file SAW_PORT = " + cfg.getProperty("SAW_PORT"), 1);
    }
    // new Boolean(String) is true only for the text true in any letter case, and a missing
    // property gives false; the object is unboxed in the test below.
    Boolean manualConfig = new Boolean(cfg.getProperty("SAW_MANUAL_CONFIGURATION"));
    if ("file".equals(resourceType) || manualConfig) {
      // file resource mode or SAW_PROTOCOL, SAW_HOST, SAW_PORT are set manually in the server configuration
      return;
    }
    try {
      // No endpoint manager means the configuration-file values stay in effect; the else branch
      // only logs this.
      EndpointManagerFactory factory = new EndpointManagerFactory();
      EndpointManager manager = factory.getEndpointManager();
      if (manager != null) {
        // BI Analytics endpoint config
        EndpointContext context = new EndpointContextBase();
        // The endpoint context is created empty for each lookup, and the returned list decides
        // everything below; an empty list leaves the SAW properties untouched.
        RegisteredEndpointList endpointList = manager.getRegisteredEndpointsByComponentType("BIANALYTICS", context);
        Collection<RegisteredEndpoint> endpoints = endpointList.getEndpoints();
        
        if (Logger.isEnabled(1))
          Logger.log("Total endpoints '" + endpoints.size() + "' for component '" + "BIANALYTICS" + "'", 1);

        String sawProtocol = null;
        String sawHost = null;
        String canonicalHostName = null;
        String localHostName = null;
        Integer sawPort = null;
        // prefer the endpoint running on the local host
        try {
          // If the local host cannot be resolved both names stay null, no endpoint passes the
          // local-host test below, and the first endpoint is the one kept.
          InetAddress localHost = InetAddress.getLocalHost();           
          localHostName = localHost.getHostName();
          canonicalHostName = localHost.getCanonicalHostName();
          if (Logger.isEnabled(1)){
            Logger.log("localHostName  : " + localHostName, 1);
            Logger.log("canonicalHostName  : " + canonicalHostName, 1);
          }
        } catch(UnknownHostException e){
          if (Logger.isEnabled(1)) {
            Logger.log("Error occurred while retrieving local host name   : " + e, 1);
          }          
        }      
        // count stays 1 until the first non-local endpoint has been written, so only that first
        // endpoint sets the defaults; a local match later overwrites them and ends the loop.
        // Example: endpoints [remote host with SSL port 9503, this host with only port 9502] first
        // set https, remote host, 9503, then the second matches and sets http, this host, 9502.
        int count = 1;
           
        for (RegisteredEndpoint ep : endpoints) {          
          sawHost = ep.getClientListenAddress();
          sawPort = ep.getSSLPort();
          if (Logger.isEnabled(1)) {
            Logger.log("Endpoint SAW_HOST = " + sawHost, 1);
            Logger.log("Endpoint SAW_SSL_PORT = " + sawPort, 1);
            Logger.log("Endpoint SAW_PORT = " + ep.getPort(), 1);
          }
          // An SSL port selects https; without one the plain port is used with http, and an
          // endpoint with neither port aborts the loop through the exception below.
          if (sawPort != null) {
            sawProtocol = "https";
          } else {
            sawProtocol = "http";
            sawPort = ep.getPort();
          }
          // The exception is caught by the outer Throwable handler, so it never reaches the
          // caller; properties written for earlier endpoints stay in place.
          if (sawPort == null) {
            // end point port number is mandatory for SAW connectivity
            throw new RuntimeException("Invalid SAW server port found. Please check end point configuration.");
          }
          // The endpoint's client listen address is compared exactly, including letter case, with
          // both the short and the canonical name of this machine.
          if (sawHost != null && (sawHost.equals(localHostName) || sawHost.equals(canonicalHostName))) {
            cfg.setProperty("SAW_PROTOCOL", sawProtocol);
            cfg.setProperty("SAW_SERVER", sawHost);
            cfg.setProperty("SAW_PORT", sawPort.toString());
            // found the endpoint on the current host, stop here
            break;
          } else {
            // A null client listen address never matches locally, but if it belongs to the first
            // endpoint it is still written as SAW_SERVER here.
            if (count == 1) {
              // take the very first one as the default in case we can't find one matched with current host name
              cfg.setProperty("SAW_PROTOCOL", sawProtocol);
              cfg.setProperty("SAW_SERVER", sawHost);
              cfg.setProperty("SAW_PORT", sawPort.toString());
            }            
            count++; 
          }           
        }
        if (Logger.isEnabled(1)) {
          Logger.log("Using SAW_PROTOCOL = " + cfg.getProperty("SAW_PROTOCOL"), 1);
          Logger.log("Using SAW_HOST = " + cfg.getProperty("SAW_SERVER"), 1);
          Logger.log("Using SAW_PORT = " + cfg.getProperty("SAW_PORT"), 1);
        }
      } else {
        if (Logger.isEnabled(1))
          Logger.log("Could not get EndPointManager , switching to 11g style config file", 1);
      }
    } catch (Throwable t) {
      // The throwable is logged with the message and the method returns normally, so callers such
      // as getCurrentServerConfig still get a usable configuration.
      Logger.log("An error occurred while retrieving saw host/port.", t, 4);
    }
  }


  ///////////////////////////////////
  //
  // BI Search
  //
  /////////////////////////////////////////////////////////////////////////////////////

  public static String getBISearchEndPoint() {

    // Outside saw resource mode the fixed localhost URL is returned without any lookup. In saw
    // mode, once an endpoint manager exists the URL is reset to null, so with no registered
    // BISEARCH_QUERY_SERVICE endpoints the result is null rather than the localhost default; when
    // no manager is returned, the default URL survives.
    String bisearchUrl = "http://localhost:9704/bisearch/rest/BISearchQueryService/search";
    ServerConfig cfg = GlobalContext.getServerConfig();
    String resourceType = cfg.getResourceType();
    if (Logger.isEnabled(1))
      Logger.log("resource type = " + resourceType, 1);
    // Any resource type other than saw, including null, takes the default path.
    if (!"saw".equals(resourceType))
    {
      // not in saw mode, always use the default setting
      return bisearchUrl;
    }
    
    try
    {
      EndpointManagerFactory factory = new EndpointManagerFactory();
      EndpointManager manager = factory.getEndpointManager();
      if (manager != null)
      {
        // From here the loop fills the URL: the first endpoint's URL plus /search as a fallback,
        // replaced by a local endpoint's URL as soon as one is found. Example: a remote endpoint
        // whose URL is U1 followed by a local one whose URL is U2 gives U2 followed by /search.
        bisearchUrl = null;
        // BI SEARCH endpoint config
        EndpointContext context = new EndpointContextBase();
        // The endpoint list is asked for by component type, so only search query service endpoints
        // take part.
        RegisteredEndpointList endpointList = manager.getRegisteredEndpointsByComponentType("BISEARCH_QUERY_SERVICE", context);
        Collection<RegisteredEndpoint> endpoints = endpointList.getEndpoints();
        
        if (Logger.isEnabled(1))
          Logger.log("Total endpoints '" + endpoints.size() + "' for component '" + "BISEARCH_QUERY_SERVICE" + "'", 1);

        String biSearchHost = null;
        String canonicalHostName = null;
        String localHostName = null;
        
        // prefer the bi search query service on the local host, if we can find one
        try {
          InetAddress localHost = InetAddress.getLocalHost();           
          localHostName = localHost.getHostName();
          canonicalHostName = localHost.getCanonicalHostName();
          if (Logger.isEnabled(1)) {
            Logger.log("localHostName  : " + localHostName, 1);
            Logger.log("canonicalHostName  : " + canonicalHostName, 1);
          }
        } catch (UnknownHostException e) {
          Logger.log("An error occurred while retrieving localhost name", e, 5);
        }      
        
        for (RegisteredEndpoint ep : endpoints)
        {
          biSearchHost = ep.getClientListenAddress();
          if (Logger.isEnabled(1)) {
            Logger.log("Endpoint BI_SEARCH_HOST = " + biSearchHost, 1);
            Logger.log("Endpoint BI_SEARCH_URL = " + ep.getURL().toString() + "/search", 1);
            Logger.log("Endpoint BI_SEARCH_INSTANCEID= " + ep.getInstanceId() + ",LISTEN="+ep.getListenAddress()+",MACHINE="+ep.getMachine()+",SERVICE="+ep.getServiceEndpoint()+",FRONTEND="+ep.isUseFrontEndHost(), 1);
          }          
          // A local endpoint wins even when it comes after the fallback, and the break keeps any
          // later endpoint from replacing it.
          if (biSearchHost != null && (biSearchHost.equals(localHostName) || biSearchHost.equals(canonicalHostName))) {
            bisearchUrl = ep.getURL().toString() + "/search";
            break;
          } else if (bisearchUrl == null) {
            // take the very first one as the default URL in case we can't find one matched with current host name
            bisearchUrl = ep.getURL().toString() + "/search"; 
          }
        }
        
      }
      else
      {
        if (Logger.isEnabled(1))
          Logger.log("Could not get EndPointManager , switching to 11g default settings", 1);
      }
    }
    catch (Throwable t)
    {
      // A failure after the reset above leaves whatever URL had been set so far, possibly null,
      // and it is logged rather than thrown.
      Logger.log("An error occurred while fetching bi search end point", t, 5);
    }
    if (Logger.isEnabled(1))
      Logger.log("Using BI Search URL = " + bisearchUrl, 1);
    return bisearchUrl;
  }

  /**
   * Returns a two-element array holding the host and the port as text for the OBIS component; both
   * start empty and stay empty when no endpoint manager exists or no endpoint is registered, which
   * is what is12cStandaloneMode tests for. Each endpoint overwrites both slots and the loop stops
   * at the first one whose client listen address matches this machine, so without a match the last
   * endpoint's values are returned. Example: hostA:9514 then hostB:9516, neither local, give
   * [hostB, 9516].
   */
  public static String[] getBIServerEndPoint() {
    
    String biServerEndPoint[] = new String[2];
    biServerEndPoint[0] = "";
    biServerEndPoint[1] = biServerEndPoint[0];
    
    try
    {
      EndpointManagerFactory factory = new EndpointManagerFactory();
      EndpointManager manager = factory.getEndpointManager();
      if (manager != null)
      {
        // BI Server endpoint config
        EndpointContext context = new EndpointContextBase();
        // Only endpoints registered for the OBIS component type are considered.
        RegisteredEndpointList endpointList = manager.getRegisteredEndpointsByComponentType("OBIS", context);
        Collection<RegisteredEndpoint> endpoints = endpointList.getEndpoints();
        
        if (Logger.isEnabled(1))
          Logger.log("Total endpoints '" + endpoints.size() + "' for component '" + "OBIS" + "'", 1);
       
        String canonicalHostName = null;
        String localHostName = null;
        try {
          InetAddress localHost = InetAddress.getLocalHost();           
          localHostName = localHost.getHostName();
          canonicalHostName = localHost.getCanonicalHostName();
          if (Logger.isEnabled(1)) {
            Logger.log("localHostName  : " + localHostName, 1);
            Logger.log("canonicalHostName  : " + canonicalHostName, 1);
          }
        } catch (UnknownHostException e) {
          Logger.log("An error occurred while retrieving localhost name" , e, 1);
        } 
        Integer biServerPort = null;
        for (RegisteredEndpoint ep : endpoints)
        {
          // The host slot is written before the port is checked, so an endpoint with no port at
          // all leaves this host in slot 0 beside the previous endpoint's port, or an empty port,
          // once the exception below is caught.
          biServerEndPoint[0] = ep.getClientListenAddress();
          biServerPort = ep.getSSLPort();
          if (Logger.isEnabled(1)){
            Logger.log("Endpoint BI_SERVER_HOST = " + biServerEndPoint[0], 1);
            Logger.log("Endpoint BI_SERVER_SSL_PORT = " + biServerPort, 1);
            Logger.log("Endpoint BI_SERVER_PORT = " + ep.getPort(), 1);
          }
          // The SSL port is preferred and the plain port is used only when no SSL port is
          // registered; unlike populateSawEndPoint, no protocol is recorded.
          if (biServerPort == null) {
            biServerPort = ep.getPort();     
          }
          if (biServerPort == null) {
            // end point port number is mandatory for bi server connectivity
            throw new RuntimeException("Invalid BI server port found. Please check the endpoint configuration.");
          }
          biServerEndPoint[1] = biServerPort.toString();
          // first back-end bi server endpoint matched with current hostname
          if (biServerEndPoint[0] != null && (biServerEndPoint[0].equals(localHostName) || biServerEndPoint[0].equals(canonicalHostName))) {
            break;
          }
        }
      }
      else
      {
        if (Logger.isEnabled(1))
          Logger.log("Could not get EndPointManager , switching to 11g default settings", 1);
      }
    }
    catch (Throwable t)
    {
      // Any failure is logged and the array is returned with whatever had been written before it.
      Logger.log("An error occurred while fetching bi server end point ", t, 5);
    }
    if (Logger.isEnabled(1))
      Logger.log("Using BI Server Host = " + biServerEndPoint[0] + ", Port = " + biServerEndPoint[1], 1);
    return biServerEndPoint;
  }
  
  /**
   * Builds a fresh ServerConfig from /Configuration/xmlp-server-config.xml through the global
   * config provider, then fills the SAW endpoint properties. If the file is absent the
   * ResourceNotFoundException is logged and an empty ServerConfig is returned without the endpoint
   * step; the declared CreateException is left to the caller.
   */
  public static ServerConfig getCurrentServerConfig()
    throws CreateException
  {
    ServerConfig cfg = new ServerConfig();
    try
    {
      InputStream propIS = 
        GlobalContext.getConfigProvider().getConfigInputStream("/Configuration/xmlp-server-config.xml");      
      // The endpoint step runs only after the file has been read, so endpoint values override
      // whatever the file holds unless manual configuration is switched on there.
      ConfigHelper.configure(cfg, propIS);
      populateSawEndPoint(cfg);
    }
    catch (ResourceNotFoundException re)
    {
      Logger.log("xmlp-server-config.xml in Admin directory does not exist yet", 
                 1);
    }
    
    return cfg;
  }

  ///////////////////////////////////
  //
  // Page navigations
  //
  /////////////////////////////////////////////////////////////////////////////////////
  public static void forwardPath(ServletContext ctx,
                                 HttpServletRequest request,  
                                 HttpServletResponse response, 
                                 String path)
    throws ServletException, IOException
  {
    // Forwards inside the same web application; ServletContext.getRequestDispatcher takes a path
    // beginning with / relative to the context root, and forward needs a response that has not yet
    // been committed.
    RequestDispatcher disp = ctx.getRequestDispatcher(path);
    disp.forward(request, response);
  }

  ///////////////////////////////////////////////////////////////////////////////////
  //  
  // Deletion Confirmation
  //
  // Builds a warning page asking for confirmation; the confirmation is posted
  // through the deleteForm.
  ///////////////////////////////////////////////////////////////////////////////////
  
  public static BaseWebBean getDeleteWarning(HttpServletRequest req,
                                             String cancelPath,
                                             String deleteName, String sessionToken) throws IOException, XDOException {
    // Builds, but does not render, a confirmation page body: a POST form named deleteForm with the
    // localized question, a No button that navigates back to cancelPath and a Yes submit button
    // named DeleteConfirmYes. Hidden fields carry _xmode when the request had one, _xdm=true for
    // data model editor requests, and the session token so the POST passes validateSession. BIEE
    // mode here depends only on the request parameter, not on the session attribute isBIEEmode
    // also reads.
    String contextPath = req.getContextPath();
    
    // _xmode
    String paramMode = req.getParameter("_xmode");
    boolean isBIEE = false;
    if (null != paramMode && "2".equals(paramMode)) isBIEE = true;
    
    boolean isFromDM = AdminUtils.isFromDM(req);
    setFromSessionId(req);
    
    //
    // Buttons
    //
    ButtonBean no = new ButtonBean();
    // Traces of the No target with context /ctx and token T: cancelPath /servlet/adm/x outside
    // BIEE gives /ctx/servlet/adm/x?_sTkn=T; in BIEE mode it gives
    // /ctx/servlet/adm/x?_xmode=2&_sTkn=T; cancelPath /servlet/adm/x?id=1 in BIEE mode gives
    // /ctx/servlet/adm/x?id=1&_xmode=2&_sTkn=T; a data model editor request adds &_xdm=true at the
    // end.
    boolean hasParam = cancelPath.indexOf("?") > -1; // check for existing parameters in path.
    no.setDestination(req.getContextPath() + cancelPath 
                        + (isBIEE && !hasParam ? "?_xmode=2" : isBIEE && hasParam? "&_xmode=2" : "") 
                        + (isBIEE ? "&_sTkn=" : (cancelPath.indexOf("?") > -1 ? "&_sTkn=" : "?_sTkn=")) + sessionToken
                        + (isFromDM? "&_xdm=true" : ""));                         
                      
                             
    no.setText(NLSUtils.getString(req, "NO_BUTTON", "No"));
    no.setShortDesc(NLSUtils.getString(req, "NO_BUTTON", "No"));
    
    SpacerBean buttonSpace = new SpacerBean();
    buttonSpace.setWidth(5);

    // The Yes button submits deleteForm by name, so the form below must keep that name; the
    // servlet recognises the confirmation by the DeleteConfirmYes parameter.
    SubmitButtonBean yes = new SubmitButtonBean();
    yes.setFormName("deleteForm");
    yes.setName("DeleteConfirmYes");
    yes.setText(NLSUtils.getString(req, "YES_BUTTON", "Yes"));
    yes.setShortDesc(NLSUtils.getString(req, "YES_BUTTON", "Yes"));
    
    CellFormatBean buttonsCell = new CellFormatBean();
    buttonsCell.setVAlign("top");
    buttonsCell.setHAlign("end");
    buttonsCell.addIndexedChild(no);
    buttonsCell.addIndexedChild(buttonSpace);
    buttonsCell.addIndexedChild(yes);

    RowLayoutBean buttonRowLayout = new RowLayoutBean();
    buttonRowLayout.setWidth("100%");

    buttonRowLayout.addIndexedChild(buttonsCell);

    StyledTextBean warningText = new StyledTextBean();
    // The delete target's name fills placeholder {0}; for deleteName Pool1 the fallback text reads
    // Are you sure you want to delete Pool1?
    String[] tokens = {deleteName};
    String warningMsg = NLSUtils.getString(req, "DELETE_CONFIRM_MESSAGE", "Are you sure you want to delete {0}?", tokens);
    warningText.setText(warningMsg);
    warningText.setStyleClass("OraDataText");
    
    // The form id and name match, so both script lookups by id and the Yes button's form reference
    // find it.
    FormBean form = new FormBean();
    form.setName("deleteForm");
    form.setID("deleteForm");
    form.setMethod("POST");
    form.addIndexedChild(warningText);
    form.addIndexedChild(buttonRowLayout);
    
    if ( paramMode != null) {
      FormValueBean paramModeFV = new FormValueBean("_xmode", paramMode);
      form.addIndexedChild(paramModeFV);
    }
    
    if ( isFromDM ) {
      FormValueBean paramDMFV = new FormValueBean("_xdm", "true");
      form.addIndexedChild(paramDMFV);
    }
    
    // The token is always posted back, whatever the mode, because without the _sTkn parameter
    // validateSession fails and checkAccessAndValidateSession rejects the confirmation.
    FormValueBean sessionTokenFV = new FormValueBean("_sTkn", sessionToken);
    form.addIndexedChild(sessionTokenFV);

    SpacerBean bottomSpace = new SpacerBean();
    bottomSpace.setHeight(100);

    // The returned header is only a node tree holding the form and a 100-pixel spacer under a
    // warning title and icon; nothing is written to the response here.
    HeaderBean header = new HeaderBean();
    header.setText(NLSUtils.getString(req, "WARNING_PAGE_TITLE", 
                                      "Warning"));
    header.setIcon(Utils.getStaticContentPath(contextPath, 
                                              "/xdo/images/warningicon_pagetitle.gif"));
  
    header.addIndexedChild(form);
    header.addIndexedChild(bottomSpace);
    return header;
  }
  
  ///////////////////////////////////////////////////////////////////////////////////
  //  
  // page rendering utilities.
  //
  // use renderAdminPage when rendering a page of the admin tab; use
  // renderReportPage for pages which are not specific to a tab.
  //
  ///////////////////////////////////////////////////////////////////////////////////
  public static void renderAdminPage(HttpServletRequest req,
                                     ServletRenderingContext ctx,
                                     BaseMutableUINode content,
                                     Vector pageStack,
                                     String sessionToken)
    throws IOException {
    // Admin-tab pages use tab index 2, which makes render build the admin breadcrumb from
    // pageStack; each pageStack element must be a String[] holding a title, or a title and a URL.
    render(req, ctx, content, pageStack, 2, sessionToken);
  }
  
  /**
   * Same as the other renderAdminPage, but a non-empty javaScriptForBody becomes the body's onload
   * handler.
   */
  public static void renderAdminPage(HttpServletRequest req,
      ServletRenderingContext ctx,
      BaseMutableUINode content,
      Vector pageStack,
      String javaScriptForBody,
      String sessionToken)
throws IOException {
    render(req, ctx, content, pageStack, 2, javaScriptForBody, sessionToken);
  }  
  
  
  /**
   * The single path is wrapped in a one-element Vector and tab index 0 is used, so render builds
   * the report breadcrumb from that String through UIUtils instead of the admin breadcrumb.
   */
  public static void renderReportPage(HttpServletRequest req,
                                     ServletRenderingContext ctx,
                                     BaseMutableUINode content,
                                     String path,
                                     String sessionToken)
    throws IOException {
    Vector pathV = new Vector();
    pathV.addElement(path);
    render(req, ctx, content, pathV, 0, sessionToken);
  }
  
  /**
   * Delegates to the full render with no onload script for the body.
   */
  private static void render(HttpServletRequest req,
                             ServletRenderingContext ctx,
                             BaseMutableUINode content,
                             Vector breadcrumb,
                             int tabIndex,
                             String sessionToken) throws IOException {
    
    render(req, ctx, content,breadcrumb, tabIndex, null, sessionToken);
  }
  
  /**
   * Because && binds tighter than ||, the Referer test needs a non-null header while the _xdm test
   * stands on its own; the Referer match is a substring search for the context path followed by
   * /xdmeditor.jsp anywhere in the header.
   */
  public static boolean isFromDM(HttpServletRequest request){
    // _xdm=true or a referer of /xdmeditor.jsp marks a data model editor request
    String referer = request.getHeader("referer");
    String isXdm = request.getParameter("_xdm");
    boolean isFromXdm = false;
    if (referer != null && referer.indexOf(request.getContextPath() + "/xdmeditor.jsp" )>-1 || "true".equals(isXdm) ){
        isFromXdm = true;
    }
    return isFromXdm;
  }
  
  /**
   * Assembles a complete HTML document around content and writes it through the rendering context:
   * masthead, optional mobile notice, breadcrumb, a one-time admin message, the content,
   * stylesheets and scripts. The reading direction of the request locale drives the bidi class
   * suffix, the side of the floating menu and the html dir attribute. With a partial page context
   * the tree goes to PartialPageUtils.renderPartialPage; otherwise the whole tree is rendered.
   */
  private static void render(HttpServletRequest req,
                              ServletRenderingContext ctx,
                              BaseMutableUINode content,
                              Vector breadcrumb,
                              int tabIndex,
                              String javaScriptForBody,
                              String sessionToken) throws IOException {
    
    String contextPath = req.getContextPath();
    // The partial page context is read once up front and decides both how the message area is
    // wrapped and how the document is written at the end.
    PartialPageContext partialPageContext = PartialPageUtils.getPartialPageContext(ctx);
    
    // LTR, RTL
    LocaleContext localeContext = new LocaleContext(NLSUtils.getCurrentLocale(req));
    // Direction 2 is treated as right-to-left throughout: the float menu opens to the right, _bidi
    // is appended to several style classes, and later dir=rtl is set; direction 1 sets dir=ltr,
    // and any other value sets no dir attribute.
    int direction = localeContext.getReadingDirection();
    String floatMenuDir =  direction == 2? "right" : "left";
    String bidi = direction == 2? "_bidi" : "";
    
    // check _xmode param for a request coming from BIEE
    boolean isBIEE = AdminUtils.isBIEEmode(req);
    
    XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
    isDevDataSourceAccess(user,req);

    SeparatorBean separator = new SeparatorBean();
    // BREAD CRUMB
    UINode breadcrumbs;
    // Tab index 2 uses buildAdminBreadCrumb with the String[] page stack; any other index casts
    // element 0 to String for the report breadcrumb, so the element type must match the render
    // method used.
    if (2 == tabIndex) {
      breadcrumbs = buildAdminBreadCrumb(req, breadcrumb, contextPath, isBIEE);
    } else {
      breadcrumbs = 
          UIUtils.buildReportBreadCrumbAndLinks(req, 
                                                (String)breadcrumb.elementAt(0), 
                                                contextPath, 
                                                (XDOPrincipal)(req.getSession().getAttribute("_xdo_principal")), 
                                                direction,
                                                5);
    }
    BodyBean body = new BodyBean();
    
    // An empty string is treated like null, so no onload attribute is set.
    if(javaScriptForBody != null  && !"".equals(javaScriptForBody))
      body.setOnLoad(javaScriptForBody);
     
    boolean isFromDM = AdminUtils.isFromDM(req);
   
    // The header is hidden when the _xmode parameter is 2 or hideHd is y in any case; only the
    // request parameter counts here, not the session value isBIEEmode may fall back to.
    String _xmode = req.getParameter("_xmode");
    String hideHD = req.getParameter("hideHd");
    boolean hideHeader = (_xmode != null && _xmode.equals("2"))
                         || "y".equalsIgnoreCase(hideHD); //not showing header in full window mode    

    ScriptBean script = new ScriptBean();
    
    // With the header shown, a page loaded inside a frame replaces the top window with itself, and
    // a top-level page is made visible.
    if(!hideHeader)
      script.setText("if (top==self) {document.body.style.visibility='visible';} else {top.location.href = self.location.href;}");
    else
    {
      // With the header hidden, a framed page becomes visible, along with the _pprBlockingDiv
      // element when present, only when its parent has the same protocol, host and port; otherwise
      // the parent is sent to deny.jsp. An unframed page is left untouched by this script.
      String xssScript = " \n" +
      " if (window.parent !== window) { \n" +" if (window.parent.location.protocol === window.location.protocol &&  window.parent.location.host === window.location.host"+
      " &&  window.parent.location.port === window.location.port) {  document.documentElement.style.visibility = \"visible\";\n" +
      "  document.body.style.visibility='visible';\n  if(document.getElementById('_pprBlockingDiv')){"+
      "document.getElementById('_pprBlockingDiv').style.visibility='visible'}\n }"+
      " else { \n  window.parent.location = \"deny.jsp\";\n } \n } \n";
      script.setText(xssScript);
    }

    // The script is the first child of the body, so it runs before the rest of the body content is
    // parsed.
    body.addIndexedChild(script);
            
    // top div
    HTMLWebBean topDIV = new HTMLWebBean("div");
    
    // Data model editor requests skip the bodyPane class, while the xdo:bodyPane id is set in
    // every case.
    if(!isFromDM)
      topDIV.setHTMLAttributeValue("class", "bodyPane");
    topDIV.setHTMLAttributeValue("id", "xdo:bodyPane");
    
    // mast head
    RawTextBean rawBean = new RawTextBean();
    StringWriter writerMastHead = new StringWriter();
    // The masthead is rendered by the L1 renderer into a string and inserted as raw text, so its
    // markup is written as produced and not through the bean tree.
    RendererFactory.getL1Renderer().renderAdminPageHeader(writerMastHead, 
                                                          NLSUtils.getString(req, "ADMINISTRATION_TAB", "Administration"), 
                                                          direction, 
                                                          req);
    rawBean.setText(writerMastHead.toString());
    topDIV.addIndexedChild(rawBean);
    
    // mobile warning
    if (RendererFactory.getL1Renderer() instanceof MobileL1BlafPlusRichRenderer) {
      // Only under the mobile renderer: the notice strip is shown unless the browser already sends
      // the XDO_MOBILE_COOKIE_KNOW_TERMINATION cookie.
      boolean showDeprecateWarning = true;
      // check if cookie exists
      Cookie[] cookies = req.getCookies();
      // The null check covers requests without cookies, for which getCookies returns null; the
      // first cookie with the exact name ends the search.
      for (int i = 0; cookies != null && i < cookies.length; i++) {
        if (cookies[i].getName().equals("XDO_MOBILE_COOKIE_KNOW_TERMINATION")) {
          showDeprecateWarning = false;
          break;
        }
      }
      if (showDeprecateWarning) {
        // The body pane is pushed 40 pixels down to make room for the 40-pixel strip, which is
        // positioned absolutely at the top above other content.
        topDIV.setHTMLAttributeValue("style", "top:40px");
        HTMLWebBean div = new HTMLWebBean("div");
        div.setHTMLAttributeValue("style", "position:absolute;top:0px; width:100%; height:40px;z-index:1000;");
        MobileL1BlafPlusRichRenderer mobileRenderer = (MobileL1BlafPlusRichRenderer)RendererFactory.getL1Renderer();
        RawTextBean warningBean = new RawTextBean();
        String ctxPath = req.getContextPath();
        // The %IMAGE_FOLDER% placeholder in the notice HTML is replaced with the static-content
        // base path so its images resolve.
        warningBean.setText(mobileRenderer.getTerminationHtml(req).replace("%IMAGE_FOLDER%", Utils.getStaticContentPath(ctxPath, "")));
        div.addIndexedChild(warningBean);
        body.addIndexedChild(div);
      }
    }
    // script global functions
    
    String returnKeyJS = " \n" +
    " function onkeypress(evt){\n" +
            " var evt = (evt)? evt : ((event)?event:null);\n" +
            " var node = (evt.target)?evt.target:((evt.srcElement)?evt.srcElement:null);\n" +
            " if ((evt.keyCode == 13) && (node.type=='text')) {return false;}\n" +
    "}\n" +
    " document.onkeypress=onkeypress;\n";
    // The generated link loop skips empty links, javascript: links and any link already containing
    // _xmode=, so such links also get no token. Traces with token T: outside BIEE, /ctx/a becomes
    // /ctx/a?_sTkn=T and /ctx/a?x=1 becomes /ctx/a?x=1&_sTkn=T; in BIEE mode /ctx/a becomes
    // /ctx/a?_xmode=2&_sTkn=T, with &_xdm=true after _xmode=2 for editor requests. A link already
    // carrying _sTkn keeps its token. isBIEE and isFromDM are written into the script as literals
    // when the page is built.
    String bieeJS = "";
    
    // append the session token, and _xmode=2 in BIEE mode, to all the links in the page
    bieeJS = "" + "for (var i = 0; i < document.links.length;i++) { \n"
      + "if (document.links[i].href && document.links[i].href.length > 0 && \n"
      + " document.links[i].href.indexOf('javascript:')==-1 && \n"
      + " document.links[i].href.indexOf('_xmode=')==-1) { \n"
      + "if (document.links[i].href.indexOf('?') >= 0 && document.links[i].href.indexOf('?') >= 0){\n"
+   "if("+isBIEE+"){"+
     " document.links[i].href = document.links[i].href + '&_xmode=2"+(isFromDM? "&_xdm=true" : "")+"';\n"+ "}"

+"if (document.links[i].href.indexOf('_sTkn')==-1){\n"
+" document.links[i].href = document.links[i].href + '&_sTkn="+sessionToken+"'; \n"+"}"+"}else{ "
+"if("+isBIEE+"){"+
     " document.links[i].href = document.links[i].href + '?_xmode=2"+(isFromDM? "&_xdm=true" : "")+"';\n"
     +"}"
         +"if (document.links[i].href.indexOf('_sTkn')==-1){\n"
         +"  document.links[i].href = document.links[i].href +'"+(isBIEE ? ("&_sTkn="+sessionToken) : 
                                                                  ("?_sTkn="+sessionToken))+"'; \n"+"}\n"
+"}\n"
+"} \n"
      + "}\n";
    
    
    // rewrite drop down onchange navigation to carry _xmode and the session token
    bieeJS = bieeJS +"var selects = document.getElementsByTagName('select');\n" +
                     "if (selects !=null){\n" +
                      " for (var j=0;j<selects.length;j++){\n" +
                      "   var currentOnChange = '';\n" +
                      "   if (selects[j].onchange != null){\n" +
                      "      currentOnChange = selects[j].onchange.toString();\n" +
                      "   }\n" +
                      "   if (currentOnChange != null && currentOnChange.indexOf('window.self.location.href')!=-1){\n" +
                      "      var newOnChange = currentOnChange.split('window.self.location.href =');\n" +
                      "      var newLocTemp = newOnChange[1].split(' + this.options[this.selectedIndex].value');\n" +
                      "      var newLoc = newLocTemp[0];\n" +
                      "      newLoc = newLoc.replace('event=goto&','event=goto"+(isBIEE?"&_xmode=2"+(isFromDM?"&_xdm=true":"")+"":"")+"&_sTkn="+sessionToken+"&');\n" +
                      "      newLoc = newLoc.replace(/\"/g,'');\n" +
                      "      newLoc = newLoc.replace(/'/g,'');\n" +
                      "      selects[j].onchange = function(){window.self.location.href = newLoc+this.options[this.selectedIndex].value;};\n" +
                      "   }\n" +
                      " }  \n" +
                      "}\n";
    
    // initOpenMenu runs on window load: it resets SessionTimer, cancels the Enter key in text
    // inputs, runs the link rewriting, rewrites select onchange handlers, then builds the floating
    // menu with Jobs and Job History. The select rewrite touches only handlers whose source
    // contains window.self.location.href =; it takes the URL text before +
    // this.options[this.selectedIndex].value, inserts _xmode, _xdm and the token after
    // event=goto&, strips quotes, and installs a handler that appends the selected option's value.
    ScriptBean openMenuScript = new ScriptBean();
    StringBuffer omBuf = new StringBuffer();
    omBuf.append("function initOpenMenu() {");
    omBuf.append("  SessionTimer.reset();" + returnKeyJS + bieeJS);
    omBuf.append("  var menuopen = new FloatMenu({startLink:'globalmenuopen',dir:'" + floatMenuDir + "'});");
    omBuf.append("  menuopen.addItem('1', false, '" + NLSUtils.getString(req, "JOBS", "Jobs") + "', ");
    omBuf.append("                   function(e){self.location.href='" + contextPath + 
                 "/servlet/myjob'; return false;},");
    omBuf.append("'" + Utils.getStaticContentPath(contextPath, 
                                                  "/resource/blafplus/object/scheduler_ena.png") + "');");

    omBuf.append("  menuopen.addItem('2', false, '" + NLSUtils.getString(req, "HOME_JOB_HISTORY", 
                                                                         "Job History") + "', ");
    omBuf.append("                   function(e){self.location.href='" + contextPath + 
                 "/servlet/viewHistory'; return false;},");
    omBuf.append("'" + Utils.getStaticContentPath(contextPath, 
                                                  "/resource/blafplus/object/scheduleddocument_ena.png") + 
                 "');");
    omBuf.append("} ");
    omBuf.append("EventUtils.addListener(window, \"load\", initOpenMenu);");
    // Menu labels and paths are inserted into the script text between single quotes as returned by
    // the resource lookup.
    openMenuScript.setText(omBuf.toString());
    
    body.addIndexedChild(openMenuScript);
    
    //
    // Add Path
    //
    HTMLWebBean mainDIV = new HTMLWebBean("div");
    // mainDIV, with id bc, is the innermost container: it receives the breadcrumb, a separator,
    // the message area and the content, and sits at the bottom of the chain rootDIV, secDIV,
    // thirdDIV, fourthDIV, contentDIV, contentCenterRDIV, contentCenterDIV, contentCenterPDIV.
    mainDIV.setHTMLAttributeValue("id", "bc");

    // HTML root div
    HTMLWebBean rootDIV = new HTMLWebBean("div");
    rootDIV.setHTMLAttributeValue("id", "xdo:content");
    // In BIEE mode the adminPageOffset class is dropped and the root is pinned to the top, while
    // the second-level div is anchored to the start side that matches the reading direction.
    rootDIV.setHTMLAttributeValue("class", "l1ContentR1"+ (isBIEE ? "" : " adminPageOffset") );
    if (isBIEE){
        rootDIV.setHTMLAttributeValue("style", "top:0pt;");
    }
    
    HTMLWebBean secDIV = new HTMLWebBean("div");
    secDIV.setHTMLAttributeValue("class", "l1ContentR2" + bidi);
    if (isBIEE){
        secDIV.setHTMLAttributeValue("style",  (direction == 2 ? "right:0pt;bottom:0pt;" : "left:0pt;bottom:0pt;") );
    }

    HTMLWebBean thirdDIV = new HTMLWebBean("div");
    thirdDIV.setHTMLAttributeValue("class", "l1ContentR3");

    HTMLWebBean fourthDIV = new HTMLWebBean("div");
    fourthDIV.setHTMLAttributeValue("class", "l1ContentR4");

    // main content
    HTMLWebBean contentDIV = new HTMLWebBean("div");
    contentDIV.setHTMLAttributeValue("class", "l1ContentBox" + bidi);

    // The content box is built from top-start, top-middle, top-end, start and center pieces, each
    // class carrying _bidi in right-to-left locales; an empty block span goes into the corner and
    // side pieces.
    HTMLWebBean contentTopStartDIV = new HTMLWebBean("div");
    contentTopStartDIV.setHTMLAttributeValue("class", "l1ContentBox_top-start" + bidi);
    HTMLWebBean contentSpan = new HTMLWebBean("span");
    contentSpan.setHTMLAttributeValue("style", "display:block");
    contentTopStartDIV.addIndexedChild(contentSpan);

    HTMLWebBean contentTopMiddleDIV = new HTMLWebBean("div");
    contentTopMiddleDIV.setHTMLAttributeValue("class", "l1ContentBox_top-middle" + bidi);
    HTMLWebBean contentTopMiddle1DIV = new HTMLWebBean("div");
    contentTopMiddle1DIV.setHTMLAttributeValue("class", 
                                               "l1ContentBox_top-middleR1" + bidi);
    HTMLWebBean contentTopMiddle2DIV = new HTMLWebBean("div");
    contentTopMiddle2DIV.setHTMLAttributeValue("class", 
                                               "l1ContentBox_top-middleR2" + bidi);
    contentTopMiddle1DIV.addIndexedChild(contentTopMiddle2DIV);
    HTMLWebBean contentTopMiddle3DIV = new HTMLWebBean("div");
    contentTopMiddle3DIV.setHTMLAttributeValue("class", 
                                               "l1ContentBox_top-middleR3" + bidi);
    contentTopMiddleDIV.addIndexedChild(contentTopMiddle1DIV);
    contentTopMiddleDIV.addIndexedChild(contentTopMiddle3DIV);

    HTMLWebBean contentTopEndDIV = new HTMLWebBean("div");
    contentTopEndDIV.setHTMLAttributeValue("class", "l1ContentBox_top-end" + bidi);
    contentTopEndDIV.addIndexedChild(contentSpan);
    HTMLWebBean contentStartDIV = new HTMLWebBean("div");
    contentStartDIV.setHTMLAttributeValue("class", "l1ContentBox_start" + bidi);
    contentStartDIV.addIndexedChild(contentSpan);
    HTMLWebBean contentCenterRDIV = new HTMLWebBean("div");
    contentCenterRDIV.setHTMLAttributeValue("class", "l1ContentBox_center-r" + bidi);
    HTMLWebBean contentCenterDIV = new HTMLWebBean("div");
    contentCenterDIV.setHTMLAttributeValue("class", "l1ContentBox_center" + bidi);
    HTMLWebBean contentCenterPDIV = new HTMLWebBean("div");
    contentCenterPDIV.setHTMLAttributeValue("class", "l1ContentBox_center-p" + bidi);
    contentCenterPDIV.addIndexedChild(mainDIV);
    contentCenterDIV.addIndexedChild(contentCenterPDIV);
    contentCenterRDIV.addIndexedChild(contentCenterDIV);


    contentDIV.addIndexedChild(contentTopStartDIV);
    contentDIV.addIndexedChild(contentTopMiddleDIV);
    contentDIV.addIndexedChild(contentTopEndDIV);
    contentDIV.addIndexedChild(contentStartDIV);
    contentDIV.addIndexedChild(contentCenterRDIV);

    fourthDIV.addIndexedChild(contentDIV);
    thirdDIV.addIndexedChild(fourthDIV);
    secDIV.addIndexedChild(thirdDIV);
    rootDIV.addIndexedChild(secDIV);
    topDIV.addIndexedChild(rootDIV);

     // Breadcrumb and separator are added first, so they always precede the message area and the
     // content added further down.
     mainDIV.addIndexedChild(breadcrumbs);
     mainDIV.addIndexedChild(separator);
     
    // check admin message and wrap them by message table in the beginning
    String msg = (String) req.getSession().getAttribute("_xdo_admin_message");
    FlowLayoutBean messageBoxLayout = new FlowLayoutBean();
    messageBoxLayout.setID("ADMIN_MESSAGE_BOX_LAYOUT");
    if(msg != null) {
      MessageBoxBean messageBox = new MessageBoxBean();
      String type = (String) req.getSession().getAttribute("_xdo_admin_message_type");
      if(type == null) {
        type = "error";
      }
      messageBox.setMessageType(type);
      messageBox.setMessage(msg);
      
      messageBoxLayout.addIndexedChild(messageBox);
      
      req.getSession().removeAttribute("_xdo_admin_message");
      req.getSession().removeAttribute("_xdo_admin_message_type");
      
    }
    CSSStyle contentStyle = new CSSStyle();
    contentStyle.setProperty("padding-left", "5px");
    contentStyle.setProperty("padding-right", "5px");    
    
    // The 5-pixel padding on both sides is set as an inline style on the caller's own content
    // node.
    BaseWebBean.setInlineStyle(content, contentStyle);
    // With a partial page context the message layout and the content share a PartialRootBean and
    // the layout's id is registered as a partial target, so a partial response can refresh the
    // message area; otherwise both go straight into mainDIV.
    if(partialPageContext != null) {
      PartialRootBean partialRoot = new PartialRootBean();
      partialRoot.addIndexedChild(messageBoxLayout);     
      partialRoot.addIndexedChild(content);
      mainDIV.addIndexedChild(partialRoot);
      partialPageContext.addPartialTarget("ADMIN_MESSAGE_BOX_LAYOUT");
    } else {
      mainDIV.addIndexedChild(messageBoxLayout);
      mainDIV.addIndexedChild(content);
    }
     
    HTMLWebBean html = new HTMLWebBean("HTML");
    // The language attribute is the locale's text form with underscores turned into hyphens, so
    // en_US becomes en-US.
    html.setHTMLAttributeValue("lang", NLSUtils.getCurrentLocale(req).toString().replace("_", "-"));
    if(direction == 1) {
      html.setHTMLAttributeValue("dir", "ltr");
    }
    else if(direction == 2) {
      html.setHTMLAttributeValue("dir", "rtl");
    }
    // show full page - overflow should be auto, not hidden
    html.setHTMLAttributeValue("style", "overflow:auto");
    //
    // HEAD
    //
    HeadBean head = new HeadBean();
    // The title joins the PAGE_TITLE system property and the localized Administration label with a
    // colon, e.g. X : Administration.
    head.setTitle(SystemProperties.getProperty("PAGE_TITLE") + " : " + NLSUtils.getString(req, "ADMINISTRATION_TAB", "Administration"));

    HTMLWebBean xdoCSS = new HTMLWebBean("link");
    xdoCSS.setHTMLAttributeValue("rel", "stylesheet");
            xdoCSS.setHTMLAttributeValue("type", "text/css");
            xdoCSS.setHTMLAttributeValue("href", ThemeUtils.getCSSURL(contextPath, 
                                                                      "common.css"));

    HTMLWebBean masterCSS = new HTMLWebBean("link");
    masterCSS.setHTMLAttributeValue("rel", "stylesheet");
    masterCSS.setHTMLAttributeValue("type", "text/css");
    masterCSS.setHTMLAttributeValue("href", ThemeUtils.getMasterCSSURL(req));       
    
    HTMLWebBean adminCSS = new HTMLWebBean("link");
    adminCSS.setHTMLAttributeValue("rel", "stylesheet");
            adminCSS.setHTMLAttributeValue("type", "text/css");
            adminCSS.setHTMLAttributeValue("href", ThemeUtils.getCSSURL(contextPath, 
                                                                        "admin.css"));

    // Stylesheets go in as master, common.css, admin.css and, for data model editor pages,
    // localds.css last; under the CSS cascade a later sheet wins when rules tie.
    head.addIndexedChild(masterCSS);
    head.addIndexedChild(xdoCSS);
    head.addIndexedChild(adminCSS);
    
    // data model editor pages also load localds.css
    if(isFromDM){
      HTMLWebBean localDMCSS = new HTMLWebBean("link");
      localDMCSS.setHTMLAttributeValue("rel", "stylesheet");
      localDMCSS.setHTMLAttributeValue("type", "text/css");
      localDMCSS.setHTMLAttributeValue("href", ThemeUtils.getCSSURL(contextPath,"localds.css"));
      head.addIndexedChild(localDMCSS);
    }

    // utils.js script
    ScriptBean utilsJS = new ScriptBean();
    // utils.js is loaded from the library directory named by the xdo-servlet-jslib-dir system
    // property, resolved through the static-content path.
    utilsJS.setSource(Utils.getStaticContentPath(contextPath, SystemProperties.getProperty("xdo-servlet-jslib-dir")+"/utils.js"));
    head.addIndexedChild(utilsJS);

    html.addIndexedChild(head);

    //
    // BODY
    //  
    if (isBIEE) {
      // In BIEE mode the top div is wrapped in an xdo:root div whose inline style adds a
      // background colour only outside the data model editor; otherwise the top div goes directly
      // into the body.
      HTMLWebBean bieeModeDiv = new HTMLWebBean("div");
      bieeModeDiv.setHTMLAttributeValue("id", "xdo:root");
     
        bieeModeDiv.setHTMLAttributeValue("style", 
                                          "margin:0pt;padding:0pt;visibility:visible;width:100%" +
                                          ((!isFromDM) ? ("background-color:rgb(13,73,136);") : ""));
         bieeModeDiv.addIndexedChild(topDIV);
         body.addIndexedChild(bieeModeDiv);
     } else {
       body.addIndexedChild(topDIV);
     }
    // Three scripts follow the page content: constants, translations, and a loader that receives
    // ajax, catalog, cookies and widget from the library directory as repeated js parameters.
    ScriptBean m_script1 = new ScriptBean();
    m_script1.setSource(contextPath + "/jsconstants.jsp");
    ScriptBean m_script2 = new ScriptBean();
    m_script2.setSource(contextPath + "/jstrans.jsp");
    ScriptBean m_script3 = new ScriptBean();
    m_script3.setSource(contextPath + "/jsloader.jsp" + 
    "?js=" + SystemProperties.getProperty("xdo-servlet-jslib-dir") + "/ajax.js" +
    "&js=" + SystemProperties.getProperty("xdo-servlet-jslib-dir") + "/catalog.js" +
    "&js=" + SystemProperties.getProperty("xdo-servlet-jslib-dir") + "/cookies.js" +
    "&js=" + SystemProperties.getProperty("xdo-servlet-jslib-dir") + "/widget.js");
    body.addIndexedChild(m_script1);
    body.addIndexedChild(m_script2);
    body.addIndexedChild(m_script3);
    html.addIndexedChild(body);
    // The doctype is emitted through the output method before any markup; a failure there is
    // logged and rendering continues without it.
    String docType = "!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"";
    try { 
      OutputMethod out = ctx.getOutputMethod();
      out.startElement(docType);
    } catch (Exception ex) {
      Logger.log(ex, 5);
    }
    
    // partial page rendering when a partial page context is present
    if (partialPageContext == null) {
      // Either path writes the html tree built above; the choice depends only on whether the
      // rendering context carried a partial page context.
      html.render(ctx);
    } else {
      PartialPageUtils.renderPartialPage(ctx, html, partialPageContext);
    }
  }
  
  /**
   * Maps the request URI suffix, and for some pages the current or previous breadcrumb title, to a
   * HelpUtil help target; with no match, or on any exception, the result is an empty string.
   * Titles are compared with the strings localized for this request, so they match only when the
   * page stack used the same resource keys and locale. List pages such as connectionhome use the
   * current title; update pages such as updateconnection use the previous one, the last linked
   * entry.
   */
  private static String getHelpURL(HttpServletRequest req, String breadCrumbName, String prevBreadCrumbName) {
    String url = "";
    String requestURI = req.getRequestURI();
    try {
      // Example: on a URI ending in connectionhome with current title equal to the localized
      // JDBC_SUBTAB text, the target is add_jdbc.
      if (requestURI.endsWith("connectionhome")) {
        if (breadCrumbName.equals(NLSUtils.getString(req, "JDBC_SUBTAB", "JDBC"))) {
          url = HelpUtil.getHelpFileTarget(req, "add_jdbc");
        } else if (breadCrumbName.equals(NLSUtils.getString(req, "JNDI_SUBTAB", "JNDI"))) {
          url = HelpUtil.getHelpFileTarget(req, "jndi_pool");
        } else if (breadCrumbName.equals(NLSUtils.getString(req, "FILE_DATA_SOURCE_SUBTAB", "File"))) {
          url = HelpUtil.getHelpFileTarget(req, "file_ds");
        } else if (breadCrumbName.equals(NLSUtils.getString(req, "LDAP_SUBTAB", "LDAP"))) {
          url = HelpUtil.getHelpFileTarget(req, "ldap_ds");
        } else if (breadCrumbName.equals(NLSUtils.getString(req, "OLAP_SUBTAB", "OLAP"))) {
          url = HelpUtil.getHelpFileTarget(req, "olap_ds");
        } else if (breadCrumbName.equals(NLSUtils.getString(req, "WSDL_SUBTAB", "Web Services"))) {
          url = HelpUtil.getHelpFileTarget(req, "websvc_ds");
        } else if (breadCrumbName.equals(NLSUtils.getString(req, "HTTP_SUBTAB", "HTTP"))) {
          url = HelpUtil.getHelpFileTarget(req, "http_ds");
        } else if (breadCrumbName.equals(NLSUtils.getString(req, "WCC_SUBTAB1", "Content Server"))) {
          url = HelpUtil.getHelpFileTarget(req, "cs_ds");
        }
      } else if (requestURI.endsWith("updateconnection")) {
        // On update pages the same titles are looked for in the previous entry, because the
        // current entry names the object being edited.
        if (prevBreadCrumbName.equals(NLSUtils.getString(req, "JDBC_SUBTAB", "JDBC"))) {
          url = HelpUtil.getHelpFileTarget(req, "add_jdbc");
        } else if (prevBreadCrumbName.equals(NLSUtils.getString(req, "JNDI_SUBTAB", "JNDI"))) {
          url = HelpUtil.getHelpFileTarget(req, "jndi_pool");
        } else if (prevBreadCrumbName.equals(NLSUtils.getString(req, "FILE_DATA_SOURCE_SUBTAB", "File"))) {
          url = HelpUtil.getHelpFileTarget(req, "file_ds");
        } else if (prevBreadCrumbName.equals(NLSUtils.getString(req, "LDAP_SUBTAB", "LDAP"))) {
          url = HelpUtil.getHelpFileTarget(req, "ldap_ds");
        } else if (prevBreadCrumbName.equals(NLSUtils.getString(req, "OLAP_SUBTAB", "OLAP"))) {
          url = HelpUtil.getHelpFileTarget(req, "olap_ds");
        } else if (prevBreadCrumbName.equals(NLSUtils.getString(req, "WSDL_SUBTAB", "Web Services"))) {
          url = HelpUtil.getHelpFileTarget(req, "websvc_ds");
        } else if (prevBreadCrumbName.equals(NLSUtils.getString(req, "HTTP_SUBTAB", "HTTP"))) {
          url = HelpUtil.getHelpFileTarget(req, "http_ds");
        } else if (prevBreadCrumbName.equals(NLSUtils.getString(req, "WCC_SUBTAB1", "Content Server"))) {
          url = HelpUtil.getHelpFileTarget(req, "cs_ds");
        }
      } else if (requestURI.endsWith("security/config")) {
        url = HelpUtil.getHelpFileTarget(req, "setupsec");
      } else if (requestURI.endsWith("userhome") || requestURI.endsWith("updateuser") || 
               requestURI.endsWith("assignroles")) {
        url = HelpUtil.getHelpFileTarget(req, "users");
      } else if (requestURI.endsWith("rolehome") || requestURI.endsWith("updaterole") || 
               requestURI.endsWith("security/datasource") || requestURI.endsWith("security/parentroles")) {
        url = HelpUtil.getHelpFileTarget(req, "roles_perms");
      } else if (requestURI.endsWith("updatepkcs12")) {
        url = HelpUtil.getHelpFileTarget(req, "pdf_dig_sig");
      } else if (requestURI.endsWith("delivery/config")) {
        url = HelpUtil.getHelpFileTarget(req, "sa_delivery");
      } else if (requestURI.endsWith("delivery/serverhome")) {
        // Delivery server list pages pick one help target per channel type from the current title;
        // an unknown title leaves the URL empty.
        if (breadCrumbName.equals(NLSUtils.getString(req, "IPP_PRINTER", "Printer"))) {
          url = HelpUtil.getHelpFileTarget(req, "add_printer");
        } else if (breadCrumbName.equals(NLSUtils.getString(req, "IPP_FAX", "Fax"))) {
          url = HelpUtil.getHelpFileTarget(req, "add_fax");
        } else if (breadCrumbName.equals(NLSUtils.getString(req, "SMTP_EMAIL", "Email"))) {
          url = HelpUtil.getHelpFileTarget(req, "add_email");
        } else if (breadCrumbName.equals(NLSUtils.getString(req, "WEBDAV", "WebDAV"))) {
          url = HelpUtil.getHelpFileTarget(req, "webdav_setup");
        } else if (breadCrumbName.equals(NLSUtils.getString(req, "HTTP", "HTTP"))) {
          url = HelpUtil.getHelpFileTarget(req, "httpserver");
        } else if (breadCrumbName.equals(NLSUtils.getString(req, "FTP", "FTP"))) {
          url = HelpUtil.getHelpFileTarget(req, "email_ftp");
        } else if (breadCrumbName.equals(NLSUtils.getString(req, "WCC", "Content Server"))) {
          url = HelpUtil.getHelpFileTarget(req, "content_server");
        } else if (breadCrumbName.equals(NLSUtils.getString(req, "ODCS", "Content and Experience"))) {
          url = HelpUtil.getHelpFileTarget(req, "dcs_del");
        }
      } else if (requestURI.endsWith("delivery/updateserver")) {
        // Example: a page stack ending in [Email with its link, new server name] on a URI ending
        // in delivery/updateserver resolves to add_email.
        if (prevBreadCrumbName.equals(NLSUtils.getString(req, "IPP_PRINTER", "Printer"))) {
          url = HelpUtil.getHelpFileTarget(req, "add_printer");
        } else if (prevBreadCrumbName.equals(NLSUtils.getString(req, "IPP_FAX", "Fax"))) {
          url = HelpUtil.getHelpFileTarget(req, "add_fax");
        } else if (prevBreadCrumbName.equals(NLSUtils.getString(req, "SMTP_EMAIL", "Email"))) {
          url = HelpUtil.getHelpFileTarget(req, "add_email");
        } else if (prevBreadCrumbName.equals(NLSUtils.getString(req, "WEBDAV", "WebDAV"))) {
          url = HelpUtil.getHelpFileTarget(req, "webdav_setup");
        } else if (prevBreadCrumbName.equals(NLSUtils.getString(req, "HTTP", "HTTP"))) {
          url = HelpUtil.getHelpFileTarget(req, "httpserver");
        } else if (prevBreadCrumbName.equals(NLSUtils.getString(req, "FTP", "FTP"))) {
          url = HelpUtil.getHelpFileTarget(req, "email_ftp");
        } else if (prevBreadCrumbName.equals(NLSUtils.getString(req, "WCC", "Content Server"))) {
          url = HelpUtil.getHelpFileTarget(req, "content_server");
        } else if (prevBreadCrumbName.equals(NLSUtils.getString(req, "ODCS", "Content and Experience"))) {
          url = HelpUtil.getHelpFileTarget(req, "dcs_del");
        }
      } else if (requestURI.endsWith("delivery/cupsserverhome")
                 || requestURI.endsWith("delivery/updatecupsserver")) {
        // The CUPS list page and its update page share one help target regardless of titles.
        url = HelpUtil.getHelpFileTarget(req, "cups_su");
      } else if (requestURI.endsWith("config/serverconfig")) {
        url = HelpUtil.getHelpFileTarget(req, "syst_maint");
      } else if (requestURI.endsWith("config/schedulerconfig11g")) {
        url = HelpUtil.getHelpFileTarget(req, "sched_setup_ov");
      } else if (requestURI.endsWith("config/schedulerdiagnostics")) {
        url = HelpUtil.getHelpFileTarget(req, "sched_diag");
      } else if (requestURI.endsWith("config/reportviewer")) {
        url = HelpUtil.getHelpFileTarget(req, "rpt_viewer_config");
      } else if (requestURI.endsWith("config/managecache")) {
        url = HelpUtil.getHelpFileTarget(req, "manage_cache");
      } else if (requestURI.endsWith("config/managejobdiagnosticslog")) {
        url = HelpUtil.getHelpFileTarget(req, "manage_diag_log");
      } else if (requestURI.endsWith("config/xdocfg")) {
        url = HelpUtil.getHelpFileTarget(req, "runtimeconfig");
      } else if (requestURI.endsWith("config/xdocfg")) {
        url = HelpUtil.getHelpFileTarget(req, "runtimeconfig");
      } else if (requestURI.endsWith("config/fonthome") || requestURI.endsWith("config/updatefont")) {
        url = HelpUtil.getHelpFileTarget(req, "fontmaps");
      } else if (requestURI.endsWith("config/currencyformat") || requestURI.endsWith("config/updatecurrency")) {
        url = HelpUtil.getHelpFileTarget(req, "curr_formats");
      } else if (requestURI.endsWith("config/manageconfigresources")) {
        url = HelpUtil.getHelpFileTarget(req, "upload_center");
      }  else if (requestURI.endsWith("integration/updatews")) {
        // Integration update pages tell the two integration types apart by the current title; any
        // other title yields no help target.
        if (breadCrumbName.equals(
           NLSUtils.getString(req, "ORACLE_BI_PRESENTATION_SERVICES_SUBTAB", "Oracle BI Presentation Services"))){ 
          url = HelpUtil.getHelpFileTarget(req, "bipres_int");
        }else if (breadCrumbName.equals(
           NLSUtils.getString(req, "ORACLE_ENDECA_SUBTAB", "Oracle Endeca"))){ 
          url = HelpUtil.getHelpFileTarget(req, "endeca_int");
        }
      }
    } catch (Exception ex) {
      Logger.log("AdminUtils.getHelpURL", ex, 5);
    }
    return url;
  }
    
  /**
   * Returns a one-row table: a start cell holding the breadcrumb trail, omitted in BIEE mode, and
   * an end cell with the help icon, plus a Return button in BIEE mode outside the data model
   * editor. The trail starts with a link to /servlet/admin followed by one entry per pageStack
   * element, in order.
   */
  private static UINode buildAdminBreadCrumb(HttpServletRequest request, 
                                             Vector pageStack, String ctxPath, boolean isBIEE) {
    
    Vector bcChildren = new Vector();
    boolean isFromDM = AdminUtils.isFromDM(request);
    // top level 'Administration'
    FormattedTextBean adminLink = new FormattedTextBean();    
    adminLink.setText("<a class=\"breadCrumbs\" href='" + ctxPath        
      + "/servlet/admin" + "'>" + NLSUtils.getString(request, "ADMIN_LINK", "Administration") 
      + "</a>");
    bcChildren.addElement(adminLink);
    
    String currentTitle="";
    String prevTitle="";

    // Each element must be a non-empty String[]: two or more items become a link of title and URL
    // and set both currentTitle and prevTitle, one item becomes plain text and sets only
    // currentTitle. Example: [[JDBC, url], [Edit Pool]] leaves currentTitle Edit Pool and
    // prevTitle JDBC, which getHelpURL uses on update pages.
    Enumeration e = pageStack.elements(); 
    while (e.hasMoreElements()) { 
      String[] pageInfo  = (String[])e.nextElement();
      if(pageInfo.length > 1)
      {
        FormattedTextBean link = new FormattedTextBean();    
        link.setText("<a class='breadCrumbs' href='" + pageInfo[1] + "'>" + pageInfo[0] + "</a>");
        currentTitle = pageInfo[0];
        prevTitle = pageInfo[0];
        bcChildren.addElement(link);
      }
      else
      {
        StyledTextBean current = new StyledTextBean();
        current.setText(pageInfo[0]);
        currentTitle = pageInfo[0];
        bcChildren.addElement(current);
      }
    } 

    // The Vector holds the admin link plus one node per stack entry, so a trail always has at
    // least one entry.
    UINode[] bcNodes = (UINode[])bcChildren.toArray(new UINode[0]);
    
    HTMLWebBean breadCrumb = new HTMLWebBean("span");
    SpacerBean spacer = new SpacerBean();
    spacer.setWidth(5);
    spacer.setHeight(1);
    TableLayoutBean tf = new TableLayoutBean();
    tf.setBorderWidth(0);
    tf.setCellPadding(0);
    tf.setCellSpacing(0);
    tf.setWidth("100%");
    RowLayoutBean row = new RowLayoutBean();
    
    CellFormatBean cell1 = new CellFormatBean();
    cell1.addIndexedChild(breadCrumb);
    cell1.setVAlign("top");
    cell1.setHAlign("start");
    
    HTMLWebBean returnLink = new HTMLWebBean("a");
    HTMLWebBean returnButton = new HTMLWebBean("button");    
    returnButton.addIndexedChild(NLSUtils.getString(request,"EDITOR_JS_RETURN","Return"));
    returnButton.setHTMLAttributeValue("class","button");
    returnButton.setHTMLAttributeValue("onmouseover", "this.className='button_mo'");
    returnButton.setHTMLAttributeValue("onmousedown", "this.className='button_md'");
    returnButton.setHTMLAttributeValue("onmouseout", "this.className='button'"); 
    // The Return button always targets the admin home with _xmode=2, since it is added only in
    // BIEE mode.
    returnButton.setHTMLAttributeValue("onclick", "return window.location.href='" + request.getContextPath() + "/servlet/admin?_xmode=2'"); 
    returnButton.setHTMLAttributeValue("title",  NLSUtils.getString(request,"EDITOR_JS_RETURN","Return"));

    returnLink.addIndexedChild(returnButton);
    
    HTMLWebBean div = new HTMLWebBean("DIV");
    div.setHTMLAttributeValue("style", "display:inline;vertical-align:middle;");
    // Outside BIEE mode the div holds just the help link.
    if(isBIEE && !isFromDM){
        div.addIndexedChild(returnLink);
    }
    
    CellFormatBean helpCell = new CellFormatBean();
    helpCell.setVAlign("top");
    helpCell.setHAlign("end");
    
    HTMLWebBean helpLink  = new HTMLWebBean("A");    
    helpLink.setHTMLAttributeValue("href", "javascript:void(0)");
    // The help URL is computed now from the titles gathered above and written into the onclick
    // script, which opens it in a window named helpwin after EventUtils.stopAll(event); the
    // returned false keeps the javascript:void(0) href from acting.
    String helpFunc = "window.open('" + getHelpURL(request, currentTitle, prevTitle) + "', "+ 
                                      "'helpwin', "+ 
                                      "'width=800,height=600,toolbar=yes,location=no,directories=no,"+ 
                                      "status=yes,scrollbars=yes,resizable=yes');"+
                                      "return false;";
    helpLink.setHTMLAttributeValue("onclick","EventUtils.stopAll(event);" + helpFunc);
    
    helpLink.setHTMLAttributeValue("style","padding:5px;vertical-align:middle;");
    HTMLWebBean helpIcon = new HTMLWebBean("IMG");
    helpIcon.setHTMLAttributeValue("src",ThemeUtils.getImageURL(request,"toolbar/helptopics_ena.png"));
    helpIcon.setHTMLAttributeValue("onmouseover", "this.src='" + ThemeUtils.getImageURL(request,"toolbar/helptopics_ovr.png") + "'");
    helpIcon.setHTMLAttributeValue("onmouseout",  "this.src='" + ThemeUtils.getImageURL(request,"toolbar/helptopics_ena.png") + "'");
    helpIcon.setHTMLAttributeValue("onmousedown", "this.src='" + ThemeUtils.getImageURL(request,"toolbar/helptopics_dwn.png") + "'");
    helpIcon.setHTMLAttributeValue("style","padding-bottom:5px;vertical-align:middle;");
    helpIcon.setHTMLAttributeValue("border",0);
    helpIcon.setHTMLAttributeValue("alt", NLSUtils.getString(request, "HELP_LINK", "Help"));
    helpIcon.setHTMLAttributeValue("title", NLSUtils.getString(request, "HELP_LINK", "Help"));      
    helpLink.addIndexedChild(helpIcon);
    
    div.addIndexedChild(helpLink);    

    helpCell.addIndexedChild(div);
    
    row.setHAlign("start");
    // In BIEE mode the row holds only the help cell, so the trail built below is not placed in the
    // table.
    if(!isBIEE) row.addIndexedChild(cell1);
    row.addIndexedChild(helpCell);
    row.setVAlign("top");
    
    tf.addIndexedChild(row);
    // A > arrow framed by the 5-pixel spacer goes between entries; for three entries the span
    // holds entry, spacer, >, spacer, entry, spacer, >, spacer, entry.
    for (int i = 0; i < bcNodes.length; i++) {
      StyledTextBean arrow = new StyledTextBean();
      arrow.setText(">");
      breadCrumb.addIndexedChild(bcNodes[i]);
      if (i<(bcNodes.length-1)) {
        breadCrumb.addIndexedChild(spacer);
        breadCrumb.addIndexedChild(arrow);
        breadCrumb.addIndexedChild(spacer);
      }
    }
    
    return tf;
  }

  ///////////////////////////////////////////////////////////////////////////////////
  //  
  // shuttle helpers
  //
  ///////////////////////////////////////////////////////////////////////////////////
 
  public static void setupShuttle(ShuttleBean shuttle,
                                 ListBean leading, 
                                 ListBean trailing)
  {
    // Both lists allow multiple selection, and the shuttle's visible size is the larger list's
    // size capped at 20. Example: sizes 7 and 35 give 20; sizes 3 and 8 give 8. The list sizes are
    // read here, so they must be set before this call.
    leading.setMultiple(true);
    trailing.setMultiple(true);
    shuttle.setLeading(leading);
    shuttle.setTrailing(trailing);
    int longerSize = leading.getSize() > trailing.getSize() ? 
                     leading.getSize() : 
                     trailing.getSize(); 
    // Lists of any length are accepted; only the number of visible rows is capped.
    int size = longerSize < 20 ? longerSize : 20;  
    shuttle.setSize(size);
  }
  
  /**
   * Reads the parameter made of shuttleName plus the leading suffix when listType is exactly
   * leading, and the trailing suffix for any other value, including null. Returns null when the
   * parameter is absent; an empty value gives an empty array, or one holding only XMLP_GUEST when
   * AllowGuestUser is 1.
   */
  public static String[] parseShuttleList(HttpServletRequest request, 
                                          String shuttleName, 
                                          String listType)
  {
    StringBuffer listName = new StringBuffer(shuttleName);
    
    if("leading".equals(listType)) {
      listName.append(SHUTTLE_LEADING);
    }
    else {
      listName.append(SHUTTLE_TRAILING);
    }
    String shuttleListString = request.getParameter(listName.toString());
    if(shuttleListString != null ){
      try {
        // The value is trimmed before URL decoding as UTF-8, so + becomes a space and %3B becomes
        // a semicolon that then separates items like a literal one; UTF-8 is a charset every Java
        // platform supports.
        shuttleListString = URLDecoder.decode(shuttleListString.trim(),"UTF-8");
            Vector items = new Vector();
            // The tokenizer starts with whitespace delimiters, but each nextToken call switches
            // them to the semicolon, so spaces stay inside items and runs of semicolons are
            // skipped. Example: A Role;B;;C yields A Role, B and C.
            StringTokenizer st = new StringTokenizer(shuttleListString);
            
            while(st.hasMoreTokens()) {
              String item = st.nextToken(";");
              
              if("".equals(item)) {
                break;
              }
                
                items.addElement(item);
            } 
            // The guest entry is appended after the parsed items, only when AllowGuestUser is
            // exactly 1, and it is added even if XMLP_GUEST was already in the list.
            if("1".equals(request.getParameter(ALLOW_GUEST_USER))) {
              items.addElement("XMLP_GUEST");
            }
        
            // Items keep the order in which they appear in the parameter.
            String[] listValues = (String[])items.toArray(new String[0]);
            
            return listValues;
      }
      catch (UnsupportedEncodingException ue) {
        // A decoding failure is logged and the method falls through to return null, the same
        // result as a missing parameter.
        Logger.log(ue, 4);
      }
    }
    
    return null;
  }
  
  ///////////////////////////////////////////////////////////////////////////////
  //
  // TIP Bean
  //
  ///////////////////////////////////////////////////////////////////////////////
  public final static TipBean getRequireRestartTip(HttpServletRequest request)
  {
    // Each tip helper wraps one message, looked up by key with fallback text for the request's
    // locale, in a new TipBean; placing the bean on a page is left to the caller.
    TipBean tip = new TipBean();
    FormattedTextBean tipText = new FormattedTextBean(NLSUtils.getString(request,
                                                                         "REQUIRE_RESTART_TIP", 
                                                                         "Any changes will only take effect after the application is restarted."));
    tip.addIndexedChild(tipText);
    return tip;
  }
  
  /**
   * The key is used exactly as written, since the lookup matches the resource entry by its name.
   */
  public final static TipBean getDisableFieldsAndRequireRestartTip(HttpServletRequest request)
  {
    TipBean tip = new TipBean();
    FormattedTextBean tipText = new FormattedTextBean(NLSUtils.getString(request,
                                                                         "DIABLED_FIELDS_AND_REQUIRE_RESTART_TIP", 
                                                                         "One or more fields are read-only. Please contact Oracle Support to request changes to the read-only configurations. Any changes will require application restart."));
    tip.addIndexedChild(tipText);
    return tip;
  }

  /**
   * Same key spelling rule as above; this tip omits the restart notice.
   */
  public final static TipBean getDisableFieldsTip(HttpServletRequest request)
  {
    TipBean tip = new TipBean();
    FormattedTextBean tipText = new FormattedTextBean(NLSUtils.getString(request,
                                                                         "DIABLED_FIELDS_TIP", 
                                                                         "One or more fields are read-only. Please contact Oracle Support to request changes to the read-only configurations."));
    tip.addIndexedChild(tipText);
    return tip;
  }
  
  /**
   * Used for settings that apply without a restart.
   */
  public final static TipBean getRuntimeApplyTip(HttpServletRequest request)
  {
    TipBean tip = new TipBean();
    FormattedTextBean tipText = new FormattedTextBean(NLSUtils.getString(request,
                                                                         "RUNTIME_APPLY_TIP", 
                                                                         "Any changes will take effect at runtime."));
    tip.addIndexedChild(tipText);
    return tip;
  }
  /**
   * A fixed advisory text about column sizes, with no placeholders.
   */
  public final static TipBean getSchemaBlobSizeTip(HttpServletRequest request)
  {
    TipBean tip = new TipBean();
    FormattedTextBean tipText = new FormattedTextBean(NLSUtils.getString(request,
                                                                         "SCHEMA_TIP", 
                                                                         "If the Scheduler schema was installed on a DB2 or MySQL database, you need to manually increase the size of the DOCUMENT_DATA and XML_DATA columns in the XMLP_SCHED_OUTPUT table. The recommended size is 2GB.  For very large documents you'll need to further increase the size accordingly. Please contact your database administrator."));
    tip.addIndexedChild(tipText);
    return tip;
  }
  
  /**
   * The field's tip becomes the localized default-value note with the value in placeholder {0};
   * for 30 the fallback text reads (Default Value: 30 ).
   */
  public final static void addDefaultTip(HttpServletRequest request, MessageTextInputBean field, String defaultValue)
  {    
    String[] token = {defaultValue};
    field.setTip(NLSUtils.getString(request, "INPUT_DEFAULT_TIP", "(Default Value: {0} )",token));
  }

  /**
   * Same pattern with the example note: value abc gives (Example: abc ) in the fallback text.
   */
  public final static void addExampleTip(HttpServletRequest request, MessageTextInputBean field, String exampleValue)
  {    
    String[] token = {exampleValue};
    field.setTip(NLSUtils.getString(request, "INPUT_EXAMPLE_TIP", "(Example: {0} )",token));
  }
  
  /**
   * Reads sql_query_timeout from the MemoryGuard data model properties; 0 stands for every
   * unusable case: null or empty text, non-numeric text and negative numbers. Examples: 30 gives
   * 30, -5 gives 0, 30s gives 0, and leading or trailing spaces also give 0 because
   * Integer.parseInt does not trim.
   */
  public static int getSQLTimeoutLimit() {
	  int output = 0;
	  String timeoutStrValue = MemoryGuard.getMemoryGuard().getDataModelProperties().getProperty("sql_query_timeout");
	  
	  if(timeoutStrValue == null || timeoutStrValue.isEmpty())
		  return output;
	  
	  
	  try{
		  output =  Integer.parseInt(timeoutStrValue);
	  }catch (NumberFormatException ex) {	}
	
	  // A parse failure has already left output at 0, so this clamp only affects negative numbers.
	  if(output < 0)
		  output = 0;
	  return output;
  }
  
  /**
   * Adds the global service instance key under the ServiceInstanceKey property name; a null table
   * or a null key leaves everything unchanged, and an entry already under that name is replaced.
   */
  public static void injectserviceInstanceKey(Hashtable<String, String> hashtable) {
      if (hashtable == null) {
          return;
      }
      String serviceInstanceKey = GlobalContext.getServiceInstanceKey();  
      
      if (serviceInstanceKey != null) {
          hashtable.put(Constants.BieeConfigParam.ServiceInstanceKey.getPropertyKey(), serviceInstanceKey);
      }
  }

  
  /**
   * True only when the oracle.bi.12c system property is the text true in any letter case; an unset
   * property gives false.
   */
  public static boolean is12c() {
    // relies on the oracle.bi.12c system property
    String isBI12c = System.getProperty("oracle.bi.12c");
    return Boolean.TRUE.toString().equalsIgnoreCase(isBI12c);
  }
  
  /**
   * Standalone means is12c holds and getBIServerEndPoint returned an empty host or port, which
   * happens when no endpoint manager or no OBIS endpoint exists, or when the lookup failed before
   * writing; each call repeats the endpoint lookup.
   */
  public static boolean is12cStandaloneMode() {
    boolean standaloneMode = false;
    if (is12c()) {
      // no registered BI server endpoint means standalone mode
      String[] biServerEndPoints = getBIServerEndPoint();
      if (biServerEndPoints[0].isEmpty() || biServerEndPoints[1].isEmpty()) {
        standaloneMode = true;
      }      
    }
    return standaloneMode;
  }
  
  /**
   * Returns the singleton data directory reported by the Management object built from DOMAIN_HOME;
   * exceptions from building it or asking it propagate to the caller.
   */
  public static String getSDD() throws Exception {
    Path sddPath = getLCMManagement().getSingletonDataDirectory();
    if(Logger.isEnabled(1)) {
      Logger.log("SDD PATH = " + sddPath.toString(), 1);
    }
    return sddPath.toString();
  }
  
  /**
   * A new Management rooted at the DOMAIN_HOME environment variable is built on each call; when
   * the variable is unset, Paths.get receives null and throws NullPointerException, which reaches
   * the caller as an Exception.
   */
  public static Management getLCMManagement() throws Exception {
     String domainHome = System.getenv("DOMAIN_HOME");
     if(Logger.isEnabled(1)) {
       Logger.log("WL DOMAIN HOME = " + domainHome, 1);
     }
     Path domainHomePath = Paths.get(domainHome); 
     return new Management(domainHomePath);
}
  /*
   * Points the xdo.server.config.dir system property at
   * <singleton data directory>/components/bipublisher.
   */
  public static void overrideXDOConfigDirProperty() {
    // A trailing separator is added only when missing, so /data/sdd and /data/sdd/ both lead to
    // /data/sdd/components/bipublisher with the Unix separator. The system property changes for
    // the whole JVM; any failure, such as an unset DOMAIN_HOME, is logged and the property keeps
    // its earlier value.
    String xdoDirSysProp = System.getProperty("xdo.server.config.dir");
    Logger.log("Existing xdo.server.config.dir='" + xdoDirSysProp + "'", 3);
    // Compute sdd/components/bipublisher
    try {
      String sddPath = getSDD();
      if (!sddPath.endsWith(File.separator)) {
        sddPath = sddPath + File.separator;
      }
      Logger.log("SDD Path='" + sddPath + "'", 3) ;
      sddPath = sddPath + "components" + File.separator + "bipublisher";
      // The property is overwritten regardless of its earlier value, which is only logged above.
      System.setProperty("xdo.server.config.dir", sddPath);
      Logger.log("Using xdo.server.config.dir='" + sddPath + "'", 3);
    } catch (Exception e) {
      Logger.log("An error occurred while overriding xdo.server.config.dir property", e, 4);
    } 
}
  
  
  /**
   * True only when both the global REPORT_URL_CHECKSUM property and the server property
   * server.REPORT_URL_CHECKSUM_ENABLE_FOR_ALL are exactly true; String.equals makes both tests
   * case-sensitive, so TRUE does not count.
   */
  public static boolean isChecksumForAllReportsEnabled() {
    boolean enabled = false;
    String checksumEnabled = GlobalContext.getProperty("REPORT_URL_CHECKSUM");
    if (checksumEnabled != null && checksumEnabled.equals(Boolean.TRUE.toString())) {
      // enable the flag if checksum is enabled for all reports
      checksumEnabled = XDOCfgHelper.getServerProperties().getProperty("server.REPORT_URL_CHECKSUM_ENABLE_FOR_ALL");
      // The server property is consulted only after the global flag passes, so the per-server
      // setting alone never enables it.
      if (checksumEnabled != null && checksumEnabled.equals(Boolean.TRUE.toString())) {
        enabled = true;
      }
    }
    return enabled;
  }
  
  /**
   * Hashes the given text with the server.REPORT_URL_CHECKSUM_SECRET_KEY property through
   * SecurityUtil.generateHash; without a key it logs and returns null, and a null checksum never
   * equals a user value in isReportURLChecksumValid.
   */
  public static String getChecksum(StringBuilder checkSumStr) {
    
    String checksumSecretKey = XDOCfgHelper.getServerProperties().getProperty("server.REPORT_URL_CHECKSUM_SECRET_KEY"); 
    if(checksumSecretKey == null || checksumSecretKey.isEmpty()) {
      Logger.log("checksum secret key is not set", 4);
      return null;
    }
    return SecurityUtil.generateHash(checkSumStr.toString(), checksumSecretKey);
  }
  
  /**
   * Checks whether the _xcs parameter matches the checksum of the request URL
   * @param request
   * @return true if the checksum is valid
   */
  public static boolean isReportURLChecksumValid(HttpServletRequest request) {
    // Only GET requests carrying _xcs are checked; any other request logs and returns false. The
    // hashed text is the request URI, a question mark, and the query string with the _xcs=value
    // pair cut out while the & signs on both sides stay. Example: URI /app/r with query
    // a=1&_xcs=XYZ&b=2 gives /app/r?a=1&&b=2; query _xcs=XYZ&b=2 gives /app/r?&b=2; query
    // a=1&_xcs=XYZ gives /app/r?a=1&. A client must hash exactly the same text.
    boolean valid = false;
    String userCheckSumInput = request.getParameter("_xcs");
    if (userCheckSumInput != null && request.getMethod().toUpperCase().equals("GET")) {
      if (Logger.isEnabled(1)) {
        Logger.log("checksum user input = " + userCheckSumInput.toString(), 1);
      }
      String queryStr = request.getQueryString();
      StringBuilder checkSumStr = new StringBuilder();
      checkSumStr.append(request.getRequestURI() + "?");
      // The query text is searched as sent, before URL decoding, and only the first occurrence of
      // _xcs= counts.
      int startIndex = queryStr.indexOf("_xcs=");
      if (startIndex == -1) {
        Logger.log("Report url checksum input missing", 4);
        return valid;
      }
      // A missing & after the pair means _xcs was the last parameter, so nothing is appended after
      // the prefix.
      int endIndex = queryStr.indexOf("&", startIndex);
      StringBuilder updatedQryStr = new StringBuilder();
      if (startIndex != 0) {
        updatedQryStr.append(queryStr.substring(0, startIndex));
      }
      if (endIndex != -1) {
        updatedQryStr.append(queryStr.substring(endIndex));
      }
      checkSumStr.append(updatedQryStr.toString());
      if (Logger.isEnabled(1)) {
        Logger.log("Checksum string=" + checkSumStr.toString(), 1);
      }

      // A missing secret key makes the computed checksum null, and the comparison below then
      // fails.
      String calculatedCheckSum = getChecksum(checkSumStr);
      if (Logger.isEnabled(1)) {
        Logger.log("system generated checksum =" + calculatedCheckSum, 1);
      }

      // The comparison is exact and case-sensitive, so the client's checksum must match the hash's
      // text form character for character.
      if (userCheckSumInput.equals(calculatedCheckSum)) {
        valid = true;
      } else if (Logger.isEnabled(1)) {
        Logger.log("Report url checksum mismatch", 1);
      }

      return valid;
    }
    Logger.log("Report url checksum input missing", 4);
    return valid;
  }

  /*
   * Cloud deployments default to pdf, others to analyze.
   */  
  public static String getDefaultXptFormat() {
   // pdf when CLOUD_ENABLED is true in any letter case, otherwise analyze.
   return (isCloudBIP()? "pdf" : "analyze");
  }
  
  /*
   * Copies the LBAC header values of the thread-local context, or else of the
   * user, into the given map. A new map is created if none is passed.
   */  
  public static Map<String, String> injectLbacHeaders(Map<String, String> prop , XDOPrincipal user) {
    // For each LBAC header the thread-local value wins over the user's property; a mismatch
    // between two non-null values is logged with a stack dump, and a header with neither value is
    // left out of the map. A null user defaults to the thread's global user when that is an
    // XDOPrincipal; a passed map is filled in place and returned.
    Map<GlobalUser.LBACHeaders, String> threadLocalProperties = GlobalUser.getLbacHeaders();
    if (user == null) {
      user = GlobalUser.get() instanceof XDOPrincipal ? (XDOPrincipal) GlobalUser.get() : null;
    }
    if (prop == null) {
      prop = new Hashtable<String,String>();
    }
    // Every header in GlobalUser.LBACHeaders is visited, and keys are written as the header's
    // toString form, the same form used to read the user's property.
    for (GlobalUser.LBACHeaders fieldName : GlobalUser.LBACHeaders.values()) {
      String threadLocalPropertyValue = null;
      String userPropertyValue = null;
      if (threadLocalProperties != null) {
        threadLocalPropertyValue = threadLocalProperties.get(fieldName);
      }
      if (user != null) {
        userPropertyValue = user.getProperty(fieldName.toString());
      }
      // Equal values, or a value from only one source, are used silently.
      if (threadLocalPropertyValue != null && userPropertyValue != null) {
        if (!threadLocalPropertyValue.equals(userPropertyValue)) {
          // report a mismatch between thread-local and user values; the thread-local value wins
          Logger.log("AdminUtils : Thread-local property value " + threadLocalPropertyValue + " does not match user property value " +
                     userPropertyValue + " for " + fieldName, 5);
          Thread.dumpStack();
        }        
      }
      // Example: thread-local A with user value B gives A and a logged mismatch; no thread-local
      // value with user value B gives B.
      String fieldValue = threadLocalPropertyValue != null ? threadLocalPropertyValue : userPropertyValue;
      if (fieldValue != null) {
        // only fields with a value are put into the map
        prop.put(fieldName.toString(), fieldValue);
        if (Logger.isEnabled(1)) {
          Logger.log("AdminUtils : Injected " + fieldName + " : " + fieldValue,1);
        }
      }
    }
    return prop;
  } 
  

  /**
   * True when CLOUD_ENABLED is the text true in any letter case; getDefaultXptFormat depends on
   * it.
   */
  public static boolean isCloudBIP() {
    boolean isCloud = Boolean.TRUE.toString().equalsIgnoreCase(GlobalContext.getProperty("CLOUD_ENABLED"));
    return isCloud;
  } 


  /**
   * BI single sign-on counts as active only in saw resource mode, once the global context is
   * initialized with BI SSO enabled, and only while SSO_TYPE is unset or empty; any non-empty
   * SSO_TYPE turns it off.
   */
  public static boolean isBISSOActive() {
    if ("saw".equals(GlobalContext.getResourceType())) {
      if (GlobalContext.isInitilized() && GlobalContext.isBiSSOEnabled()) {
        String ssoType = GlobalContext.getProperty("SSO_TYPE");
        if (ssoType != null && ssoType.length() > 0) {
          return false;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the locale from web session if BI SSO is active. Otherwise return
   * null. If BI SSO login parameters locale is 'en', return 'en_US'.
   * 
   * @param session HttpSession
   * @return String locale or null
   */
  public static String getBISSOLanguage(HttpSession session) {
    // The language is read from the login parameters in the session only while BI SSO is active
    // and the attribute holds SessionPreferences.Parameters; any other attribute type leaves the
    // result null.
    String langStr = null;
    if (isBISSOActive()) {
      Object langObj = session.getAttribute(SecurityAttribute.LOGIN_PARAMS_SESS.value());
      if (langObj instanceof SessionPreferences.Parameters) {
        SessionPreferences.Parameters params = (SessionPreferences.Parameters) langObj;
        langStr = params.getLanguage();
      }
    }
    // Only the exact value en is widened; fr or en_GB pass through unchanged.
    if (langStr != null && "en".equals(langStr)) {
      langStr = "en_US";
    }
    return langStr;
  }

  /**
   * Returns the accessibility value from web session if BI SSO is active.
   * Otherwise return null.
   * 
   * @param session HttpSession
   * @return String true/false or null
   */
  public static String getBISSOAccessibility(HttpSession session) {
    // Same lookup as getBISSOLanguage, returning the accessibility setting unmodified; null when
    // SSO is inactive or the attribute has another type.
    String accessibility = null;
    if (isBISSOActive()) {
      Object langObj = session.getAttribute(SecurityAttribute.LOGIN_PARAMS_SESS.value());
      if (langObj instanceof SessionPreferences.Parameters) {
        SessionPreferences.Parameters params = (SessionPreferences.Parameters) langObj;
        accessibility = params.getAccessibility();
      }
    }
    return accessibility;
  }
  
  /**
   * Returns stripe id for MDS application stripe partition.
   * 
   * This currently returns one of obi or obi.si_key depending
   * on whether MSI is enabled. 
   * 
   * @return String stripe id
   */
  public static String getApplicationStripeId() {
    // Example: with MSI enabled and service-instance key k1 the id is obi.k1; a missing property
    // map or key falls back to obi just as when MSI is off.
    String appId = null;
    if (GlobalContext.isMsiEnabled()) {
      Map<XDOServiceInstanceInfo.SIProperties, String> propMap = XDOServiceInstanceInfo.get();
      String siKey = null;
      if (propMap != null) {
        siKey = propMap.get(XDOServiceInstanceInfo.SIProperties.SI_KEY);
      }
      if (siKey != null) {
        appId = "obi." + siKey;
      }
    }
    if (appId == null) {
      // No MSI, use legacy one
      appId = "obi";
    }
    if (Logger.isEnabled(1)) {
      Logger.log("XDO Application Stripe Id=" + appId, 1);
    }
    return appId;
  }

  /**
   * The answer comes solely from GlobalContext.isCssEnabled.
   */
  public static boolean isAnalyticsCloud() {
    return GlobalContext.isCssEnabled();
  }
  
  /**
   * The answer comes solely from GlobalContext.isFusionEnvironment.
   */
  public static boolean isFusionApp() {
    return GlobalContext.isFusionEnvironment();
  }

  /**
   * Outside Analytics Cloud every format is allowed. Inside it, Flash is matched case-sensitively
   * while excel, excel2000 and ppt are matched in any case, so EXCEL is refused and flash is
   * allowed.
   */
  public static boolean isUnSupportedOutputFormatForOAC(String format) {
    if (!isAnalyticsCloud()) {
      return false;
    }
    // output formats blocked on Analytics Cloud
    if (format.equals("Flash") || format.toLowerCase().equals("excel") || 
        format.toLowerCase().equals("excel2000") || format.toLowerCase().equals("ppt")) {
      return true;
    }
    return false;
  }
  
  /**
   * The element's type must match the environment: with a config resource manager it is cast to
   * MessageChoiceBean and filled with options, otherwise to MessageTextInputBean with the existing
   * value as text, so a mismatched element fails with ClassCastException. Only the first
   * existingFile argument is used. Example: existing a.xml with repository files a.xml and b.xml
   * gives options a.xml, preselected, then b.xml.
   */
  public static void addFilePathsFromResourceRepository(ConfigResourceMgr.FileType fileType, FormElementBean formElement,
                                                 String prompt, String name, String... existingFile) {
    ConfigResourceMgr configMgr = getConfigResourceManager();
    String existingValue = (existingFile != null && existingFile.length > 0) ? existingFile[0] : null;
    if (configMgr != null) {
      MessageChoiceBean bean = (MessageChoiceBean) formElement;
      bean.setPrompt(prompt);
      bean.setName(name);
      OptionBean optBean = null;
      // A blank existing value adds no preselected option, while the loop below still skips a
      // repository entry equal to it.
      if (existingValue != null && !existingValue.trim().isEmpty()) {
        optBean = new OptionBean();
        optBean.setValue(existingValue);
        optBean.setText(existingValue);
        optBean.setSelected(Boolean.TRUE);
        bean.addIndexedChild(optBean);
      }
      // Repository files keep the order returned by the manager for the given file type.
      List<String> fileList = configMgr.getFiles(fileType);
      for (String fileName : fileList) {
        // Skip the existing value as it is already in the list
        if (fileName.equals(existingValue)) {
          continue;
        }
        optBean = new OptionBean();
        optBean.setValue(fileName);
        optBean.setText(fileName);
        bean.addIndexedChild(optBean);
      }
    } else {
      // Without a manager the user types a path instead of choosing one; a null existing value
      // leaves the field's text unset.
      MessageTextInputBean bean = (MessageTextInputBean) formElement;
      bean.setPrompt(prompt);
      bean.setName(name);
      if (existingValue != null) {
        bean.setText(existingValue);
      }
    }
  }
  
  /**
   * The provider's resource manager can be null; addFilePathsFromResourceRepository and
   * addManageConfigResources treat null as having no upload repository.
   */
  public static ConfigResourceMgr getConfigResourceManager() {
    return GlobalContext.getConfigProvider().getConfigResourceMgr();
  } 
  
  /**
   * Adds the Upload Center sub-tab only when a config resource manager exists.
   */
  public static void addManageConfigResources(HttpServletRequest req, String sessionToken, boolean isBIEE, String contextPath, SubTabBarBean subTabBar) {
    
    if (getConfigResourceManager() == null) {
      return;
    }
    // XDO Resources Tab
    LinkBean manageConfigResourcesLink = new LinkBean();
    manageConfigResourcesLink.setID("manage_configuration_resources_tab");
    manageConfigResourcesLink.setName("manage_configuration_resources_tab");
    manageConfigResourcesLink.setText(NLSUtils.getString(req, "MANAGE_CONFIGURATION_RESOURCES_TITLE", "Upload Center"));
    manageConfigResourcesLink.setShortDesc(NLSUtils.getString(req, "MANAGE_CONFIGURATION_RESOURCES_TITLE", "Upload Center"));
    manageConfigResourcesLink.setStyleClass("OraLinkText");
    // The token in the link lets the target page pass validateSession; with context /ctx, token T
    // and BIEE mode the destination is
    // /ctx/servlet/adm/config/manageconfigresources?_sTkn=T&_xmode=2.
    manageConfigResourcesLink.setDestination(contextPath + "/servlet/adm/config/manageconfigresources" + "?"
        + "_sTkn" + "=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
    subTabBar.addLink(manageConfigResourcesLink);
  }
  
  
  /**
   * True when the global config provider is an LCMConfigProvider; any other provider, or none,
   * gives false.
   */
  public static boolean isLCMConfigProvider() {
    return GlobalContext.getConfigProvider() instanceof LCMConfigProvider;
  }
  
  private static void getAdmiRepo(String path) throws IOException {
    Logger.log("getAdmiRepo  path ="+path, 3);

    File adminFilePATH = new File(path);
    
    if (adminFilePATH.exists() && adminFilePATH.isDirectory() 
        && adminFilePATH.canRead() && adminFilePATH.canWrite()) {
        System.out.println("### DEBUG_ISSUE 34010051  file does  exist and can read and write");
        Logger.log("### DEBUG_ISSUE 34010051  file does  exist and can read and write", 3);
    }
    else {
      System.out.println("### DEBUG_ISSUE 34010051  file does not exist or Cannot read or write ");
      Logger.log("### DEBUG_ISSUE 34010051  file does not exist or Cannot read or write ", 3);
    }
     if(path.contains("\\")){
        String forwardpath = path.replace("\\","/");
        System.out.println("### DEBUG_ISSUE 34010051  forwardpath ="+forwardpath);
         File forwardFile = new File(forwardpath);
         
        if (forwardFile.exists() && forwardFile.isDirectory() 
            && forwardFile.canRead() && forwardFile.canWrite()) {
            System.out.println("### DEBUG_ISSUE 34010051  tried with forwardSlash Path, its  working!");
            Logger.log("### DEBUG_ISSUE 34010051  tried with forwardSlash Path, its  working!", 3);
        }
        else {
          System.out.println("### DEBUG_ISSUE 34010051  tried with forwardSlash Path still not working!");
          Logger.log("### DEBUG_ISSUE 34010051  tried with forwardSlash Path still not working!", 3);
        }
     }else if(path.contains(("/"))){
       String backwordPath = path.replace("/", "\\");
       System.out.println("### DEBUG_ISSUE 34010051  backslashPath ="+backwordPath);
       File backSlashFile = new File(backwordPath);
       if (backSlashFile.exists() && backSlashFile.isDirectory() 
           && backSlashFile.canRead() && backSlashFile.canWrite()) {
           System.out.println("### DEBUG_ISSUE 34010051  tried with backSlashFile, its working!");
           Logger.log("### DEBUG_ISSUE 34010051  tried with backSlashFile, its working!", 3);
       }
       else {
         System.out.println("### DEBUG_ISSUE 34010051  tried with backSlashFile path still not working!");
         Logger.log("### DEBUG_ISSUE 34010051  tried with backSlashFile path still not working!", 3);
       }
     }
    
    
      boolean backslash =false;
      boolean forwardslash =false;
    
    File test =new File("S:/ExampleOrg/bip_reports/OAP_newApp21_domain/components/bipublisher/repository/Admin");

  

    if (test.exists() && test.isDirectory() 
        && test.canRead() && test.canWrite()) {
        forwardslash=true;
        
       
        System.out.println("### DEBUG_ISSUE 34010051  file exist ="+test.getAbsolutePath());
          BufferedReader br = new BufferedReader(new FileReader("S:/ExampleOrg/bip_reports/OAP_newApp21_domain/components/bipublisher/repository/Admin/Configuration/xmlp-server-config.xml"));
          try {
              StringBuilder sb = new StringBuilder();
              String line = br.readLine();

              while (line != null) {
                  sb.append(line);
                  sb.append(System.lineSeparator());
                  line = br.readLine();
              }
              String everything = sb.toString();
              System.out.println("+everything length ="+everything.length());

              Logger.log("+everything length ="+everything.length(), 3);
          } finally {
              br.close();
          }
        
        
    }
    else {
      System.out.println("Cannot read or write the repository: ");
      Logger.log("### DEBUG_ISSUE 34010051  can not read or write test="+test, 3);
    }
    
  File test2 =new File("S:\\ExampleOrg\\bip_reports\\OAP_newApp21_domain\\bidata\\components\\bipublisher\\repository\\Admin");
  
  if (test2.exists() && test2.isDirectory() 
      && test2.canRead() && test2.canWrite()) {
      backslash=true;
      
     
      System.out.println("### DEBUG_ISSUE 34010051  file exist ="+test2.getAbsolutePath());
        BufferedReader br = new BufferedReader(new FileReader("S:\\ExampleOrg\\bip_reports\\OAP_newApp21_domain\\components\\bipublisher\\repository\\Admin\\Configuration\\xmlp-server-config.xml"));
        try {
            StringBuilder sb = new StringBuilder();
            String line = br.readLine();

            while (line != null) {
                sb.append(line);
                sb.append(System.lineSeparator());
                line = br.readLine();
            }
            String everything = sb.toString();
            System.out.println("everything length with \\ = "+everything.length());
            Logger.log("+everything length with \\ ="+everything.length(), 3);
        } finally {
            br.close();
        }
      
      
  }
  else {
    System.out.println("Debug test Cannot read or write the repository ####: ");
    Logger.log("### DEBUG_ISSUE 34010051  can not read or write test2="+test2, 3);
  }
 
  System.out.println("### DEBUG_ISSUE 34010051 backslash = "+backslash+"\t forwardslash="+forwardslash);
  }
  
  /**
   * Resolves the repository admin folder path.
   */
  public static String getRepositoryAdminDir() {
    // On Analytics Cloud the path is oracle.bi.config.dir plus /bipublisher/Admin and must already
    // be a directory, else a RuntimeException is thrown. Elsewhere it is xdo.server.config.dir
    // plus repository and Admin joined with the platform separator; if that is not a directory,
    // oracle.bi.config.dir plus /bipublisher/Admin is tried, and a RuntimeException follows when
    // that fails too. An unset property appears as the text null inside the path.
    String adminDirPath = null;
    if (isAnalyticsCloud()) { // on OAC the admin dir is under the bi config location
      adminDirPath = System.getProperty("oracle.bi.config.dir") + "/bipublisher/Admin";
      File adminDir = new File(adminDirPath);
      // isDirectory is already false for a path that does not exist, so the first test alone
      // decides the outcome here.
      if (!adminDir.isDirectory() || !adminDir.exists()) {
        String errMsg = "OAC AdminDir='" + adminDirPath + "' doesn't exist or not a directory.";
        Logger.log(errMsg, 5);
        throw new RuntimeException(errMsg);
      }
    } else {
      System.out.println("### DEBUG_ISSUE 34010051 ");
      // The configured directory is the base for the repository path; overrideXDOConfigDirProperty
      // may have pointed it at the singleton data directory.
      adminDirPath = System.getProperty("xdo.server.config.dir");
      
      Logger.log("AdminDir xdo.server.config.dir=" + adminDirPath, 3);
      System.out.println("### DEBUG_ISSUE 34010051  SystemProperties.JVM_CONFIG_DIR xdo.server.config.diradminDirPath ="+adminDirPath);
      // Example on Unix: /cfg becomes /cfg/repository/Admin.
      adminDirPath = adminDirPath + File.separatorChar + "repository" + File.separatorChar + "Admin"; //$NON-NLS-1$ //$NON-NLS-2$
      System.out.println("### DEBUG_ISSUE 34010051 File Separator ="+File.separatorChar+" adminDirPath ="+adminDirPath);
      Logger.log("#### adminDirPath "+adminDirPath, 3);
      File adminDir = new File(adminDirPath);
      if(adminDir!=null){
        System.out.println("### DEBUG_ISSUE 34010051 adminDir.canRead() "+adminDir.canRead());
        System.out.println("### DEBUG_ISSUE 34010051 adminDir.canWrite() "+adminDir.canWrite());
        System.out.println("### DEBUG_ISSUE 34010051 adminDir.getFreeSpace()  "+adminDir.getFreeSpace());
        System.out.println("### DEBUG_ISSUE 34010051 adminDir.pathSeparatorChar "+File.pathSeparatorChar);
        System.out.println("### DEBUG_ISSUE 34010051 adminDir.isDirectory() "+adminDir.isDirectory());
        System.out.println("### DEBUG_ISSUE 34010051  adminDir.exists() "+adminDir.exists());
      }
    

      // Only when the computed directory is missing does the method fall back to the cloud-style
      // location below.
      if (!adminDir.isDirectory() || !adminDir.exists()) {
        
        try {
           getAdmiRepo(adminDirPath);
        } catch (IOException e) {
          e.printStackTrace();
           Logger.log("exception in getAdmiRepo "+e.getMessage(), 3);
        }
               
        // The fallback joins with forward slashes, just like the cloud branch above.
        adminDirPath = System.getProperty("oracle.bi.config.dir") + "/bipublisher/Admin";
        Logger.log("AdminDir " + adminDir.getAbsolutePath() + " doesn't exist . Trying=" + adminDirPath, 3);
        adminDir = new File(adminDirPath);
        
        // The error reports the absolute fallback path, and the exception reaches the caller
        // without further handling.
        if (!adminDir.isDirectory() || !adminDir.exists()) {
        String errMsg = "AdminDir ='" + adminDir.getAbsolutePath() + "' doesn't exist or not a directory.";
        Logger.log(errMsg, 5);
        throw new RuntimeException(errMsg);
      }
      }
    }
    // The resolved path is returned as text, without a trailing separator.
    Logger.log("AdminDir resolved to '" + adminDirPath + "'", 3);
    return adminDirPath;
  }

}

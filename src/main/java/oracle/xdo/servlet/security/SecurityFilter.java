/*
 * Decides, for every request, whether it may reach the downstream chain and as which XDOPrincipal.
 * It first refuses certain mobile access on cloud, any method-override header and any method other
 * than GET or POST, and adds response security headers. It then looks for a principal under the
 * "_xdo_principal" session attribute, which is the contract between all helpers. If none is found,
 * it tries an _xtoken parameter, container subject, SSO header, parameter or cookie, uid/passwd
 * login, CSS token or BIEE cookie. Failing those, it falls back to guest access, the expired page
 * or the login page. GlobalUser is set only around each chain call and reset to null in finally
 * blocks. The admin token "_sTkn" is copied whenever the session is replaced.
 */
package oracle.xdo.servlet.security;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.rmi.RemoteException;
import java.security.AccessControlContext;
import java.security.AccessController;
import java.security.Principal;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import javax.mail.internet.MimeUtility;
import javax.security.auth.Subject;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.security.jps.internal.core.principals.JpsAnonymousUserImpl;
import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.wrapper.SawSecurityService;
import oracle.xdo.service.report.saw.wrapper.SawSessionService;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.HttpServletUtil;
import oracle.xdo.servlet.PCIAuditUtil;
import oracle.xdo.servlet.XDOCookie;
import oracle.xdo.servlet.data.ConnectionMap;
import oracle.xdo.servlet.data.DataSourceConnections;
import oracle.xdo.servlet.timer.TemporaryFileTimerTask;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.ui.admin.SessionToken;

import org.owasp.esapi.ESAPI;

/**
 * Holds only the filter config instance field; every other piece of state lives in the static
 * cookie name, the HTTP session or GlobalUser, so one filter instance can serve concurrent
 * requests.
 */
public class SecurityFilter implements Filter
{
  /**
   * Assigned in init and read by doFilter for dispatchers and the login_page parameter; doFilter
   * dereferences it in the mobile check before any null test, so init must have run first.
   */
  private FilterConfig m_filterConfig;
  /**
   * Static, so every instance and every static caller share it, and the last init call wins; it
   * holds "" until init runs and null if the saw.cookie.id parameter is absent.
   */
  private static String sawCookieId = "";
  
  /**
   * Captures the config and the BIEE cookie name that all cookie lookups in this class pass to
   * HttpServletUtil.getCookie.
   */
  public void init(FilterConfig filterConfig) throws ServletException {

    m_filterConfig=filterConfig;
    sawCookieId = m_filterConfig.getInitParameter("saw.cookie.id");
  }
  
  /**
   * Exposes the shared static cookie name to other classes; the value is only meaningful after
   * init has run.
   */
  public static String getBieeCookieName() {
    return sawCookieId;
  }
  
  /**
   * Returns true when ALLOW_AUTH_GET equals "true" in any case, or when the method is exactly
   * "POST". Otherwise it commits a 405 response with "Allow: POST" and returns false, so the
   * caller must write nothing more. Example: a GET with the property unset gives false plus the
   * 405. The result is a boxed Boolean, unboxed by handleStandardLogin.
   */
  public static Boolean areCredentialsAllowed(HttpServletRequest request,
                                                    HttpServletResponse response)
                                             throws IOException {
                                                            
    String allowGetRequest =  GlobalContext.getProperty("ALLOW_AUTH_GET");  
    if ((allowGetRequest != null && allowGetRequest.equalsIgnoreCase("true")) 
            || (request.getMethod().equals("POST")))
      return true;
    else {
      response.setHeader("Allow", "POST");
      response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
      return false;
    }
  }

  
  public void doFilter(ServletRequest request, ServletResponse response,
                       FilterChain chain) throws IOException, ServletException
  {
    // Must run before any getParameter call in this request, so that uid, passwd, _xtoken and the
    // other parameters read later are decoded as UTF-8.
    request.setCharacterEncoding("UTF-8");
    XDOPrincipal user=null;
    HttpSession session=null;
    HttpServletRequest req= (HttpServletRequest)request;
    HttpServletResponse res= (HttpServletResponse)response;
    // Used for every routing decision below; it excludes the context path and path info, so
    // "/ctx/login.jsp" gives "/login.jsp".
    String servletPath=req.getServletPath();

    // Deny mobile access on cloud when PCI audit is enabled
    if (AdminUtils.isCloudBIP() &&
        (m_filterConfig.getServletContext().getContextPath().contentEquals("/mobile") ||
         isBIMADAccessedFromBIP(req)) &&
        PCIAuditUtil.isPCIAuditEnabled()) {
      // This check runs before the method and header checks, so a denied mobile request is
      // forwarded to the denial page even if it also carries an override header.
      m_filterConfig.getServletContext().getRequestDispatcher("/accessdenied_mobile.jsp").forward(request, response);
      return;
    }
    
    // Requests carrying a method override header are rejected
    String headerName=null;
    // headerName ends up holding the first override header present, tested in this order; if any
    // is present, control skips every nested block and reaches the 406 at the end. Example: only
    // X-Method-Override sent gives headerName "X-Method-Override" and a 406.
    headerName = "X-HTTP-Method";
    if(req.getHeader("X-HTTP-Method") == null){
      headerName = "X-HTTP-Method-Override";
      if(req.getHeader("X-HTTP-Method-Override") == null){
        headerName = "X-Method-Override";
        if(req.getHeader("X-Method-Override") == null){
          // Only GET and POST reach authentication; anything else, such as PUT or HEAD, goes to
          // the else branch that sends 405 with "Allow: GET,POST".
          if(req.getMethod().equals("GET") || req.getMethod().equals("POST")){
            res.setHeader("X-Content-Type-Options","nosniff");

            res.setHeader("X-XSS-Protection", "1;mode=block");

            // The X_UA_COMPATIBLE_MODE property, when set, replaces the default "IE=edge" value
            // verbatim.
            String xUaCompatibleMode = 
            GlobalContext.getProperty("X_UA_COMPATIBLE_MODE");
                if (xUaCompatibleMode != null) {
                  res.setHeader("X-UA-Compatible", xUaCompatibleMode);
                } else {
                  res.setHeader("X-UA-Compatible", "IE=edge");
                }

                // Decoding makes percent-encoded paths compare equal to the literal ones tested
                // later, such as "/deny.jsp" or "/xdo/cache/". UTF-8 is a charset every Java
                // platform must support, so the catch only logs and keeps the raw path.
                try {
                  servletPath=URLDecoder.decode(servletPath, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                  Logger.log(this, e, 4);
                }

                // support parameter based login
                handleToken(req,res,servletPath);

                //reset the session id for access via http only 
                session =  resetSessionforHttpOnlyAccess(req,res);
                // getSession(true) never returns null, so this branch always runs. The principal
                // read here may have just been placed by handleToken. Each request gets a new
                // ConnectionMap in DataSourceConnections.
                if( session != null ) {
                  user=(XDOPrincipal)session.getAttribute("_xdo_principal");
                  
                  DataSourceConnections.set(new ConnectionMap());
                }

                //handle the "_xmode" for HTTP_ONLY URL
                if (servletPath.equals("/deny.jsp") &&
                    HttpServletUtil.getCookie(req,sawCookieId) != null) {
                  // The "2" mode is flagged only for the deny page and only when the BIEE cookie
                  // is present; it is a request attribute, so it lasts for this request alone.
                  req.setAttribute("_xmode","2");
                }

                // Nothing is authenticated until GlobalContext is ready; the restart page is
                // served even to users who already have a session principal.
                if (!GlobalContext.isInitilized())
                  {
                    m_filterConfig.getServletContext().getRequestDispatcher("/restart.jsp").forward(request, response);
                    return;
                  }

                // A principal is already in the session, so no credentials are checked; the BIEE
                // cookie is reconciled instead, and the resulting principal may be null, the same
                // user or a new one.
                if(user!=null)
                  {
                    ((HttpServletResponse)response).setHeader("Bip-Alive", "true");
                    //User already logged in
                    user = handleBieeCookieRefresh(req,res,session,user);
                    // handleBieeCookieRefresh may invalidate the old session and create a new one,
                    // so the reference is fetched again; keeping the old one would make later
                    // setAttribute calls fail on an invalidated session.
                    session =  resetSessionforHttpOnlyAccess(req,res);
                    // The UI language is refreshed from the BIEE user preferences on every
                    // request, but only for the saw resource type and only when the principal
                    // carries a SAW_SESSION_ID.
                    if ("saw".equals(GlobalContext.getResourceType()) && user != null) {
                      String bieeSessionId = user.getProperty("SAW_SESSION_ID");
                      if (bieeSessionId != null) {
                        setSawSessionLanguage(bieeSessionId, session);
                      }
                    }
                    
                    // A BI SSO accessibility value, when present, overwrites any earlier
                    // "_accessible" value on each request.
                    String biSSOAccessbility = AdminUtils.getBISSOAccessibility(session);
                    if (biSSOAccessbility != null) {
                      session.setAttribute("_accessible", biSSOAccessbility);
                    }
                    if(user != null) {
                        // Admin principals skip preference loading; all others go through
                        // handlePreference, which loads preferences only when they are not yet
                        // marked as loaded or not synched.
                        if (!(user instanceof AdminUser)) {
                          handlePreference(req,res,session,user);
                        }
                      // Under the FUSION model, the request parameter relogon=1 forces the Fusion
                      // preferences to be reloaded; GlobalUser is set before the handler is built
                      // and is not reset in this block.
                      String model = GlobalContext.getProperty("SECURITY_MODEL");
                      if("FUSION".equals(model) &&
                        request.getParameter("relogon") != null && request.getParameter("relogon").equals("1")) {                            
                        try {
                            GlobalUser.set(user);
                            Logger.log("Reloading Fusion preferences for user", 1);
                            FusionSecurityHandler fsUser = new FusionSecurityHandler();
                            fsUser.refreshFusionPreferences(user.getName(), req.getCookies());                               
                        } catch (CreateException e) {
                            e.printStackTrace();
                        }
                      }
                      // Path rules come first; the integrated-mode check then makes sure a
                      // BIEE-bound principal still has a live BIEE session, and failing it sends
                      // the user to signout. The signout page itself is exempt, which avoids a
                      // redirect loop.
                      if (checkAccess(servletPath, user))
                        {
                          if(!"/signout.jsp".equals(servletPath) &&
                             !checkBieeIntegratedMode(req, user))
                            res.sendRedirect(req.getContextPath()+"/signout.jsp");
                          else
                          {
                              try {
                                GlobalUser.set(user);
                                // Under FUSION the XDO cookie is refreshed while GlobalUser
                                // already points at the principal, just before the chain runs.
                                if("FUSION".equals(model)) {
                                    XDOCookie.getXDOCookie(req,res);                                        
                                }
                                chain.doFilter(request, response);                                    
                              }
                              finally
                              {
                                // Runs even when the chain throws, so the principal set for this
                                // request never remains in GlobalUser afterwards.
                                GlobalUser.set(null);
                              }
                          }
                        } else {
                          res.sendRedirect(req.getContextPath()+"/deny.jsp");
                        }
                  } else if (servletPath.equals("/deny.jsp")) {
                      chain.doFilter(req, res);
                  } else {
                      res.sendRedirect(req.getContextPath()+"/deny.jsp");
                  }
                    // Every outcome of the logged-in branch ends here; later branches only handle
                    // a session without a principal.
                    return;                
                  }
                else
                  {
                    // handleSSO tries, in order: container subject, SSO identity, uid/passwd, then
                    // CSS token. On success it has stored a principal in the session it was given,
                    // or, for uid/passwd, in a new session.
                    if(handleSSO(req, res, session))
                      {
                        ((HttpServletResponse)response).setHeader("Bip-Alive", "true");
                        // The token is read from the earlier session reference before re-fetching;
                        // if handleStandardLogin invalidated that session, getAdminiAccessToken
                        // logs and returns null, and nothing is copied.
                        SessionToken paramSessionToken = getAdminiAccessToken(session);
                        session = req.getSession(true);
                        setAdminAccessToken(paramSessionToken,session);
                        user=(XDOPrincipal)session.getAttribute("_xdo_principal");
                        if (!(user instanceof AdminUser))
                          handlePreference(req,res,session,user);

                        try {
                          GlobalUser.set(user);
                          // Failure to set the XDO cookie is only logged; the login still proceeds
                          // to the access check.
                          XDOCookie.getXDOCookie(req,res);
                        } catch (Exception e) {
                          Logger.log(this, e, 4);
                        } finally {
                          GlobalUser.set(null);
                        }
                        // Precedence, lowest to highest: accessibilityMode, then _accessible, then
                        // the BI SSO value. Example: accessibilityMode=true with the others absent
                        // stores "true". The value is XML-attribute encoded before storing.
                        String strParam = request.getParameter("_accessible");
                        if (strParam == null)
                        strParam = request.getParameter("accessibilityMode");
                        String biSSOAccessbility = AdminUtils.getBISSOAccessibility(session);
                        if (biSSOAccessbility != null)
                          strParam = biSSOAccessbility;
                        
                        session.setAttribute("_accessible",ESAPI.encoder().encodeForXMLAttribute(strParam));
                        String uiLocale = null;
                        // An explicit _xuil parameter wins; only under ORACLE_AS_JPS or FUSION
                        // does a missing parameter fall back to the principal's USER_UI_LOCALE
                        // property.
                        uiLocale = request.getParameter("_xuil");
                        String model = GlobalContext.getProperty("SECURITY_MODEL");
                        if ((uiLocale == null) &&
                            ("ORACLE_AS_JPS".equals(model) ||"FUSION".equals(model)))
                          uiLocale = user.getProperty("USER_UI_LOCALE");
                          // Despite its indentation, this test is outside the preceding if, so an
                          // explicit _xuil parameter is stored in the session as well.
                          if (uiLocale != null)
                            session.setAttribute("_xuil", NLSUtils.getUILocale(uiLocale));
                          // Whatever Locale is now in the session, including one set earlier by
                          // SSO handling, replaces uiLocale in its toString form, such as "fr_FR",
                          // before the locales are bound.
                          if (session.getAttribute("_xuil") != null) {
                            uiLocale = ((Locale) session.getAttribute("_xuil")).toString();
                          }
                          
                        // The "_xl" locale comes only from the session and may be null; both
                        // values are handed to NLSUtils.bindUserLocales with the principal.
                        String locale = (String) session.getAttribute("_xl");
                        if(checkAccess(servletPath,user))
                          {
                            try
                              {
                                GlobalUser.set(user);
                                NLSUtils.bindUserLocales(user,locale,uiLocale);
                                // A temp-file task for the principal starts on its own thread at
                                // each successful non-session login and runs alongside the chain,
                                // not before it.
                                TemporaryFileTimerTask tftt = new TemporaryFileTimerTask(user,GlobalContext.getUserTempDir());
                                new Thread(tftt).start();
                                chain.doFilter(request, response);
                              }
                            finally
                              {
                                GlobalUser.set(null);
                              }
                          }
                        else
                          res.sendRedirect(req.getContextPath()+"/deny.jsp");
                        return;
                      }
                    else if (handleBieeIntegratedMode(req, res, session))
                    {
                      ((HttpServletResponse)response).setHeader("Bip-Alive", "true");
                      // handleBieeIntegratedMode stored the principal under "_xdo_principal"; this
                      // reads it back from the session reference held here.
                      XDOPrincipal bieeUser = (XDOPrincipal)session.getAttribute("_xdo_principal");
                      {
                        if(checkAccess(servletPath, bieeUser))
                        {
                          try
                          { 
                            GlobalUser.set(bieeUser);
                            TemporaryFileTimerTask tftt = new TemporaryFileTimerTask(bieeUser,GlobalContext.getUserTempDir());
                            new Thread(tftt).start();
                            chain.doFilter(request, response);
                          }
                          finally
                          {
                            GlobalUser.set(null);
                          }
                        }
                        else
                          res.sendRedirect(req.getContextPath()+"/deny.jsp?"+"_xmode"+"=2");
                      }
                      return;
                    }
                    else
                      {
                        // When the config is missing, none of the fallbacks apply and control
                        // reaches the ServletException at the end.
                        if(m_filterConfig!=null)
                          {
                            
                            String guestFolderName = GlobalContext.getProperty("GUEST_FOLDER_NAME");
                            
                            // Requests to the main servlet, navigator or admin pages without a
                            // principal are treated as an expired session rather than sent to
                            // login.
                            if (servletPath.endsWith("/servlet/xdo") ||
                                servletPath.endsWith("navigator.jsp")||
                                servletPath.endsWith("admin.jsp")) {
                                    m_filterConfig.getServletContext().getRequestDispatcher("/expired.jsp").forward(request, response);
                                    return;
                              }
                            else if ( (servletPath.startsWith("/"+guestFolderName+"/") && servletPath.endsWith(".xdo"))||
                                    (servletPath.startsWith("/servlet/report")))
                                {
                                 try
                                 {
                                    // Run the request as the guest user
                                    GuestUser guest = new GuestUser();
                                    // The guest principal is stored in the session, so later
                                    // requests from this client take the logged-in branch as that
                                    // guest.
                                    session=req.getSession(true);
                                    session.setAttribute("_xdo_principal",guest);  
                                    GlobalUser.set(guest);
                                    chain.doFilter(request, response);
                                 }
                                 finally
                                 {
                                   //Clear context
                                   GlobalUser.set((XDOPrincipal)null);
                                 }
                                 return;
                             }
                            else if(servletPath.equals("/login.jsp"))
                              {
                                // The login page itself passes through unauthenticated; forwarding
                                // to it here would loop.
                                chain.doFilter(request, response);
                                return;
                              }
                            else
                              {
                                // The login_page init parameter overrides "/login.jsp", and mobile
                                // clients always get "/mobile/login.jsp" regardless of either.
                                String loginPage=m_filterConfig.getInitParameter("login_page");
                                loginPage=loginPage==null?"/login.jsp":loginPage;
                                if(HttpServletUtil.isAccessFromMobile((HttpServletRequest)request))
                                {
                                  loginPage = "/mobile/login.jsp";
                                }
                                // loginPage is never null at this point; only a login_page
                                // configured as "" skips the forward and leads to the exception
                                // below.
                                if(loginPage!=null&&!"".equals(loginPage))
                                  {
                                    String qStr=req.getQueryString();
                                    String redirect = req.getRequestURI();
                                    // Overwrites the URI read just above. The return target is the
                                    // context path plus the servlet path, which drops any path
                                    // info, plus the original query string; the login page reads
                                    // it from "_xdo_redirect".
                                    redirect =req.getContextPath()+req.getServletPath();
                                    if (qStr!=null)
                                      redirect+="?"+qStr;
                                    request.setAttribute("_xdo_redirect",redirect);
                                    m_filterConfig.getServletContext().getRequestDispatcher(loginPage).forward(request, response);
                                    return;
                                  }                            
                              }
                          }
                      }
                    // Reached only when nothing forwarded or returned, meaning the config was null
                    // or the login page was configured empty.
                    throw new ServletException
                                ("Unauthorized access, unable to forward to login page");
                  }
          } else {
            // Sends 405 and logs the method, URI, remote host and address for requests that used
            // no override header.
            res.setHeader("Allow", "GET,POST");
            res.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
            Logger.log("Unsupported method \""+req.getMethod()+"\" with "+req.getRequestURI()
                           +" from "+req.getRemoteHost()+" ["+req.getRemoteAddr()+"]",
                       5);
            return;
          }
        }
      }
    }
    // Reached only when an override header was present; the response is 406 and the log names that
    // header.
    res.sendError(HttpServletResponse.SC_NOT_ACCEPTABLE);
    Logger.log("Unsupported header \""+headerName+"\" with "+req.getRequestURI()
                   +" from "+req.getRemoteHost()+" ["+req.getRemoteAddr()+"]",
               5);
  }

  /**
   * A session counts as valid only when the id the client sent is still valid and the session
   * object has not been invalidated. getCreationTime throws IllegalStateException on an
   * invalidated session. A session created during this request is therefore reported as invalid,
   * because the client did not send its id.
   */
  private static boolean isValidSession(HttpServletRequest request, HttpSession session)
  {
      boolean isValid = true;
      if(request.isRequestedSessionIdValid())
      {
        try {
        session.getCreationTime();        
        }catch(IllegalStateException ise)
        {
            isValid = false;
        }
    } else{
        isValid = false;
    }
    return isValid;
  }

  /**
   * Keeps the principal's SAW_SESSION_ID and the BIEE cookie consistent. It returns the user
   * unchanged when they agree or when not in saw mode, null after clearing the principal and
   * redirecting to signout, or the principal of a re-established session. Callers must re-fetch
   * the session afterwards.
   */
  private XDOPrincipal handleBieeCookieRefresh(HttpServletRequest request,
                                               HttpServletResponse response,
                                               HttpSession session,
                                               XDOPrincipal user) 
                                               throws ServletException, IOException {
    assert (request != null);
    assert (response != null);
    assert (session != null);
    assert (user != null);
                                                   
    String servletPath = request.getServletPath();
    // Only the saw resource type has a BIEE session to reconcile; other types return the user
    // untouched.
    if ("saw".equals(GlobalContext.getResourceType())) {
      String userSessionId = user.getProperty("SAW_SESSION_ID");
      
      Cookie bieeCookie = HttpServletUtil.getCookie(request,sawCookieId);
      SessionToken prevSessionToken=null;
      
      if (bieeCookie != null) 
      {
          String cookieSessionId = bieeCookie.getValue();
          // If we are unable to retrieve a session Id from the cookie
          // or if the session id is invalid (empty/"null")
          if (cookieSessionId == null || ! isValid(cookieSessionId))
          {
              // An unusable cookie is tolerated while the principal's own BIEE session id is still
              // live, so the user stays logged in.
              if(isValid(userSessionId)){
                  return user;
              }
              Logger.log(this,"The value of cookie "+ sawCookieId + " is null", 
                                                               5);
              // On the signout page the redirect is skipped so the page can render, but null is
              // still returned.
              if(!servletPath.equals("/signout.jsp"))
              {
                  Logger.log("Invalid SAW session id encountered . Requesting re-login", 
                      5);
                  SawUtil.clearSessionId(user);
                  session.setAttribute("_xdo_principal", null);
                  response.sendRedirect(request.getContextPath() + "/signout.jsp");
              }
              return null;
          }
          // The cookie holds a live BIEE session other than the principal's, which happens when
          // the browser logged in to BIEE as someone else or again. The old HTTP session is then
          // discarded and the principal is rebuilt from the cookie.
          if (!cookieSessionId.equals(userSessionId))
          {
              //Check if HttpSession is Valid
              if(isValidSession(request, session))
              {
                  Logger.log(this, 
                      "Looks like http session is still valid so invalidate it..", 
                      1);
                  // save the admin access token from the existing session
                        
                  try{
                    // The admin token is saved before invalidation because it cannot be read
                    // afterwards; an invalidation failure is only logged.
                    prevSessionToken = getAdminiAccessToken(session);
                    session.invalidate();
                  }
                  catch(Exception ex){
                      Logger.log(this, "Exception raised while trying to invalidate session.(This can be ignored though..):" + ex.getMessage(), 5);
                  }
              }
              else{
                  Logger.log(this, 
                      "The session is somehow already invalidated or being invaliditing with different theread", 
                      1);
              }
              try {
                  Logger.log(this, "Calling SawUtil.clearSessionId..", 1);
                  // Any throwable while clearing the old BIEE session id is logged and ignored, so
                  // a re-login is still attempted.
                  SawUtil.clearSessionId(user);
                  Logger.log(this, "Finished Calling SawUtil.clearSessionId..", 1);
              } 
              catch (Throwable t) {
                  Logger.log(this, "Failed to logg off from OBIEE:", 5);
                  Logger.log(this, t, 5);
              }

              // A new session receives the saved admin token first, so that
              // handleBieeIntegratedMode can copy it into the rebuilt principal's "_sTkn"
              // property.
              HttpSession newSession = request.getSession(true);
              setAdminAccessToken(prevSessionToken,newSession);
              
              Logger.log(this, "Login to OBIEE again with handleBIEEIntegratedMode..", 
                  1);
              // If the cookie cannot produce a principal, null is returned; in this path no
              // redirect is sent here.
              if (!handleBieeIntegratedMode(request, response, newSession)) {
                  return null;
              }
              
              if("FUSION".equals(GlobalContext.getProperty("SECURITY_MODEL"))) {
                  Logger.log("Integrate Fusion preferences after cookie refresh", 1);                    
                  try {
                      XDOPrincipal newUser = (XDOPrincipal) newSession.getAttribute("_xdo_principal");
                      GlobalUser.set(newUser);
                      FusionSecurityHandler fsUser = new FusionSecurityHandler();
                      fsUser.refreshFusionPreferences(newUser.getName(), request.getCookies());                               
                  } catch (CreateException e) {
                      e.printStackTrace();
                  }
              }                                    
              // The rebuilt principal is read from the new session, which differs from the user
              // object passed in.
              return (XDOPrincipal) newSession.getAttribute("_xdo_principal");
          }
      } else {
          // Only an invalid session id in the xdo principal is problematic if
          // there is not a valid cookie. 
          // Otherwise, it will be fixed once the cookie is verified.
          
          if (!isValid(userSessionId) && !(user instanceof AdminUser)) {
              // A principal without a live BIEE session and without a cookie cannot be repaired,
              // except for admin principals, which are left alone. Signout still renders.
              if(!servletPath.equals("/signout.jsp")) {
                  Logger.log("Invalid SAW session id encountered . Requesting re-login", 
                      5);
                  SawUtil.clearSessionId(user);
                  session.setAttribute("_xdo_principal", null);
                  response.sendRedirect(request.getContextPath() + "/signout.jsp");
              }
              
              return null;
          }
      }
    }
    return user;
  }

  /**
   * Returns true when SAW_ACCESS_MODE is not "true" after trimming. In integrated mode it returns
   * false without the cookie, true when the principal has no session id, and otherwise true only
   * if the BIEE service still resolves a current user. Any exception gives false, and the pooled
   * service is always released.
   */
  private boolean checkBieeIntegratedMode(HttpServletRequest request,
                                          XDOPrincipal user) {
    assert (user != null);
    String integratedMode = user.getProperty("SAW_ACCESS_MODE");
    
    if (integratedMode != null && "true".equals(integratedMode.trim())) {
      Cookie bieeCookie = HttpServletUtil.getCookie(request,sawCookieId);

      if (bieeCookie != null) {

        String userSessionId = user.getProperty("SAW_SESSION_ID");
        SawSessionService service = SawUtil.getPooledSawRepositorySessionService();

        try {
          if(userSessionId==null || userSessionId.trim().isEmpty())
            return true;
          return (service.getCurUser(userSessionId) != null);
        } catch (Exception e) {
          Logger.log(this, e, 4);
          return false;
        } finally {
          SawUtil.releaseFromRepositoryPool(service);
        }
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  
  /**
   * Builds a principal from the BIEE cookie's session id and stores it in the session. It returns
   * true only on full success: the saw resource type, a cookie, a live id and a principal returned
   * by the handler. An unusable cookie is removed, and every exception is logged and turned into
   * false.
   */
  private boolean handleBieeIntegratedMode(HttpServletRequest request,
                                           HttpServletResponse response, HttpSession session) {
    try {
      if (!"saw".equals(GlobalContext.getResourceType()))
          return false;

      Cookie bieeCookie = HttpServletUtil.getCookie(request,sawCookieId);
      if(bieeCookie==null)
        return false;
      
      String sessionId = bieeCookie.getValue();
      // If we are unable to retrieve a session Id from the cookie 
      // or if the session id is invalid (empty/"null" value)
      if (sessionId == null || ! isValid(sessionId))
      {
        // The cookie is deleted, not just ignored, so later requests do not keep presenting the
        // dead id.
        if(Logger.isEnabled(2))
          Logger.log(this, "Removing BIEE cookie", 2);
        HttpServletUtil.removeCookie(request, response, bieeCookie);
         return false;

      }

      XDOPrincipal user = null;
      SecurityHandler handler = SecurityHandler.getHandler();

      // The active SecurityHandler resolves the BIEE session id into a principal; null means the
      // id maps to no user here.
      user = handler.getPrincipalWithSawSession(sessionId);       
      if (user == null) {
        return false;
      }
      
      // put the admin access token from the old session into the user
      SessionToken paramSessionToken = getAdminiAccessToken(session);
      if(paramSessionToken!=null){
          String token = paramSessionToken.getToken();
          if(token !=null && !token.isEmpty())
              user.setProperty("_sTkn", token);
      }
      
      SawUtil.setBieeIntegratedMode(user, sessionId);

      // A replacement session is created when the current one is unusable; the caller's reference
      // is not updated.
      if(!isValidSession(request,session))
      {
          session = request.getSession(true);
      }
      session.setAttribute("_xdo_principal",user);
      setSawSessionLanguage(sessionId, session);
      // The principal must already be in the session before the language and XDO cookie steps,
      // which both run against this session and request.
      XDOCookie.getXDOCookie(request,response);

      return true;
    }
    catch(Exception ex) {
      Logger.log(this, ex, 5);
      return false;
    }
  }


  /**
   * A null service or a blank id, such as "  ", gives false. A blank id never reaches the service,
   * because the trim test short-circuits. A RemoteException is logged with the id in log-safe form
   * and gives false. The pooled service is released on every path.
   */
  private boolean isValid(String sessionId) {
    assert (sessionId != null);
    SawSessionService sessionService = 
      SawUtil.getPooledSawRepositorySessionService();
    
    try {
      if (sessionService == null) {
        Logger.log(this, "Unable to retrieve session Service", 5);
        return false;
      }
      try {
        return  sessionId != null && !sessionId.trim().isEmpty()
                  && sessionService.getCurUser(sessionId) != null;
      } catch (RemoteException e) {
        Logger.log(this, "is valid: " 
                     + SawUtil.sessionIdForLog(sessionId) + "; " + e.getMessage(), 4);
      }
      return false;
    } finally {
      SawUtil.releaseFromRepositoryPool(sessionService);
    }
  }

  /**
    * This method will check the session to see if the preferences have been
    * loaded, and if not will load them.
    * @param request
    * @param response
    * @param session
    * @param user
    */
  private void handlePreference(HttpServletRequest request,
                                HttpServletResponse response,
                                HttpSession session,
                                XDOPrincipal user)
  {
      Boolean preferenceLoaded = (Boolean) session.getAttribute("preference_loaded");
      // Defaults to synched, so without the saw resource type the decision rests only on the
      // "preference_loaded" flag.
      boolean isSynched = true;
      SecurityHandler handler = SecurityHandler.getHandler();
      if ("saw".equals(GlobalContext.getResourceType())) {
          if ("ORACLE_AS_JPS".equals(handler.getSecurityModel())) {
              if (GlobalContext.isNativeJpsModeEnabled()) {
                  isSynched = ((JPSSecurityHandler) SecurityHandler.getHandler()).getUserPreferenceSynched(user.getOriginalName());
              } else {
                  isSynched = ((BISecurityHandler) SecurityHandler.getHandler()).getUserPreferenceSynched(user.getOriginalName());
              }
          } else if ("BI_SERVER".equals(handler.getSecurityModel())) {
              isSynched = ((BIServerSecurityHandler) SecurityHandler.getHandler()).getUserPreferenceSynched(user.getOriginalName());
          }
          // A handler reporting unsynched preferences voids the flag and forces a reload even if
          // the session says they were loaded.
          if (!isSynched)
              preferenceLoaded = null;
      }
      if (preferenceLoaded == null || !preferenceLoaded.booleanValue()) {
          try {
              // The SSO locale is passed to handleCookie only when it is one of the UI locales;
              // otherwise null is passed.
              Locale ssoloc = NLSUtils.getSSOLocale(request);
              if (ssoloc != null && !NLSUtils.existsInUILocales(ssoloc)) {
                  ssoloc = null;
              }
              GlobalUser.set(user);
              // Cookie-based preferences are applied only for a valid session, which excludes one
              // created during this request.
              if(isValidSession(request,session))
              {
                  Logger.log(this, "It looks like HTTP session is still valid. so calling UIUtils.handleCookie..",1);
                  UIUtils.handleCookie(request, response, session, ssoloc);
              }
              // After loading, JPS and BI Server handlers mark the user as synched so that later
              // requests skip the reload; other handlers keep no such flag.
              if ("saw".equals(GlobalContext.getResourceType())) {
                  if (handler instanceof JPSSecurityHandler) {
                      ((JPSSecurityHandler) SecurityHandler.getHandler()).setUserPreferenceSynched(user.getOriginalName(), true);
                  } else if (handler instanceof BIServerSecurityHandler) {
                      ((BIServerSecurityHandler) SecurityHandler.getHandler()).setUserPreferenceSynched(user.getOriginalName(), true);
                  }
              }
          } catch(IllegalStateException ex){
              // An invalidated session surfaces as IllegalStateException; it is logged and
              // preferences stay unloaded for this request.
              Logger.log(this, "It looks like HTTP session is Invalid.. can be ignored..",5);
              Logger.log(this, ex ,5);
          } finally {
              GlobalUser.set(null);
          }
      }
  }

  /**
   * Rules are checked in order. A missing seeded role denies every path except deny and signout,
   * but only when seeded roles are required or on analytics cloud. The editor and action pages
   * need a report or data-model developer. Admin paths need an admin. "/xdo/cache/" paths are
   * always denied. Example: "/servlet/admin" for a non-admin gives false and a log entry.
   */
  private boolean checkAccess(String servletPath,XDOPrincipal user)
  {
    
    if(!servletPath.equals("/deny.jsp") && !servletPath.equals("/signout.jsp") && (SecurityUtil.isSeededRoleRequired() || AdminUtils.isAnalyticsCloud()) && !SecurityUtil.hasSeededRole(user))
      return false;

    if (servletPath.equals("/xdoeditor.jsp") || servletPath.equals("/action.jsp"))
      if (!SecurityUtil.isReportDeveloper(user) && !SecurityUtil.isDataModelDeveloper(user)) 
        return false;

    if (servletPath.equals("/servlet/admin") ||
        servletPath.endsWith("oracle.xdo.servlet.ui.AdminServlet")) {
      if (!SecurityUtil.isAdmin(user))  {
        Logger.log(this, "Access to administration failed: " + servletPath, 
                     6);
        return false;
      }
    }
    if(servletPath.startsWith("/xdo/cache/"))
    {
      return false;
    }
    
    return true;

  }

  public void destroy()
  {
  }
  
  /**
   * Resolves an _xtoken parameter through TokenHolder and stores the principal in the session.
   * Image paths are skipped by their case-insensitive extension. doFilter ignores the returned
   * boolean; the effect comes only through the session attribute. A NullPointerException along the
   * way is logged and gives false.
   */
  private boolean handleToken(HttpServletRequest req, HttpServletResponse res,String servletPath) {
    if(servletPath != null){
        servletPath = servletPath.toLowerCase();
        if(servletPath.endsWith(".jpg") || servletPath.endsWith(".gif") || servletPath.endsWith(".png") || servletPath.endsWith(".svg")){
            return false;
        }
    }
    try {
      String token = req.getParameter("_xtoken");
           
      if(token == null)
        return false;
      
      XDOPrincipal user = TokenHolder.getPrincipal(token);
    
      if (user == null) 
        return false;
      else
      {
        HttpSession session = req.getSession(true);
        session.setAttribute("_xdo_principal",user);    
   
        return true;
      }      
    } catch (NullPointerException npe) {
        Logger.log(this, npe, 4);
        return false;
    }
  }
  
  /**
   * Tries the identity sources in a fixed order and stops at the first principal found. An unset
   * SECURITY_MODEL is treated as "XDO". The SSO block runs only when SSO_TYPE is non-empty.
   * uid/passwd login is tried whatever the model, and the CSS token only under HYPERION_CSS.
   */
  private boolean handleSSO(HttpServletRequest request, HttpServletResponse response, HttpSession session)
    throws IOException
  {
    String model = GlobalContext.getProperty("SECURITY_MODEL");
    boolean result = false;

    if (model == null)
      model = "XDO";

    if (("ORACLE_AS_JPS".equals(model)) || ("FUSION".equals(model)))
    {
      result = handleContainerSecurity(request, response, session);
    }
    if (result)
      return true;

    String username = null;
    Cookie[] cookies = request.getCookies();
    String ssoUsername = null;
    String rawSsoUsername = null;

    String ssoType = GlobalContext.getProperty("SSO_TYPE");

    if ((ssoType != null) && (ssoType.length() > 0))
    {
      if ("OSSO".equalsIgnoreCase(ssoType))
      {
        // All three Osso headers, a remote user and a configured SINGLE_SIGN_OFF_URL must all be
        // present; otherwise ssoUsername stays null and SSO yields no principal.
        if ((request.getRemoteUser() != null) &&
          (request.getHeader("Osso-User-Guid") != null) &&
          (request.getHeader("Osso-Subscriber-Guid") != null) &&
          (request.getHeader("Osso-User-Dn") != null) &&
          (GlobalContext.getProperty("SINGLE_SIGN_OFF_URL") != null))
        {
          rawSsoUsername = request.getHeader("Osso-User-Dn");

          try {
            // The header may hold MIME encoded-words, which are decoded; on an unknown charset the
            // raw header value is used instead.
            ssoUsername = MimeUtility.decodeText(rawSsoUsername);
          } catch (UnsupportedEncodingException e) {
            Logger.log(this, e, 4);
            ssoUsername = rawSsoUsername;
          }

          ssoUsername = ssoUsername.trim();

          // skip escaped commas to find the end of the first RDN
          boolean prevCharIsEscape = true;
          int firstCommaIdx = ssoUsername.indexOf(',');
          // Example: "cn=a\,b,ou=c" finds a comma at 5 preceded by a backslash. The next comma is
          // 1 character into "b,ou=c", so the index becomes 5+1+1=7. Index 6 holds 'b', which is
          // not an escape, so the loop stops. If no unescaped comma follows, the index becomes the
          // string length.
          while (prevCharIsEscape) {
            if (firstCommaIdx != -1) {
              final String prevChar = ssoUsername.substring(firstCommaIdx - 1, firstCommaIdx);
              if (prevChar.equals("\\")) {
                prevCharIsEscape = true;
                final String newDN = ssoUsername.substring(firstCommaIdx + 1, ssoUsername.length());
                final int nextIdx = newDN.indexOf(",");
                if (nextIdx == -1) {
                  firstCommaIdx = ssoUsername.length();
                  break;
                }
                firstCommaIdx = firstCommaIdx + nextIdx + 1;
              } else {
                prevCharIsEscape = false;
              }
            } else {
              break;
            }
          }
          // Drops the first three characters, such as a "cn=" prefix, and keeps escapes. In the
          // example the user name becomes "a\,b".
          ssoUsername = ssoUsername.substring(3, firstCommaIdx);

          ssoUsername = ssoUsername.trim();
        }
      } else {
        // SSO_KEY_USERNAME names the item to read, and SSO_KEY_USERNAME_TYPE picks its source: a
        // header, a parameter, a cookie or the remote user. Type matching ignores case; an unknown
        // type leaves the name null.
        String usernameKey = GlobalContext.getProperty("SSO_KEY_USERNAME");
        String usernameKeyType = GlobalContext.getProperty("SSO_KEY_USERNAME_TYPE");
        if ((usernameKey != null) && (usernameKey.trim().length() > 0)) {
          if ("Header".equalsIgnoreCase(usernameKeyType))
            rawSsoUsername = request.getHeader(usernameKey);
          else if ("Parameter".equalsIgnoreCase(usernameKeyType))
            rawSsoUsername = request.getParameter(usernameKey);
          else if ("Cookie".equalsIgnoreCase(usernameKeyType))
          {
            // Cookie names are matched ignoring case, and the first matching cookie wins.
            for (int i = 0; cookies != null && i < cookies.length; i++) {
              if (!usernameKey.equalsIgnoreCase(cookies[i].getName())) continue;
              rawSsoUsername = cookies[i].getValue();
              break;
            }

          }
          else if ("CGI_Variable".equalsIgnoreCase(usernameKeyType)) {
            rawSsoUsername = request.getRemoteUser();
          }
        }
        if (rawSsoUsername != null) {
          try {
            ssoUsername = MimeUtility.decodeText(rawSsoUsername);
          } catch (UnsupportedEncodingException e) {
            Logger.log(this, e, 4);
            ssoUsername = rawSsoUsername;
          }
        }
      }

      if (ssoUsername != null)
      {
        // The handler maps the SSO name, plus the request cookies, to a principal; null falls
        // through to the uid/passwd check.
        XDOPrincipal user =
          SecurityHandler.getHandler().getPrincipalWithSSO(ssoUsername,cookies);
        if(user!=null)
        {
         // Under BI_SERVER with the saw resource type, the principal is integrated with the BIEE
         // catalog. The XDO cookie is set only for non-tenant-admin principals that got a BIEE
         // session id.
         if ("BI_SERVER".equals(GlobalContext.getProperty("SECURITY_MODEL")) && "saw".equals(GlobalContext.getResourceType())) {
            SecurityHandler.getHandler().handleBIEECatalogIntegration(user);
            
            if (!SecurityUtil.isTenantAdmin(user)) {
                String bieeSessionId = user.getProperty("SAW_SESSION_ID");                 
                if (bieeSessionId != null) {
                  XDOCookie.getXDOCookie(request,response);
                }
            }
         }  
         // The SSO locale is stored as the UI locale only when it is among the supported UI
         // locales.
         Locale ssoloc = NLSUtils.getSSOLocale(request);
          if ((ssoloc != null) &&
            (NLSUtils.existsInUILocales(ssoloc))) {
            session.setAttribute("_xuil", ssoloc);
          }

          session.setAttribute("_xdo_principal", user);
          return true;
        }
      }
    }

    // Both uid and passwd must be present for a form login; standard login then validates and
    // trims them.
    username = request.getParameter("uid");
    String password = request.getParameter("passwd");
    if ((username != null) && (password != null)) {
      return handleStandardLogin(request,response);
    }

    if ("HYPERION_CSS".equals(model)) {
      return handleCSS(request, session);
    }

    return false;
  }

  /**
   * Returns true only for a non-empty sso_token under HYPERION_CSS when the CSS handler returns a
   * principal. Any exception, including a cast failure, is logged and gives false.
   */
  private boolean handleCSS(HttpServletRequest request, HttpSession session)
  {
    String token = request.getParameter("sso_token");

    if ((token != null) && (token.length() > 0))
      try {
        if (!"HYPERION_CSS".equals(GlobalContext.getProperty("SECURITY_MODEL")))
          return false;
        XDOPrincipal user = 
          ((CSSSecurityHandler)SecurityHandler.getHandler()).getPrincipalFromCSS(token);

          if (user == null) {
            return false;
          }
          session.setAttribute("_xdo_principal", user);

        return true;
      } catch (Exception ex) {
        Logger.log(this, ex.getMessage(), 4);
      }
    return false;
  }

  /**
   * Reads the BIEE user's preference XML and parses it into a map with the active handler. A BI
   * SSO language overrides the "UILang" entry, and "en" becomes "en_US". The result is stored as
   * "_xuil" only if it is a supported UI locale. All failures are logged, and the pooled service
   * is always released.
   */
  private void setSawSessionLanguage(String sessionId, HttpSession session) {
    SawSecurityService mSecService = SawUtil.getPooledSawRepositorySecurityService();
    
      
    try{
        String prefesXml = mSecService.getUserPreferences(sessionId);
        Locale bieeLocale;
        if(prefesXml != null)
        {
            // Assumes the active handler is a BaseSecurityHandler; a cast failure lands in the
            // outer catch and leaves the session locale unchanged.
            Hashtable<String,String> prefs=((BaseSecurityHandler) SecurityHandler.getHandler()).getUserPreferences(prefesXml);
            
            if(prefs !=null && prefs.containsKey("UILang"))
            {
                String currentLang = prefs.get("UILang");
                String biSSOLang = AdminUtils.getBISSOLanguage(session);
                if (biSSOLang != null)
                    currentLang = biSSOLang;

                if (currentLang != null) {
                    //change back to en_US if language is en.
                    if ("en".equals(currentLang))
                        currentLang = "en_US";
                    bieeLocale = NLSUtils.buildLocale(currentLang);
                    if ((bieeLocale != null) && (NLSUtils.existsInUILocales(bieeLocale)))
                    {
                        try
                        {
                            session.setAttribute("_xuil", bieeLocale);          
                        }
                        catch(IllegalStateException ex)
                        {
                            Logger.log(this, ex ,5);
                        }
                    }

                    
                }
            }
        }
        
        }
    catch(Exception ex)
    {
       Logger.log(this, ex ,5);
    }
    finally
    {
       SawUtil.releaseFromRepositoryPool(mSecService);
    }

  }
  
  /**
   * Uses the JAAS Subject bound to the current access control context. A null subject defers to
   * handleBieeIntegratedMode. An anonymous JPS principal returns false at once with no BIEE
   * fallback, and so does a subject the handler cannot map.
   */
  private boolean handleContainerSecurity(HttpServletRequest request, HttpServletResponse response, HttpSession session)
  {
    AccessControlContext acc = AccessController.getContext();
    Subject subject = Subject.getSubject(acc);
    XDOPrincipal user = null;
    if (subject != null)
    {
        Set<Principal> principals = subject.getPrincipals();
        Iterator<Principal> iterator = principals.iterator();
        while(iterator.hasNext()){
            Principal prc = iterator.next();
            if(prc != null && prc instanceof JpsAnonymousUserImpl)
                return false;
       }
        
      Cookie[] cookies = request.getCookies();
      user = SecurityHandler.getHandler().getPrincipalWithSubject(subject, 
                                                                      cookies);

      if (user != null) {
          // A session the client did not send, or one already invalidated, is replaced; the
          // caller's reference stays the old one.
          if(!isValidSession(request, session))
          {
              Logger.log(this, "session is invalid so recreate it..",1);
              session = request.getSession(true);
          } else {
              Logger.log(this, "session is still valid so keep it..",1);
          }
          String biSSOAccessibility = AdminUtils.getBISSOAccessibility(session);
          if (biSSOAccessibility != null)
            user.setProperty("USER_ACCESSIBILITY_MODE", biSSOAccessibility);  
          Cookie bieeCookie = null;
          bieeCookie = HttpServletUtil.getCookie(request,sawCookieId);
          // When the cookie and the principal disagree, the principal's SAW_SESSION_ID wins and
          // the stale cookie is removed. Example: cookie "A", principal "B" gives language lookup
          // with "B" and the cookie deleted. Without a principal id, the cookie value is used.
          String validsawSessionId = "";  
          if (bieeCookie != null && "saw".equals(GlobalContext.getResourceType())) {
            validsawSessionId = bieeCookie.getValue();
              if ("saw".equals(GlobalContext.getResourceType())) {
                  String userSessionId =
                      user.getProperty("SAW_SESSION_ID");

                  if (userSessionId != null &&
                      !bieeCookie.getValue().equals(userSessionId)) {
                      Logger.log("Removeing invalidated cookie:" +
                                 SawUtil.sessionIdForLog(bieeCookie.getValue()), 1);
                      validsawSessionId = userSessionId; 
                      HttpServletUtil.removeCookie(request,response,bieeCookie);
                  }
              }
            setSawSessionLanguage(validsawSessionId, session);  
            XDOCookie.getXDOCookie(request,response);

          } else {
              // Without a usable cookie under saw, the principal is integrated with the BIEE
              // catalog, and the language and XDO cookie follow only if a BIEE session id results.
              if("saw".equals(GlobalContext.getResourceType())) {
                  SecurityHandler.getHandler().handleBIEECatalogIntegration(user);
                  if (!SecurityUtil.isTenantAdmin(user)) {
                      String bieeSessionId =
                          user.getProperty("SAW_SESSION_ID");
                      if (bieeSessionId != null) {
                          setSawSessionLanguage(bieeSessionId, session);  
                          XDOCookie.getXDOCookie(request,response); 
                      }
                  }
              } else {
                  // Set the UI locale from the SSO locale when single sign on is on
                  String ssoType1 = GlobalContext.getProperty("SSO_TYPE");
                  // For other resource types, the SSO locale becomes the UI locale only while an
                  // SSO type is configured and the locale is supported.
                  if ((ssoType1 != null) && (ssoType1.length() > 0)) {
                      Locale ssoloc = NLSUtils.getSSOLocale(request);
                      if ((ssoloc != null) &&
                          (NLSUtils.existsInUILocales(ssoloc))) {
                          session.setAttribute("_xuil", ssoloc);
                      }
                  }
                } 
          }
          // Stored in the possibly new session; doFilter re-fetches the session, which relies on
          // the same session being current.
          session.setAttribute("_xdo_principal", user);
          return true;
      }

    } else
      return handleBieeIntegratedMode(request, response, session);
    return false;
  }
  
  /**
   * Returns the "_sTkn" session attribute or null. Any exception, such as an invalidated session
   * or an attribute of another type, is logged and gives null, so callers never need their own try
   * block.
   */
  private SessionToken getAdminiAccessToken(HttpSession currentSession){
      SessionToken paramSessionToken = null;
       
      try{
      //get the admin access token (if it's available)
      paramSessionToken = (SessionToken) currentSession.getAttribute("_sTkn");
       }
      catch (Exception ex) {
        Logger.log(this, ex, 5);
      }
      
      return paramSessionToken;    
  }
  
  /**
   * Does nothing for a null token. Otherwise it stores the token and records the receiving
   * session's own id under "_fromsession".
   */
  private void setAdminAccessToken(SessionToken sessionToken, HttpSession newSession){
      if(sessionToken!=null){
          newSession.setAttribute("_fromsession", newSession.getId()); //set the _fromsession
          newSession.setAttribute("_sTkn", sessionToken); //put the admin access token from old session to new session
      }   
  }
  
  /**
   * Gets or creates the session, keeps its admin token, and replaces the Set-Cookie header with an
   * HttpOnly JSESSIONID scoped to the context path, Secure only over HTTPS. Example: context
   * "/app" over HTTPS gives "JSESSIONID=<id>; Path=/app; Secure; HttpOnly".
   */
  private HttpSession resetSessionforHttpOnlyAccess(HttpServletRequest request,HttpServletResponse response )
  {      
      HttpSession currentSession= request.getSession();
      //save the admin access token from the existing session
      SessionToken paramSessionToken = getAdminiAccessToken(currentSession);
      
      HttpSession session = request.getSession(true);

      //put the admin access token from old session to new session
      setAdminAccessToken(paramSessionToken,session);           
      
      response.setHeader("Set-Cookie", "JSESSIONID="+session.getId() +"; Path=" + request.getContextPath() + 
                            (request.isSecure() ? "; Secure" : "") + "; HttpOnly");   
      
      return session;
  }

  /**
   * Blank or missing credentials set "_loginok" to "false" and return false. The method check may
   * send a 405 and return false. On success any existing session is invalidated and a new one is
   * created, so the session id changes at login. The principal is stored and "_loginok" set to
   * "true".
   */
  private boolean handleStandardLogin(HttpServletRequest req, HttpServletResponse response)
    throws IOException
  {
    String username =req.getParameter("uid");
    String password =req.getParameter("passwd");
    if ((username==null)||
        password==null)
    {
      // clear login condition after logged off.
      setUserLoginStatus(req, "false");
      return false;
    }
    else
    {
      // Both values are trimmed before the empty test, so a password of only spaces counts as
      // empty, and a padded password is checked without its surrounding spaces.
      username=username.trim();
      password=password.trim();
      if (username.length()==0||password.length()==0)
      {
        setUserLoginStatus(req, "false");
        return false;
      }
      else
      {
        if(!areCredentialsAllowed(req,response))
          return false; 

        //try to establish a principal
        XDOPrincipal user=null;
          
        try
        {
          // An exception from the handler is treated like bad credentials: it is logged, a session
          // is ensured and "_loginok" is set to "false".
          user=SecurityHandler.getHandler().getPrincipal(username,password);
        }
        catch (Exception e)
        {
          // create a new session which is set _loginok to false, imply login page
          req.getSession(true);
          setUserLoginStatus(req, "false");
          user=null;
          Logger.log(this, e, 4);
        }
          
        if (user!=null)
        { 
          HttpSession session=req.getSession(true);
          if(session!=null){
              session.invalidate();   
          }
          session=resetSessionforHttpOnlyAccess(req,response);
                      
          session.setAttribute("_xdo_principal",user);             
          setUserLoginStatus(req, "true");
          return true;
        }
        else
        {
          setUserLoginStatus(req, "false");
          return false;
        }
      }
    }
  }
  
  /**
   * Creates a session if none exists, so every failed login attempt leaves a session carrying the
   * "false" flag.
   */
  private void setUserLoginStatus(HttpServletRequest request, String status)
  {
    // create a new session if it does not exist
    HttpSession session=request.getSession(true);
    session.setAttribute("_loginok", status);
  }
  
  public static String getCompleteUrl(HttpServletRequest req) {
      if (req != null) {
          String reqUrl = req.getRequestURL().toString();
          String queryString = req.getQueryString();
          if (queryString != null) {
              reqUrl += "?" + queryString;
          }
          return reqUrl;
      }
      return null;
    }
  
  /**
   * Matches by substring anywhere in the full URL, including the query, so any of the three
   * markers appearing anywhere counts as mobile access. Example: ".../mobileView.jsp?_xma=1" gives
   * true.
   */
  public static boolean isBIMADAccessedFromBIP (HttpServletRequest req) {

      String completeUrl = getCompleteUrl(req);
      if (completeUrl != null && (completeUrl.contains("designer_frame.jsp?_xma=") || completeUrl.contains("mobileView.jsp?_xma=") || completeUrl.contains("report_mobile.jsp?isExp"))) {
          return true;
      } else {
          return false;
      }
  }

}

/*
 * Reads user preference parameters from the request, cleans them and stores them on the XDOCookie,
 * then checks the favorites limit and, depending on the security model, either an optional
 * password change or an FND default responsibility and org. Every problem found is added to one
 * error list rather than thrown. Only when that list ends up empty does saveCookie write the
 * cookie and copy its values into session attributes and user properties. The error list, empty or
 * not, is always turned into the XML response.
 */
package oracle.xdo.servlet.resources.action;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.apps.fnd.i18n.util.NLSMapper;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.XDOCookie;
import oracle.xdo.servlet.data.EBSDataSource;
import oracle.xdo.servlet.resources.ResourceServlet;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.HTMLUtil;

/**
 * Handles the change of user preferences (e.g. locale).
 */
public final class PreferenceAction extends Action
{
  /**
   * Package-private constructor; the name it sets here is what getName returns.
   */
  PreferenceAction()
  {
    m_actionName = "_pref";
  }
  
  /**
   * Handles the HttpServletRequest and HttpServletResponse objects.
   * 
   * @param req HttpServletRequest - servlet request object
   * @param res HttpServletResponse - servlet response object
   * @throws IOException 
   * @see oracle.xdo.servlet.resources.action.Action#execute(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
   */
  public void execute(HttpServletRequest req, HttpServletResponse res) throws IOException
  {
    final List<String> errorMessages = new ArrayList<String>();
    // The cookie and the current principal are fetched before the session check, but they are only
    // changed inside the else branch.
    final XDOCookie cookie = XDOCookie.getXDOCookie(req, res);
    XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
    
    // A failed session check adds a single error and skips every update, so the non-empty list
    // later blocks saveCookie.
    if (!AdminUtils.validateSession(req))
    {
      errorMessages.add(NLSUtils.getString(req, "UNAUTHORIZED_ACCESS_DENIED",
                                           "Unauthorized access. Access denied."));
    }
    else
    {
      final String lang = UIUtils.cleanXss(req.getParameter("_xl"));
      final Locale uiLocale = NLSUtils.getUILocale(UIUtils.cleanXss(req.getParameter("_xuil")));
      
      String tzId = req.getParameter("_xtz");
      if(null != tzId)
      {
        // The time zone is HTML-escaped and then cleaned; a missing parameter stays null and is
        // still passed to setReportTimeZoneId.
        tzId = UIUtils.cleanXss(HTMLUtil.escape(tzId));
      }
      
      final String accessible = UIUtils.cleanXss(req.getParameter("accessible"));
      
      String favoriteLimit = req.getParameter("MY_FAVORITE_LIMIT");
      // A missing or blank limit becomes "100" here, so the check below sees an empty or null
      // value only if cleaning empties it.
      if (favoriteLimit == null || (favoriteLimit = favoriteLimit.trim()).length() == 0)
        favoriteLimit = "100";
      else
        favoriteLimit=UIUtils.cleanXss(favoriteLimit);
      
      String emailAddr = UIUtils.cleanXss(req.getParameter("USER_EMAIL_ADDRESS"));
      // The email is stored only when the parameter is present, so an absent field keeps the
      // cookie's earlier value; the printer below works the same way.
      if(emailAddr != null)
      {
          cookie.setEmailAddress(emailAddr);
      }
      
      String printer = UIUtils.cleanXss(req.getParameter("USER_DEFAULT_PRINTER"));
      if(printer != null)
      {
          cookie.setDefaultPrinter(printer);
      }
      
      // SVG is always disabled
      cookie.setEnableSVG(false);
      // Accessibility is on only for the exact string "yes"; "Yes" or "true" turn it off.
      cookie.setAccessibility("yes".equals(accessible));
      cookie.setLocale(lang);
      cookie.setUILocale(uiLocale.toString());
      cookie.setReportTimeZoneId(tzId);
      cookie.setMultiTab(false);
      
      final HttpSession session = req.getSession();
      
      if (favoriteLimit != null && 
          (favoriteLimit = UIUtils.cleanXss(favoriteLimit)).
          length() > 0)
      {
        // The valid range is 1 to 100 inclusive. For example "150" parses but fails the range
        // test, and "abc" throws NumberFormatException. Both add the same message and set the
        // cookie limit back to "100"; only the parse failure also removes the session attribute.
        final int minValue = 1;
        final int maxValue = 100;
        
        try
        {
          int favoriteLimitValue = Integer.parseInt(favoriteLimit);
          if (favoriteLimitValue >= minValue && favoriteLimitValue <= maxValue)
          {
            cookie.setMyFavoriteLimit(favoriteLimit);
          }
          else
          {
            String[] msg = new String[1];
            msg[0] =
              NLSUtils.getString(uiLocale, "FAVORITE_COUNT",
                                 "Max number of My Favorites") +
              " (" + minValue + " - " + maxValue + ")";
            // Adding an error here means saveCookie is skipped for this request.
            errorMessages.add(NLSUtils.getString(req, "VALID_VALUE_MSG",
                                                 "Please specify a valid value for {0}",
                                                 msg));
            cookie.setMyFavoriteLimit("100");
          }
        }
        catch (NumberFormatException nfe)
        {
          session.removeAttribute("MY_FAVORITE_LIMIT");
          String[] msg = new String[1];
          msg[0] = NLSUtils.getString(uiLocale, "FAVORITE_COUNT", "Max number of My Favorites") + " (" + minValue + " - " + maxValue + ")";
          errorMessages.add(NLSUtils.getString(req, "VALID_VALUE_MSG", "Please specify a valid value for {0}", msg));
          cookie.setMyFavoriteLimit("100");
        }
      }
      else
      {
        // With no usable parameter, the limit falls back to the cookie's stored value, or to "100"
        // if that is blank.
        session.removeAttribute("MY_FAVORITE_LIMIT");
        favoriteLimit = cookie.getMyFavoriteLimit();
        if (favoriteLimit == null || 
            (favoriteLimit = favoriteLimit.trim()).length() == 0)
        {
          favoriteLimit = "100";
        }
      }

      //check security model and see if user wants to change password.
      final SecurityHandler securityHandler = SecurityHandler.getHandler();
      // The password block runs under built-in XDO security or the ORACLE_AS_JPS model; otherwise
      // only the FND model has its own handling.
      final boolean isFMWSecurity = "ORACLE_AS_JPS".equals(securityHandler.getSecurityModel());
      if(securityHandler.isXDOSecurityEnabled() || isFMWSecurity)
      {
        final String strUser = user.getName();
        final String oldPasswd = UIUtils.cleanXss(req.getParameter("oldpasswd"));
        String newPasswd = UIUtils.cleanXss(req.getParameter("newpasswd"));
        String repPasswd = UIUtils.cleanXss(req.getParameter("repeatpasswd"));

        // A password change is attempted only when at least one of the three fields is non-empty;
        // leaving all three blank changes nothing.
        if((oldPasswd != null && oldPasswd.length() > 0) ||
          (newPasswd != null && newPasswd.length() > 0) ||
          (repPasswd != null && repPasswd.length() > 0))
        {
          boolean bSecErr = false;
          
          //check old password
          if(securityHandler.getPrincipal(strUser, oldPasswd) == null)
          {
            bSecErr = true;
            errorMessages.add(NLSUtils.getString(req, "INCORRECT_CURRENT_PASSWORD",
                                                 "The current password you entered is not correct, please enter again."));
          }
          
          //new password can't be blank or empty
          if(newPasswd == null || (newPasswd = newPasswd.trim()).length() == 0)
          {
            bSecErr = true;
            errorMessages.add(NLSUtils.getString(req, "INPUT_FIELD_EMPTY", "Please enter a value: {0}",
                                                 new String[] {NLSUtils.getString(req, "NEW_PASSWORD", "New Password")}));
          }
          
          //repeat password can't be blank or empty
          if(repPasswd == null || (repPasswd = repPasswd.trim()).length() == 0)
          {
            bSecErr = true;
            errorMessages.add(NLSUtils.getString(req, "INPUT_FIELD_EMPTY", 
            "Please enter a value: {0}", new String[] {NLSUtils.getString(req, "REPEAT_PASSWORD", "Repeat Password")}));
          } 

          // The checks do not stop early, so each failing rule adds its own message before the
          // change is refused.
          if(!newPasswd.equals(repPasswd))
          {
            bSecErr = true;
            errorMessages.add(NLSUtils.getString(req, "NEW_PASSWORDS_MISMATCH",
                                                 "The new passwords you entered do not match with each other, please enter again."));
          }
          
          //update the new password
          if(!bSecErr)
          {
            // refresh the session principal with the new password
            securityHandler.updatePrincipal(strUser, oldPasswd, newPasswd);
            // After the update, the user is looked up again with the new password; the session
            // principal is replaced only when that lookup returns a principal.
            final XDOPrincipal newUser = securityHandler.getPrincipal(strUser, newPasswd);
            if (newUser != null)
            {
              session.setAttribute("_xdo_principal", newUser);
            }
          }
        } 
      }
      else if ("FND".equals(securityHandler.getSecurityModel()))
      {
        // Under FND, the default role is applied to the security context and the cookie, while the
        // org is stored only when it is non-empty.
        String defaultRole = UIUtils.cleanXss(req.getParameter("defaultRole"));
        EBSDataSource.setSecurityContext(user, defaultRole);
        cookie.setDefaultResponsibilityId(defaultRole);
        String orgId = UIUtils.cleanXss(req.getParameter("EBS_CURRENT_ORG"));
        if (orgId != null && !"".equals(orgId))
        {
          cookie.setDefaultOrgId(orgId);
          user.setProperty("EBS_CURRENT_ORG", orgId);
        }
      }
    }
    
    // The list is never null here; any collected error means nothing is saved.
    if (errorMessages == null || errorMessages.size() == 0)
    {
      saveCookie(cookie, req, res, user);
    }
    
    // The response is built from the same error list, so the client sees every message collected
    // above.
    String strResponse = ResourceServlet.getResponseXml(errorMessages);
    
    if (Logger.isEnabled(1))
    {
      Logger.log(this, "Response: " + strResponse, 1);
    }
    
    PrintWriter out = res.getWriter();
    out.println(strResponse);
    
  }
  
  private void saveCookie(XDOCookie cookie,
                          HttpServletRequest request,
                          HttpServletResponse response,
                          XDOPrincipal user) throws IOException
  {
    // The cookie is written for the request's server name before its values are copied into the
    // session.
    cookie.writeCookie(request.getServerName());
    
    final HttpSession session = request.getSession();
    
    //set report locale
    String lang = cookie.getLocale();
    if (lang != null)
    {
      session.setAttribute("_xl", lang);
      user.setProperty("USER_REPORT_LOCALE", lang);
      
      // Only the language part before the first underscore is mapped, so "fr_FR" maps "fr"; a
      // string with no underscore, or one that starts with it, is mapped whole.
      int idx = lang.indexOf("_");
      String olang = NLSMapper.getLanguage(14, 13,
                                           (idx > 0 ? lang.substring(0, idx) : lang));
      if (olang != null)
      {
        user.setProperty("USER_REPORT_ORACLE_LANG", olang);
      }
      
      cookie.setLocale(lang);
    }

    //set report timezone
    String tzId = cookie.getReportTimeZoneId();
    // The time zone, email and printer are copied to the session and the user only when the cookie
    // holds a value for them.
    if(null != tzId)
    {
      session.setAttribute("_xtz", tzId);
      user.setProperty("_xtz", tzId);
    }
    
    String emailAddr = cookie.getEmailAddress();
    if(emailAddr != null)
    {
      session.setAttribute("USER_EMAIL_ADDRESS", emailAddr);
      user.setProperty("USER_EMAIL_ADDRESS", emailAddr);
    }
     
    String printer = cookie.getDefaultPrinter();
    if(printer != null)
    {
      session.setAttribute("USER_DEFAULT_PRINTER", printer);
      user.setProperty("USER_DEFAULT_PRINTER", printer);
    }
    
    // set favorite limit
    session.setAttribute("MY_FAVORITE_LIMIT", 
                         cookie.getMyFavoriteLimit());
    
    //set enable svg option
    session.setAttribute("_svg", Boolean.toString(cookie.isSVGEnabled()));
     
    //set accessibility
    session.setAttribute("_accessible",
                         Boolean.toString(cookie.isAccessible()));
    
    //set multi-tab option
    session.setAttribute("_multiTab",
                         Boolean.toString(cookie.isMultiTab()));
    
    //set ui locale
    Locale uiLocale = 
      NLSUtils.getUILocale(request.getParameter("_xuil"));
    if (uiLocale != null)
    {
      session.setAttribute("_xuil", uiLocale);
      
      // also lookup oracle language
      user.setProperty("USER_UI_LOCALE", uiLocale.toString());
      String olang = NLSMapper.getLanguage(14, 13,
                                           uiLocale.getLanguage());
      if (olang != null)
      {
        user.setProperty("USER_UI_ORACLE_LANG", olang);
      }
      
      //processing for single sign on
      if ((request.getRemoteUser() != null) && 
          (request.getHeader("Osso-User-Guid") != null) && 
          (request.getHeader("Osso-Subscriber-Guid") != null) &&
          (request.getHeader("Osso-User-Dn") != null) &&
          (GlobalContext.getProperty("SINGLE_SIGN_OFF_URL") != null)
         )
      {
        String requestURL = request.getRequestURL().toString();
        // The request URL is decoded before UpdateSSOLocale=true is appended and the result is
        // passed to the SSO locale update URL.
        requestURL = URLDecoder.decode(requestURL, "UTF-8");
        //enable client browser to make another call to update the sso url
        response.
        sendRedirect(NLSUtils.getSSOUpdateLocaleURL(uiLocale, 
                                                    requestURL + "?UpdateSSOLocale=true"));
      }
    }
  }

  /**
   * Returns "_pref", the name set in the constructor.
   */
  public String getName()
  {
    return m_actionName;
  }
}

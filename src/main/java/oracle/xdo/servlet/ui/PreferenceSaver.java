/*
 * Saves a user's display preferences when the request carries w=1: report locale, UI locale,
 * report time zone, SVG, accessibility, multi-tab, viewer height and favorites limit. Each value
 * goes into the XDOCookie and the HTTP session, and the locales and their mapped language codes
 * also go into the current XDOPrincipal's properties. When a single sign-on user changes the UI
 * locale, the response is a redirect to an SSO locale-update URL that returns here with
 * UpdateSSOLocale=true, and that return request gets the confirmation text. Otherwise the body is
 * the localized confirmation, or empty when w is not 1.
 */
package oracle.xdo.servlet.ui;

import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.apps.fnd.i18n.util.NLSMapper;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.XDOCookie;
import oracle.xdo.servlet.security.XDOPrincipal;

public class PreferenceSaver extends HttpServlet
{
  protected void doGet(
    HttpServletRequest req, HttpServletResponse resp)
    throws ServletException, IOException
  {
    doPost(req, resp);
  }

  protected void doPost(
    HttpServletRequest req, HttpServletResponse resp)
    throws ServletException, IOException
  {
    XDOCookie cookie = XDOCookie.getXDOCookie(req, resp);
    XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
    // The session is created if absent because the saving branch stores into it.
    HttpSession session = req.getSession(Boolean.TRUE.booleanValue());
    String message = "";
    String ssoURL = null;
    
    // Only the exact value "1" saves anything; any other request goes to the SSO return check with
    // an empty message.
    if ("1".equals(req.getParameter("w")))
    {
      // Report Locale
      String lang = req.getParameter("_xl");
      // The parameter is replaced by the string form of the locale NLSUtils resolves, so what gets
      // stored comes from that locale and not the raw text. The length test drops an empty locale
      // string.
      Locale validLangLocale = NLSUtils.getUILocale(lang);
      lang = validLangLocale.toString();
      
      if (lang != null && lang.length() > 1)
      {
        cookie.setLocale(lang);
        session.setAttribute("_xl", lang);
        
        user.setProperty("USER_REPORT_LOCALE", lang);

        // get Oracle language from full locale string
        int idx = lang.indexOf("_");
        // Only the part before the first underscore is mapped, so "fr_FR" gives "fr", and a string
        // with no underscore is used whole. The property is set only when the mapping returns a
        // value.
        String olang = NLSMapper.getLanguage(14,
                                             13,
                                             (idx > 0)?lang.substring(0, idx):lang);

        if (olang != null)
        {
          user.setProperty("USER_REPORT_ORACLE_LANG", olang);
        }
      }

      // UI Locale
      String uiLocale = req.getParameter("_xuil");
      Locale validUILocale = NLSUtils.getUILocale(uiLocale);
      uiLocale = validUILocale.toString();
      
      if (uiLocale != null && uiLocale.length() > 1)
      {

        cookie.setUILocale(uiLocale);

        Locale uil = buildLocale(uiLocale.trim());
          
        // Unlike _xl, the session keeps _xuil as a Locale object, while the cookie and the user
        // property hold the string.
        session.setAttribute("_xuil", uil);
        user.setProperty("USER_UI_LOCALE", uiLocale);

        // get Oracle language from Java Locale
        String olang = NLSMapper.getLanguage(14,
                                             13,
                                             uil.getLanguage());

        if (olang != null)
        {
          user.setProperty("USER_UI_ORACLE_LANG", olang);
        }

        // is this an SSO user whose locale is being changed
        if (req.getRemoteUser() != null &&
            req.getHeader("Osso-User-Guid") != null &&
            req.getHeader("Osso-Subscriber-Guid") != null &&
            req.getHeader("Osso-User-Dn") != null &&
            GlobalContext.getProperty("SINGLE_SIGN_OFF_URL") != null)
        {
          // The return URL points back here with UpdateSSOLocale=true, which the check after this
          // block turns into the confirmation message.
          String returnurl = req.getRequestURL().toString() + 
            "?UpdateSSOLocale=true";

          String newURL = 
            NLSUtils.getSSOUpdateLocaleURL(
              NLSUtils.buildLocale(uiLocale.trim()),returnurl) ;

          ssoURL = newURL;
        }
        
      }
      
      // Report time zone
      String tzId = req.getParameter("_xtz");
      
      // A missing _xtz leaves the time zone untouched. A non-GMT ID that resolves to GMT, such as
      // "Nowhere/Zone", is stored as "GMT", while any other ID, including "gmt", is stored as
      // sent.
      if (tzId != null)
      {
        // unknown time zone ids resolve to GMT
        if ( !"GMT".equalsIgnoreCase(tzId) && "GMT".equalsIgnoreCase(TimeZone.getTimeZone(tzId).getID()) )
        {
            cookie.setReportTimeZoneId("GMT");
            session.setAttribute("_xtz", "GMT");     
        }
        else
        {
            cookie.setReportTimeZoneId(tzId);
            session.setAttribute("_xtz", tzId);          
        }
      }
      String svg = req.getParameter("_svg");
      String accessible = req.getParameter("_accessible");
      String height = req.getParameter("REPORT_VIEWER_HEIGHT");
      String myFavorites = req.getParameter("MY_FAVORITE_LIMIT");      
      String isMultiTab = req.getParameter("_multiTab");
      String serverName = req.getServerName();
      // These flags are true only for the exact text "true", so a missing parameter turns the
      // feature off.
      cookie.setEnableSVG("true".equals(svg));
      cookie.setAccessibility("true".equals(accessible));
      cookie.setReportViewerHeight(height);
      cookie.setMyFavoriteLimit(myFavorites);
      cookie.setMultiTab("true".equals(isMultiTab));

      // The cookie gets the height and favorites limit as received. Only the session copies below
      // are checked to be whole numbers.
      cookie.writeCookie(serverName);
      // For example, " 600 " is stored as "600", while "tall", a blank or a missing value removes
      // the session attribute.
      if(height != null && height.trim().length() > 0){
        height = height.trim();
        try{
          Integer.parseInt(height);
          session.setAttribute("REPORT_VIEWER_HEIGHT", height);
        }
        catch(NumberFormatException nfe){
          session.removeAttribute("REPORT_VIEWER_HEIGHT");
        }
      }
      else{
         session.removeAttribute("REPORT_VIEWER_HEIGHT");        
      }
      
      if(myFavorites != null && myFavorites.trim().length() > 0){
        myFavorites = myFavorites.trim();
        try{
          Integer.parseInt(myFavorites);
          session.setAttribute("MY_FAVORITE_LIMIT", myFavorites);
        }
        catch(NumberFormatException nfe){
          session.removeAttribute("MY_FAVORITE_LIMIT");
        }
      }
      else{
         session.removeAttribute("MY_FAVORITE_LIMIT");        
      }
      
      session.setAttribute("_svg", ""+cookie.isSVGEnabled());
      session.setAttribute("_accessible", ""+cookie.isAccessible());
      session.setAttribute("_multiTab", ""+cookie.isMultiTab());

      if (ssoURL != null)
      {
        // Returning here means no body is written after the redirect, and the confirmation comes
        // on the return trip.
        resp.sendRedirect(ssoURL);
        return;
      }

      message = NLSUtils.getString(
          buildLocale(uiLocale.trim()),
          "PREFERENCES_SAVE_CONFIRMATION",
          "Preferences have been saved.");
    }

    if (req.getParameter("UpdateSSOLocale") != null &&
        req.getParameter("UpdateSSOLocale").equals("true"))
    {
          message = NLSUtils.getString(req,
          "PREFERENCES_SAVE_CONFIRMATION",
          "Preferences have been saved.");
    }

    resp.setContentType("text/html; charset=UTF-8");
    resp.getWriter().write(message);
  }
  
  /**
   * Splits a locale string by position: two letters of language, then a two-letter country when
   * the first underscore sits at index 2, then any variant after a second underscore at index 5.
   * For example, "pt_BR" gives pt, BR and an empty variant, and "ja_JP_JP" adds the variant JP.
   * The string must have at least two characters.
   */
  private Locale buildLocale(String localeStr)
  {
    String language = localeStr.substring(0,2);
    String country = "";
    String variant = "";
    
    int idx = localeStr.indexOf("_");
    if (idx == 2)
    {
      country = localeStr.substring(3,5);
      idx = localeStr.indexOf("_", 3);
      if (idx == 5)
        variant = localeStr.substring(6);
    }
    
    return new Locale(language,country,variant);
  }
}

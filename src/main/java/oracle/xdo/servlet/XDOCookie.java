package oracle.xdo.servlet;

import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.resources.ReturnCode;
import oracle.xdo.servlet.resources.XdoProfileService;
import oracle.xdo.servlet.resources.XdoProfileServiceFactory;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;

/**
 * The cookie supplies the default values for many common request
 * parameters.
 * writeCookie must be called after any combination of setValue calls.
 */
public class XDOCookie
{

    /** Cookie name.     */
    private static final String COOKIE_NAME    = "ORA_XDO";
  /** Cookie name for UI.   */
  private static final String UI_COOKIE_NAME = "ORA_XDO_UI";

  /**
   * One year in seconds: 365*24*60*60 = 31,536,000.
   */
  private static final int s_maxAge = 365*24*60*60;

  /**
   * locale key.
   */
  public  static final String LOCALE = "locale";

  /**
   * SVG key.
   */
  public  static final String SVG = "svg";

  /**
   * default time zone key.
   */
  public  static final String TIME_ZONE_ID = "tzID";

  /**
   * UI locale key.
   */
  public  static final String UI_LOCALE = "uilocale";

  /**
   * accessibility key.
   */
  public  static final String ACCESSIBLE = "accessible";

  /**
   * viewer height key.
   */
  public  static final String VIEWER_HEIGHT = "viewerHeight";

  /**
   * time format key.
   */
  public  static final String TIME_FORMAT = "timeFormat";

  /**
   * date format key.
   */
  public  static final String DATE_FORMAT = "dateFormat";

  /**
   * number format key.
   */
  public  static final String NUMBER_FORMAT = "numberFormat";

  /**
   * grouping separator key.
   */
  public  static final String GROUPING_SEPARATOR = "groupingSeparator";

  /**
   * decimal separator key.
   */
  public  static final String DECIMAL_SEPARATOR = "decimalSeparator";

  /**
   * currency key.
   */
  public  static final String CURRENCY = "currency";

  /** report territory key */
  public  static final String REPORT_TERRITORY = "reportTerritory";

  /**
   * email address key.
   */
  public  static final String EMAIL_ADDRESS = "emailAddress";

  /**
   * default printer key.
   */
  public  static final String DEFAULT_PRINTER = "defaultPrinter";

  /**
   * report bips locale key.
   */
  public  static final String BIPS_LOCALE = "bipsLocale";

  /**
   * default responsibility key.
   */
  public  static final String DEFAULT_RESPONSIBILITY_ID = "defaultRespID";

  /**
   * default organization key.
   */
  public  static final String DEFAULT_ORG_ID = "defaultOrgIDd";

  /**
   * my favorite paths key.
   */
  public  static final String MY_FAVORITE_PATHS = "myFavoritePaths";

  /**
   * my favorite path count key.
   */
  public  static final String MY_FAVORITE_PATH_COUNT = "myFavoritePathCount";

  /**
   * my favorite limit key.
   */
  public  static final String MY_FAVORITE_LIMIT = "myFavoriteLimit";

  /** multi tab mode */
  public  static final String MULTI_TAB_MODE = "multiTab";
  /**
   * A path containing ";" would be read back as separate entries.
   */
  private static final String DELIMITER = ";";

  private XdoProfileService m_xdoProfileService = null;
  private int m_preloadStatus = 0;
  private HttpServletRequest m_request = null;
  private HttpSession m_session = null;
  private HttpServletResponse m_response = null;
  private boolean dirty = false;

  /**
   * Creates the session if none exists, so m_session is non-null afterwards. If loading or syncing
   * throws, the error is only logged and the preload status stays 0, which skips migration.
   */
  private XDOCookie(XdoProfileService xdoProfileService, HttpServletRequest request, HttpServletResponse response)
  {
    m_xdoProfileService = xdoProfileService;
    m_request = request;
    m_session = m_request.getSession();
    m_response = response;
    try{
      m_preloadStatus = m_xdoProfileService.loadProfile();
      synchWithSession();
    }catch(Exception e){    
       Logger.log(this, e, 4);
    }
  }

  /**
   * Copies only the locale, svg, tzID, uilocale, accessible and viewerHeight entries from a value
   * shaped like "locale=en_US&svg=true"; other keys are ignored. Returns false for a null or empty
   * value without saving.
   */
  private boolean migrate(String cookieValue) throws IOException
  {
    if(cookieValue != null && cookieValue.length() > 0)
    {
      if(Logger.isEnabled(2)){
        Logger.log(this, "Migrating user preference from cookie to datasource...", 2);
      }

      // now migrate
      cookieValue = filterCRLF(cookieValue);
      String[] list = cookieValue.split("&");
      for(int i = 0; i < list.length; i++)
      {
        if(list[i] != null)
        {
          // A pair with no value, such as "svg=", splits to one element and is skipped; in "a=b=c"
          // only "b" is used.
          String[] pairs = list[i].split("=");
          if(pairs != null && pairs.length > 1)
          {
            if (LOCALE.equals(pairs[0]))
            {
              setLocale(pairs[1]);
            }
            else if (SVG.equals(pairs[0]))
            {
              // Boolean.valueOf gives true only for "true" in any case; any other text stores
              // "false".
              setEnableSVG( Boolean.valueOf(pairs[1]).booleanValue() );
            }
            else if (TIME_ZONE_ID.equals(pairs[0]))
            {
              setReportTimeZoneId(pairs[1]);
            }
            else if (UI_LOCALE.equals(pairs[0]))
            {
              // Besides storing the value, this also sets the UI cookie header on the response.
              setUILocale(pairs[1]);
            }
            else if (ACCESSIBLE.equals(pairs[0]))
            {
              setAccessibility( Boolean.valueOf( pairs[1] ).booleanValue() );
            }
            else if (VIEWER_HEIGHT.equals(pairs[0]))
            {
              setReportViewerHeight(pairs[1]);
            }
          }
        }
      }
      boolean result = m_xdoProfileService.saveProfile();
      if(result)
      {
        if(Logger.isEnabled(2)){
          Logger.log(this, "Migrating user preference from cookie to datasource...completed", 2);
        }
      }
      else
      {
        if(Logger.isEnabled(2)){
          Logger.log(this, "Migrating user preference from cookie to datasource...failed", 2);
        }
      }
      return result;
    }
    return false;


  }

  /**
   * Get XDOCookie instance..
   * @param request Must be non-null
   * @return XDOCookie instance.
   */
  public static XDOCookie getXDOCookie(
    HttpServletRequest request,
    HttpServletResponse response )
  {
    // The response may be null; old cookies are then left in place and no UI cookie header is
    // written.
    if(request == null)
    {
      throw new NullPointerException("HttpServletRequest is null");
    }

    XdoProfileService profileService = XdoProfileServiceFactory.getInstance();

    // 1. Create
    XDOCookie xdoCookie = new XDOCookie(profileService, request, response);

    // 2. Check if user migration is required.
    XDOPrincipal user = (XDOPrincipal)oracle.xdo.servlet.GlobalUser.get();
    // Without a logged-in principal the old cookie is left untouched, and the profile loaded in
    // the constructor is used as is.
    if(user == null)
    {
      if(Logger.isEnabled(1))
      {
        Logger.log("Skip migration for user is not login", 1);
      }
      return xdoCookie;
    }

    // 3. Look for cookie
    Cookie[] cookies = request.getCookies();
    if ( cookies != null ) {
      boolean migrated = false;
      for ( int i = 0; i < cookies.length; ++i ) {
        Cookie cookie = cookies[i];
        if ( COOKIE_NAME.equals( cookie.getName() ) && user != null )
        {
          // A status of -1 from loadProfile triggers migration; any other status leads to deleting
          // the old cookie without reading it.
          if( xdoCookie.getPreloadStatus() == -1)
          {
            // migrate data from cookie to data source
            try
            {
              if(xdoCookie.migrate(cookie.getValue()))
              {
                // The old cookie is expired only when the migrated values were saved, so a failed
                // migration is retried on the next request.
                deleteCookie(cookie, request, response);
                migrated = true;
              }
            }
            catch(IOException e)
            {
              Logger.log(e, 4);
            }
          }
          else
          {
            // user preferences already migrated
            deleteCookie(cookie, request, response);
          }

        }
      }
      if ( !migrated )
      {
        if( Logger.isEnabled(1) )
        {
          Logger.log("Skip migration for cookie (" + COOKIE_NAME + ") is not found",
            1 );
        }
      }
    }

    return xdoCookie;
  }

  /**
   * The browser drops the cookie only if the path and domain sent here match those it was stored
   * with; max age 0 expires it. Nothing is sent when response is null.
   */
  private static void deleteCookie(
    Cookie cookie,
    HttpServletRequest request,
    HttpServletResponse response)
  {
    assert cookie != null;
    assert request != null;

    if(response != null)
    {
      cookie.setMaxAge( 0 );
      cookie.setPath( request.getContextPath() );

      // The domain comes from the request host. For example, "a.x.y.com" gives ".x.y.com",
      // "x.co.uk" gives "" because ".uk" is only three characters with its dot, and "localhost"
      // gives "".
      String serverName = getServerName( request.getServerName() );
      cookie.setDomain(serverName);

      cookie.setComment( "Oracle BI Publisher Cookie" );
      response.addCookie( cookie );
    }
  }

  /**
   * Get the domain name from server name by trimming off the host name.
   *    a.x.y.com  => .x.y.com   (three or more dots: the last three labels)
   *    x.y.com    => .y.com     (two dots, top-level label of three or more characters)
   *    y.com      => .y.com     (one dot, top-level label of three or more characters)
   *
   * The domain name starts with "." (dot).
   * If no domain can be derived an empty string("") is returned.
   *
   * @param servername
   * @return domain name
   */
  private static String getServerName(String servername)
  {

    if(servername != null)
    {
      // find the first "." from right
      int lastDot = servername.lastIndexOf(".");
      if(lastDot >= 0)
      {
        String s = servername.substring(0, lastDot);
        String end = servername.substring(lastDot);// top-level label with its dot, e.g. .com

        int last2dot = s.lastIndexOf(".");
        if(last2dot >= 0)
        {
          String ss = servername.substring(0, last2dot);
          int last3dot = ss.lastIndexOf(".");
          if(last3dot >= 0)
          {
            // w.x.y.com ==> .x.y.com
            return servername.substring(last3dot);
          }
          else
          {
            // end includes the dot, so ".com" has length 4 and passes, while ".uk" has length 3
            // and does not.
            if(end.length() > 3) // top-level label of three or more characters?
            {
              // x.y.com  ==> .y.com
              // x.yyy.com => .yyy.com
              return servername.substring(last2dot);
            }
          }
        }
        else
        {
          if(end.length() > 3) // top-level label of three or more characters?
          {
            // yyy.com => returns .yyy.com
            return "." + servername;
          }
        }
      }
    }

    return "";
  }

  public void setLocale(String locale, String serverName)
  {
    setLocale( locale );
    writeCookie( serverName );
  }
  public void setLocale(String locale)
  {
    setValue(LOCALE, locale);
  }
  public void setTimeFormat( String timeFormat )
  {
    setValue(TIME_FORMAT, timeFormat);
  }
  public void setDateFormat( String dateFormat )
  {
    setValue(DATE_FORMAT, dateFormat);
  }
  public void setNumberFormat( String numberFormat )
  {
    setValue(NUMBER_FORMAT, numberFormat);
  }
  public void setGroupingSeparator( String groupingSeparator )
  {
    setValue(GROUPING_SEPARATOR, groupingSeparator);
  }
  public void setDecimalSeparator( String decimalSeparator )
  {
    setValue(DECIMAL_SEPARATOR, decimalSeparator);
  }
  public void setCurrency( String currency )
  {
    setValue(CURRENCY, currency);
  }
  public void setReportTerritory( String reportTerritory )
  {
    setValue(REPORT_TERRITORY, reportTerritory);
  }
  public void setEmailAddress( String emailAddress )
  {
    setValue(EMAIL_ADDRESS, emailAddress);
  }
  public void setDefaultPrinter( String printerName )
  {
    setValue(DEFAULT_PRINTER, printerName );
  }
  public void setDefaultResponsibilityId( String respId )
  {
    setValue(DEFAULT_RESPONSIBILITY_ID, respId);
  }
  public void setDefaultOrgId( String orgId )
  {
    setValue(DEFAULT_ORG_ID, orgId);
  }
  public String getDateFormat()
  {
    return m_xdoProfileService.getValue(DATE_FORMAT);
  }
  public String getTimeFormat()
  {
    return m_xdoProfileService.getValue(TIME_FORMAT);
  }
  public String getNumberFormat()
  {
    return m_xdoProfileService.getValue(NUMBER_FORMAT);
  }
  public String getGroupingSeparator()
  {
    return m_xdoProfileService.getValue(GROUPING_SEPARATOR);
  }
  public String getDecimalSeparator()
  {
    return m_xdoProfileService.getValue(DECIMAL_SEPARATOR);
  }
  public String getCurrency()
  {
    return m_xdoProfileService.getValue(CURRENCY);
  }
  public String getEmailAddress()
  {
    return m_xdoProfileService.getValue(EMAIL_ADDRESS);
  }
  public String getDefaultPrinter()
  {
    return m_xdoProfileService.getValue(DEFAULT_PRINTER);
  }
  public String getDefaultRepsonsiblityId()
  {
    return m_xdoProfileService.getValue(DEFAULT_RESPONSIBILITY_ID);
  }
  public String getDefaultOrgId()
  {
    return m_xdoProfileService.getValue(DEFAULT_ORG_ID);
  }

  /**
   * Marks the instance dirty only when the value changes. A null stored value is always
   * overwritten, even with null.
   */
  private void setValue(String key, String newValue)
  {
    String oldValue = m_xdoProfileService.getValue(key);

    // update data only if the values are changed
    if(oldValue == null || (oldValue != null && !oldValue.equals(newValue)))
    {
      m_xdoProfileService.setValue(key, newValue);
      dirty = true;
    }
  }

  /** Sets the UI Locale and persists it.
   * @param locale The UI Locale.
   * @param serverName The server name for the cookie.
   * @see NLSUtils#getUILocale(String)
   * @see #setUILocale(String)
   */
  public void setUILocale( String locale, String serverName )
  {
    setUILocale( locale );
    writeCookie( serverName );
  }

  /** Sets the UI Locale */
  public void setUILocale(String locale)
  {
    // The value is normalized through NLSUtils first, so the profile and the cookie both hold the
    // normalized form.
    Locale l = NLSUtils.getUILocale( locale );
    locale = l.toString();
    
    setValue(UI_LOCALE, locale);
   
    // The value is written without encoding. Secure is added only on HTTPS requests, and the
    // header is skipped for the "saw" resource type.
    if(m_response != null && !"saw".equals(GlobalContext.getResourceType()))
    {
      m_response.addHeader( "Set-Cookie",
                            UI_COOKIE_NAME+"="+locale +
                            "; Max-Age="+s_maxAge +
                            "; Path=" + m_request.getContextPath()
                            + ( m_request.isSecure() ? "; Secure" : "")
                            + "; HttpOnly" );
    }
  }

  /**
   * Sets the time zone for viewing reports.  This can be an abbreviation
   * (e.g. "PST") or a full name (e.g. "America/Los_Angeles" that is returned 
   * by {@link java.util.TimeZone#getAvailableIDs()}.
   * @param timeZoneId The ID of the timezone.
   * @param serverName The server name for the cookie.
   * @see #setReportTimeZoneId(String)
   */
  public void setReportTimeZoneId(String timeZoneId, String serverName)
  {
    setReportTimeZoneId( timeZoneId );
    writeCookie( serverName );
  }

  /**
   * Sets the time zone for viewing reports.  This can be an abbreviation
   * (e.g. "PST") or a full name (e.g. "America/Los_Angeles" that is returned 
   * by {@link java.util.TimeZone#getAvailableIDs()}.
   * @param timeZoneId The ID of the timezone.
   */
  public void setReportTimeZoneId(String timeZoneId)
  {
    setValue(TIME_ZONE_ID, timeZoneId);
  }

  /** Sets the viewer height.
   * @param viewerHeight The height in pixels.
   * @param serverName The server name for the cookie.
   */
  public void setReportViewerHeight(String viewerHeight, String serverName)
  {
    setReportViewerHeight(viewerHeight);
    writeCookie( serverName );
  }

  /** Sets the viewer height.
   * @param viewerHeight The height in pixels.
   */
  public void setReportViewerHeight(String viewerHeight)
  {
    setValue(VIEWER_HEIGHT, viewerHeight);
  }

  /**
   * Set maximum number of favorite reports a user can uniquely post
   * @param myFavoriteLimit
   */
  public void setMyFavoriteLimit(String myFavoriteLimit)
  {
    setValue(MY_FAVORITE_LIMIT, myFavoriteLimit);
  }

  /**
   * Sets the multi tab mode
   * @param enable
   */
  public void setMultiTab(boolean enable)
  {
    String string = Boolean.toString( enable );
    setValue(MULTI_TAB_MODE, string);
  }

  /** Enables or disables SVG (Scalable Vector Graphics).
   * @param enable True enables SVG
   * @param serverName The server name for the cookie.
   */
  public void setEnableSVG( boolean enable, String serverName )
  {
    setEnableSVG( enable );
    writeCookie( serverName );
  }

  /** Enables or disables SVG (Scalable Vector Graphics).
   * @param enable True enables SVG
   */
  public void setEnableSVG( boolean enable )
  {
    String string = Boolean.toString( enable );
    setValue(SVG, string);
  }
  /**
   * Sets accessibility (for visually disabled users).
   * By default accessibility is disabled.
   * @param enable True enables accessibility.
   * @param serverName The server name for the cookie.
   */
  public void setAccessibility( boolean enable, String serverName )
  {
    setAccessibility( enable );
    writeCookie( serverName );
  }

  /**
   * Sets accessibility (for visually disabled users).
   * By default accessibility is disabled.
   * @param enable True enables accessibility.
   */
  public void setAccessibility( boolean enable )
  {
    String string = Boolean.toString( enable );
    setValue(ACCESSIBLE, string);
  }


    /** Gets the default Locale for the user.  
    * <br>Order of precedence:
    * <li>"locale" key in the stored profile</li>
    * <li>"_xl" request parameter</li>
    * <li>"_xl" session attribute</li>
    * <li>Browser Locale</li>
    * <li>JVM default Locale</li>
    * @return The default Locale for the user.
    * @see NLSUtils#getCurrentLocale(HttpServletRequest)
    * @see #getUILocale() 
    */
   public String getLocale()
   {
     String locale = m_xdoProfileService.getValue(LOCALE);
      if(locale == null || locale.length() == 0)
      {
        locale = m_request.getParameter("_xl");

        if(locale == null || locale.length() == 0)
        {
          // getSession creates a session if the request has none.
          HttpSession session = m_request.getSession();
          locale = (String)session.getAttribute("_xl");

          if(locale == null || locale.length() == 0)
          {
            Locale browserLocale = NLSUtils.getCurrentLocale( m_request );
            if( browserLocale != null )
            {
              locale = browserLocale.toString();
              // If there is no mapping, the browser locale string is used unchanged.
              String mappedLocale = NLSUtils.localeMappings.get(locale);
              
              if(mappedLocale != null)
              {
                locale = mappedLocale;
              }
              
            }
            if(locale == null || locale.length() == 0)
            {
              locale = Locale.getDefault().toString();
            }
          }
        }
      }

     return locale;
   }

   /**
    * Returns the UI Locale.
    * <br>Order of precedence:
    * <li>"uilocale" key in the stored profile (FUSION security or "saw" resources),
    *     otherwise the "_xuil" request parameter</li>
    * <li>"ORA_XDO_UI" cookie</li>
    * <li>"uilocale" key in the stored profile</li>
    * <li>"_xuil" session attribute</li>
    * <li>Browser Locale</li>
    * <li>JVM Default Locale</li>
    * @return The UI Locale
    * @see NLSUtils#getCurrentLocale(HttpServletRequest)
    */
   public String getUILocale()
   {
     String uiLocale = null;
     // With FUSION security or the "saw" resource type the stored profile wins. Otherwise the
     // "_xuil" request parameter wins, and the cookie is checked before the profile.
     if ("FUSION".equals(SecurityHandler.getHandler().getSecurityModel()))
     {
       uiLocale = m_xdoProfileService.getValue(UI_LOCALE);
     }
     else if ("saw".equals(GlobalContext.getResourceType()))
     {
       uiLocale = m_xdoProfileService.getValue(UI_LOCALE);
     }
     else
     {
       // This also stores the parsed Locale in the session as a side effect.
       uiLocale = getUILoaleFromParameter();
     }
     
     if(uiLocale == null || uiLocale.length() == 0)
     {
       uiLocale = getUILocaleFromCookie();
       if(uiLocale == null || uiLocale.length() == 0)
       {
         uiLocale = m_xdoProfileService.getValue(UI_LOCALE);
         if(uiLocale == null || uiLocale.length() == 0)
         {
           uiLocale = getUILocaleFromSession();
           if(uiLocale == null || uiLocale.length() == 0)
           {
             Locale browserLocale = NLSUtils.getCurrentLocale( m_request );
             if( browserLocale != null ){
               // The browser locale goes through NLSUtils.getUILocale here, whereas getLocale uses
               // the localeMappings table.
               uiLocale = NLSUtils.getUILocale( browserLocale ).toString();
             }
             if(uiLocale == null || uiLocale.length() == 0)
             {

               uiLocale = Locale.getDefault().toString();
             }
           }
         }  
       }
     }
     
     return uiLocale;
   }

  private String getUILocaleFromSession()
  {
    String uiLocale = null;
    HttpSession session = m_request.getSession();
    if(session != null)
    {
      Object object = session.getAttribute("_xuil");
      // The attribute holds a Locale object, as written by the parameter path and by
      // synchWithSession; a String stored under "_xuil" is ignored here.
      if(object != null && object instanceof Locale)
      {
        uiLocale = ((Locale)object).toString();
      }
    }
    return uiLocale;
  }
  
   private String getUILocaleFromCookie()
   {
     Cookie[] cookies = m_request.getCookies();
     if( cookies != null ) {
       int len = cookies.length;
       for(int i=0; i < len; i++)
       {
         if(UI_COOKIE_NAME.equals(cookies[i].getName()))
         {
           return cookies[i].getValue();
         }
       }
     }
     return null;
   }
  
   private String getUILoaleFromParameter()
   {
     String uiLocale = m_request.getParameter("_xuil");
     // The trimmed value is kept, so a blank parameter returns "" and the caller falls through to
     // the next source.
     if(uiLocale != null && (uiLocale = uiLocale.trim()).length() > 0)
     {
       Locale loc = NLSUtils.getUILocale(uiLocale);
       HttpSession session = m_request.getSession();
       session.setAttribute("_xuil", loc);
       uiLocale = loc.toString();
     }
     return uiLocale;
   }

   /**
    *  Returns the default time zone ID or null if no default time zone ID is set.
    *  @return The default time zone ID or null.
    * 
    *  @see java.util.TimeZone#getAvailableIDs() 
    */
   public String getReportTimeZoneId()
   {
     return m_xdoProfileService.getValue(TIME_ZONE_ID);
   }

   /**
    * Returns the trimmed stored string only if it parses as an int. Non-numeric or out-of-range
    * text, such as "99999999999", returns defaultValue.
    */
   private String getIntegerValue(String key, String defaultValue)
   {
     String value = m_xdoProfileService.getValue(key);
     if(value != null && (value=value.trim()).length() > 0)
     {
       try{
         Integer.parseInt(value);
       }catch(NumberFormatException e){
         Logger.log(this, e, 4);
         value = defaultValue;
       }
     }
     else
     {
       value = defaultValue;
     }
     return value;
   }

   /**
    *  Returns the default report viewer height.
    *  @return The default report viewer height as a string containing
    *          an integer, or an empty string if none is set.
    */
   public String getReportViewerHeight()
   {
     return getIntegerValue(VIEWER_HEIGHT, "");
   }

   /**
    * Returns default My Favorite Limit
    * @return String
    */
   public String getMyFavoriteLimit()
   {
     // "100" is returned when the limit is unset or not an integer.
     return getIntegerValue(MY_FAVORITE_LIMIT, "100");
   }

   /**
    * returns multitab mode, reteurn true if multi tab
    * @return boolean
    */
   public boolean isMultiTab()
   {
     String multiTab = m_xdoProfileService.getValue(MULTI_TAB_MODE);
     // parseBoolean returns false for null, so an unset mode means single tab.
     return Boolean.parseBoolean(multiTab);
   }

   /**
    * Returns the stored favorite paths, which are kept separated by a semicolon.
    *
    * @param resourceType resourceType
    * @return pathArray
    */
   public String[] getMyFavoritePaths(short resourceType)
   {
     // StringTokenizer skips empty tokens, so the trailing ";" and any ";;" produce no empty
     // entries. Each entry is normalized to a catalog service path.
     String delimitedString = m_xdoProfileService.getValue(getPathKey(resourceType));
     if(delimitedString != null && (delimitedString=delimitedString.trim()).length() != 0)
     {
       final StringTokenizer tokenizer = new StringTokenizer(delimitedString, DELIMITER);
       final String[] result = new String[tokenizer.countTokens()];

       int i = 0;
       while(tokenizer.hasMoreTokens())
       {
         result[i] = CatalogServiceUtil.toCatalogServicePath(tokenizer.nextToken());
         i++;
       }
       return result;
     }
     else
     {
       return new String[0];
     }
   }


   /**
    * Add new My Favorite Path.
    * The favorite limit defaults to 100.
    *
    * @param newPath newPath
    * @param resourceType  resourceType
    * @return ReturnCode
    */
   public ReturnCode addMyFavoritePath(String newPath, short resourceType)
   {
     // - myFavoritePaths not available
     //   - set myFavoritePaths with a newPath
     //   - set myFavoritePathCount
     // - myFavoritePaths available but count is less than limit
     //   - newPath is unique?
     //     - append newPath to the stored paths
     //   - not unique, do nothing
     // - myFavoritePath available and count has reached favorite limit
     //    - do nothing
     if(newPath == null || (newPath = newPath.trim()).length() == 0)
     {
       throw new IllegalArgumentException("Path is null");
     }

     newPath = CatalogServiceUtil.toCatalogServicePath(newPath);

     String pathKey = getPathKey(resourceType);
     String delimitedPaths = m_xdoProfileService.getValue( pathKey );

     String pathCountKey = getPathCountKey(resourceType);
     // The count is read from its own key, not from the number of stored tokens, so the limit
     // check relies on the two keys being kept together.
     int pathCount = getInteger(pathCountKey, 0);
     // When the limit is missing or non-numeric, it falls back to 100.
     int pathLimit = getInteger(MY_FAVORITE_LIMIT, Integer.parseInt("100"));

     if(delimitedPaths == null || delimitedPaths.length() == 0)
     {
       // Every entry ends with the delimiter, so two paths are stored as "p1;p2;".
       delimitedPaths = newPath + DELIMITER;
       pathCount = 1;
     }
     else if(pathCount >= pathLimit)
     {
        // The limit is tested before uniqueness, so a duplicate path returns LIMIT_REACHED once
        // the limit is reached.
        return ReturnCode.LIMIT_REACHED;
     }
     else if(!isNewPath(delimitedPaths, newPath))
     {
       return ReturnCode.ALREADY_ADDED;
     }
     else
     {
       delimitedPaths = delimitedPaths + newPath + DELIMITER;
       pathCount++;
     }

     // The changes stay in the profile service until writeCookie saves them.
     setValue(pathKey, delimitedPaths );
     setValue(pathCountKey, Integer.toString(pathCount));
     return ReturnCode.ADD_SUCCESS;
   }

   /**
    * Remove all paths.
    * @param resourceType resourceType
    * @return ReturnCode
    */
   public ReturnCode removeAllMyFavoritePath(short resourceType)
   {
     String pathKey = getPathKey(resourceType);
     String pathCountKey = getPathCountKey(resourceType);
     // Both keys are reset together so the count stays consistent with the empty list.
     setValue(pathKey, "");
     setValue(pathCountKey, "0");

     return ReturnCode.REMOVE_SUCCESS;
   }

   /**
    * Remove My Favorite Path.
    *
    * @param path path
    * @param resourceType resourceType

    * @return ReturnCode
    */
   public ReturnCode removeMyFavoritePath(String path, short resourceType)
   {
     // - myFavoritePaths is found
     //   - create aCSV out of current value
     //   - filter out path from CSV
     //   - set myFavoritPaths and myFavoritePathCount
     // - not found, do nothing

     if(path == null || (path = path.trim()).length() == 0)
     {
        throw new IllegalArgumentException("Path is null");
     }

     path = CatalogServiceUtil.toCatalogServicePath(path);
     final StringBuilder builder = new StringBuilder();
     String pathKey = getPathKey(resourceType);
     String delimitedPaths = m_xdoProfileService.getValue( pathKey );
     String pathCountKey = getPathCountKey(resourceType);
     int pathCount = getInteger(pathCountKey, 0);
     boolean removed = false;

     if(delimitedPaths != null && delimitedPaths.length() > 0)
     {
       StringTokenizer tokenizer = new StringTokenizer(delimitedPaths, DELIMITER);
       while(tokenizer.hasMoreTokens())
       {
         String token = tokenizer.nextToken();
         // Stored tokens are normalized before comparison, the same way as the argument.
         token = CatalogServiceUtil.toCatalogServicePath(token);

         if(!path.equals(token))
         {
           builder.append(token).append(DELIMITER);
         }
         else
         {
           removed = true;
         }
       }

       // Every matching token is dropped, but the count goes down by at most one and never below
       // 0.
       pathCount = removed && pathCount > 0 ? pathCount - 1 : pathCount;

       setValue(pathKey, builder.toString());
       setValue(pathCountKey, Integer.toString(pathCount));
       return ReturnCode.REMOVE_SUCCESS;
     }
     // A path that is not found still returns REMOVE_SUCCESS.
     return ReturnCode.REMOVE_SUCCESS;
   }


  /** Returns true if SVG is enabled.
   * @return boolean True if SVG is enabled.
   */
  public boolean isSVGEnabled( )
  {
    String svg = m_xdoProfileService.getValue(SVG);
    return Boolean.parseBoolean(svg);
  }


  /** Returns true if accessibility is enabled.
   * @return true if accessibility is enabled.
   */
  public boolean isAccessible()
  {
    String accessible = m_xdoProfileService.getValue(ACCESSIBLE);
    return Boolean.parseBoolean(accessible);
  }

  /**
   * Persists all values changed by setValue calls since the last save, then copies them into the
   * session. Returns false when the save fails or throws IOException.
   */
  public boolean writeCookie( String serverName )
  {
    try
    {
      // Nothing pending counts as success, so this returns true without touching the profile
      // service.
      boolean b = true ;
      if(dirty)
      {
        b = m_xdoProfileService.saveProfile();
        // The flag is cleared before the result is checked, so a false save is reported once;
        // later calls return true until another setValue changes a value.
        dirty = false;
        // The session is refreshed only after a successful save, so session attributes never show
        // unsaved values.
        if(b && m_session != null)
        {
          synchWithSession();          
        }

      }
      return b;
    }
    catch(IOException e)
    {
      Logger.log(this, e, 4);
    }
    return false;
  }

  /**
   * Each row maps a profile key to a session attribute name.
   */
  private static final String[][] KEY_PAIRS =
  {
    {LOCALE, "_xl"},
    {TIME_ZONE_ID, "_xtz"},
    {MY_FAVORITE_LIMIT, "MY_FAVORITE_LIMIT"},
    {TIME_FORMAT, "USER_TIME_FORMAT"},
    {DATE_FORMAT, "USER_DATE_FORMAT"},
    {NUMBER_FORMAT, "USER_NUMBER_FORMAT"},
    {CURRENCY, "USER_CURRENCY"},
    {GROUPING_SEPARATOR, "USER_GROUPING_SEPARATOR"},
    {DECIMAL_SEPARATOR, "USER_DECIMAL_SEPARATOR"}
  };

  private void synchWithSession()
  {

    assert m_session != null;
    assert m_xdoProfileService != null;

    // Locks the session object so concurrent requests in the same session do not interleave these
    // updates.
    synchronized(m_session)
    {
      for(String[] keyPair: KEY_PAIRS)
      {
        String value = m_xdoProfileService.getValue(keyPair[0]);
        // Null values are not copied, so an earlier session value stays when the profile has no
        // entry.
        if(value != null)
        {
          m_session.setAttribute(keyPair[1],value);
        }
      }

      // copy boolean value
      m_session.setAttribute("_accessible", Boolean.toString(isAccessible()) );
      m_session.setAttribute("_svg", Boolean.toString(isSVGEnabled()) );
      m_session.setAttribute("_multiTab", Boolean.toString(isMultiTab()) );

      String reportTimeZone = getReportTimeZoneId();
      if ( reportTimeZone != null ) {
        // TimeZone.getTimeZone returns GMT for any ID it does not recognize, so a resolved ID of
        // "GMT" means either a literal GMT request (kept as typed) or an unknown ID. For example,
        // "Foo/Bar" is stored in the session as "GMT", while "America/Los_Angeles" is kept.
        if ( "GMT".equalsIgnoreCase( reportTimeZone) ||
             !"GMT".equalsIgnoreCase( TimeZone.getTimeZone( reportTimeZone ).getID() ) ) {
          // This overrides the "_xtz" value copied from KEY_PAIRS above.
          m_session.setAttribute( "_xtz", reportTimeZone );
        } else {
          // unrecognized time zone IDs resolve to GMT
          m_session.setAttribute( "_xtz", "GMT" );
        }
      }

      // getReportViewerHeight already returns either a parseable value or "", so an empty result
      // removes the attribute.
      String height = getReportViewerHeight();
      if( height != null && (height=height.trim()).length() > 0 )
      {
        try
        {
          Integer.parseInt( height );
          m_session.setAttribute( "REPORT_VIEWER_HEIGHT", height );
        }
        catch (NumberFormatException nfe)
        {
          Logger.log(this, "Invalid report viewer height: " + height + "; " + nfe.getMessage(),
                     4 );
          m_session.removeAttribute("REPORT_VIEWER_HEIGHT");
        }
      }
      else
      {
        m_session.removeAttribute("REPORT_VIEWER_HEIGHT");
      }
      
      String uiLocaleString = m_xdoProfileService.getValue(UI_LOCALE);
      if(uiLocaleString != null && uiLocaleString.length() > 0) 
      {
        Locale uiLocale = NLSUtils.getUILocale(uiLocaleString);
        // Stored as a Locale object, the type getUILocaleFromSession expects.
        m_session.setAttribute("_xuil", uiLocale);
      }
      
      // copy myfavoriteReportPaths for easier access in javascript
      final String[] myFavoritePaths = getMyFavoritePaths((short) 2);
      m_session.setAttribute("MY_FAVORITE_REPORT_PATHS", myFavoritePaths);
      
    }
  }


  /**
   * Removes raw CR and LF characters, then the lower-case encodings "%0a" and "%0d". For example,
   * "a=1%0d%0ab=2" becomes "a=1b=2".
   */
  private String filterCRLF(String s)
  {
    int len = s.length();
    StringBuffer sb = new StringBuffer(len);
    for (int i=0; i < len; i++) {
      char c = s.charAt(i);
      if (c != '\r' && c != '\n') {
        sb.append(c);
      }
    }

    String ss = sb.toString();
    ss = ss.replaceAll("%0a", "");
    ss = ss.replaceAll("%0d", "");
    return ss;
   }

   /**
    * This is the value returned by loadProfile, or 0 if loading threw.
    */
   public int getPreloadStatus()
   {
      return m_preloadStatus;
   }

   /**
    * For example, resource type 2 gives "myFavoritePaths_2".
    */
   private String getPathKey(short resourceType)
   {
      return MY_FAVORITE_PATHS+"_"+resourceType;
   }

   private String getPathCountKey(short resourceType)
   {
     return MY_FAVORITE_PATH_COUNT+"_"+resourceType;
   }

   /**
    * Unlike getIntegerValue, this does not trim, so " 5" is logged as non-numeric and defaultValue
    * is returned.
    */
   private int getInteger(String key, int defaultValue)
   {
     String value = m_xdoProfileService.getValue(key);
     if(value != null)
     {
       try
       {
         return Integer.parseInt(value);
       }
       catch(NumberFormatException nfe)
       {
         Logger.log(this, nfe +" value ("+value+") of key ("+key+") is not numeric", 4);
       }
     }
     return defaultValue;
   }

   /**
    * The match is exact and case-sensitive against the stored tokens; newPath must already be
    * normalized.
    */
   private boolean isNewPath(String delimitedPaths, String newPath)
   {
     assert delimitedPaths != null;
     assert newPath != null;

     final StringTokenizer tokenizer = new StringTokenizer(delimitedPaths, DELIMITER);
     while(tokenizer.hasMoreTokens())
     {
       String path = tokenizer.nextToken();
       if(path != null && path.equals(newPath))
       {
         return false;
       }
     }
     return true;
   }



}

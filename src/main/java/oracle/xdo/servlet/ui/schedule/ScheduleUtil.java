/*
 * Shared helpers for the scheduling and history pages. They read the user's locale, time zone and
 * principal from the HTTP session, check the schedule privilege on a report, pull user-visible
 * parameters out of a report URL, and pick localized date patterns. Much of the rest handles the
 * return link, which travels as a query string whose '&' separators are swapped for '^^' and then
 * URL-encoded. encodeReturnLink produces that form, and decodeReturnLink, getBieeAction and
 * openModule undo it with up to four decode rounds. unicode and hex escape strings for embedding
 * in generated JavaScript, as openModule does. All members are static, and the date-format tables
 * are public mutable arrays shared by every caller.
 */
package oracle.xdo.servlet.ui.schedule;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.TimeZoneBean;

/**
 * Utilities for Schedule functionality
 */
public class ScheduleUtil {

  /**
   * Get locale from the current session
   */
  public static Locale getSessionLocale(HttpServletRequest req) {
    // "_xuil" holds the UI locale; when the session has no such attribute the JVM default is used,
    // so the result is never null.
    Locale sessionLocale = (Locale) req.getSession().getAttribute("_xuil");
    return (sessionLocale!=null) ? sessionLocale : Locale.getDefault();

  }

  /**
   * Get timezone from current servlet request
   */
  public static TimeZoneBean getSessionTimeZone(HttpServletRequest req, 
                                                List<TimeZoneBean> timeZoneList) {

    TimeZoneBean tzBean = null;

    Logger.log("SchedulUtil.getSessionTimeZone: SystemProperties.PARAM_TIMEZONE=_xtz", 
               1);
    // The session attribute "_xtz" wins; only when it is absent is the JVM default zone ID matched
    // against the list.
    String defaultTimeZoneID = 
      (String) req.getSession().getAttribute("_xtz");
    if (defaultTimeZoneID == null) 
      defaultTimeZoneID = TimeZone.getDefault().getID();

    // Returns null when no bean matches even by offset; the ID replaced below is only used for the
    // log line, not returned.
    tzBean = findTimeZoneBean(defaultTimeZoneID, timeZoneList);
    if (tzBean != null) 
      defaultTimeZoneID = tzBean.getTimeZoneId();

    Logger.log("SchedulUtil.getSessionTimeZone: defaultTimeZoneID=" + 
               defaultTimeZoneID, 1);

    return tzBean;
  }


  /**
   * Returns the time zone bean from the list matching the given timezone id,
   * or null if none matches.
   */
  public static TimeZoneBean findTimeZoneBean(String tzID, 
                                              List<TimeZoneBean> tzList) {

    TimeZoneBean resultTZBean = null;

    // Three passes run from strictest to loosest, and the first bean found wins; any exception,
    // for example from a null list, makes the result null.
    try {
      if (tzID != null) {
        // 1. First, try to find exact ID (not inluding alternateID)
        for (TimeZoneBean bean : tzList) {
          if (tzID.equalsIgnoreCase(bean.getTimeZoneId())) {
            resultTZBean = bean;
            break;
          }
        }


        // 2. Try to find a bean whose time zone has the same display name.
        TimeZone tz = TimeZone.getTimeZone(tzID);

        // TimeZone.getTimeZone returns GMT for an unknown ID, so the later passes then compare
        // against GMT. Display names come from the default locale, so two different IDs that share
        // one display name count as a match.
        if (resultTZBean == null) {
          String tzDispName = tz.getDisplayName();
          for (TimeZoneBean bean : tzList) {
            String beanTZId = bean.getTimeZoneId();
            String beanTZDispName = 
              TimeZone.getTimeZone(beanTZId).getDisplayName();
            if (tzDispName.equalsIgnoreCase(beanTZDispName)) {
              resultTZBean = bean;
              break;
            }

          }
        }


        // 3. If not found, then search by the offset of the time zone.
        // The offset does not care the DS-time.
        if (resultTZBean == null) {
          // Raw offset ignores daylight saving, so an ID at UTC+1 matches the first list bean
          // whose ID is any zone at +1 hour, even one with different daylight rules.
          int rawOffset = tz.getRawOffset();

          String[] availableTZIds = TimeZone.getAvailableIDs(rawOffset);

          for (TimeZoneBean bean : tzList) {

            String beanTZId = bean.getTimeZoneId();

            for (String alternateID : availableTZIds) {
              if (alternateID.equalsIgnoreCase(beanTZId)) {
                resultTZBean = bean;
                break;
              }
            }
            // Leaves the outer loop too, so list order decides which of several offset matches is
            // returned.
            if (resultTZBean != null)
              break;
          }
        }
      }
    } catch (Exception ex) {
      resultTZBean = null;
    }

    return resultTZBean;
  }

  /**
   * check the privilege of report url
   * @param userName
   * @param reportUrl
   */
  public static boolean validateUser(String userName, String reportUrl) {
    // GlobalUser is set to the impersonated principal before the permission check, and this method
    // does not reset it on either outcome.
    XDOPrincipal user =
      SecurityHandler.getHandler().impersonate(userName);
    GlobalUser.set(user);
    if (SecurityHandler.getHandler().checkPermission(user, reportUrl, 
                                                     Privilege.SCHEDULE_REPORT)) {
      Logger.log("The user has privilege to schedule this report.  : [User]=[" + 
                 userName + "], [Report URL]=[" + reportUrl + "]", 
                 1);
      return true;
    } else {
      Logger.log("The user has no privilege to schedule this report.  : [User]=[" + 
                 userName + "], [Report URL]=[" + reportUrl + "]", 
                 4);
      return false;
    }
  }

  /**
   * Get user's username from session
   * @param req current request
   * @return user name
   */
  public static String getUsername(HttpServletRequest req) {
    // Expects the session to hold an XDOPrincipal under "_xdo_principal"; without one this throws
    // NullPointerException.
    return ((XDOPrincipal) req.getSession().getAttribute("_xdo_principal")).getOriginalName();
  }

  /**
   * Returns the query parameters of url as {name, value} pairs, URL-decoded as UTF-8, in query
   * order; for example "r.xdo?a=1&_xf=pdf&=x&b" yields only {"a","1"}. A null url, or one without
   * '?', gives an empty array, never null.
   */
  public static String[][] parseReportParameters(String url) {
    String result[][] = null;
    if (url == null)
    {
      result = new String[0][];
      return result;
    }
    url = url.trim();

    String queryString = null;
    int questionMark = url.indexOf("?");

    ArrayList list = new ArrayList();
    if (questionMark >= 0)
    {
      queryString = url.substring(questionMark+1);
      String parameters[] = queryString.split("&");
      for (int i = 0; i < parameters.length; i++)
      {
        if (parameters[i] == null || parameters[i].length() <= 0)
          continue;
        int equalIndex = parameters[i].indexOf("=");
        // An index of 0 means an empty name and -1 means no '='; both are skipped, so a bare flag
        // such as "b" is dropped.
        if (equalIndex <= 0 )
          continue;

        try
        {
          String name = URLDecoder.decode(parameters[i].substring(0, equalIndex), "UTF-8");
          String value = URLDecoder.decode(parameters[i].substring(equalIndex+1), "UTF-8");
          // reject all internal parameters
          if (    "_xdo".equals(name)
               || "_xf".equals(name)
               || "_xt".equals(name)
               || (name != null && name.startsWith("_x")) )
            continue;
          // Any name beginning with "_x" was skipped just above, so internal request parameters
          // never reach the result.
          list.add(new String[] {name, value });
        } catch (UnsupportedEncodingException e)
        {
        }
      }

    }
    result = (String[][])list.toArray(new String[0][0]);
    return result;
  }

  // Localized variants of each date format, indexed like dfLocales;
  // the last entry is used for locales not in dfLocales.
  public static String[] df1 = new String[] {
       "MM-dd-yyyy hh:mm:ss"
      ,"MM-dd-yyyy hh:mm:ss"
      ,"MM-dd-yyyy hh:mm:ss"
      ,"dd-MM-yyyy H.mm.ss"
      ,"dd-MM-yyyy hh:mm:ss"
      ,"dd.MM.yyyy hh:mm:ss"
      ,"yyyy/MM/dd hh:mm:ss"
      ,"yyyy/MM/dd hh:mm:ss"
      ,"yyyy/MM/dd hh:mm:ss"
      ,"yyyy/MM/dd hh:mm:ss"
      ,"dd/MM/yyyy H:mm:ss"
      ,"dd-MMM-yyyy H:mm:ss"
      ,"dd-MM-yyyy hh:mm:ss"
  };
  /**
   * Each DF_* constant equals the first entry of one table, and those first entries are the dfMap
   * keys, so passing a constant to translateDateFormatPattern selects its localized row.
   */
  public final static String DF_BANNER = "MM-dd-yyyy hh:mm:ss";
  public final static String DF_PROCESS = "MM-dd-yyyy hh:mm:ss a";
  public static String[] df2 = new String[] {
       "MM-dd-yyyy hh:mm:ss a"
      ,"MM-dd-yyyy hh:mm:ss a"
      ,"MM-dd-yyyy hh:mm:ss a"
      ,"dd-MM-yyyy H.mm.ss"
      ,"dd-MM-yyyy hh:mm:ss a"
      ,"dd.MM.yyyy hh:mm:ss a"
      ,"yyyy/MM/dd hh:mm:ss a"
      ,"yyyy/MM/dd hh:mm:ss a"
      ,"yyyy/MM/dd hh:mm:ss a"
      ,"yyyy/MM/dd hh:mm:ss a"
      ,"dd/MM/yyyy H:mm:ss a"
      ,"dd-MMM-yyyy H:mm:ss a"
      ,"dd-MM-yyyy hh:mm:ss a"
  };
  public static final String DF_REFRESH = "E MMM dd, yyyy hh:mm:ss a";
  public static String[] df3 = new String[] {
       "E MMM dd, yyyy hh:mm:ss a"
      ,"E MMM dd, yyyy hh:mm:ss a"
      ,"E MMM dd, yyyy hh:mm:ss a"
      ,"E dd MMM yyyy H.mm.ss"
      ,"E dd MMM yyyy hh:mm:ss a"
      ,"E dd. MMM yyyy hh:mm:ss a"
      ,"E yyyy/MM/dd hh:mm:ss a"
      ,"E yyyy/MM/dd hh:mm:ss a"
      ,"E yyyy-MM-dd H:mm:ss"
      ,"E yyyy/MM/dd hh:mm:ss a"
      ,"E dd/MM/yyyy H:mm:ss"
      ,"E dd-MMM-yyyy H:mm:ss"
      ,"E dd-MM-yyyy hh:mm:ss a"
  };
  public static final String DF_JOBMGMT = "MMM dd, yyyy hh:mm:ss a";
  public static String[] df4 = new String[] {
       "MMM dd, yyyy hh:mm:ss a"
      ,"MMM dd, yyyy hh:mm:ss a"
      ,"MMM dd, yyyy hh:mm:ss a"
      ,"dd-MMM-yyyy H.mm.ss"
      ,"dd MMM yyyy HH.mm.ss"
      ,"dd.MM.yyyy hh:mm:ss a"
      ,"yyyy/MM/dd hh:mm:ss a"  
      ,"yyyy.MM.dd a hh:mm:ss"  
      ,"yyyy-MM-dd H:mm:ss"
      ,"yyyy/MM/dd a hh:mm:ss"  
      ,"dd/MM/yyyy H:mm:ss"
      ,"dd-MMM-yyyy H:mm:ss"
      ,"MMM dd, yyyy hh:mm:ss a"
  };

  /**
   * Twelve locales against thirteen entries per table: a match at index i picks entry i, and index
   * 12 is reached only when no locale matches. Matching uses Locale.equals, so Locale.GERMAN
   * matches only language de with no country, and de_DE falls to the last entry.
   */
  public static Locale[] dfLocales = new Locale[] {
       Locale.US
      ,Locale.CANADA
      ,Locale.UK
      ,Locale.ITALIAN
      ,Locale.FRENCH
      ,Locale.GERMAN
      ,Locale.JAPANESE
      ,Locale.KOREAN
      ,Locale.PRC
      ,Locale.TAIWAN
      ,new Locale("pt", "BR")
      ,new Locale("es", "")
  };

  /**
   * Keyed by each table's first pattern; filled once by the static block below.
   */
  public static HashMap<String, String[]> dfMap = new HashMap();

  static {
    dfMap.put(df1[0], df1);
    dfMap.put(df2[0], df2);
    dfMap.put(df3[0], df3);
    dfMap.put(df4[0], df4);
  }

  /**
   * Returns the localized pattern when pattern is a dfMap key, and pattern unchanged otherwise.
   * Example: "MM-dd-yyyy hh:mm:ss a" with Locale.GERMAN stops the scan at i=5 and gives
   * "dd.MM.yyyy hh:mm:ss a"; with Locale.FRANCE no entry equals it, i ends at 12, and the last
   * entry "dd-MM-yyyy hh:mm:ss a" is used.
   */
  public static String translateDateFormatPattern(String pattern, Locale locale) {
    String[] patterns = dfMap.get(pattern);
    if (patterns != null) {
      int i = 0, j = dfLocales.length;
      while ( i < j && !(locale.equals(dfLocales[i])) ) {
        i++;
      }
      if (i < patterns.length) {
        pattern = patterns[i];
      }
    }
    return pattern;
  }

  public static DateFormat getDateFormat(String pattern, Locale locale, Calendar calendar) {
    // The LONG date-and-time instance is kept when pattern is null or when SimpleDateFormat
    // rejects the translated pattern, whose exception is swallowed.
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
    if (pattern != null) {
      try {
        SimpleDateFormat f = new SimpleDateFormat(
          ScheduleUtil.translateDateFormatPattern(pattern, locale), locale);
        df = f;
      } catch (Exception ex) {}
    }
    // setCalendar lets the caller fix the calendar, and with it the time zone, used for
    // formatting.
    if (calendar != null) {
      df.setCalendar(calendar);
    }
    return df;
  }

  /**
   * Returns true of the specified byte string consists of ASCII characters only
   */
  private static boolean checkASCII(byte[] bytes) {
    boolean result = true;
    if ( bytes != null ) {
      for(int i=2, j=bytes.length; i<j; i+=2) {
        if ( (bytes[i] != 0) || (bytes[i+1] > 0x7E) || (bytes[i+1] < 0x20) ||
             (bytes[i+1] == '"') || (bytes[i+1] == '\'') ) {
             result = false;
             break;
        }
      }
    }
    return result;
  }

  /**
   * Convert 8-bit byte to 2-digit hex string. Return lower-case digits.
   */     
  private static String hex(byte b) {
    // Masking with 0xFF stops sign extension: (byte)0xE9 is -23, which toHexString would print as
    // ffffffe9, while masked it gives "e9". A single digit such as "5" gets a leading zero.
    String result = Integer.toHexString(b & 0xFF);
    if (result.length() == 1) {
      result = "0" + result;
    }
    return result;
  }

  /**
   * Convert every character that is not an ASCII letter or digit to a
   * backslash-u hex escape. For example, "ABC" is unchanged and in "AB/C"
   * only the slash is escaped.
   * Used for client-side JavaScript string.
   */
  public static String unicode(String src) {
    // Null and empty input both give an empty string.
    if (src == null || src.length() == 0) {
      return "";
    }
    byte[] bytes = null;
    try {
      // Java's UTF-16 encoder writes a two-byte big-endian byte-order mark first, so the loop
      // starts at 2 and each later pair is one char, high byte first.
      bytes = src.getBytes("UTF-16");
    } catch (Exception ex) {
      ex.getMessage();
      // If encoding fails, src is returned without any escaping.
      return src;
    }
    StringBuffer result = new StringBuffer();
    // k is the start of the run of plain chars not yet copied and l is the index of the current
    // char, so plain chars are copied in runs with substring rather than one at a time.
    int k = 0, l = 0;
    for(int i=2, j=bytes.length; i<j; i+=2) {
      // A char is escaped when its high byte is nonzero or its low byte is not a letter or digit.
      // Trace for "AB/C": at l=2 the run "AB" is copied and k becomes 3, then backslash-u 002f is
      // appended; after the loop "C" is copied.
      if ( (bytes[i] != 0) || !Character.isLetterOrDigit((char)bytes[i+1]) ) {
        if (l > k) {
          result.append(src.substring(k, l));
          k = l + 1;
        } else {
          // When l equals k no run is pending, so k just steps past the escaped char.
          k++;
        }
        result.append("\\u").append(hex(bytes[i])).append(hex(bytes[i+1]));
      }
      l++;
    }
    if (l > k) {
      result.append(src.substring(k, l));
    }
    return result.toString();
  }

  /**
   * Builds a JavaScript snippet that loads each name=value of returnLink into an object qs and
   * passes it, with action and reportURL, to the parent frame's Integrator openModule call; a
   * blank returnLink gives "". quot is written around each value, and names and values go through
   * unicode, so quote characters in them appear as escapes.
   */
  public static String openModule(HttpServletRequest request,
                                String action,
                                String reportURL,
                                String returnLink,
                                String quot) throws Exception
  {
    StringBuffer buf = new StringBuffer();
    if (returnLink != null && returnLink.trim().length() > 0)
    {
      buf.append("var qs = new Object();");
      // Both '^^' and '&' separate pairs. A pair needs '=' at index 1 or later, so a pair with an
      // empty name is skipped.
      String params[] = returnLink.replace("^^", "&").split("&");
      for(String p:params)
      {
        int iEqual = p.indexOf("=");
        if(iEqual >= 1)
        {
          String name  = p.substring(0, iEqual);
          String value = p.substring(iEqual+1);
          if (name.equals("_return"))
          {
            // The _return value is itself an encoded return link: when it has no '&' it is decoded
            // until its '^^' separators show, at most four rounds, and it keeps its '^^' so it
            // stays one value inside qs.
            if(value.indexOf('&') < 0)
            {
              for(int i = 0; i < 4 && value.indexOf("^^") < 0; i++)
              {
                // decode and re-check
                value = URLDecoder.decode(value, "UTF-8");
              }
            }      
          }
          else
          {
            // "%25" is an encoded '%', meaning the value was encoded more than once; those extra
            // layers are removed, up to four, before the final decode. A malformed escape makes
            // URLDecoder throw, and the exception leaves this method.
            if(value.indexOf("%25") >= 0)
            {
              for(int i = 0; i < 4 && value.indexOf("%25") >= 0; i++)
              {
                // decode and re-check
                value = URLDecoder.decode(value, "UTF-8");
              }
            }
            value = URLDecoder.decode(value, "UTF-8");
          }
          buf.append("qs.").append(unicode(name))
             .append('=').append(quot).append(unicode(value)).append(quot)
             .append(';');
        }
      }
      // A null action or reportURL becomes the JavaScript literal null in the call.
      buf.append("parent.obips.bipublisher.Integrator.getInstance().")
         .append("openModule(")
         .append(action==null?"null":("'"+unicode(action)+"'")).append(", '.xdo', null,")
         .append(reportURL==null?"null":("'"+reportURL+"'"))
         .append(",qs);");
    }
    return buf.toString();
  }


/**
 <p>
 Calculate action and return link for BIEE.
 Returns a two-element array: the action (the part of the return link before '?',
 if any, otherwise the given action) and the return link query with ^^ replaced by &amp;.
 </p>
*/
  public static String[] getBieeAction(String action, String returnLink) throws Exception
  {
    if(returnLink != null && returnLink.trim().length() > 0)
    {
      // Decoding is skipped when the link already contains '&', since it is then taken as already
      // decoded.
      if(returnLink.indexOf('&') < 0)
      {
        for(int i = 0; i < 4 && returnLink.indexOf("^^") < 0; i++)
        {
          // decode and re-check
          returnLink = URLDecoder.decode(returnLink, "UTF-8");
        }
      }      

      // Example: "page?Go^^p=x" gives action "page" and link "Go&p=x"; a '?' at index 0 keeps the
      // given action and only strips the mark.
      int pos = returnLink.indexOf('?');
      if(pos >= 0)
      {
        if(pos > 0)
        {
          action = returnLink.substring(0, pos);
        }
        returnLink = returnLink.substring(pos+1);
      }
      returnLink = returnLink.replace("^^", "&");
    }  
    return new String[]{action, returnLink};
  }

  /**
   * Reverses encodeReturnLink. Example: "a%3D1%5E%5Eb%3D2" has no '&' and no '^^', so one decode
   * gives "a=1^^b=2", the loop stops, and the result is "a=1&b=2". A link that already contains
   * '&' is returned unchanged, and the four rounds cope with a link encoded several times.
   */
  public static String decodeReturnLink(String returnLink) throws Exception
  {
    if(returnLink != null && returnLink.trim().length() > 0 && returnLink.indexOf('&') < 0)
    {
      for(int i = 0; i < 4 && returnLink.indexOf("^^") < 0; i++)
      {
        // decode and re-check
        returnLink = URLDecoder.decode(returnLink, "UTF-8");
      }
      returnLink = returnLink.replace("^^", "&");
    }  
    return returnLink;
  }

  /**
   * Swaps '&' for '^^' before URL encoding so the link can travel as one value inside another
   * query string; null input gives "", and so does any encoding failure.
   */
  public static String encodeReturnLink(String result) throws Exception
  {
    if(result == null)
      result = "";
    else
    {
      try
      {
        result = result.replace("&", "^^");
        result = URLEncoder.encode(result, "UTF-8"); 
      }  
      catch(Exception ex)
      {
        result = "";
      }
    }
    return result;
  }

  /**
   * BIEE mode is signalled only by the request parameter _xmode equal to "2".
   */
  public static boolean isBIEE(HttpServletRequest servletReq) throws Exception
  {
    String _xmode = servletReq.getParameter("_xmode");
    return _xmode != null && _xmode.equals("2");
  }  

  public static String getReturnLocation(HttpServletRequest servletReq) throws Exception
  { 
    StringBuffer result = new StringBuffer();

    // Outside BIEE mode the context path is prefixed, giving a path such as
    // /ctx/servlet/info?query; in BIEE mode the path starts at the servlet path.
    if(!isBIEE(servletReq))
      result.append(servletReq.getContextPath());

    String tmp = servletReq.getServletPath();
    if(tmp != null)
      result.append(tmp);
    tmp = servletReq.getPathInfo();
    if(tmp != null)
      result.append(tmp);
    tmp = getReturnLocationQuery(servletReq, false);
    if(tmp != null && tmp.trim().length() > 0)
      result.append('?').append(tmp);  

    return result.toString();                        
  }  

  public static String getReturnLocationQueryEncoded(HttpServletRequest request) 
  {
    return getReturnLocationQuery(request, true);
  }

  /**
   * Returns the request's query string, decoded until it shows an '=' (at most four rounds), so an
   * encoded return link comes back readable; with encoded set, it is re-encoded by
   * encodeReturnLink. Any exception gives "". A request without a query returns null when encoded
   * is false and "" when it is true.
   */
  public static String getReturnLocationQuery(HttpServletRequest request, boolean encoded) 
  {
    String result = "";
    try
    {
      result = request.getQueryString();
      if(result != null && result.trim().length() > 0)
      {
        for(int i = 0; i < 4 && result.indexOf("=") < 0; i++)
        {
          // decode and re-check
          result = URLDecoder.decode(result, "UTF-8");
        }
      }  
      if(encoded)
        result = encodeReturnLink(result);
    } 
    catch(Exception ex)
    {
      result = "";
    }
    return result;
  }  



}

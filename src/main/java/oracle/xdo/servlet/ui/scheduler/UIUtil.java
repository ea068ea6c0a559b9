/*
 * Static UI helpers for the scheduler pages. They turn a schedule's start date or cron expression
 * into a localized "Run at ..." sentence. They also pick a DateFormatter from a session or a given
 * locale, split report URLs into decoded parameters or into per-report query strings, and forward
 * to the error page when the scheduler is not set up. getSchedulingInfo relies on getDateFormatter
 * and dayOfMonthSufix, while the URL parsers work only on the string they are given.
 */
package oracle.xdo.servlet.ui.scheduler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.apps.fnd.i18n.common.text.DateFormatter;
import oracle.xdo.servlet.scheduler.Constants;
import oracle.xdo.servlet.ui.NLSUtils;

/****************************************************************
* This class handles many UI things like screen flow and
* string creation.
****************************************************************/

public class UIUtil implements Constants {

    // Flags for a couple of sub tabs
    static final int JOB_SUBTAB = 1;
    static final int HISTORY_SUBTAB = 0;

    /**
     * The private constructor keeps this static-only helper from being instantiated.
     */
    private UIUtil() {}

    /****************************************************************
    * @return A string of basic information about the schedule
    *         or relevant error.
    ****************************************************************/
    public static String getSchedulingInfo( HttpServletRequest req,
                                            Date startDate,
                                            Date endDate,
                                            String cronexp ) {

        // The formatter follows the session's locale, so one-time dates print in the user's
        // locale.
        DateFormatter df = getDateFormatter(req);

        StringBuffer stbuf = new StringBuffer();
        // With no cron expression the schedule is treated as one-time, and only startDate is
        // formatted. endDate is not read anywhere in this method.
        if (cronexp == null || cronexp.length() == 0)
        {
            stbuf.append(
                NLSUtils.getString(req, "RUN_AT_WITH_TOKEN_ONETIME",
                                   "Run at {0} ", 
                                   new String[]{df.format(startDate, 20)}));
        }
        else
        {
            // The fields are read in Quartz cron order: the seconds token is discarded, then
            // minutes, hours, day-of-month, month and day-of-week follow. An expression with fewer
            // than six tokens makes nextToken throw NoSuchElementException.
            StringTokenizer st = new StringTokenizer( cronexp, " " );
            st.nextToken();
            String min = st.nextToken();
            String hr = st.nextToken();
            String day = st.nextToken();
            String mon = st.nextToken();
            String days = st.nextToken();

            // A "?" day-of-month marks a weekly schedule. For example, "0 30 8 ? * FRI,MON" yields
            // "Run at 8:30 on Monday Friday ". Names always come out in Sunday-to-Saturday order,
            // whatever their order in the expression, because each one is a substring test.
            if (day.equals("?"))
            {
                //Weekly
                StringBuffer stbuf2 = new StringBuffer();
                if (days.indexOf("SUN") != -1)
                    stbuf2.append(NLSUtils.getString(req, "SUNDAY",
                                                     "Sunday")).append(' ');
                if (days.indexOf("MON") != -1)
                    stbuf2.append(NLSUtils.getString(req, "MONDAY",
                                                     "Monday")).append(' ');
                if (days.indexOf("TUE") != -1)
                    stbuf2.append(NLSUtils.getString(req, "TUESDAY",
                                                     "Tuesday")).append(' ');
                if (days.indexOf("WED") != -1)
                    stbuf2.append(NLSUtils.getString(req, "WEDNESDAY",
                                                     "Wednesday")).append(' ');
                if (days.indexOf("THU") != -1)
                    stbuf2.append(NLSUtils.getString(req, "THURSDAY",
                                                     "Thursday")).append(' ');
                if (days.indexOf("FRI") != -1)
                    stbuf2.append(NLSUtils.getString(req, "FRIDAY",
                                                     "Friday")).append(' ');
                if (days.indexOf("SAT") != -1)
                    stbuf2.append(NLSUtils.getString(req, "SATURDAY",
                                                     "Saturday")).append(' ');

                // Hours and minutes are joined as they stand, without padding, so minute "5" at
                // hour "9" gives "9:5".
                String time = hr + ":" + min;
                stbuf.append(
                    NLSUtils.getString(req, "RUN_AT_WITH_TOKEN_WEEKLY",
                                       "Run at {0} on {1} ", 
                                       new String[]{time, stbuf2.toString()} ));
                                    
            }
            else if (days.equals("?"))
            {
                //Monthly
                StringBuffer stbuf2 = new StringBuffer();
                // A "?" day-of-week marks a monthly schedule. For example, "0 0 6 15 JAN,JUL ?"
                // yields "Run at 6:0 on 15th day of January July ". A month field of "*" matches
                // no name, which leaves {2} empty.
                if (mon.indexOf("JAN") != -1)
                    stbuf2.append(NLSUtils.getString(req, "JANUARY",
                                                     "January")).append(' ');
                if (mon.indexOf("FEB") != -1)
                    stbuf2.append(NLSUtils.getString(req, "FEBRUARY",
                                                     "February")).append(' ');
                if (mon.indexOf("MAR") != -1)
                    stbuf2.append(NLSUtils.getString(req, "MARCH",
                                                     "March")).append(' ');
                if (mon.indexOf("APR") != -1)
                    stbuf2.append(NLSUtils.getString(req, "APRIL",
                                                     "April")).append(' ');
                if (mon.indexOf("MAY") != -1)
                    stbuf2.append(NLSUtils.getString(req, "MAY",
                                                     "May")).append(' ');
                if (mon.indexOf("JUN") != -1)
                    stbuf2.append(NLSUtils.getString(req, "JUNE",
                                                     "June")).append(' ');
                if (mon.indexOf("JUL") != -1)
                    stbuf2.append(NLSUtils.getString(req, "JULY",
                                                     "July")).append(' ');
                if (mon.indexOf("AUG") != -1)
                    stbuf2.append(NLSUtils.getString(req, "AUGUST",
                                                     "August")).append(' ');
                if (mon.indexOf("SEP") != -1)
                    stbuf2.append(NLSUtils.getString(req, "SEPTEMBER",
                                                     "September")).append(' ');
                if (mon.indexOf("OCT") != -1)
                    stbuf2.append(NLSUtils.getString(req, "OCTOBER",
                                                     "October")).append(' ');
                if (mon.indexOf("NOV") != -1)
                    stbuf2.append(NLSUtils.getString(req, "NOVEMBER",
                                                     "November")).append(' ');
                if (mon.indexOf("DEC") != -1)
                    stbuf2.append(NLSUtils.getString(req, "DECEMBER",
                                                     "December")).append(' ');

                String time = hr + ":" + min;

                // The ordinal suffix is built into the fallback text handed to NLSUtils, not
                // passed as a token.
                stbuf.append(
                    NLSUtils.getString(req,
                                       "RUN_AT_WITH_TOKEN_MONTHLY",
                                       "Run at {0} on {1}" +
                                       dayOfMonthSufix(day) +
                                       " day of {2} ",
                                       new String[]{time, day, stbuf2.toString()} ));
                                    
            }
        }
        
        // When neither the day-of-month nor the day-of-week is "?", nothing is appended, and the
        // result is an empty string.
        return stbuf.toString();
    }
    
    public static DateFormatter getDateFormatter( HttpServletRequest req )
    {
        Locale sessionLocale = Locale.getDefault();
        // A Locale stored under the session attribute "_xuil" overrides the JVM default. Any other
        // type stored there fails the cast with ClassCastException.
        if( req.getSession().getAttribute("_xuil") != null ){
            sessionLocale = (Locale)req.getSession().getAttribute("_xuil");
        }
        return DateFormatter.getInstance( sessionLocale );
    }
    
    public static DateFormatter getDateFormatter( Locale locale )
    {
        Locale sessionLocale = null;
        // A null locale falls back to the JVM default, so callers may pass null safely.
        if( locale == null ){
            sessionLocale = Locale.getDefault();
        }
        else{
            sessionLocale = locale;
        }
        return DateFormatter.getInstance( sessionLocale );
    }

    /****************************************************************
    * Get rid of the part of the url "soemthing.jsp?asdf"
    * and get a roster of query parameters
    *
    * @return String array of the parameters.
    *         The first dimension is the query parameters.
    *         The second dimension is actually just 2, where 0 is the key
    *         and 1 is what it equals.
    *
    ****************************************************************/
    public static String [][] parseReportParameters( String url ) {
        if (url == null)
        {
            // A null URL gives an empty array, never null.
            return new String[0][];
        }
        
        url = url.trim();
        String queryString = null;
        int questionMark = url.indexOf("?");
        //each element is {name, value}
        ArrayList list = new ArrayList();

        // Without a "?" there is no query, and the result is empty.
        if (questionMark >= 0)
        {
            queryString = url.substring( questionMark + 1 );

            // Splitting on "&" can leave empty pieces, for example from "a=1&&b=2", and the length
            // check below skips them.
            String[] parameters = queryString.split("&");

            for (int i = 0; i < parameters.length; i++)
            {
                if( (null != parameters[i]) &&
                    (parameters[i].length() > 0)
                  )
                {
                  int equalIndex = parameters[i].indexOf("=");
                  // Requiring equalIndex > 0 drops pieces with no "=" and pieces with an empty
                  // name such as "=x". An empty value such as "p=" is kept.
                  if (equalIndex > 0)
                  {
                    try{
                        // Names and values are URL-decoded as UTF-8, so "A%20B" and "A+B" both
                        // become "A B".
                        String name = URLDecoder.decode(parameters[i].substring(0, equalIndex), "UTF-8");
                        String value = URLDecoder.decode(parameters[i].substring(equalIndex + 1), "UTF-8");
                        // Every name starting with "_x" is dropped, so only report parameters
                        // remain. For example, "r.jsp?_xdo=/a&p1=A%20B&_xpf=x&flag" yields just
                        // {"p1","A B"}.
                        if (( !"_xdo".equals(name) &&
                              !"_xf".equals(name) &&
                              !"_xt".equals(name) ) &&
                            (name == null || (name != null && !name.startsWith("_x"))))
                        {
                            list.add(new String[]{ name, value });
                        }
                    }
                    catch(UnsupportedEncodingException e){
                        //ignore
                    }
                  }
                }
            }
        }

        // Each element of the result is a two-item {name, value} array, in the order the
        // parameters appear.
        return (String[][]) list.toArray(new String[0][0]);
    }
    
    public static void showSchedulerConfigError(
        HttpServletRequest req, HttpServletResponse res,  boolean showHeader )
    throws ServletException, IOException{
        // The message is localized through NLSUtils before it is handed to the error page as a
        // request attribute.
        req.setAttribute("errormsg"
                         , NLSUtils.getString(req, "ERROR_SCHEDULER_NOT_SETUP",
                                              "Scheduler has not been configured yet. Please ask the administrator to set up the scheduler."
                                              ));
        // "errorheader" is set only when the header is to be hidden. Otherwise the attribute stays
        // unset.
        if( !showHeader ){
            req.setAttribute("errorheader", "false");
        }
        
        RequestDispatcher dispatcher = req.getRequestDispatcher("/error.jsp");
        // Forwarding throws IllegalStateException if the response has already been committed, so
        // callers must not have flushed output before this call.
        dispatcher.forward(req, res);
    }

    /****************************************************************
    * Gets the sufix for day of the month (1st, 2nd, 3rd, 4th...).
    ****************************************************************/
    public static String dayOfMonthSufix( String day )
    {
        // A null day throws NullPointerException here. Only the trailing characters decide the
        // suffix, so "21" gives "st", "112" gives "th", and a list such as "1,15" gives "th".
        day = day.trim();
        // 11, 12 and 13 take "th"
        if (day.endsWith("11") || day.endsWith("12") || day.endsWith("13"))
            return "th";
        if (day.endsWith("1"))
            return "st";
        if (day.endsWith("2"))
            return "nd"; 
        if (day.endsWith("3"))
            return "rd"; 
        return "th";
    }

    /****************************************************************
    * Takes a multiplereport url and creates a roster of relevant
    * parameter strings.
    *
    * @return Vector of parameter strings.
    ****************************************************************/
    public static Vector parseReportSetUrl( String url )
    {
        Vector parameters = new Vector();
        if (url == null)
        {
            return parameters;
        }
        
        url = url.trim();
        int questionMark = url.indexOf("?");
        if (questionMark >= 0)
        {
            // Everything up to and including "_xrs=rs" is cut away, along with the one character
            // after it, which is expected to be the separating "&".
            final String RSEND = "_xrs=rs";
            int rsendIndex = url.indexOf(RSEND);
            if (rsendIndex >= 0)
            {
                url = url.substring( rsendIndex + RSEND.length() + 1 );
            }

            // trlUrl holds everything from the "&" that follows the last "_xf" parameter. These
            // trailing shared parameters are appended to every report's string.
            int lastidx = url.lastIndexOf("_xf");
            String trlUrl = null;
            if (lastidx > -1)
            {
                lastidx = url.indexOf("&", lastidx);
                if (lastidx > -1)
                {
                    trlUrl = url.substring(lastidx);
                }
            }

            // Each report segment ends at the first "&" after its "_xf" parameter.
            int idx = url.indexOf("_xf");
            if( idx > -1 ){
                idx = url.indexOf("&", idx);
            }

            int startIndex = 0;
            // For example, "r.jsp?_xrs=rs&_xdo=a&_xf=pdf&_xdo=b&_xf=html&_xt=t" gives trlUrl
            // "&_xt=t". It then yields "?_xdo=a&_xf=pdf&_xt=t" followed by
            // "?_xdo=b&_xf=html&_xt=t".
            while (idx > -1)
            {
                String parameterUrl = url.substring( startIndex, idx );
                if (!parameterUrl.startsWith("?"))
                {
                    parameterUrl = "?" + parameterUrl;
                }
                if (trlUrl != null)
                {
                    parameterUrl = parameterUrl + trlUrl;
                }
                parameters.addElement(parameterUrl);

                // The next segment starts just past the "&" that ended this one.
                startIndex = idx + 1;

                // The search resumes from the current "&" position, which lies past the "_xf" just
                // used, so each report's "_xf" is matched once.
                idx = url.indexOf("_xf", idx);
                if( idx > -1 )
                {
                    idx = url.indexOf("&", idx);
                }
            }
        }

        return parameters;
    }
}

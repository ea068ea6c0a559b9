/*
 * Static helpers for date and number formatting in the data engine. Number output is delegated to
 * DecimalFormatter. Every date operation gets its formatter from createFNDDateFormat, which asks
 * DateFormatter for a formatter built from an FND-style mask. applyFormatMask parses a canonical
 * or plain date string and re-renders it with a caller's mask. Several date helpers log failures
 * and return null, an empty string or their input instead of throwing. init, cleanup and setup
 * manage the two formatter helpers, and setNlsNumericCharacter passes the numeric-character
 * setting to DecimalFormatter.
 */
package oracle.xdo.dataengine;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.TimeZone;

import oracle.apps.fnd.i18n.common.text.SimpleDateFormat;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.format.DateFormatter;
import oracle.xdo.dataengine.format.DecimalFormatter;

/**
 * Java formatting functions
 *
 */
public class Format {
  // Canonical format settings
  private static DecimalFormat m_formatCanonical =
      new DecimalFormat("###############.###");
  /**
   * Same mask as Definition.ConDateTimeFormat; DATE_FORMAT below matches Definition.ConDateFormat.
   */
  private static final String DATE_TIME_FORMAT =
      "YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM"; 
  private static final String DATE_FORMAT =
	      "YYYY-MM-DD"; 
  /**
   * Private constructor: every member is static, so the class is used only through its static
   * methods.
   */
  private Format() {
  }


  //  Canonical formatting functions
  public static String formatCanonicalNumber(double nTest) {        
    // Boxes the double so DecimalFormatter.format receives a Double; the BigDecimal and Long
    // overloads pass their argument straight through.
    return DecimalFormatter.format(Double.valueOf(nTest));
  }

  public static String formatCanonicalNumber(java.math.BigDecimal nTest) {
    return DecimalFormatter.format(nTest); 
  }

  public static String formatCanonicalNumber(Long lTest) {
    return DecimalFormatter.format(lTest); 
  }


    public static String formatToCanonicalDate(Date date) {
        // Passes a null zone, which leaves the formatter's zone as it is.
        return formatToCanonicalDate(date, null);
    }
  
    public static String formatToCanonicalDate(Date date, TimeZone timeZone) 
    {

        // Unlike formatXmlDataToCanonicalDateTime, this method does not catch exceptions from the
        // formatter; a null date yields null.
        SimpleDateFormat dateTimeformat =
            createFNDDateFormat(DATE_TIME_FORMAT); 
        if (date != null) {
            if (timeZone != null)
                dateTimeformat.setTimeZone(timeZone);
            return dateTimeformat.format(date);
        }
        return null;
    }

  public static String formatToCanonicalTimestamp(Timestamp date) {
    // Delegates to formatXmlDataToCanonicalDateTime, which catches formatter errors and returns
    // null. The two-argument overload below lets those errors propagate instead.
    return formatXmlDataToCanonicalDateTime(date); 
  }
    public static String formatToCanonicalTimestamp(Timestamp date, TimeZone timeZone) 
    {
      SimpleDateFormat dateTimeformat = createFNDDateFormat(DATE_TIME_FORMAT);
        if (date != null) {
            if (timeZone != null)
                dateTimeformat.setTimeZone(timeZone);
            return dateTimeformat.format(date);
        }
        return null;
    }


  //  Currency formatting functions
  public static String formatCurrency(String fmt, double nTest) {
    // Currency formatting is currently not supported
    // We just return the un-formatted string
    return String.valueOf(nTest);
  }

  // Get the date object from source date and format
  public static Timestamp getDateObject(String dtFormat, String srcDate) {    
    SimpleDateFormat sDateFormat = null;
    try {
      sDateFormat = createFNDDateFormat(dtFormat);
      Timestamp dt = null;
      // Null or empty input returns null without parsing. A parse failure is logged and also
      // returns null, so the return value does not tell the two cases apart.
      if (srcDate != null && srcDate.length() > 0) {
        dt = new Timestamp(sDateFormat.parse(srcDate).getTime());
      }
      return dt;
    } catch (Exception e) {
      Logger.log(e);
    }
    return null;
  }

  // Truncate the timestamp to the precision of the given format
  public static Timestamp getDateObjectFromTimeStamp(String dtFormat,
                                                     Timestamp srcDate) {
    SimpleDateFormat sDateFormat = null;
    Timestamp tmStamp = null;
    try {

      sDateFormat = createFNDDateFormat(dtFormat);
      // Formatting and then re-parsing with the same mask drops every field the mask lacks; with
      // YYYY-MM-DD, for example, the time of day is lost.
      String date = sDateFormat.format(new Date(srcDate.getTime()));

      if (date != null && date.length() > 0) {
        tmStamp = new Timestamp(sDateFormat.parse(date).getTime());
      }
      return tmStamp;
    } catch (Exception e) {
      Logger.log(e);
    }
    // Reached only after an exception, such as a null srcDate failing at getTime; the input is
    // then returned unchanged.
    return srcDate;
  }

  // Format the timestamp as a date-only canonical string
  public static String getDateOnlyFormat(Timestamp srcDate) {
    if (srcDate != null) {
      return createFNDDateFormat(DATE_FORMAT).format(srcDate);
    }
    return null;
  }


  public static String formatCanonicalNumber(double nTest, int precision) {        
    return DecimalFormatter.format(Double.valueOf(nTest), precision);
  }

  public static String formatCanonicalNumber(Long lTest, int precision) {
    return DecimalFormatter.format(lTest, precision); 
  }

  /**
   * Apply format mask.  Includes converting format mask to a pattern string
   *
   * @param dateFormat    Format mask
   * @param ss            Date string in canonical or date-time format
   *  
   * @return              Formmated result. 
   */
  public static String applyFormatMask(String dateFormat, String ss) {
    // The literal string "null" counts as no mask, just like null and empty, and the input comes
    // back unchanged.
    if (dateFormat == null || dateFormat.equals("") ||
        dateFormat.equals("null"))
      return ss;
    try {
      Timestamp dt = null;

      // indexOf returns -1 when the character is absent, so "<= 0" treats a missing T and a T in
      // first position alike. Without a T, a colon selects the space-separated date-time mask and
      // no colon selects the date-only mask. Otherwise the canonical mask with zone is used.
      if (ss.indexOf("T") <= 0) {
        if (ss.indexOf(":") <= 0) {
          dt = Format.getDateObject(Definition.ConDateFormat, ss);
        } else {
          dt = Format.getDateObject(Definition.DateTimeFormat, ss);
        }
      } else {
        dt =
            Format.getDateObject(Definition.ConDateTimeFormat, ss);
      }
      // A null ss fails at indexOf above; that and any parse or format failure are caught, logged
      // and turned into an empty string.
      return createFNDDateFormat(dateFormat).format(dt);
    } catch (Exception ex) {
      Logger.log(ex);
    }
    return "";
  }
    /**
     * Single place where date formatters are obtained; the type returned is the FND
     * SimpleDateFormat, not java.text's.
     */
    public static SimpleDateFormat createFNDDateFormat(String mask) {
      return DateFormatter.get(mask);
    }

    // Convert Oracle DATE, TIMESTAMP to canonical format string
    public static String formatXmlDataToCanonicalDateTime(Timestamp date) {
        String convertedDt = null;
        try {
            // Null input and formatter errors both give a null result.
            if (date != null) {
                SimpleDateFormat dateTimeformat =
                    createFNDDateFormat(DATE_TIME_FORMAT);
                convertedDt = dateTimeformat.format(date);
            }
        } catch (Exception e) {
            Logger.log(e);
        }
        return convertedDt;
    }

  // Logs time zone and date format details, useful for testing.
  public static void printFormatDatePropertiesInfo(TimeZone userTz) {
    StringBuffer sb = new StringBuffer();
    sb.append("TimeZone  Details:\n");
    try{
    sb.append("User Preference time zone selected:" + userTz + "\n");
    // Local pattern for java.text.SimpleDateFormat, so it follows that class's pattern letters; it
    // hides the class constant of the same name.
    String DATE_TIME_FORMAT =
        "yyyy-MM-dd hh:mm:ss.FF3ZH";
    DateFormat dateFormat =
        new java.text.SimpleDateFormat(DATE_TIME_FORMAT); //java formatter
    Date date = new Date();
    Timestamp timestamp = new Timestamp(date.getTime());
    sb.append("Java SimpleDateFormat with no timezone set:" +
                       dateFormat.format(timestamp.getTime()) + "\n");
    // Shows the same instant with no zone set, with the JVM default zone, and through the
    // canonical FND path, so the log lists them side by side.
    TimeZone tz = TimeZone.getDefault();
    sb.append("    JVM Java.Util.Timezone:" + tz + "\n");
    dateFormat.setTimeZone(tz);
    sb.append("Java SimpleDateFormat with JVM timezone:" +
                       dateFormat.format(timestamp.getTime()) + "\n");
    sb.append("FND Cononical Date Format with JVM timezone:" +
                       formatXmlDataToCanonicalDateTime(timestamp) + "\n");
    }
    catch(Exception e){
      
    }
    // Any exception above is swallowed, and whatever text was built so far is still logged, at
    // level 3.
    Logger.log(sb.toString(), 3);
  }
  
  /** DateFormatter and DecimalFormatter initialization methods **/
  public static void init()
  {
	  DateFormatter.init();
	  DecimalFormatter.init();	  
  }
  
  public static void cleanup()
  {
	  DateFormatter.cleanup();
	  DecimalFormatter.cleanup();
  }
  
  public static void setNlsNumericCharacter(String nlsNumChar)
  {
      DecimalFormatter.setNlsNumericCharacter(nlsNumChar);
  }
  
    public static String getDateFormatStr(String dateStr) {
        // Infers a mask from a sample date string. Digit runs are collected, and each '-' or '/'
        // flushes the run through getFormat and copies the separator. The last run is flushed only
        // when the string ends in a digit. Other characters are dropped without ending a run: in
        // "1:30" the run becomes 130, whose three digits produce nothing. Example "13-05-2000": 13
        // > 12 gives DD, 05 gives MM and 2000 gives YYYY, so the result is DD-MM-YYYY. A null
        // dateStr throws.
        char[] dateStrArray = dateStr.toCharArray();
        StringBuilder formatBuilder = new StringBuilder();
        StringBuilder tempBuilder = new StringBuilder();
        int strLength = dateStrArray.length;
        for (int i = 0; i < strLength; i++) {
            char c = dateStrArray[i];
            switch (c) {
            case '-':
            case '/':
                getFormat(tempBuilder.toString(), formatBuilder);
                formatBuilder.append(c);
                tempBuilder = new StringBuilder();
                break;
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                tempBuilder.append(c);
                if (i == strLength - 1) {
                    getFormat(tempBuilder.toString(), formatBuilder);
                }

            }
        }
        return formatBuilder.toString();
    }

    private static void getFormat(String tStr, StringBuilder formatBuilder) {
        int tLength = tStr.length();
        // Run lengths 0, 3 and more than 4 append nothing; an empty run between doubled separators
        // is one such case.
        switch (tLength) {
        case 1:
        case 2:
            // For one or two digits, a value above 12 can only be a day. Otherwise the first such
            // run becomes MM and later ones DD, based on whether MM is already in the output. A
            // two-digit year above 12 therefore also becomes DD.
            int value = Integer.parseInt(tStr);
            if (value > 12) {
                formatBuilder.append("DD");
            } else {
                if (formatBuilder.toString().contains("MM")) {
                    formatBuilder.append("DD");
                } else {
                    formatBuilder.append("MM");
                }
            }
            break;
        case 4:
            formatBuilder.append("YYYY");
            break;

        }
    }
    
  public static void setup()
  {	 
	  // Cleanup runs first, so the call leaves both helpers freshly initialised.
	  cleanup();
	  init();
  }
  
  
}

/*
 * Hands out cached, non-lenient SimpleDateFormat instances from the imported i18n package, with
 * one DateFormatter per thread so that no formatter is used by two threads at once. Five fixed
 * masks are built at construction. get matches a mask case-insensitively against them and
 * otherwise re-patterns one spare formatter for the requested mask. Each formatter it returns has
 * its time zone reset to the zone taken from the first formatter built.
 */
package oracle.xdo.dataengine.format;

import java.util.HashMap;
import java.util.TimeZone;

import oracle.apps.fnd.i18n.common.text.SimpleDateFormat;
import oracle.apps.fnd.i18n.common.util.FormatMaskUtil;
import oracle.xdo.dataengine.diagnostic.log.Logger;

public class DateFormatter {

  /**
   * Keyed by the upper-case mask text, because lookups upper-case the caller's mask before
   * matching.
   */
  private HashMap<String, SimpleDateFormat> mFormatMap = null;

  private static final String DATE_TIME_ZONE_FORMAT =
    "YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM";

  private static final String DATE_TIME_FORMAT1 =
    "YYYY-MM-DD\"T\"HH24:MI:SS";

  private static final String DATE_TIME_FORMAT2 =
    "YYYY-MM-DD HH24:MI:SS";

  private static final String DATE_FORMAT =
    "YYYY-MM-DD";

  /**
   * Key of the spare formatter that getDateFormatter re-patterns for any mask outside the four
   * fixed ones.
   */
  private static final String DATE_UNKNOWN_FORMAT =
      " ";

  /**
   * Zone read from the first formatter created, before any caller could change it, and reapplied
   * on every lookup.
   */
  private TimeZone m_jvmDefaultTz = null;

  private static final ThreadLocal<DateFormatter> s_DateFormatter =
    new ThreadLocal<DateFormatter>() {
      protected DateFormatter initialValue() {
        return new DateFormatter();
      }
  };

  private DateFormatter() {
    Initialize();
  }

  public void Initialize() {
    mFormatMap = new HashMap<String, SimpleDateFormat>();
    mFormatMap.put(DATE_FORMAT, createFNDDateFormat(DATE_FORMAT));
    mFormatMap.put(DATE_TIME_FORMAT1, createFNDDateFormat(DATE_TIME_FORMAT1));
    mFormatMap.put(DATE_TIME_FORMAT2, createFNDDateFormat(DATE_TIME_FORMAT2));
    mFormatMap.put(DATE_TIME_ZONE_FORMAT, createFNDDateFormat(DATE_TIME_ZONE_FORMAT));
    mFormatMap.put(DATE_UNKNOWN_FORMAT, createFNDDateFormat(DATE_UNKNOWN_FORMAT));

    Logger.log("Initializing DateFormatter for thread id:" + Thread.currentThread() +
               ":MapSize:"+mFormatMap.size(), 3);
  }

  private SimpleDateFormat createFNDDateFormat(String formatMask) {
    SimpleDateFormat dateTimeformat = null;
    try {
      dateTimeformat = new SimpleDateFormat();
      // The detected mask type tells applyPattern how to read the mask text.
      int maskType = FormatMaskUtil.detectDateFormatMaskType(formatMask);
      // mask type 13 is treated as type 11
      if (maskType == 13)
        maskType = 11;
      dateTimeformat.setLenient(false);
      dateTimeformat.applyPattern(maskType, formatMask);
      if (m_jvmDefaultTz == null) {
        m_jvmDefaultTz= dateTimeformat.getTimeZone();
      }
      return dateTimeformat;
    } catch (Exception e ) {
      Logger.log(e);
    }
    return null;
  }

  private SimpleDateFormat getDateFormatter(String formatMask) {
    if(mFormatMap.containsKey(formatMask.toUpperCase())) {
      SimpleDateFormat dateTimeformat = mFormatMap.get(formatMask.toUpperCase());
      // Resetting the zone undoes any setTimeZone that an earlier caller on this thread made on
      // this shared cached instance.
      dateTimeformat.setTimeZone(m_jvmDefaultTz);
      return dateTimeformat;
    }

    // Masks that are not cached reuse the shared "unknown" formatter
    SimpleDateFormat unknownDateFormat = mFormatMap.get(DATE_UNKNOWN_FORMAT);
    // Type 11 is applied without detection, and one object serves every unknown mask, so a
    // formatter returned earlier switches to the newer mask. A null mask throws at toUpperCase
    // above.
    unknownDateFormat.applyPattern(11, formatMask);
    unknownDateFormat.setTimeZone(m_jvmDefaultTz);
    return unknownDateFormat;
  }


  public static SimpleDateFormat get(String formatMask) {
    return s_DateFormatter.get().getDateFormatter(formatMask);
  }

  /**
   * Removing the thread's instance makes the next get or init build a new one through
   * initialValue, with a fresh map and time zone.
   */
  public static void cleanup() {
    try {
      if (s_DateFormatter != null)
        s_DateFormatter.remove();
    } catch (Exception e) {
      Logger.log(e, 4);
    }
  }

  public static void init() {
    try {
      if ( s_DateFormatter.get() == null ) {
        s_DateFormatter.set(new DateFormatter());
      }
    } catch (Exception e) {
      Logger.log(e, 4);
    }
  }
}

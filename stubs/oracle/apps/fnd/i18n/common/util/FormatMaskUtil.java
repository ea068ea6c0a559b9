// Stand-in for the outside application i18n library (oracle.apps.fnd.i18n.common.util): tells what
// kind of database-style date mask a mask is.
package oracle.apps.fnd.i18n.common.util;

public class FormatMaskUtil {
  /** A date (and time) mask. */
  private static final int DATE_MASK = 11;
  /** A timestamp mask: fractional seconds (FF) or time zone (TZ..) elements. */
  private static final int TIMESTAMP_MASK = 13;

  private FormatMaskUtil() {
  }

  public static int detectDateFormatMaskType(String mask) {
    String m = mask.replaceAll("\"[^\"]*\"?", "").toUpperCase();
    return m.contains("FF") || m.contains("TZ") ? TIMESTAMP_MASK : DATE_MASK;
  }
}

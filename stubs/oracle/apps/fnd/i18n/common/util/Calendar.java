// Stand-in for the outside application i18n library (oracle.apps.fnd.i18n.common.util): its
// calendar; here the Gregorian calendar of the default time zone and locale.
package oracle.apps.fnd.i18n.common.util;

import java.util.GregorianCalendar;

public class Calendar extends GregorianCalendar {
  public static Calendar getInstance() {
    return new Calendar();
  }
}

// Stand-in for the outside globalization library (oracle.i18n.util): calendar conventions of a
// locale, from the JDK's locale data.
package oracle.i18n.util;

import java.util.Calendar;
import java.util.Locale;

public class OraLocaleInfo {
  private final Locale m_locale;

  private OraLocaleInfo(Locale locale) {
    m_locale = locale;
  }

  public static OraLocaleInfo getInstance(Locale locale) {
    return new OraLocaleInfo(locale);
  }

  /** First day of the week, 1 = Sunday to 7 = Saturday. */
  public int getStartDayOfTheWeek() {
    return Calendar.getInstance(m_locale).getFirstDayOfWeek();
  }
}

// Stand-in for the outside application i18n library (oracle.apps.fnd.i18n.common.text): formats a
// date in a locale by abstract mask, tens = 1 date, 2 date and time, 3 date, time and zone;
// units = 0 short, 1 medium, 2 long (as the JDK's locale formats give them).
package oracle.apps.fnd.i18n.common.text;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {
  private final Locale m_locale;

  private DateFormatter(Locale locale) {
    m_locale = locale == null ? Locale.getDefault() : locale;
  }

  public static DateFormatter getInstance(Locale locale) {
    return new DateFormatter(locale);
  }

  public String format(Date date, int mask) {
    int style = DateFormat.jdkStyle(mask);
    java.text.DateFormat f = mask / 10 == 1 ? java.text.DateFormat.getDateInstance(style, m_locale)
      : java.text.DateFormat.getDateTimeInstance(style, style, m_locale);
    if (mask / 10 == 3 && f instanceof SimpleDateFormat) {
      SimpleDateFormat sf = (SimpleDateFormat)f;
      if (!sf.toPattern().matches(".*[zZXVO].*"))
        sf.applyPattern(sf.toPattern() + " z");
    }
    return f.format(date);
  }
}

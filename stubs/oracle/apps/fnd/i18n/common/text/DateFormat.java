// Stand-in for the outside application i18n library (oracle.apps.fnd.i18n.common.text): base of
// its date formats, over a Calendar that carries the time zone and leniency;
// getDateTimeInstance hands on to the JDK's locale formats.
package oracle.apps.fnd.i18n.common.text;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class DateFormat {
  protected Calendar calendar = Calendar.getInstance();

  /** Styles as in DateFormatter's masks: 10 (or 0) short, 11 medium, 12 long. */
  public static DateFormat getDateTimeInstance(int dateStyle, int timeStyle, Locale locale) {
    final java.text.DateFormat f =
      java.text.DateFormat.getDateTimeInstance(jdkStyle(dateStyle), jdkStyle(timeStyle), locale);
    DateFormat df = new DateFormat() {
      public String format(Date date) {
        f.setTimeZone(calendar.getTimeZone());
        return f.format(date);
      }

      public Date parse(String text) throws ParseException {
        f.setTimeZone(calendar.getTimeZone());
        return f.parse(text);
      }
    };
    df.calendar = Calendar.getInstance(locale);
    return df;
  }

  static int jdkStyle(int style) {
    switch (style % 10) {
      case 1: return java.text.DateFormat.MEDIUM;
      case 2: return java.text.DateFormat.LONG;
      default: return java.text.DateFormat.SHORT;
    }
  }

  public abstract String format(Date date);

  public abstract Date parse(String text) throws ParseException;

  public void setTimeZone(TimeZone zone) {
    calendar.setTimeZone(zone);
  }

  public TimeZone getTimeZone() {
    return calendar.getTimeZone();
  }

  public void setLenient(boolean lenient) {
    calendar.setLenient(lenient);
  }
}

// Stand-in for the interactive engine's date formatter (oracle.xdo.template.online.dms.common
// .internal.DMSDateFormatter): a mask is a java.text pattern; without one the style (short,
// medium, long, full; medium otherwise) of the locale applies, in the given time zone.
package oracle.xdo.template.online.dms.common.internal;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DMSDateFormatter
{
  private final String m_mask, m_style;
  private final Locale m_locale;
  private final TimeZone m_timeZone;
  private final boolean m_time;

  public DMSDateFormatter(String mask, String style, Locale locale, TimeZone timeZone)
  {
    this(mask, style, locale, timeZone, false);
  }

  private DMSDateFormatter(String mask, String style, Locale locale, TimeZone timeZone, boolean time)
  {
    m_mask = mask;
    m_style = style;
    m_locale = locale == null ? Locale.getDefault() : locale;
    m_timeZone = timeZone == null ? TimeZone.getDefault() : timeZone;
    m_time = time;
  }

  public String apply(Date date)
  {
    DateFormat f;
    if (m_mask != null && m_mask.length() > 0)
      f = new SimpleDateFormat(m_mask, m_locale);
    else if (m_time)
      f = DateFormat.getTimeInstance(style(), m_locale);
    else
      f = DateFormat.getDateInstance(style(), m_locale);
    f.setTimeZone(m_timeZone);
    return f.format(date);
  }

  /** The formatter for the time of day, in the same style. */
  public DMSDateFormatter getTimeFormatter()
  {
    return new DMSDateFormatter(null, m_style, m_locale, m_timeZone, true);
  }

  private int style()
  {
    String s = m_style == null ? "" : m_style.toLowerCase();
    return s.equals("short") ? DateFormat.SHORT : s.equals("long") ? DateFormat.LONG
      : s.equals("full") ? DateFormat.FULL : DateFormat.MEDIUM;
  }
}

/*
 * format copies the pattern character by character, replacing each known two-character code with a
 * zero-padded field of the date read through a default Calendar.
 */
package oracle.xdo.common.lang;

import java.util.Calendar;
import java.util.Date;

/**
 * String helpers.
 */
public class StringUtil
{
  private StringUtil()
  {
  }

  /**
   * Fills the date codes of a name (e.g. a delivered file name "sales_%Y%m%d.pdf") from the date:
   * %Y year, %y two-digit year, %m month, %d day, %H hour (0-23), %M minute, %S second, %% a
   * percent sign. Other text, unknown codes included, is kept; null gives null.
   */
  public static String format(String pattern, Date date)
  {
    // Returned as is when there is no percent sign, so the date is not read then and may be null.
    if (pattern == null || pattern.indexOf('%') < 0)
      return pattern;
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < pattern.length(); i++)
    {
      char c = pattern.charAt(i);
      char code = i + 1 < pattern.length() ? pattern.charAt(i + 1) : 0;
      // A percent sign that ends the pattern or comes before an unknown character is copied, and
      // that character is copied on its own pass: "%x" stays "%x".
      if (c != '%' || "YymdHMS%".indexOf(code) < 0 || code == 0)
      {
        sb.append(c);
        continue;
      }
      // Skips the code character that this step consumes.
      i++;
      switch (code)
      {
        case 'Y': sb.append(pad(cal.get(Calendar.YEAR), 4)); break;
        case 'y': sb.append(pad(cal.get(Calendar.YEAR) % 100, 2)); break;
        // Calendar months count from 0, hence the + 1: month index 0 prints as 01.
        case 'm': sb.append(pad(cal.get(Calendar.MONTH) + 1, 2)); break;
        case 'd': sb.append(pad(cal.get(Calendar.DAY_OF_MONTH), 2)); break;
        case 'H': sb.append(pad(cal.get(Calendar.HOUR_OF_DAY), 2)); break;
        case 'M': sb.append(pad(cal.get(Calendar.MINUTE), 2)); break;
        case 'S': sb.append(pad(cal.get(Calendar.SECOND), 2)); break;
        default: sb.append('%');
      }
    }
    return sb.toString();
  }

  /**
   * Left-pads with zeros to the width and never truncates: 7 at width 2 gives 07, 12345 at width 4
   * stays 12345.
   */
  private static String pad(int value, int width)
  {
    String s = String.valueOf(value);
    while (s.length() < width)
      s = "0" + s;
    return s;
  }
}

// Stand-in for the outside application i18n library (oracle.apps.fnd.i18n.common.text): formats
// and parses dates with database-style masks such as YYYY-MM-DD"T"HH24:MI:SS.FF3TZH:TZM, set with
// applyPattern(maskType, mask). Mask words are read in any letter case (MM is the month, MI the
// minute); quoted text and other characters are literals; FM switches off padding. Parsing
// accepts input that stops before the mask ends, as the database does: missing fields default to
// the first day of the current month at midnight in the formatter's time zone.
package oracle.apps.fnd.i18n.common.text;

import java.sql.Timestamp;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class SimpleDateFormat extends DateFormat {
  private static final String[] s_words =
  { "HH24", "HH12", "MONTH", "RRRR", "YYYY", "A.M.", "P.M.", "TZH", "TZM", "TZR", "TZD", "DDD",
    "YYY", "MON", "DAY", "FM", "FX", "YY", "RR", "MM", "DD", "DY", "HH", "MI", "SS", "AM", "PM",
    "Q", "D", "Y" };

  /** One mask element: a mask word (key) or literal text (key null). */
  private static class Tok {
    final String key;
    final String text;
    final int digits;
    final boolean fm;

    Tok(String key, String text, int digits, boolean fm) {
      this.key = key;
      this.text = text;
      this.digits = digits;
      this.fm = fm;
    }
  }

  private final Locale m_locale = Locale.getDefault();
  private final DateFormatSymbols m_symbols = DateFormatSymbols.getInstance(m_locale);
  private List<Tok> m_toks = new ArrayList<Tok>();

  public SimpleDateFormat() {
    calendar = Calendar.getInstance(m_locale);
  }

  /** maskType as FormatMaskUtil.detectDateFormatMaskType gives it; every date mask reads alike. */
  public void applyPattern(int maskType, String mask) {
    List<Tok> toks = new ArrayList<Tok>();
    boolean fm = false;
    int i = 0;
    while (i < mask.length()) {
      if (mask.charAt(i) == '"') {
        int j = mask.indexOf('"', i + 1);
        j = j < 0 ? mask.length() : j;
        toks.add(new Tok(null, mask.substring(i + 1, j), 0, fm));
        i = j + 1;
        continue;
      }
      String rest = mask.substring(i).toUpperCase(Locale.ENGLISH);
      if (rest.startsWith("FF")) {
        int n = rest.length() > 2 && rest.charAt(2) >= '1' && rest.charAt(2) <= '9' ? rest.charAt(2) - '0' : 0;
        toks.add(new Tok("FF", null, n, fm));
        i += n > 0 ? 3 : 2;
        continue;
      }
      String word = null;
      for (String w : s_words)
        if (rest.startsWith(w)) {
          word = w;
          break;
        }
      if (word == null) {
        toks.add(new Tok(null, mask.substring(i, i + 1), 0, fm));
        i++;
        continue;
      }
      // FX is dropped here, so parsing stays flexible, whereas in the database FX demands that the
      // input match the mask exactly.
      if (word.equals("FM"))
        fm = !fm;
      else if (!word.equals("FX"))
        toks.add(new Tok(word, mask.substring(i, i + word.length()), 0, fm));
      i += word.length();
    }
    m_toks = toks;
  }

  public String format(Date date) {
    StringBuilder sb = new StringBuilder();
    Calendar c = calendar;
    c.setTime(date);
    int nanos = date instanceof Timestamp ? ((Timestamp)date).getNanos() : c.get(Calendar.MILLISECOND) * 1000000;
    int year = c.get(Calendar.YEAR), month = c.get(Calendar.MONTH), dow = c.get(Calendar.DAY_OF_WEEK);
    int offset = c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
    for (Tok t : m_toks) {
      if (t.key == null) {
        sb.append(t.text);
        continue;
      }
      switch (t.key) {
        case "YYYY": case "RRRR": num(sb, year, 4, t); break;
        case "YYY": num(sb, year % 1000, 3, t); break;
        case "YY": case "RR": num(sb, year % 100, 2, t); break;
        case "Y": num(sb, year % 10, 1, t); break;
        case "Q": num(sb, month / 3 + 1, 1, t); break;
        case "MM": num(sb, month + 1, 2, t); break;
        case "MON": text(sb, m_symbols.getShortMonths()[month], t, 0); break;
        case "MONTH": text(sb, m_symbols.getMonths()[month], t, longest(m_symbols.getMonths())); break;
        case "DD": num(sb, c.get(Calendar.DAY_OF_MONTH), 2, t); break;
        case "DDD": num(sb, c.get(Calendar.DAY_OF_YEAR), 3, t); break;
        case "D": num(sb, (dow - c.getFirstDayOfWeek() + 7) % 7 + 1, 1, t); break;
        case "DY": text(sb, m_symbols.getShortWeekdays()[dow], t, 0); break;
        case "DAY": text(sb, m_symbols.getWeekdays()[dow], t, longest(m_symbols.getWeekdays())); break;
        case "HH": case "HH12": num(sb, c.get(Calendar.HOUR) == 0 ? 12 : c.get(Calendar.HOUR), 2, t); break;
        case "HH24": num(sb, c.get(Calendar.HOUR_OF_DAY), 2, t); break;
        case "MI": num(sb, c.get(Calendar.MINUTE), 2, t); break;
        case "SS": num(sb, c.get(Calendar.SECOND), 2, t); break;
        case "FF": sb.append(String.format("%09d", nanos), 0, t.digits == 0 ? 9 : t.digits); break;
        case "TZH": sb.append(offset < 0 ? '-' : '+'); num(sb, Math.abs(offset) / 3600000, 2, t); break;
        case "TZM": num(sb, Math.abs(offset) / 60000 % 60, 2, t); break;
        case "TZR": sb.append(c.getTimeZone().getID()); break;
        case "TZD":
          sb.append(c.getTimeZone().getDisplayName(c.get(Calendar.DST_OFFSET) != 0, TimeZone.SHORT, m_locale));
          break;
        default: // AM, PM, A.M., P.M.
          String m = c.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";
          text(sb, t.key.indexOf('.') > 0 ? m.charAt(0) + "." + m.charAt(1) + "." : m, t, 0);
      }
    }
    return sb.toString();
  }

  /** Parses from the start of s; text after the mask's end is left unread. */
  public Date parse(String s) throws ParseException {
    int i = 0;
    Calendar now = Calendar.getInstance(calendar.getTimeZone(), m_locale);
    int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH), day = 1, doy = -1;
    int hour = 0, min = 0, sec = 0, millis = 0, ampm = -1, tzh = Integer.MIN_VALUE, tzm = 0, sign = 1;
    TimeZone zone = null;
    // Unlike the database, which rejects input longer than the format picture, extra text here
    // raises no error.
    for (Tok t : m_toks) {
      if (i >= s.length())
        break;
      if (t.key == null) {
        for (int k = 0; k < t.text.length() && i < s.length(); k++) {
          char lc = t.text.charAt(k), ch = s.charAt(i);
          if (Character.toUpperCase(lc) == Character.toUpperCase(ch) ||
              !Character.isLetterOrDigit(lc) && !Character.isLetterOrDigit(ch))
            i++;
          else if (Character.isLetterOrDigit(lc))
            throw fail(s, i);
        }
        continue;
      }
      int[] n = null;
      switch (t.key) {
        case "MON": case "MONTH":
          n = name(s, i, m_symbols.getMonths(), m_symbols.getShortMonths());
          if (n != null)
            month = n[0];
          break;
        case "DY": case "DAY":
          n = name(s, i, m_symbols.getWeekdays(), m_symbols.getShortWeekdays());
          break;
        case "AM": case "PM": case "A.M.": case "P.M.":
          n = name(s, i, new String[] { "AM", "PM" }, new String[] { "A.M.", "P.M." });
          if (n != null)
            ampm = n[0];
          break;
        case "TZR":
          int e = i;
          while (e < s.length() && !Character.isWhitespace(s.charAt(e)))
            e++;
          zone = TimeZone.getTimeZone(s.substring(i, e));
          n = new int[] { 0, e };
          break;
        // TZD letters are skipped unread, so they never choose between standard and daylight time
        // as the database uses them to.
        case "TZD":
          while (i < s.length() && Character.isLetter(s.charAt(i)))
            i++;
          continue;
        case "TZH":
          if (s.charAt(i) == 'Z' || s.charAt(i) == 'z') {
            tzh = 0;
            n = new int[] { 0, i + 1 };
            break;
          }
          int j = i;
          if (s.charAt(j) == '+' || s.charAt(j) == '-')
            sign = s.charAt(j++) == '-' ? -1 : 1;
          n = digits(s, j, 2);
          if (n != null)
            tzh = n[0];
          break;
        case "FF":
          n = digits(s, i, 9);
          if (n != null) {
            int len = n[1] - i;
            millis = len <= 3 ? n[0] * (len == 1 ? 100 : len == 2 ? 10 : 1)
                              : Integer.parseInt(s.substring(i, i + 3));
          }
          break;
        default:
          // Digits are not range-checked, so MM 13 or DD 40 reach the Calendar. It rolls them over
          // when lenient, or fails at getTime with a ParseException when not, while the database
          // rejects them outright.
          n = digits(s, i, width(t.key));
          if (n == null)
            break;
          switch (t.key) {
            case "YYYY": case "RRRR": case "YYY": year = n[0]; break;
            case "YY": year = year - year % 100 + n[0]; break;
            case "RR": year = roundYear(year, n[0]); break;
            case "Y": year = year - year % 10 + n[0]; break;
            case "Q": break;
            case "MM": month = n[0] - 1; break;
            case "DD": day = n[0]; break;
            case "DDD": doy = n[0]; break;
            case "D": break;
            // HH and HH12 digits with no AM or PM are taken as a 24-hour value, so 13 gives 13:00,
            // where the database accepts only 1 to 12 for these.
            case "HH": case "HH12": case "HH24": hour = n[0]; break;
            case "MI": min = n[0]; break;
            case "SS": sec = n[0]; break;
            case "TZM": tzm = n[0]; break;
          }
      }
      if (n == null)
        throw fail(s, i);
      i = n[1];
    }
    if (i == 0)
      throw fail(s, 0);
    Calendar c = (Calendar)calendar.clone();
    c.clear();
    if (zone != null)
      c.setTimeZone(zone);
    c.set(Calendar.YEAR, year);
    if (doy > 0) {
      c.set(Calendar.DAY_OF_YEAR, doy);
    } else {
      c.set(Calendar.MONTH, month);
      c.set(Calendar.DAY_OF_MONTH, day);
    }
    c.set(Calendar.HOUR_OF_DAY, ampm < 0 ? hour : hour % 12 + 12 * ampm);
    c.set(Calendar.MINUTE, min);
    c.set(Calendar.SECOND, sec);
    c.set(Calendar.MILLISECOND, millis);
    if (tzh != Integer.MIN_VALUE) {
      c.set(Calendar.ZONE_OFFSET, sign * (tzh * 3600000 + tzm * 60000));
      c.set(Calendar.DST_OFFSET, 0);
    }
    try {
      return c.getTime();
    } catch (IllegalArgumentException ex) {
      throw fail(s, 0);
    }
  }

  private static ParseException fail(String s, int at) {
    return new ParseException("Unparseable date: \"" + s + "\"", at);
  }

  private static int width(String key) {
    switch (key) {
      case "YYYY": case "RRRR": return 4;
      case "YYY": case "DDD": return 3;
      case "Y": case "Q": case "D": return 1;
      default: return 2;
    }
  }

  /** The database's RR rule: a two-digit year lands within 50 years of the current one. */
  private static int roundYear(int current, int yy) {
    int century = current - current % 100, cur = current % 100;
    if (yy < 50 && cur >= 50)
      return century + 100 + yy;
    if (yy >= 50 && cur < 50)
      return century - 100 + yy;
    return century + yy;
  }

  /** {value, end} of up to max digits at i, or null when there is none. */
  private static int[] digits(String s, int i, int max) {
    int e = i;
    while (e < s.length() && e - i < max && Character.isDigit(s.charAt(e)))
      e++;
    return e == i ? null : new int[] { Integer.parseInt(s.substring(i, e)), e };
  }

  /** {index in the arrays, end} of the longest of the names that starts at i. */
  private static int[] name(String s, int i, String[] full, String[] shortNames) {
    int[] best = null;
    for (String[] names : new String[][] { full, shortNames })
      for (int k = 0; k < names.length; k++) {
        String n = names[k];
        if (n.length() > 0 && s.regionMatches(true, i, n, 0, n.length()) &&
            (best == null || i + n.length() > best[1]))
          best = new int[] { k, i + n.length() };
      }
    return best;
  }

  private static int longest(String[] names) {
    int n = 0;
    for (String s : names)
      n = Math.max(n, s.length());
    return n;
  }

  private static void num(StringBuilder sb, int value, int width, Tok t) {
    String v = String.valueOf(value);
    for (int k = v.length(); !t.fm && k < width; k++)
      sb.append('0');
    sb.append(v);
  }

  /** Name text in the letter case of the mask word (MON, Mon or mon); padded unless FM. */
  private void text(StringBuilder sb, String s, Tok t, int padTo) {
    if (Character.isLowerCase(t.text.charAt(0)))
      s = s.toLowerCase(m_locale);
    else if (t.text.length() < 2 || Character.isUpperCase(t.text.charAt(1)))
      s = s.toUpperCase(m_locale);
    else
      s = s.substring(0, 1).toUpperCase(m_locale) + s.substring(1).toLowerCase(m_locale);
    sb.append(s);
    for (int k = s.length(); !t.fm && k < padTo; k++)
      sb.append(' ');
  }
}

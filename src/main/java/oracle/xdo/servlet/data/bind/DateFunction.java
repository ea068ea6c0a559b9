/*
 * Computes a formatted date from an expression such as "LAST_DAY_OF_MONTH()-2+3". parse splits the
 * expression at each '+' or '-', sums the numeric parts into a day offset and keeps the
 * non-numeric part as the function name. getValue chooses the anchor date named by that function,
 * adds the offset in days and formats the result with m_format, or with SimpleDateFormat's default
 * pattern when m_format is null. An unrecognised name falls back to today with no offset.
 */
package oracle.xdo.servlet.data.bind;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateFunction extends Function
{
  private static String SYSDATE = new String("SYSDATE()");
  private static String FIRST_DAY_OF_MONTH = new String("FIRST_DAY_OF_MONTH()");
  private static String LAST_DAY_OF_MONTH = new String("LAST_DAY_OF_MONTH()");
  private static String FIRST_DAY_OF_YEAR = new String("FIRST_DAY_OF_YEAR()");
  private static String LAST_DAY_OF_YEAR = new String("LAST_DAY_OF_YEAR()");

  protected String m_format;
  /**
   * Net day offset applied to the anchor date.
   */
  protected int m_amount;

  public DateFunction(String expression)
  {
    parse(expression);
  }

  public DateFunction(String expression, String format)
  {
    parse(expression);
    m_format = format;
  }

  /**
   * Trace for "LAST_DAY_OF_MONTH()-2+3": at '-', the name is taken and the operator becomes '-';
   * at '+', "2" is subtracted (amount -2) and the operator becomes '+'; the tail "3" is added,
   * giving m_amount 1.
   */
  protected void parse(String expression)
  {
    // +- are used as delimiters.
    int fromIndex = 0;
    int len = expression.length();
    int amount = 0;

    // Starts as '+' so that a leading numeric term counts as positive.
    char operator = '+';

    for (int i = 0; i < len; i++)
    {
      char c = expression.charAt(i);
      if (c == '+' || c == '-')
      {
        // Every sign acts as a delimiter, so "SYSDATE()--1" yields an empty part between the
        // signs; that part is non-numeric and replaces the name with "", which makes getValue fall
        // back to today.
        String expr1 = expression.substring(fromIndex, i).trim();
        fromIndex = i + 1;
        if (isNumber(expr1))
        {
          // intValue truncates fractions, so "1.9" adds 1 day.
          int value = (Double.valueOf(expr1)).intValue();
          if (operator == '+')
          {
            amount += value;
          }
          else
          {
            amount -= value;
          }
        }
        else
        {
          // A non-numeric part is taken as the function name.
          m_expression = expr1.toUpperCase();
        }

        operator = c;
      }
    }

    String expr1 = expression.substring(fromIndex).trim();
    if (isNumber(expr1))
    {
      int value = (Double.valueOf(expr1)).intValue();
      if (operator == '+')
      {
        amount += value;
      }
      else
      {
        amount -= value;
      }
    }
    else
    {
      // A non-numeric part is taken as the function name.
      m_expression = expr1.toUpperCase();
    }

    m_amount = amount;
    // Makes "SYSDATE(   )" match "SYSDATE()". Only spaces inside parentheses are removed, so a
    // space in the name itself still prevents a match.
    m_expression = removeWhitespace(m_expression);
  }

  private static boolean isNumber(String n)
  {
    try
    {
      // Any text Double.valueOf accepts counts as a number, and "" throws, so empty parts are
      // treated as names.
      Double.valueOf(n).doubleValue();
      return true;
    }
    catch (NumberFormatException e)
    {
      return false;
    }
  }

  private String removeWhitespace(String s)
  {
    StringBuffer sb = new StringBuffer(s.length());
    boolean remove = false;

    for (int j = 0; j < s.length(); j++)
    {
      // No whitespace is allowed inside ()
      char c = s.charAt(j);
      if (c == '(')
      {
        remove = true;
      }
      else if (c == ')')
      {
        remove = false;
      }

      if (!remove || s.charAt(j) != ' ')
      {
        sb.append(s.charAt(j));
      }
    }
    return sb.toString();
  }

  @Override
  public String getValue()
  {
    // Compared against the uppercased name with spaces inside its parentheses removed.
    if (SYSDATE.equals(m_expression))
    {
      return getSysDate(m_amount);
    }
    else if (FIRST_DAY_OF_MONTH.equals(m_expression))
    {
      return getFirstDayOfMonth(m_amount);
    }
    else if (LAST_DAY_OF_MONTH.equals(m_expression))
    {
      return getLastDayOfMonth(m_amount);
    }
    else if (FIRST_DAY_OF_YEAR.equals(m_expression))
    {
      return getFirstDayOfYear(m_amount);
    }
    else if (LAST_DAY_OF_YEAR.equals(m_expression))
    {
      return getLastDayOfYear(m_amount);
    }
    else
    {
      // The unknown-name fallback ignores m_amount.
      return getSysDate(0);
    }
  }

  protected String getSysDate(int amount)
  {
    SimpleDateFormat sdf = new SimpleDateFormat();
    if (m_format != null)
    {
      sdf.applyPattern(m_format);
    }
    Calendar c = Calendar.getInstance();
    // Calendar.add carries across month and year boundaries, so Jan 31 plus 1 gives Feb 1.
    c.add(Calendar.DAY_OF_MONTH, amount);
    return sdf.format(c.getTime());
  }

  protected String getFirstDayOfMonth(int amount)
  {
    SimpleDateFormat sdf = new SimpleDateFormat();
    if (m_format != null)
    {
      sdf.applyPattern(m_format);
    }
    Calendar c = Calendar.getInstance();
    c.set(Calendar.DAY_OF_MONTH, 1);
    c.add(Calendar.DAY_OF_MONTH, amount);
    return sdf.format(c.getTime());
  }

  protected String getLastDayOfMonth(int amount)
  {
    SimpleDateFormat sdf = new SimpleDateFormat();
    if (m_format != null)
    {
      sdf.applyPattern(m_format);
    }
    Calendar c = Calendar.getInstance();
    // getActualMaximum gives the length of the current month, for example 29 in a leap-year
    // February.
    c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
    c.add(Calendar.DAY_OF_MONTH, amount);
    return sdf.format(c.getTime());
  }

  protected String getFirstDayOfYear(int amount)
  {
    SimpleDateFormat sdf = new SimpleDateFormat();
    if (m_format != null)
    {
      sdf.applyPattern(m_format);
    }
    Calendar c = Calendar.getInstance();
    c.set(Calendar.DAY_OF_YEAR, 1);
    // Year anchors also shift in days, so FIRST_DAY_OF_YEAR()-1 gives Dec 31 of the previous year.
    c.add(Calendar.DAY_OF_MONTH, amount);
    return sdf.format(c.getTime());
  }

  protected String getLastDayOfYear(int amount)
  {
    SimpleDateFormat sdf = new SimpleDateFormat();
    if (m_format != null)
    {
      sdf.applyPattern(m_format);
    }
    // This anchor uses a Locale.US calendar, while the other anchors use the default locale's
    // calendar.
    Calendar c = Calendar.getInstance(Locale.US);
    c.set(Calendar.DAY_OF_YEAR, c.getActualMaximum(Calendar.DAY_OF_YEAR));
    c.add(Calendar.DAY_OF_MONTH, amount);
    return sdf.format(c.getTime());
  }

  /**
   * Prints one sample for each anchor, with mixed offsets and spacing, using the yyyy-MM-dd
   * pattern.
   */
  public static void main(String[] args)
  {
    DateFunction df = new DateFunction(LAST_DAY_OF_MONTH + "-2+3", "yyyy-MM-dd");
    System.out.println(df.getValue());

    df = new DateFunction(FIRST_DAY_OF_MONTH + "-1", "yyyy-MM-dd");
    System.out.println(df.getValue());

    df = new DateFunction(FIRST_DAY_OF_YEAR + "-1", "yyyy-MM-dd");
    System.out.println(df.getValue());

    df = new DateFunction(LAST_DAY_OF_YEAR + "+1", "yyyy-MM-dd");
    System.out.println(df.getValue());

    df = new DateFunction("SYSDATE(   ) +  1 ", "yyyy-MM-dd");
    System.out.println(df.getValue());

    // The function name is wrong. We should still return the default value.
    df = new DateFunction("xyz() +  1 ", "yyyy-MM-dd");
    System.out.println(df.getValue());
  }
}

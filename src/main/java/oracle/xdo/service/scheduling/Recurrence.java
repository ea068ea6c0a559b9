package oracle.xdo.service.scheduling;

import java.io.Serializable;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Holds a schedule as separate fields and renders it as a cron expression, an RFC 2445 rule or a
 * readable summary; getFrequencyFromCron classifies an existing cron string. Setters store the
 * Vectors by reference, so later changes to those Vectors show up in the output.
 */
public class Recurrence implements Serializable
{
  private static final long serialVersionUID = 1L;

    /**
     * Seconds, minutes and hours start at "0", so an unset time renders as midnight in cron
     * output.
     */
    private String _seconds = "0";

    private String _minutes = "0";

    private String _minuteIncrements = null;

    private String _hourIncrements = null;

    private String _dateOfMonth = null;

    private String _numOfWeekDay = null;

    private String _month = null;

    private String _weekday = null;

    private String _yearIncrements = null;

    private String _dayIncrements = null;

    private String _month_weekdayName = null;

    private String _month_weekdaySeq = null;

    private String _hrs = "0";

    private String _dayOfMonth = null;

    private String _dayOfWeekIncrements = null;

    private String _dayOfMonthIncrements = null;

    private Vector<String> _months = null;

    private Vector<String> _dayOfWeek = null;

    private Vector<String> _year = null;

    /**
     * 99 matches no FREQUENCY_ constant. Until setFrequency is called, or increments force
     * minutely or hourly in getRFCFrequency, the RFC frequency is empty and toString returns an
     * empty string.
     */
    private int _freq = 99;

    private int _count = 1;

    private int _interval = 0;

    /**
     * These are instance constants, not static ones. The value 3 is not assigned to any frequency.
     */
    public final int FREQUENCY_MINUTELY = 0;

    public final int FREQUENCY_HOURLY = 1;

    public final int FREQUENCY_DAILY = 2;

    public final int FREQUENCY_WEEKLY = 4;

    public final int FREQUENCY_MONTHLY = 5;

    public final int FREQUENCY_YEARLY = 6;

    public final String MONTH_JAN = "1";

    public final String MONTH_FEB = "2";

    public final String MONTH_MAR = "3";

    public final String MONTH_APR = "4";

    public final String MONTH_MAY = "5";

    public final String MONTH_JUN = "6";

    public final String MONTH_JUL = "7";

    public final String MONTH_AUG = "8";

    public final String MONTH_SEP = "9";

    public final String MONTH_OCT = "10";

    public final String MONTH_NOV = "11";

    public final String MONTH_DEC = "12";

    public void setSeconds(String ss)
    {
        this._seconds = ss;
    }

    /**
     * Pads a single digit, so "5" becomes "05". Null and longer values are stored unchanged.
     */
    public void setMinutes(String mm)
    {
        this._minutes = mm;
        if ( this._minutes != null && this._minutes.length() == 1 )
            this._minutes = "0" + this._minutes;
    }

    /**
     * Pads a single digit, so "8" becomes "08". Null and longer values are stored unchanged.
     */
    public void setHours(String hrs)
    {
        this._hrs = hrs;
        if ( this._hrs != null && this._hrs.length() == 1 )
            this._hrs = "0" + this._hrs;
    }

    public void setDayOfWeek(Vector<String> dayOfWeek)
    {
        this._dayOfWeek = dayOfWeek;
    }

    /**
     * "1" means every week, so it is stored as null and no "/1" suffix is emitted in the cron
     * day-of-week field.
     */
    public void setDayOfWeekIncrements(String dayOfWeekIncrements)
    {
        if ( dayOfWeekIncrements != null && !dayOfWeekIncrements.equals("1") )
            this._dayOfWeekIncrements = dayOfWeekIncrements;
        else
            this._dayOfWeekIncrements = null;
    }

    public String get_month()
    {
        return _month;
    }

    public void set_month(String _month)
    {
        this._month = _month;
    }

    public String get_yearIncrements()
    {
        return _yearIncrements;
    }

    public void set_yearIncrements(String increments)
    {
        this._yearIncrements = increments;
    }

    public String get_dayIncrements()
    {
        return _dayIncrements;
    }

    public void set_dayIncrements(String increments)
    {
        this._dayIncrements = increments;
    }

    public void setMonths(Vector<String> months)
    {
        this._months = months;
    }

    public String get_dateOfMonth()
    {
        return _dateOfMonth;
    }

    public void set_dateOfMonth(String ofMonth)
    {
        this._dateOfMonth = ofMonth;
    }

    public String get_numOfWeekDay()
    {
        return _numOfWeekDay;
    }

    public void set_numOfWeekDay(String ofWeekDay)
    {
        this._numOfWeekDay = ofWeekDay;
    }

    public String get_weekday()
    {
        return _weekday;
    }

    public void set_weekday(String _weekday)
    {
        this._weekday = _weekday;
    }

    public void setFrequency(int frequency)
    {
        this._freq = frequency;
    }

    public int getFrequence()
    {
        return _freq;
    }

    public void setYear(Vector<String> year)
    {
        this._year = year;
    }

    public void setRecurrenctCount(int count)
    {
        this._count = count;
    }

    public void setInterval(int interval)
    {
        this._interval = interval;
    }

    public void setDayOfMonth(String dayOfMonth)
    {
        this._dayOfMonth = dayOfMonth;
    }

    /**
     * "1" means every day, so it is stored as null and no "/1" suffix is emitted in the cron
     * day-of-month field.
     */
    public void setDayOfMonthIncrements(String dayOfMonthIncrements)
    {
        if ( dayOfMonthIncrements != null && !dayOfMonthIncrements.equals("1") )
            this._dayOfMonthIncrements = dayOfMonthIncrements;
        else
            this._dayOfMonthIncrements = null;
    }

    /**
     * Builds "sec min hour day-of-month month day-of-week year". For example, minutes "30", hours
     * "8" and days [MON, WED], with nothing else set, give "0 30 08 ? * MON,WED *".
     */
    public String getCronExpression()
    {
        /*
         * A cron expression is a string comprised of 6 or 7 fields separated by white space. The 6 mandatory and 1 optional
         * fields are as follows
         *
         * Field Name Allowed Values Allowed Special Characters Seconds 0-59 , - * / Minutes 0-59 , - * / Hours 0-23 , - * /
         * Day-of-month 1-31 , - * ? / L W C Month 1-12 or JAN-DEC , - * / Day-of-Week 1-7 or SUN-SAT , - * ? / L C # Year
         * (Optional) empty, 1970-2099 , - * /
         *
         * The '*' character is used to specify all values. For example, "*" in the minute field means "every minute".
         *
         * The '?' character is allowed for the day-of-month and day-of-week fields. It is used to specify 'no specific value'.
         * This is useful when you need to specify something in one of the two fiels, but not the other.
         *
         * The '-' character is used to specify ranges For example "10-12" in the hour field means "the hours 10, 11 and 12".
         *
         * The ',' character is used to specify additional values. For example "MON,WED,FRI" in the day-of-week field means "the
         * days Monday, Wednesday, and Friday".
         *
         * The '/' character is used to specify increments. For example "0/15" in the seconds field means "the seconds 0, 15,
         * 30, and 45". And "5/15" in the seconds field means "the seconds 5, 20, 35, and 50". You can also specify '/' after the
         * '' character - in this case '' is equivalent to having '0' before the '/'. '1/3' in the day-of-month field means
         * "fire every 3 days starting on the
         *
         * The 'L' character is allowed for the day-of-month and day-of-week fields. This character is short-hand for "last", but
         * it has different meaning in each of the two fields. For example, the value "L" in the day-of-month field means "the
         * last day of the month" - day 31 for January, day 28 for February on non-leap years. If used in the day-of-week field
         * by itself, it simply means "7" or "SAT". But if used in the day-of-week field after another value, it means "the last
         * xxx day of the month" - for example "6L" means "the last friday of the month". When using the 'L' option, it is
         * important not to specify lists, or ranges of values, as you'll get confusing results.
         *
         * The 'W' character is allowed for the day-of-month field. This character is used to specify the weekday (Monday-Friday)
         * nearest the given day. As an example, if you were to specify "15W" as the value for the day-of-month field, the
         * meaning is: "the nearest weekday to the 15th of the month". So if the 15th is a Saturday, the trigger will fire on
         * Friday the 14th. If the 15th is a Sunday, the trigger will fire on Monday the 16th. If the 15th is a Tuesday, then it
         * will fire on Tuesday the 15th. However if you specify "1W" as the value for day-of-month, and the 1st is a Saturday,
         * the trigger will fire on Monday the 3rd, as it will not 'jump' over the boundary of a month's days. The 'W' character
         * can only be specified when the day-of-month is a single day, not a range or list of days.
         *
         * The 'L' and 'W' characters can also be combined for the day-of-month expression to yield 'LW', which translates to
         * "last weekday of the month".
         *
         * The '#' character is allowed for the day-of-week field. This character is used to specify "the nth" XXX day of the
         * month. For example, the value of "6#3" in the day-of-week field means the third Friday of the month (day 6 = Friday
         * and "#3" = the 3rd one in the month). Other examples: "2#1" = the first Monday of the month and "4#5" = the fifth
         * Wednesday of the month. Note that if you specify "#5" and there is not 5 of the given day-of-week in the month, then
         * no firing will occur that month. If the '#' character is used, there can only be one expression in the day-of-week
         * field ("3#1,6#3" is not valid, since there are two expresions).
         *
         * The legal characters and the names of months and days of the week are not case sensitive. MON is the same as mon.
         *
         *
         */
        StringBuffer dayOfWeek = new StringBuffer();
        StringBuffer dayOfMonth = new StringBuffer();
        StringBuffer month = new StringBuffer();
        StringBuffer year = new StringBuffer();
        String mIncr = "";
        String hIncr = "";
        // Minute increments take precedence over hour increments. Both branches overwrite the
        // _minutes and _hrs fields themselves, so values set earlier are lost for later calls.
        // Minute increments "15" give the minute field "00/15" and the hour field "00/1".
        if ( _minuteIncrements != null && _minuteIncrements.length() > 0 )
        {
            _minutes = "00";
            mIncr = "/" + _minuteIncrements;
            hIncr = "/1";
            _hrs = "00";
        } else if ( _hourIncrements != null && _hourIncrements.length() > 0 )
        {
            hIncr = "/" + _hourIncrements;
            _hrs = "00";
        }
        // Cron does not allow both day fields, so whichever branch runs puts "?" in the other. The
        // order is the weekday list, then _weekday with _numOfWeekDay, then day of month, and
        // otherwise every day.
        if ( this._dayOfWeek != null && this._dayOfWeek.size() > 0 )
        {
            dayOfMonth.append("?");
            for ( int i = 0; i < this._dayOfWeek.size(); i++ )
            {
                dayOfWeek.append(this._dayOfWeek.elementAt(i));
                if ( i < this._dayOfWeek.size() - 1 )
                    dayOfWeek.append(',');
            }
            if ( this._dayOfWeekIncrements != null )
            {
                dayOfWeek.append("/" + this._dayOfWeekIncrements);
            }
        } else if ( this._weekday != null && this._weekday.length() > 0 )
        {
            // The two values are joined with no separator, so any separator must already be in one
            // of them.
            dayOfWeek.append(this._weekday + this._numOfWeekDay);
            dayOfMonth.append("?");
        } else if ( this._dayOfMonth != null && this._dayOfMonth.length() > 0 )
        {
            dayOfWeek.append("?");
            dayOfMonth.append(this._dayOfMonth.trim());
            if ( this._dayOfMonthIncrements != null )
            {
                dayOfMonth.append("/" + this._dayOfMonthIncrements);
            }
        } else
        { // no day of week or day of month given
            dayOfWeek.append("?");
            dayOfMonth.append("*");
            if ( this._dayIncrements != null && this._dayIncrements.length() > 0 )
            {
                dayOfMonth.append("/" + this._dayIncrements);
            }
        }
        // A month list wins over the single _month value. With neither set, the month field is
        // "*".
        if ( this._months != null && this._months.size() > 0 )
        {
            for ( int i = 0; i < this._months.size(); i++ )
            {
                month.append(this._months.elementAt(i));
                if ( i < this._months.size() - 1 )
                    month.append(',');
            }
        } else if ( this._month != null && this._month.length() > 0 )
        {
            month.append(this._month);
        } else
            month.append("*");
        if ( this._year != null && this._year.size() > 0 )
        {
            for ( int i = 0; i < this._year.size(); i++ )
            {
                year.append(this._year.elementAt(i));
                if ( i < this._year.size() - 1 )
                    year.append(',');
            }
        } else
            year.append("*");
        String yIncr = "";
        if ( _yearIncrements != null && _yearIncrements.length() != 0 )
        {
            yIncr = "/" + _yearIncrements;
        }
        String exp = _seconds + " " + _minutes + mIncr + " " + _hrs + hIncr + " " + dayOfMonth.toString() + " "
                + month.toString() + " " + dayOfWeek.toString() + " " + year.toString() + yIncr;
        return exp;
    }

    /**
     * Emits FREQ, INTERVAL, BYDAY, BYMONTH and BYMONTHDAY in that order, each ending in ";".
     * Frequency daily with day increments "2" gives "FREQ=DAILY;INTERVAL=2;".
     */
    public String getRFC2445Expression()
    {
        StringBuffer rfc2445Expression = new StringBuffer();

        // calculate frequency
        rfc2445Expression.append(getRFCFrequency());

        // calculate interval
        String increments = "INTERVAL=";

        System.out.println("Hour increments : " + _hourIncrements + " minute increments : " + _minuteIncrements);

        // getRFCFrequency has already run and may have changed _freq, so these checks see the
        // adjusted value. INTERVAL is written for hourly, minutely and daily, and for weekly and
        // yearly when an increment is set.
        if ( _freq == FREQUENCY_HOURLY )
        {
            increments += _hourIncrements;
            increments += ";";
            rfc2445Expression.append(increments);
            System.out.println("set hourly in RFC expression");
        } else if ( _freq == FREQUENCY_MINUTELY )
        {
            increments += _minuteIncrements;
            increments += ";";
            rfc2445Expression.append(increments);
            System.out.println("set minutely in RFC expression");
        } else if ( _freq == FREQUENCY_DAILY )
        {
            increments += (_dayIncrements == null ? "1" : _dayIncrements);
            increments += ";";
            rfc2445Expression.append(increments);
            System.out.println("set daily in RFC expression");
        } else if ( _freq == FREQUENCY_WEEKLY && _dayOfWeekIncrements != null )
        {
            rfc2445Expression.append(increments + _dayOfWeekIncrements + ";");
        } else if ( _freq == FREQUENCY_YEARLY && _yearIncrements != null && _yearIncrements.length() > 0 )
        {
            rfc2445Expression.append(increments + _yearIncrements + ";");
        }

        // calculate days of the week
        rfc2445Expression.append(getRFC_byweek());

        // calculate months of the year
        rfc2445Expression.append(getRFC_bymonth());

        if ( this._dayOfMonth != null )
        {
            rfc2445Expression.append("BYMONTHDAY=" + this._dayOfMonth + ";");
        }

        return rfc2445Expression.toString();
    }

    /**
     * Matches upper-case three-letter names, and keeps the month numbers 1 to 12 of the MONTH_
     * constants. Any other value becomes an empty string.
     */
    private String getMonthNum(String month)
    {
        if ( month == null || month.length() == 0 )
            return "";

        if ( month.equals("JAN") )
            return "1";
        if ( month.equals("FEB") )
            return "2";
        if ( month.equals("MAR") )
            return "3";
        if ( month.equals("APR") )
            return "4";
        if ( month.equals("MAY") )
            return "5";
        if ( month.equals("JUN") )
            return "6";
        if ( month.equals("JUL") )
            return "7";
        if ( month.equals("AUG") )
            return "8";
        if ( month.equals("SEP") )
            return "9";
        if ( month.equals("OCT") )
            return "10";
        if ( month.equals("NOV") )
            return "11";
        if ( month.equals("DEC") )
            return "12";
        // The MONTH_ constants are already month numbers.
        if ( month.matches("[1-9]|1[0-2]") )
            return month;

        return "";
    }

    /**
     * When minute or hour increments are set, this overwrites _freq, with minute increments taking
     * precedence. The new value persists for toString and later calls.
     */
    private String getRFCFrequency()
    {
        System.out.println("Frequency _freq from UI : " + _freq);
        if ( _minuteIncrements != null && _minuteIncrements.length() > 0 )
        {
            _freq = FREQUENCY_MINUTELY;
            System.out.println("Now setting frequency minutely");
        }
        else if ( _hourIncrements!= null && _hourIncrements.length() > 0 )
        {
            _freq = FREQUENCY_HOURLY;
            System.out.println("Now setting frequency hourly");
        }
        if ( _freq == FREQUENCY_WEEKLY )
        {
            return "FREQ=WEEKLY;";
        }

        if ( _freq == FREQUENCY_MONTHLY )
        {
            return "FREQ=MONTHLY;";
        }

        if ( _freq == FREQUENCY_YEARLY )
        {
            return "FREQ=YEARLY;";
        }

        if ( _freq == FREQUENCY_HOURLY )
        {
            return "FREQ=HOURLY;";
        }

        if ( _freq == FREQUENCY_MINUTELY )
        {
            return "FREQ=MINUTELY;";
        }

        if ( _freq == FREQUENCY_DAILY )
        {
            return "FREQ=DAILY;";
        }

        System.out.println("Got unknown frequency : " + Integer.toString(_freq));
        return "";
    }

    /**
     * Uses the first two letters of each day name, so "MON" becomes "MO". Null or empty entries
     * add nothing but keep their comma.
     */
    private String getRFC_byweek()
    {
        StringBuffer days = new StringBuffer();
        if ( this._dayOfWeek != null && this._dayOfWeek.size() > 0 )
        {
            for ( int i = 0; i < this._dayOfWeek.size(); i++ )
            {
                String dayOfWeek = this._dayOfWeek.elementAt(i);
                if ( dayOfWeek != null && !dayOfWeek.equals("") )
                {
                    days.append(this._dayOfWeek.elementAt(i).substring(0, 2));
                }
                if ( i < this._dayOfWeek.size() - 1 )
                    days.append(',');
            }

            if ( days.length() > 0 )
            {
                return "BYDAY=" + days.toString() + ";";
            } else
            {
                return "";
            }
        } else
            return "";
    }

    /**
     * Names go through getMonthNum, so [JAN, MAR] gives "BYMONTH=1,3;".
     */
    private String getRFC_bymonth()
    {
        StringBuffer months = new StringBuffer();
        if ( this._months != null && this._months.size() > 0 )
        {
            for ( int i = 0; i < this._months.size(); i++ )
            {
                months.append(getMonthNum(this._months.elementAt(i)));
                if ( i < this._months.size() - 1 )
                    months.append(',');
            }

            return "BYMONTH=" + months.toString() + ";";
        }
        return "";
    }

    public String getHourIncrements()
    {
        return this._hourIncrements;
    }

    public void setHourIncrements(String increments)
    {
        this._hourIncrements = increments;
    }

    public String getMinutesIncrements()
    {
        return this._minuteIncrements;
    }

    /**
     * Each element is followed by a space, so [MON, WED] gives "MON WED ".
     */
    public String vectorToString(Vector vector)
    {
        String str = "";
        for (Iterator iter = vector.listIterator(); iter.hasNext();)
        {
            str += (String) iter.next() + " ";
        }
        return str;
    }

    public void setMinutesIncrements(String increments)
    {
        this._minuteIncrements = increments;
    }

    /**
     * Describes the current _freq; any other value, including the default 99, gives an empty
     * string. Weekly and daily show "1" when no increment is stored.
     */
    public String toString()
    {
        String detail = "";
        if ( _freq == FREQUENCY_WEEKLY )
            detail = "Every " + (_dayOfWeekIncrements == null ? "1" : _dayOfWeekIncrements) + "week(s) On "
                    + vectorToString(_dayOfWeek);
        else
            if ( _freq == FREQUENCY_MONTHLY )
                detail = "Every " + vectorToString(_months) + " On "
                        + (get_month_weekdayName() != null ? get_month_weekdaySeq() + " " + get_month_weekdayName()
                                : "Day " + _dayOfMonth);
            else
                if ( _freq == FREQUENCY_YEARLY )
                    detail = "Every " + _yearIncrements + "year(s)" + " On "
                            + (get_dateOfMonth() != null ? "Day " + get_dateOfMonth() : get_numOfWeekDay() + " "
                                    + get_weekday()) + " " + get_month();
                else
                    if ( _freq == FREQUENCY_HOURLY )
                        detail = "Every " + _hourIncrements + "hour(s)";
                    else
                        if ( _freq == FREQUENCY_MINUTELY )
                            detail = "Every " + _minuteIncrements + "minute(s)";
                        else
                            if ( _freq == FREQUENCY_DAILY )
                                detail = "Every " + (_dayIncrements == null ? "1" : _dayIncrements) + " day(s)";
        return detail;
    }

    public String get_month_weekdayName()
    {
        return _month_weekdayName;
    }

    public void set_month_weekdayName(String name)
    {
        this._month_weekdayName = name;
    }

    public String get_month_weekdaySeq()
    {
        return _month_weekdaySeq;
    }

    public void set_month_weekdaySeq(String seq)
    {
        this._month_weekdaySeq = seq;
    }

    /**
     * Classifies a cron string into one of the sched_ keys. It expects at least six
     * whitespace-separated fields starting with seconds; with fewer, the token lookups throw. The
     * year is optional and is taken as "*" when absent.
     */
    public static String getFrequencyFromCron(String cron) throws NoSuchElementException
    {
      String frequency = "sched_custom_date";
      String[] tokens = cron.split("\\s+");
      String minutes = tokens[1].trim();
      String hours = tokens[2].trim();
      String dayOfMonth = tokens[3].trim();
      String month = tokens[4].trim();
      String dayOfWeek = tokens[5].trim();
      String year = "*";

      if (tokens.length == 7)
        year = tokens[6].trim();

      // a single fixed minute; otherwise it repeats every minute
      if (!minutes.equals("*") && minutes.indexOf("/") <= -1 && minutes.indexOf("-") <= -1 && minutes.indexOf(",") <= -1)
      {
        // a single fixed hour; otherwise it repeats hourly
        if (!hours.equals("*") && hours.indexOf("/") <= -1 && hours.indexOf("-") <= -1 && hours.indexOf(",") <= -1)
        {
          // The year is checked before the day fields, so any year value, list or increment gives
          // annually.
          if (!year.equals("*"))
          {
            //All years defined (with or without increments
            frequency = "sched_repeating_annually";
          }
          else if ((!dayOfMonth.equals("*") && !dayOfMonth.equals("?") && dayOfMonth.indexOf("/") <= -1)
              || !month.equals("*") || (!dayOfWeek.equals("*") && !dayOfWeek.equals("?")))
          {
            // Weekly needs a plain weekday list with day of month "?", as in "0 30 08 ? * MON,WED
            // *". Forms using "#" or "L" fall through to the monthly test.
            if (dayOfWeek.indexOf("#") <= -1 && dayOfWeek.indexOf("L") <= -1 &&
                !dayOfWeek.equals("*") && !dayOfWeek.equals("?") && dayOfMonth.equals("?"))
            {
              //Weekly
              frequency = "sched_repeating_weekly";
            }
            else if (!month.equals("*") && (dayOfWeek.equals("?") || dayOfMonth.equals("?")))
            {
              // Monthly needs a specific month. A specific day with month "*", such as "0 0 8 15 *
              // ?", matches neither test and stays sched_custom_date.
              frequency = "sched_repeating_monthly";
            }
          }
          else
          {
            //Daily
            frequency = "sched_repeating_daily";
          }
        }
        else
        {
          //Hourly
          frequency = "sched_repeating_hourly";
        }
      }
      else
      {
        // Any "*", step, range or list in the minutes field gives this result, whatever the other
        // fields hold, as in "0 00/15 00/1 * * ? *".
        frequency = "sched_repeating_minute";
      }
      return frequency;
    }

}

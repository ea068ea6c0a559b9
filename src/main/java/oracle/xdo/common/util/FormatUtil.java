/*
 * Converts xsd text to Calendar or Date through one shared DatatypeFactory created on first use.
 * Every public entry point funnels into the private two-argument xsdStringToCalendar.
 */
package oracle.xdo.common.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import oracle.xdo.common.log.Logger;

/**
 * Parsing of XML Schema date/dateTime text (e.g. "2024-03-01T10:15:00-05:00"). A value
 * without a zone is read in the given zone, or the default zone. Text that is not a valid
 * xsd date gives null.
 */
public class FormatUtil
{
  /**
   * Created under the class lock by factory() and reused by all later calls.
   */
  private static DatatypeFactory s_factory;

  public static Calendar xsdStringToCalendar(String s)
  {
    // A null zone means the JVM default zone is used for values without an offset.
    return xsdStringToCalendar(s, null);
  }

  public static Date xsdStringToDate(String s)
  {
    return xsdStringToDate(s, null);
  }

  public static Date xsdStringToDate(String s, TimeZone tz)
  {
    Calendar c = xsdStringToCalendar(s, tz);
    return c == null ? null : c.getTime();
  }

  private static Calendar xsdStringToCalendar(String s, TimeZone tz)
  {
    // Null, empty or blank input returns null without logging.
    if (s == null || s.trim().length() == 0)
      return null;
    try
    {
      XMLGregorianCalendar x = factory().newXMLGregorianCalendar(s.trim());
      // An offset in the text wins, because a null zone lets toGregorianCalendar use it. For
      // example, "2024-03-01T10:15:00-05:00" keeps -05:00 whatever tz is, while "2024-03-01" takes
      // tz.
      TimeZone zone = x.getTimezone() != DatatypeConstants.FIELD_UNDEFINED ? null
        : (tz != null ? tz : TimeZone.getDefault());
      return x.toGregorianCalendar(zone, null, null);
    }
    catch (IllegalArgumentException | DatatypeConfigurationException e)
    {
      // Malformed text makes the factory throw IllegalArgumentException, which becomes null here.
      Logger.log("Not an xsd date: " + s, Logger.STATEMENT);
      return null;
    }
  }

  private static synchronized DatatypeFactory factory() throws DatatypeConfigurationException
  {
    if (s_factory == null)
      s_factory = DatatypeFactory.newInstance();
    return s_factory;
  }
}

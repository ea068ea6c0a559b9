// Stand-in for the interactive engine's business context (oracle.xdo.template.online.dms.common
// .BusinessContext): the data types by field path, the locale and the time zone of a data set.
package oracle.xdo.template.online.dms.common;

import java.util.Locale;
import java.util.Map;

public class BusinessContext
{
  private final Map<String, String> m_dataTypes;
  private final Locale m_locale;
  private final String m_timeZoneId;

  public BusinessContext(Map<String, String> dataTypes, Locale locale, String timeZoneId)
  {
    m_dataTypes = dataTypes;
    m_locale = locale;
    m_timeZoneId = timeZoneId;
  }
}

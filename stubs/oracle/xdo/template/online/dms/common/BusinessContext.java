// Stand-in for the interactive engine's business context (oracle.xdo.template.online.dms.common
// .BusinessContext): the data types by field path, the locale and the time zone of a data set. The
// stand-in data sets read their XML as it is, so none of them is kept.
package oracle.xdo.template.online.dms.common;

import java.util.Locale;
import java.util.Map;

public class BusinessContext
{
  public BusinessContext(Map<String, String> dataTypes, Locale locale, String timeZoneId)
  {
  }
}

// Stand-in for the mobile engine's business context (oracle.xdo.template.mobile.dms.common
// .BusinessContext): the same as the interactive engine's.
package oracle.xdo.template.mobile.dms.common;

import java.util.Locale;
import java.util.Map;

public class BusinessContext extends oracle.xdo.template.online.dms.common.BusinessContext
{
  public BusinessContext(Map<String, String> dataTypes, Locale locale, String timeZoneId)
  {
    super(dataTypes, locale, timeZoneId);
  }
}

// Stand-in for the mobile engine's date formatter (oracle.xdo.template.mobile.dms.common.internal
// .DMSDateFormatter): the same as the interactive engine's.
package oracle.xdo.template.mobile.dms.common.internal;

import java.util.Locale;
import java.util.TimeZone;

public class DMSDateFormatter extends oracle.xdo.template.online.dms.common.internal.DMSDateFormatter
{
  public DMSDateFormatter(String mask, String style, Locale locale, TimeZone timeZone)
  {
    super(mask, style, locale, timeZone);
  }
}

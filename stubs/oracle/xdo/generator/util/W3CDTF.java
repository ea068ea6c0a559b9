// Stand-in for the generator's W3C date-time helper (oracle.xdo.generator.util.W3CDTF): the
// current time in the W3C date-time format (ISO 8601 with offset).
package oracle.xdo.generator.util;

import java.time.OffsetDateTime;
import java.time.temporal.ChronoUnit;

public class W3CDTF
{
  public static String now()
  {
    return OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString();
  }
}

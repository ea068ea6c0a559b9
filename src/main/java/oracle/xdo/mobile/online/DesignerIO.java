package oracle.xdo.mobile.online;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The layout editor's I/O servlet (servlet name designer-io): it answers the viewer's commands
 * (see ViewerIO) for the editor's preview.
 */
public class DesignerIO extends ViewerIO
{
  private static final long serialVersionUID = -1L;

  /**
   * Reads a map sent in form encoding, "k1=v1&k2=v2" with URL-encoded keys and values (as the
   * data type map of the datatypes parameter). A pair without "=" maps to "". Null gives null.
   */
  public static Map<String, String> stringToMap(String text)
  {
    if (text == null)
      return null;
    Map<String, String> map = new LinkedHashMap<String, String>();
    for (String pair : text.split("&"))
    {
      if (pair.length() == 0)
        continue;
      int eq = pair.indexOf('=');
      String key = eq < 0 ? pair : pair.substring(0, eq);
      String value = eq < 0 ? "" : pair.substring(eq + 1);
      map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
    }
    return map;
  }
}

/*
 * Mobile editor I/O servlet built on the mobile ViewerIO; stringToMap only delegates to the shared
 * online DesignerIO parser.
 */
package oracle.xdo.mobile.online;

import java.util.Map;

/** The mobile layout editor's I/O servlet; see oracle.xdo.online.DesignerIO. */
public class DesignerIO extends ViewerIO
{
  private static final long serialVersionUID = -1L;

  public static Map<String, String> stringToMap(String text)
  {
    return oracle.xdo.online.DesignerIO.stringToMap(text);
  }
}

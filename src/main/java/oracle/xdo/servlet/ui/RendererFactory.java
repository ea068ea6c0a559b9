/*
 * Picks one shared L1Renderer when the class loads: the mobile class when SystemProperties gives
 * MOBILE_MODE as "true", the other class otherwise.
 */
package oracle.xdo.servlet.ui;

import oracle.xdo.servlet.SystemProperties;

public class RendererFactory
{
  private static L1Renderer s_l1renderer = 
    (SystemProperties.getProperty("MOBILE_MODE") != null) &&
    "true".equals(SystemProperties.getProperty("MOBILE_MODE"))?
      new MobileL1BlafPlusRichRenderer():
      new L1BlafPlusRichRenderer();

  public static L1Renderer getL1Renderer()
  {
    return s_l1renderer;
  }
}

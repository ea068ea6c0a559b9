/*
 * Static constants only. The private constructor prevents instantiation, so callers use the static
 * getters.
 */
package oracle.xdo.common;

/**
 * Name and version of the product as shown in the about box, logs and generated files.
 */
public class MetaInfo
{
  private static final String PRODUCT = "Report Server";
  private static final String VERSION = "1.0";
  private static final String YEAR = "2024";

  private MetaInfo()
  {
  }

  public static String getProduct()
  {
    return PRODUCT;
  }

  /** Product and version, e.g. "Report Server 1.0". */
  public static String getVersion()
  {
    // Built on each call by joining the product name and the version with a single space.
    return PRODUCT + " " + VERSION;
  }

  /** The version number alone. */
  public static String getVersionShort()
  {
    return VERSION;
  }

  /** Year of the copyright notice. */
  public static String getYear()
  {
    return YEAR;
  }
}

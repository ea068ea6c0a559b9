/*
 * Holds the English descriptions that the BIPEMIntegrationMXBean annotations refer to by key.
 * ListResourceBundle reads the key/description pairs from getContents.
 */
package oracle.xdo.jmx.emintegration;

import java.util.ListResourceBundle;

public class Messages extends ListResourceBundle
{
  protected Object[][] getContents()
  {
    return m_messages;
  }

  /**
   * Each key must match a resourceKey in the interface exactly, or the description lookup for that
   * attribute fails.
   */
  private static final Object[][] m_messages =
    {
      {
        "oracle.xdo.jmx.emintegration.BIPEMIntegrationMXBean.Description",
        "Allows BI Publisher to be discovered by Oracle Enterprise Manager."
      },
      {
           "oracle.xdo.jmx.emintegration.BIPEMIntegrationMXBean.Name",
      "Returns BI Publisher application name."
      },
      {
        "oracle.xdo.jmx.emintegration.BIPEMIntegrationMXBean.EMTargetType",
      "Returns the type of BI Publisher application."
      },
      {
        "oracle.xdo.jmx.emintegration.BIPEMIntegrationMXBean.EMInstanceProperties",
      "Returns the properties of BI Publisher application."
      },
    };
}

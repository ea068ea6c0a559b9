/*
 * Combines two GlobalContext lookups into one check that callers can make before serving data; it
 * keeps no state.
 */
package oracle.xdo.security;

import oracle.xdo.servlet.GlobalContext;

/**
 * State of the customer data encryption key (DEK) of a cloud deployment.
 */
public class DEKServiceUtil
{
  /**
   * True when, on a cloud deployment (CLOUD_ENABLED), the data encryption key is no longer
   * available, so that customer data must not be served. Always false elsewhere.
   */
  public static boolean isDEKKeyInValidated()
  {
    // A missing property gives false, since equalsIgnoreCase(null) is false; key availability is
    // read only when the cloud flag is true.
    return "true".equalsIgnoreCase(GlobalContext.getProperty("CLOUD_ENABLED"))
      && !GlobalContext.isBipDataEncKeyAvailable();
  }
}

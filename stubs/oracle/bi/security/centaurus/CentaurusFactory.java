// Stand-in for the outside BI security services' entry point (oracle.bi.security.centaurus). These
// services are not configured here: there is no local instance (null), and asking for one by
// security context is refused, so the project's own security model does the work.
package oracle.bi.security.centaurus;

import oracle.bi.security.BISecurityException;
import oracle.bi.security.model.BISecurityContext;

public class CentaurusFactory
{
  private CentaurusFactory()
  {
  }

  public static Centaurus getLocalCentaurus(String serviceInstanceKey)
  {
    return null;
  }

  public static Centaurus getLocalCentaurus(BISecurityContext context) throws BISecurityException
  {
    throw new BISecurityException("BI security services are not configured");
  }
}

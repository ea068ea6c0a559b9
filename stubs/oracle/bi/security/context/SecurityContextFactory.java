// Stand-in for the outside BI security services' context factory (oracle.bi.security.context): a
// context names a service instance, or none for the global context.
package oracle.bi.security.context;

import oracle.bi.security.model.BISecurityContext;

public class SecurityContextFactory
{
  private SecurityContextFactory()
  {
  }

  public static BISecurityContext getServiceInstanceKey(final String serviceInstanceKey)
  {
    return () -> serviceInstanceKey;
  }

  public static BISecurityContext getGlobalSecurityContext()
  {
    return () -> null;
  }
}
